/*
 * Holds the settings of one sub-style: flags for active, min/max, pointer-based and time-based
 * display, pointer start and end points, a clamped time-based view rectangle, and
 * text_coordinates_object slots whose JLabels form a preview. Each flag setter calls
 * refresh_items, which recomputes every preview label's visibility from the flags, clears the
 * borders, frames the time-based area in green and then asks the ExplorerManager for the selection
 * so a selected text_coordinates_node is outlined in red again. The constructor builds its own
 * leaf single_style_node, and every coordinate slot must be filled before any flag setter runs.
 */
package de.alrorio.dpm72_style_editor.style_structures;

import de.alrorio.dpm72_style_editor.style_nodes.single_style_node;
import de.alrorio.dpm72_style_editor.style_nodes.text_coordinates_node;

import java.awt.Color;
import java.awt.Rectangle;
import java.beans.IntrospectionException;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class single_style_object  implements Serializable{

    /**
     * Built in the constructor; its property sheet reaches this object's getters and setters.
     */
    single_style_node node;
    /**
     * Read only by refresh_items, to restore the red highlight on the selected text coordinate.
     */
    ExplorerManager explorer_manager;
    public String name;
    public boolean active;
    public boolean alternate;
    public boolean minmax;
    public boolean pointerbased;
    public boolean timebased;
    public int start_point;
    public int end_point;
    /**
     * Starts as an empty Rectangle at 0,0; refresh_items copies it into the green preview label's
     * bounds.
     */
    public Rectangle timebased_view = new Rectangle();
    
    public boolean timebased_shows_wave;
    public boolean fade_pointer;

    public single_style_object(String styleName, boolean is_active, ExplorerManager use_this_explorermanager) throws IntrospectionException
    {
        name = styleName;
        active = is_active;
        node = new single_style_node(Children.LEAF, this);
        explorer_manager = use_this_explorermanager;
    }

    public boolean isFade_pointer() {
        return fade_pointer;
    }

    public void setFade_pointer(boolean fade_pointer) {
        this.fade_pointer = fade_pointer;
    }
    
    
    
    public Rectangle getTimebased_view() {
        return timebased_view;
    }

    /**
     * Clamps the caller's Rectangle in place and keeps that same object: x to 0..191, y to 0..159,
     * then width and height so the right edge stays within 191 and the bottom within 159; e.g.
     * (180,150,30,20) becomes (180,150,11,9). It does not call refresh_items, so the label moves
     * only on the next refresh.
     */
    public void setTimebased_view(Rectangle timebased_view) {
        if(timebased_view.x<0)timebased_view.x=0;
        if(timebased_view.x>191)timebased_view.x=191;
        if(timebased_view.y<0)timebased_view.y=0;
        if(timebased_view.y>159)timebased_view.y=159;
        if(timebased_view.x+timebased_view.width>191)timebased_view.width=191-timebased_view.x;
        if(timebased_view.y+timebased_view.height>159)timebased_view.height=159-timebased_view.y;
        
        
        this.timebased_view = timebased_view;
    }
    /**
     * Preview label for the time-based area; refresh_items sets its bounds, green border and
     * visibility.
     */
    public JLabel time_based_view_gui_representation=new JLabel();
    
    /**
     * Fixed slot counts: 2 captions, 5 scale, 4 min/max and 2 output positions, plus three single
     * positions; refresh_items walks all four arrays, so no slot may stay null.
     */
    public text_coordinates_object caption_positions[] = new text_coordinates_object[2];
    public text_coordinates_object scale_display_positions[] = new text_coordinates_object[5];
    public text_coordinates_object main_display_position;
    public text_coordinates_object time_display_position;
    public text_coordinates_object minmax_display_positions[] = new text_coordinates_object[4];
    public text_coordinates_object output_display_positions[] = new text_coordinates_object[2];
    public text_coordinates_object network_status_display_position;

    public boolean isMinmax() {
        return minmax;
    }

    public void setMinmax(boolean minmax) {
        // Each flag setter stores the value and then refreshes the preview; the pointer point
        // setters below do not.
        this.minmax = minmax;
        refresh_items();
    }

    public boolean isPointerbased() {
        return pointerbased;
    }

    public void setPointerbased(boolean pointerbased) {
        this.pointerbased = pointerbased;
        refresh_items();
    }

    public boolean isTimebased() {
        return timebased;
    }

    public void setTimebased(boolean timebased) {
        this.timebased = timebased;
        refresh_items();
    }

    public int getPointer_start_point() {
        return start_point;
    }

    /**
     * Property names Pointer_start_point and Pointer_end_point map to the fields start_point and
     * end_point.
     */
    public void setPointer_start_point(int start_point) {
        this.start_point = start_point;
    }

    public int getPointer_end_point() {
        return end_point;
    }

    public void setPointer_end_point(int end_point) {
        this.end_point = end_point;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        refresh_items();
    }

    //updates visibility of the preview labels and re-highlights the selected text coordinate
    public void refresh_items()
    {
        // Borders are cleared on every label so that only the selection found at the end carries
        // the red highlight.
        main_display_position.gui_representation.setVisible(active);
        main_display_position.gui_representation.setBorder(null);
        network_status_display_position.gui_representation.setVisible(active);
        network_status_display_position.gui_representation.setBorder(null);
        // The time display alone also needs timebased to be set.
        time_display_position.gui_representation.setVisible(active && timebased);
        time_display_position.gui_representation.setBorder(null);
        for(text_coordinates_object tco : minmax_display_positions)
        {
            tco.gui_representation.setVisible(active);
            tco.gui_representation.setBorder(null);
        }
        for(text_coordinates_object tco : caption_positions)
        {
            tco.gui_representation.setVisible(active);
            tco.gui_representation.setBorder(null);
        }
        for(text_coordinates_object tco : scale_display_positions)
        {
            tco.gui_representation.setVisible(active);
            tco.gui_representation.setBorder(null);
        }
        for(text_coordinates_object tco : output_display_positions)
        {
            tco.gui_representation.setVisible(active);
            tco.gui_representation.setBorder(null);
        }
        // This second pass over the min/max labels overrides the first, leaving them visible only
        // when both active and minmax are true.
        for(text_coordinates_object tco : minmax_display_positions)
        {
            tco.gui_representation.setVisible(active && minmax);
            tco.gui_representation.setBorder(null);
        }
        // The time-based area shows, like the time display, only when active and timebased.
        time_based_view_gui_representation.setVisible(active && timebased);
        // A rectangle given to setTimebased_view reaches the label only here.
        time_based_view_gui_representation.setBounds(timebased_view);
        time_based_view_gui_representation.setBorder(BorderFactory.createLineBorder(Color.green));
        Node[] selected_nodes = explorer_manager.getSelectedNodes();
        // The exact getClass comparison means only a text_coordinates_node itself, and only the
        // first of several selected nodes, gets the red border.
        if(selected_nodes != null && selected_nodes.length != 0 && selected_nodes[0].getClass() == text_coordinates_node.class)
        {
            text_coordinates_node selected = (text_coordinates_node)selected_nodes[0];
            selected.get_text_coordinate_object().highlight();
        }
    }
    
    }
