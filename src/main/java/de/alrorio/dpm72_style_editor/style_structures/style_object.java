/*
 * Holds a whole style: its name, a 4096-entry Byte array of image data, per-item point tables for
 * pointer and threshold end points, and four single_style_object slots. It owns a style_node that
 * starts as a leaf and is replaced when node_set_children supplies children.
 */
package de.alrorio.dpm72_style_editor.style_structures;

import de.alrorio.dpm72_style_editor.style_nodes.style_node;

import java.awt.Point;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.openide.nodes.Children;

public class style_object implements Serializable{
    
    public static int style_data_size=123;
    public static int polys_number_of_items=101;
    public static int polys_number_of_pointer_points=5;
    public static int polys_number_of_threshold_points=3;
    
    public style_node node;
    public String name;    
    public Byte image_data_dpm72standardbitmap[] = new Byte[4096];
    /**
     * Each table has polys_number_of_items rows of 5 or 3 points, every entry starting null.
     */
    public Point pointer_endpoints[][]=new Point[polys_number_of_items][polys_number_of_pointer_points];
    public Point thresh_endpoints[][]=new Point[polys_number_of_items][polys_number_of_threshold_points];
    public single_style_object[] single_styles = new single_style_object[4];

    
    public style_object(String styleName) throws IntrospectionException
    {
        super();
        name = styleName;
        node = new style_node(Children.LEAF,this);
    }

    

        /**
         * Builds a new style_node over the given children and replaces the old one.
         */
        public void node_set_children(Children ch) throws IntrospectionException

    {
    node = new style_node(ch,this);

    }
    

    //for change handling
private PropertyChangeSupport propChangeSupport = null;
    public void addPropertyChangeListener(PropertyChangeListener l) {
        getPropertyChangeSupport().addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        getPropertyChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Created on first use, so propChangeSupport stays null until a listener is added or removed.
     */
    private PropertyChangeSupport getPropertyChangeSupport() {
        if (propChangeSupport == null) {
            propChangeSupport = new PropertyChangeSupport(this);
        }
        return propChangeSupport;
    }
    
}
