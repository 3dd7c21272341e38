/*
 * Provides the editor window for a four-mode display style: it builds a style_object whose four
 * single styles each hold text position items, hangs their nodes under the root context of the
 * explorer window's ExplorerManager, and stacks their preview pieces over a 192 by 160 picture of
 * the device front. import_style parses a text file of hex lines into three int buffers, then
 * decodes them in a fixed order: style fields, pointer and threshold points, the run-length coded
 * background, the pointer overlay, and finally a property sheet refresh. The export methods write
 * the same fields back into caller buffers at the same offsets. compress_image_rle and
 * draw_rle_image are the encoder and decoder for the 4096-byte background format. Selection in the
 * shared ExplorerManager decides which text item a mouse drag on the preview moves and triggers
 * redraws of all items.
 */
package de.alrorio.dpm72_style_editor.application;

import de.alrorio.dpm72_style_editor.style_nodes.single_style_node;
import de.alrorio.dpm72_style_editor.style_nodes.text_coordinates_node;
import de.alrorio.dpm72_style_editor.style_structures.image_resource;
import de.alrorio.dpm72_style_editor.style_structures.single_style_object;
import de.alrorio.dpm72_style_editor.style_structures.style_object;
import de.alrorio.dpm72_style_editor.style_structures.text_coordinates_object;
import de.alrorio.dpm72_style_editor.style_structures.text_properties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Registered as an editor-mode window that opens at startup and is always persisted; the persisted
 * state goes through writeProperties and readProperties.
 */
@ConvertAsProperties(
        dtd = "-//de.alrorio.dpm72_style_editor.application//mainwindow//EN",
        autostore = false)
@TopComponent.Description(
        preferredID = "MainWindowTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS
)
@TopComponent.Registration(mode = "editor", openAtStartup = true)
@ActionID(category = "Window", id = "de.alrorio.dpm72_style_editor.application.mainwindowTopComponent")
@ActionReference(path = "Menu/Window", position = 150)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_MainWindowAction",
        preferredID = "MainWindowTopComponent")
public final class mainwindowTopComponent extends TopComponent {

    /**
     * Shared with the explorer window: its root context is the style tree built in the
     * constructor, and its selection picks the item that a drag moves and triggers the redraw
     * listener.
     */
    private ExplorerManager dpm72explorermanager;
    // Held so the explorer window that shows this tree is the one the window system opens.
    private explorerTopComponent exw;
    /**
     * Sample pictures with their pixel width and height, ordered small, medium, big, huge as the
     * file names run; handed to the items that show digits.
     */
    image_resource[] number_images = new image_resource[4];
    /**
     * Same ordering for items that show text; the last two entries both use error.png.
     */
    image_resource[] text_images = new image_resource[4];
    /**
     * Row 0 holds the max pictures and row 1 the min pictures; only columns 0 and 1 are filled,
     * columns 2 and 3 stay null.
     */
    image_resource[][] minmax_images = new image_resource[2][4];
    /**
     * Root of the model: four single styles plus the pointer and threshold point tables that the
     * import and export methods read and write.
     */
    style_object main_style_object;
    private JFileChooser ImportFileChooser;
    private JPanel mainwindow_panel;
    /**
     * Shows the background decoded by draw_rle_image, and is also what the image export methods
     * paint from.
     */
    private JLabel preview_background_image;
    private JPanel preview_background_panel;
    private JLabel preview_frame;
    private JPanel preview_frame_panel;
    /**
     * Top layer of the preview; it holds the gui_representation of every item of all four styles
     * and receives the drag and release events.
     */
    private JPanel preview_objects_panel;
    /**
     * Transparent overlay whose icon draw_pointers replaces on each call.
     */
    private JLabel preview_pointers;
    private JPanel preview_pointers_panel;

    /**
     * Folder node for groups such as Captions or Minmax; it wraps only its own name string, which
     * is also its single lookup item.
     */
    public class empty_node extends BeanNode<String> {

        public empty_node(Children children, String name, String icon) throws IntrospectionException {
            super(name, children, Lookups.singleton(name));
            setName(name);
            setIconBaseWithExtension(icon);
        }
    }

    /**
     * Builds the form, takes the ExplorerManager of the window registered as explorerTopComponent,
     * creates the four styles with their items, tree nodes and preview pieces, publishes the tree,
     * then loads the standard style file. That window must be found under this ID, since a null
     * result makes getExplorerManager throw before the try block is reached.
     */
    public mainwindowTopComponent() throws IntrospectionException {

        // Must run first: the style loop below adds to preview_objects_panel, which initComponents
        // creates.
        initComponents();
        setName(Bundle.CTL_MainWindowTopComponent());
        setToolTipText(Bundle.HINT_MainWindowTopComponent());

        // get explorermanager for root node
        exw = (explorerTopComponent) WindowManager.getDefault().findTopComponent("explorerTopComponent");
        dpm72explorermanager = exw.getExplorerManager();

        // GUI Representations
        number_images[0] = new image_resource("/de/alrorio/dpm72_style_editor/images/main_display_small.png", 27, 10);
        number_images[1] = new image_resource("/de/alrorio/dpm72_style_editor/images/main_display_medium.png", 42	, 16);
        number_images[2] = new image_resource("/de/alrorio/dpm72_style_editor/images/main_display_big.png", 72, 30);
        number_images[3] = new image_resource("/de/alrorio/dpm72_style_editor/images/main_display_huge.png", 100, 38);

        text_images[0] = new image_resource("/de/alrorio/dpm72_style_editor/images/text_small.png", 29, 10);
        text_images[1] = new image_resource("/de/alrorio/dpm72_style_editor/images/text_medium.png", 45, 16);
        text_images[2] = new image_resource("/de/alrorio/dpm72_style_editor/images/error.png", 14, 13);
        text_images[3] = new image_resource("/de/alrorio/dpm72_style_editor/images/error.png", 14, 13);

        minmax_images[0][0] = new image_resource("/de/alrorio/dpm72_style_editor/images/max_small.png", 30, 10);
        minmax_images[0][1] = new image_resource("/de/alrorio/dpm72_style_editor/images/max_medium.png", 47, 16);
        minmax_images[1][0] = new image_resource("/de/alrorio/dpm72_style_editor/images/min_small.png", 29, 10);
        minmax_images[1][1] = new image_resource("/de/alrorio/dpm72_style_editor/images/min_medium.png", 45, 16);

        // Create the main style object (stack of 4 single styles) with GUI representation
        main_style_object = new style_object("DPM72 Style");

        // Any exception from here on, such as an IntrospectionException from node creation or a
        // parse error from the style file, ends construction early with a dialog; items created so
        // far stay in place.
        try {
            // Create the node with 4 single styles and properties for explorer
            // and add style properties with gui representation to the single style
            single_style_node[] single_style_nodes = new single_style_node[4];
            Children.Array main_style_node_children;

            // Four styles named Mode +0 to Mode +3; only style 0 gets true as the second
            // constructor argument. Every item starts at position 255, 255 until the style file
            // overwrites it.
            for (int style_runner = 0; style_runner < 4; style_runner++) {
                Children.Array single_style_children = new Children.Array();
                main_style_object.single_styles[style_runner] = new single_style_object("Mode +" + String.valueOf(style_runner), style_runner == 0, dpm72explorermanager);
                single_style_nodes[style_runner] = new single_style_node(single_style_children, main_style_object.single_styles[style_runner]);

                // add subfields to single style
                // add text positions to single style
                main_style_object.single_styles[style_runner].main_display_position = new text_coordinates_object("Main display", 255, 255, text_properties.fontsize_enum.huge, text_properties.alignment_enum.left, number_images, true);
                // Each item is wired twice: its node goes into the style's tree and its
                // gui_representation into the one shared preview panel, so that panel holds the
                // items of all four styles at once.
                single_style_children.add(new Node[]{main_style_object.single_styles[style_runner].main_display_position.node});
                preview_objects_panel.add(main_style_object.single_styles[style_runner].main_display_position.gui_representation);
                main_style_object.single_styles[style_runner].network_status_display_position = new text_coordinates_object("Network status display", 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, text_images, false);
                single_style_children.add(new Node[]{main_style_object.single_styles[style_runner].network_status_display_position.node});
                preview_objects_panel.add(main_style_object.single_styles[style_runner].network_status_display_position.gui_representation);
                main_style_object.single_styles[style_runner].time_display_position = new text_coordinates_object("Time setting display", 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, number_images, false);
                single_style_children.add(new Node[]{main_style_object.single_styles[style_runner].time_display_position.node});
                preview_objects_panel.add(main_style_object.single_styles[style_runner].time_display_position.gui_representation);

                // captions
                Children.Array caption_children = new Children.Array();
                for (int caption_runner = 0; caption_runner < 2; caption_runner++) {
                    main_style_object.single_styles[style_runner].caption_positions[caption_runner] = new text_coordinates_object("Caption " + String.valueOf(caption_runner), 255, 255, text_properties.fontsize_enum.medium, text_properties.alignment_enum.left, text_images, false);
                    caption_children.add(new Node[]{main_style_object.single_styles[style_runner].caption_positions[caption_runner].node});
                    preview_objects_panel.add(main_style_object.single_styles[style_runner].caption_positions[caption_runner].gui_representation);
                }
                // Per style, folder nodes group the two captions, two outputs, five scale numbers
                // and four min/max items.
                single_style_children.add(new Node[]{new empty_node(caption_children, "Captions", "/de/alrorio/dpm72_style_editor/images/icon_txt.gif")});

                // output texts at bottom of the display
                Children.Array output_children = new Children.Array();
                for (int output_runner = 0; output_runner < 2; output_runner++) {
                    main_style_object.single_styles[style_runner].output_display_positions[output_runner] = new text_coordinates_object("Output " + String.valueOf(output_runner), 255, 255, text_properties.fontsize_enum.medium, text_properties.alignment_enum.left, text_images, false);
                    output_children.add(new Node[]{main_style_object.single_styles[style_runner].output_display_positions[output_runner].node});
                    preview_objects_panel.add(main_style_object.single_styles[style_runner].output_display_positions[output_runner].gui_representation);
                }
                single_style_children.add(new Node[]{new empty_node(output_children, "Outputs", "/de/alrorio/dpm72_style_editor/images/icon_txt.gif")});

                // scale numbers, there are normally 5 numbers
                Children.Array scales_children = new Children.Array();
                for (int scale_runner = 0; scale_runner < 5; scale_runner++) {
                    main_style_object.single_styles[style_runner].scale_display_positions[scale_runner] = new text_coordinates_object("Scale number " + String.valueOf(scale_runner), 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, number_images, true);
                    scales_children.add(new Node[]{main_style_object.single_styles[style_runner].scale_display_positions[scale_runner].node});
                    preview_objects_panel.add(main_style_object.single_styles[style_runner].scale_display_positions[scale_runner].gui_representation);
                }
                single_style_children.add(new Node[]{new empty_node(scales_children, "Scale numbers", "/de/alrorio/dpm72_style_editor/images/icon_txt.gif")});

                // min max output
                String[] minmax_names = {"Max text", "Max value", "Min text", "Min value"};
                Children.Array minmax_children = new Children.Array();
                for (int minmax_runner = 0; minmax_runner < 4; minmax_runner++) {
                    // Max and min labels get their own picture rows, while the two value items use
                    // the digit pictures.
                    switch (minmax_runner) {
                        case 0:
                            main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner] = new text_coordinates_object(minmax_names[minmax_runner], 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, minmax_images[0], false);
                            break;
                        case 1:
                            main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner] = new text_coordinates_object(minmax_names[minmax_runner], 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, number_images, false);
                            break;
                        case 2:
                            main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner] = new text_coordinates_object(minmax_names[minmax_runner], 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, minmax_images[1], false);
                            break;
                        case 3:
                            main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner] = new text_coordinates_object(minmax_names[minmax_runner], 255, 255, text_properties.fontsize_enum.small, text_properties.alignment_enum.left, number_images, false);
                            break;
                    }

                    // Only the min/max items get a newly built text_coordinates_node assigned to
                    // their object before it is added to the tree.
                    main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner].node = new text_coordinates_node(main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner]);
                    minmax_children.add(new Node[]{main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner].node});
                    preview_objects_panel.add(main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner].gui_representation);
                }
                single_style_children.add(new Node[]{new empty_node(minmax_children, "Minmax", "/de/alrorio/dpm72_style_editor/images/icon_txt.gif")});

                // time based view
                preview_objects_panel.add(main_style_object.single_styles[style_runner].time_based_view_gui_representation);
            }

            // Create the main stack node
            main_style_node_children = new Children.Array();
            // The four style nodes become children of the root node, which the explorer window
            // then shows.
            main_style_node_children.add(single_style_nodes);
            main_style_object.node_set_children(main_style_node_children);

            dpm72explorermanager.setRootContext(main_style_object.node);
            // Builds this window's lookup from the explorer manager, so it follows the explorer
            // selection and carries this window's action map.
            associateLookup(ExplorerUtils.createLookup(dpm72explorermanager, getActionMap()));

            // Any property change of the manager, such as a new selection, redraws the items of
            // all four styles.
            dpm72explorermanager.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent evt) {
                    for (int style_runner = 0; style_runner < 4; style_runner++) {
                        main_style_object.single_styles[style_runner].refresh_items();
                    }
                }
            });

            // import style txt data from start to object and draw gui
            String stylesDir = "tde.styles";
            // Resolved against the working directory; when tde.styles is absent there, the parent
            // directory is used without a further check.
            if (!new File(stylesDir).exists()) {
                stylesDir = "../" + stylesDir;
            }
            // Runs last, after the tree and preview pieces exist, because the import writes into
            // those objects and redraws them.
            import_style(stylesDir + "/Standard-style.dpm72.dat");
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Fills the four styles from a flat buffer of byte values, style n starting at n times
     * style_data_size; an array of any length other than four such blocks is ignored. Inside a
     * block: scale numbers at 0 to 19, captions 20 to 27, main display 28, time display 32,
     * min/max 36 to 51, outputs 52 to 59, start point 60, end point 61, five flags 62 to 66,
     * time-based view 67 to 70, fade pointer 72, network status 78.
     */
    public void import_style_from_bytes(int[] style_raw_data) {
        int bytepos = 0;

        if (style_raw_data.length != style_object.style_data_size * 4) {
            return;
        }

        // per style
        for (int style_runner = 0; style_runner < 4; style_runner++) {
            // Each style restarts at its block start, so an offset error in one style cannot drift
            // into the next.
            bytepos = style_runner * style_object.style_data_size;

            // scale display
            for (int scale_display_runner = 0; scale_display_runner < 5; scale_display_runner++) {
                main_style_object.single_styles[style_runner].scale_display_positions[scale_display_runner].load_data(style_raw_data, bytepos);
                // load_data only gets a start offset; this loop assumes each position takes four
                // entries.
                bytepos += 4;
            }

            // caption
            for (int caption_runner = 0; caption_runner < 2; caption_runner++) {
                main_style_object.single_styles[style_runner].caption_positions[caption_runner].load_data(style_raw_data, bytepos);
                bytepos += 4;
            }

            // main display
            main_style_object.single_styles[style_runner].main_display_position.load_data(style_raw_data, bytepos);
            bytepos += 4;

            // time setting display
            main_style_object.single_styles[style_runner].time_display_position.load_data(style_raw_data, bytepos);
            bytepos += 4;

            // min/max
            for (int minmax_runner = 0; minmax_runner < 4; minmax_runner++) {
                main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner].load_data(style_raw_data, bytepos);
                bytepos += 4;
            }

            // output
            for (int output_runner = 0; output_runner < 2; output_runner++) {
                main_style_object.single_styles[style_runner].output_display_positions[output_runner].load_data(style_raw_data, bytepos);
                bytepos += 4;
            }
            // poly stuff
            main_style_object.single_styles[style_runner].start_point = style_raw_data[bytepos++];
            main_style_object.single_styles[style_runner].end_point = style_raw_data[bytepos++];
            // Any non-zero value reads as true.
            main_style_object.single_styles[style_runner].active = style_raw_data[bytepos++] != 0;
            main_style_object.single_styles[style_runner].alternate = style_raw_data[bytepos++] != 0;
            main_style_object.single_styles[style_runner].minmax = style_raw_data[bytepos++] != 0;
            main_style_object.single_styles[style_runner].pointerbased = style_raw_data[bytepos++] != 0;
            main_style_object.single_styles[style_runner].timebased = style_raw_data[bytepos++] != 0;

            // time-based view
            main_style_object.single_styles[style_runner].timebased_view.x = style_raw_data[bytepos++];
            main_style_object.single_styles[style_runner].timebased_view.y = style_raw_data[bytepos++];
            main_style_object.single_styles[style_runner].timebased_view.width = style_raw_data[bytepos++];
            main_style_object.single_styles[style_runner].timebased_view.height = style_raw_data[bytepos++];
            // Entry 71 here and entries 73 to 77 below are stepped over without being read.
            bytepos++;

            // maintail
            main_style_object.single_styles[style_runner].fade_pointer = style_raw_data[bytepos++] != 0;
            bytepos += 5;

            // network status position
            main_style_object.single_styles[style_runner].network_status_display_position.load_data(style_raw_data, bytepos);

            // update items for single stack
            main_style_object.single_styles[style_runner].refresh_items();

        }
    }

    /**
     * Fills pointer_endpoints and thresh_endpoints from coordinate pairs. Pointer points come
     * first with a fixed stride of 10 entries per stage, so stage 2 point 1 reads x from 22 and y
     * from 23. Threshold points follow after polys_number_of_items times
     * polys_number_of_pointer_points pairs, with a stride of 6 per stage. An index outside the
     * buffer or tables is caught and shown in a dialog, leaving the points set so far in place.
     */
    public void import_polys_from_bytes(int[] polys_raw_data) {
        
        int stage_runner = 0;
        int point_runner = 0;
        try {
            for (stage_runner = 0; stage_runner < style_object.polys_number_of_items; stage_runner++) {
                for (point_runner = 0; point_runner < style_object.polys_number_of_pointer_points; point_runner++) {
                    main_style_object.pointer_endpoints[stage_runner][point_runner] = new Point(polys_raw_data[stage_runner * 10 + point_runner * 2], polys_raw_data[stage_runner * 10 + point_runner * 2 + 1]);
                }
                for (point_runner = 0; point_runner < style_object.polys_number_of_threshold_points; point_runner++) {
                    main_style_object.thresh_endpoints[stage_runner][point_runner] = new Point(polys_raw_data[style_object.polys_number_of_items * style_object.polys_number_of_pointer_points * 2 + stage_runner * 6 + point_runner * 2], polys_raw_data[style_object.polys_number_of_items * style_object.polys_number_of_pointer_points * 2 + stage_runner * 6 + point_runner * 2 + 1]);
                }

            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // imports style data, background image and pointer polygons from a style file
    public void import_style(String filepath) {
        // Sized to what import_style_from_bytes accepts, so its length check passes even when the
        // file supplies fewer values; missing entries stay 0.
        int[] style_raw_data = new int[4 * style_object.style_data_size];
        int style_raw_data_count = 0;
        // 4096 entries, the only length draw_rle_image accepts; that is sixteen full image lines
        // of 256 values.
        int[] background_raw_data = new int[4096];
        int background_raw_data_count = 0;
        int[] polys_raw_data = new int[style_object.polys_number_of_items * (style_object.polys_number_of_pointer_points 
                + style_object.polys_number_of_threshold_points) * 2];
        int polys_raw_data_count = 0;
        
        File file = new File(filepath);

        try {
            // Lines are handled in file order; repeated lines of one kind append to that kind's
            // buffer, and values beyond a buffer's capacity are dropped.
            List<String> file_lines = Files.readAllLines(Paths.get(file.getAbsolutePath()));
            for (String line : file_lines) {

                // Data starts after the second semicolon and is read as two-digit hex pairs, so
                // 0AFF yields 10 and 255 and an odd trailing digit is ignored. A pair that is not
                // hex throws NumberFormatException, which is not caught in this method and reaches
                // the caller.
                if (line.startsWith("load_buffer_style_data:")) {
                    int first_semi = line.indexOf(";");
                    if (first_semi != -1) {
                        int second_semi = line.indexOf(";", first_semi + 1);
                        if (second_semi != -1) {
                            String data_string = line.substring(second_semi + 1, line.length());
                            for (int byte_runner = 0; byte_runner < data_string.length() / 2; byte_runner++) {
                                int index = byte_runner * 2;
                                int v = Integer.parseInt(data_string.substring(index, index + 2), 16);
                                if (style_raw_data_count < style_raw_data.length) {
                                    style_raw_data[style_raw_data_count] = v;
                                    style_raw_data_count++;
                                }
                            }
                        }
                    }
                } else if (line.startsWith("load_buffer_style_image:")) {
                    int first_semi = line.indexOf(";");
                    if (first_semi != -1) {
                        int second_semi = line.indexOf(";", first_semi + 1);
                        if (second_semi != -1) {
                            String data_string = line.substring(second_semi + 1, line.length());
                            // Image lines count only with exactly 512 hex digits, 256 values; a
                            // bad pair is reported and stored as 0 so the line keeps its length.
                            if (data_string.length() == 512) {
                                for (int byte_runner = 0; byte_runner < data_string.length() / 2; byte_runner++) {
                                    int index = byte_runner * 2;
                                    int v = 0;
                                    try {
                                        v = Integer.parseInt(data_string.substring(index, index + 2), 16);
                                    } catch (NumberFormatException e) {
                                        JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
                                    }

                                    if (background_raw_data_count < background_raw_data.length) {
                                        background_raw_data[background_raw_data_count] = v;
                                        background_raw_data_count++;
                                    }
                                }
                            }
                        }
                    }
                } else if (line.startsWith("load_buffer_style_polys:")) {
                    int first_semi = line.indexOf(";");
                    if (first_semi != -1) {
                        int second_semi = line.indexOf(";", first_semi + 1);
                        if (second_semi != -1) {
                            String data_string = line.substring(second_semi + 1, line.length());
                            // Polygon lines follow the same 512-digit rule and the same handling
                            // of bad pairs.
                            if (data_string.length() == 512) {
                                for (int byte_runner = 0; byte_runner < data_string.length() / 2; byte_runner++) {
                                    int index = byte_runner * 2;
                                    int v = 0;
                                    try {
                                        v = Integer.parseInt(data_string.substring(index, index + 2), 16);
                                    } catch (NumberFormatException e) {
                                        JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
                                    }

                                    if (polys_raw_data_count < polys_raw_data.length) {
                                        polys_raw_data[polys_raw_data_count] = v;
                                        polys_raw_data_count++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Order matters: styles first so draw_pointers sees the loaded flags and point range,
            // polygons before draw_pointers, and refreshProperties last so the property sheet
            // shows the new values.
            import_style_from_bytes(style_raw_data);
            import_polys_from_bytes(polys_raw_data);
            draw_background_image(background_raw_data);
            draw_pointers();
            refreshProperties();
        } catch (IOException ex) {
            // Only a read failure ends here, before any decoding, so the model keeps its previous
            // content.
            JOptionPane.showMessageDialog(null, "Error: " + ex.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
            System.out.println("Problem accessing file" + file.getAbsolutePath());
        }
    }

    /**
     * Makes the property sheet and other selection listeners re-read the selected nodes by
     * clearing the selection and setting the same nodes again; a vetoed change is ignored.
     */
    private void refreshProperties() {
        Node[] leer = new Node[0];
        Node[] selected_nodes = dpm72explorermanager.getSelectedNodes();
        
        try {
            dpm72explorermanager.setSelectedNodes(leer);
            dpm72explorermanager.setSelectedNodes(selected_nodes);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the four styles into a caller buffer of four style_data_size blocks with the import
     * offsets; a buffer of any other length is left untouched. Unlike import, each next offset
     * comes from the value export_data returns. Entries stepped over, 71 and 73 to 77 of each
     * block, keep whatever the caller's array held.
     */
    public void export_style_data_to_bytes(int[] style_raw_data) {
        int bytepos = 0;

        if (style_raw_data.length != style_object.style_data_size * 4) {
            return;
        }

        // per style
        for (int style_runner = 0; style_runner < 4; style_runner++) {
            bytepos = style_runner * style_object.style_data_size;

            // scale display
            for (int scale_display_runner = 0; scale_display_runner < 5; scale_display_runner++) {
                bytepos = main_style_object.single_styles[style_runner].scale_display_positions[scale_display_runner].export_data(style_raw_data, bytepos);
            }

            // caption
            for (int caption_runner = 0; caption_runner < 2; caption_runner++) {
                bytepos = main_style_object.single_styles[style_runner].caption_positions[caption_runner].export_data(style_raw_data, bytepos);
            }

            // main display
            bytepos = main_style_object.single_styles[style_runner].main_display_position.export_data(style_raw_data, bytepos);

            // time setting display
            bytepos = main_style_object.single_styles[style_runner].time_display_position.export_data(style_raw_data, bytepos);

            // min/max
            for (int minmax_runner = 0; minmax_runner < 4; minmax_runner++) {
                bytepos = main_style_object.single_styles[style_runner].minmax_display_positions[minmax_runner].export_data(style_raw_data, bytepos);
            }

            // output
            for (int output_runner = 0; output_runner < 2; output_runner++) {
                bytepos = main_style_object.single_styles[style_runner].output_display_positions[output_runner].export_data(style_raw_data, bytepos);
            }

            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].start_point;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].end_point;
            // Flags are written as 1 or 0.
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].active ? 0x01 : 0x00;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].alternate ? 0x01 : 0x00;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].minmax ? 0x01 : 0x00;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].pointerbased ? 0x01 : 0x00;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].timebased ? 0x01 : 0x00;

            // time-based view
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].timebased_view.x;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].timebased_view.y;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].timebased_view.width;
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].timebased_view.height;
            bytepos++;

            // maintail
            style_raw_data[bytepos++] = main_style_object.single_styles[style_runner].fade_pointer ? 0x01 : 0x00;
            bytepos += 5;

            // network status position
            bytepos = main_style_object.single_styles[style_runner].network_status_display_position.export_data(style_raw_data, bytepos);
        }
    }

    /**
     * Inverse of import_polys_from_bytes with the same strides of 10 and 6; the buffer needs
     * polys_number_of_items times the pointer and threshold point counts times two entries. A
     * buffer that is too short or a point left null ends the loop with a dialog.
     */
    public void export_polys_to_bytes(int[] polys_raw_data) {

        try {
            // mainstage polys
            for (int stage_runner = 0; stage_runner < style_object.polys_number_of_items; stage_runner++) {
                for (int point_runner = 0; point_runner < style_object.polys_number_of_pointer_points; point_runner++) {
                    polys_raw_data[stage_runner * 10 + point_runner * 2] = (int) main_style_object.pointer_endpoints[stage_runner][point_runner].getX();
                    polys_raw_data[stage_runner * 10 + point_runner * 2 + 1] = (int) main_style_object.pointer_endpoints[stage_runner][point_runner].getY();
                }
                for (int point_runner = 0; point_runner < style_object.polys_number_of_threshold_points; point_runner++) {
                    polys_raw_data[style_object.polys_number_of_items * style_object.polys_number_of_pointer_points * 2 + stage_runner * 6 + point_runner * 2] = (int) main_style_object.thresh_endpoints[stage_runner][point_runner].getX();
                    polys_raw_data[style_object.polys_number_of_items * style_object.polys_number_of_pointer_points * 2 + stage_runner * 6 + point_runner * 2 + 1] = (int) main_style_object.thresh_endpoints[stage_runner][point_runner].getY();
                }

            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The buffer must hold exactly 4096 entries, otherwise the previous picture stays.
     */
    public void draw_background_image(int[] image_raw_data) {
        draw_rle_image(image_raw_data, preview_background_image);
    }

    // decodes a run-length encoded 4-bit greyscale image, two vertical pixels per byte
    public void draw_rle_image(int[] image_raw_data, JLabel picture_label) {
        int bytepos = 0;
        int x = 0, y = 0;
        int sequence = 0, nonsequence = 0, value = 0;

        // Scan order is column by column: x runs 0 to 191, and within a column 80 bytes cover rows
        // 0 to 159, high nibble on the even row and low nibble on the odd row below it.
        if (image_raw_data.length != 4096) {
            return;
        }

        BufferedImage picture = new BufferedImage(192, 160, BufferedImage.TYPE_INT_RGB);

        for (x = 0; x < 192; x++) {
            for (y = 0; y < 80; y++) {
                // A header is read only when the previous run or literal block is used up. As a
                // signed byte, n from 1 to 127 repeats the following value byte n times; -n starts
                // n literal bytes, so 0xff gives one and 0x80 gives 128. Example: 03 47 ff 12
                // draws 0x47 in three pairs, then 0x12 once.
                if (sequence == 0 && nonsequence == 0) {
                    // new level info
                    sequence = (byte)image_raw_data[bytepos++];
                    // Running out of data right after a header stops decoding, and the label keeps
                    // its previous icon.
                    if (bytepos >= 4096) {
                        return;
                    }
                    if (sequence > 127) {
                        sequence = -(sequence - 128);
                    }
                    if (sequence < 0) {
                        nonsequence = -sequence;
                        sequence = 0;
                    } else {
                        // bytepos stays on the run value while the run lasts and steps past it
                        // when the run count reaches 0.
                        value = image_raw_data[bytepos];
                    }
                }

                // sequence to draw
                if (sequence > 0) {
                    sequence--;
                    if (sequence == 0) {
                        bytepos++;
                    }
                }

                // non-sequence to draw
                if (nonsequence > 0) {
                    value = image_raw_data[bytepos++];
                    nonsequence--;
                }

                // draw 2 pixels for picture
                int bw_value = 0;
                int rgb;

                // A nibble times 0x11 spreads 0 to 15 over 0 to 255, so nibble 10 becomes grey
                // 0xaa in all three channels.
                bw_value = (((value & 0xf0) >> 4) * 0x11);
                rgb = bw_value | (bw_value << 8) | (bw_value << 16);
                picture.setRGB(x, y * 2, rgb);

                bw_value = (value & 0x0f) * 0x11;
                rgb = bw_value | (bw_value << 8) | (bw_value << 16);
                picture.setRGB(x, y * 2 + 1, rgb);
            }
        }
        // The icon is replaced only after all 15360 pixel pairs have been decoded.
        picture_label.setIcon(new javax.swing.ImageIcon(picture));
    }

    /**
     * Renders on a transparent 192 by 160 image the pointer polygons in blue and the threshold
     * polygons in orange for every active pointer-based style, all into one overlay. It steps from
     * start to end point in about four steps: start 3, end 12 gives a step of round(9 / 4.0) = 2
     * and indices 3, 5, 7, 9, 11, then 12; start 0, end 20 gives 0, 5, 10, 15, 20.
     */
    public void draw_pointers() {

        BufferedImage img = new BufferedImage(192, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = img.createGraphics();
        int adder = 0;
        int i = 0;

        // The clip width and height, 191 and 159, also serve draw_polygon as its bounds check.
        g2d.setClip(0, 0, 191, 159);

        for (single_style_object style : main_style_object.single_styles) {
            if (style.isActive()) {
                if (style.isPointerbased()) {
                    // we have a pointer based style
                    g2d.setColor(Color.blue);
                    // draw pointers here
                    adder = style.getPointer_end_point() - style.getPointer_start_point();
                    adder = (int) Math.round(adder / 4.0);
                    // A range below 2 rounds to a step of 0; that style is skipped, the later
                    // styles are still drawn.
                    if (adder <= 0 ) continue;
                    for (i = style.getPointer_start_point(); i < style.getPointer_end_point(); i += adder) {
                        draw_polygon(g2d, main_style_object.pointer_endpoints[i]);
                    }
                    // The end point is drawn after the loop as well, so it appears even when the
                    // step passes over it.
                    draw_polygon(g2d, main_style_object.pointer_endpoints[style.getPointer_end_point()]);

                    // draw thresholds here
                    g2d.setColor(Color.orange);
                    for (i = style.getPointer_start_point(); i < style.getPointer_end_point(); i += adder) {
                        draw_polygon(g2d, main_style_object.thresh_endpoints[i]);
                    }
                    draw_polygon(g2d, main_style_object.thresh_endpoints[style.getPointer_end_point()]);
                }
            }
        }

        // The image is finished before it becomes the icon; disposing the graphics afterwards does
        // not change it.
        preview_pointers.setIcon(new ImageIcon(img));
        g2d.dispose();
    }

    /**
     * Draws one closed polygon but drops it entirely as soon as a point lies beyond the clip width
     * or height: with the 191 by 159 clip a point at x 200 drops the shape, while x 191 still
     * passes.
     */
    public void draw_polygon(Graphics2D gfx, Point[] points) {
        if (gfx == null) {
            return;
        }
        Polygon p = new Polygon();
        for (Point point : points) {
            if (point.getX() > gfx.getClipBounds().width || point.getY() > gfx.getClipBounds().height) {
                return;
            }
            p.addPoint((int) point.getX(), (int) point.getY());
        }
        gfx.drawPolygon(p);
    }

    /**
     * Paints the background label at its current size into a new RGB image and writes it as PNG;
     * the console message appears only when ImageIO reports that it found a PNG writer.
     */
    public void export_style_image_to_file(String path) {
        BufferedImage bi = new BufferedImage(preview_background_image.getWidth(), preview_background_image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        preview_background_image.paint(g);
        g.dispose();

        try {
            if (ImageIO.write(bi, "png", new File(path))) {
                System.out.println("-- saved");
            }

        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Captures the label as shown and run-length encodes it into the caller's buffer, returning 0
     * on success or the size the encoding needed. The label is laid out at 192 by 160, the area
     * compress_image_rle reads.
     */
    public int export_style_image_to_bytes(int[] image_raw_data) {
        BufferedImage bi = new BufferedImage(preview_background_image.getWidth(), preview_background_image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        preview_background_image.paint(g);
        g.dispose();

        return compress_image_rle(bi, image_raw_data);
    }

    /**
     * Loads any picture ImageIO can read, stretches it to 192 by 160 without keeping its aspect
     * ratio, and encodes it. On success it shows the decoded result, so the preview shows the
     * sixteen grey levels that would be exported rather than the source picture.
     */
    public void import_style_image_from_file(String path) {
        BufferedImage img = null;
        try {
            img = ImageIO.read(new File(path));
            // A file in no readable image format gives null; it is reported like a read error.
            if (img == null) throw new IOException("No readable image: " + path);
            Image tmp = img.getScaledInstance(192, 160, Image.SCALE_SMOOTH);
            BufferedImage resized = new BufferedImage(192, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = resized.createGraphics();
            g2d.drawImage(tmp, 0, 0, null);
            g2d.dispose();

            int[] image_raw_data = new int[4096];
            int result = compress_image_rle(resized, image_raw_data);
            // A picture that does not fit in 4096 bytes leaves the old background;
            // compress_image_rle has already shown its own error dialog before this one.
            if (result != 0) {
                JOptionPane.showMessageDialog(this, "Import failed, image is too complex. " + String.valueOf(result) + " Bytes of max. 4096 Bytes.");
            } else {
                draw_background_image(image_raw_data);
            }

        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Encodes the 192 by 160 image in the scan order and format that draw_rle_image decodes. Each
     * pixel pair becomes one byte: the rounded mean of red, green and blue divided by 0x11, upper
     * pixel in the high nibble. Returns 0 after copying the result into image_raw_data, or the
     * needed size when that exceeds the array, which is then left unchanged. Example: pairs 47 47
     * 47 12 35 become 03 47 ff 12 01 35.
     */
    public int compress_image_rle(BufferedImage image, int[] image_raw_data) {
        // Eight times a 4096-entry target gives room for the worst case, one byte per pair plus
        // literal headers for all 15360 pairs, so the scan cannot run past the buffer.
        int[] image_buffer = new int[image_raw_data.length * 8];

        int value = 0, last_value = 0;
        int buffer_pos = 0;
        int block_count = -1; // needed for sequenced block, so 0 means 1 block
        int direct_buffer_pos = 0;
        boolean direct = false;

        try {
            for (int x = 0; x < 192; x++) {
                for (int y = 0; y < 80; y++) {
                    last_value = value;
                    Color farbe1 = new Color(image.getRGB(x, y * 2));
                    // Example: RGB 200, 100, 50 averages to 117, and 117 / 0x11 = 6 becomes the
                    // high nibble.
                    int grey1 = (int) Math.round((farbe1.getRed() + farbe1.getGreen() + farbe1.getBlue()) / 3.0);
                    int farbe1v = grey1 / 0x11;
                    value = farbe1v << 4;

                    Color farbe2 = new Color(image.getRGB(x, y * 2 + 1));
                    int grey2 = (int) Math.round((farbe2.getRed() + farbe2.getGreen() + farbe2.getBlue()) / 3.0);
                    int farbe2v = grey2 / 0x11;
                    value |= (farbe2v & 0x0f);

                    // The first pair has no predecessor; treating it as equal to itself moves
                    // block_count from -1 to 0, one occurrence.
                    if (x == 0 && y == 0) {
                        last_value = value;
                    }

                    // block_count k means k + 1 equal pairs so far. At 126 a further equal pair
                    // goes to the else branch, which writes a run of 127, the largest positive
                    // header, and starts a new run with the current pair.
                    if (value == last_value && block_count != 126) {
                        block_count++;
                    } else {
                        // A lone last_value is written as a literal; block_count stays 0, which
                        // already counts the new pair once.
                        if (block_count == 0) {
                            // A single value joins the open literal block. The block header starts
                            // at 0xff (-1) and drops by one per added value, so 0xfd announces
                            // three literals. A header of 0x80 (128 literals) closes the block and
                            // a new one is started.
                            if (direct && image_buffer[direct_buffer_pos] != 0x80) {
                                image_buffer[direct_buffer_pos]--;
                                image_buffer[buffer_pos] = last_value;
                                buffer_pos++;
                            } else {
                                // direct write
                                image_buffer[buffer_pos] = 0xff;
                                direct_buffer_pos = buffer_pos;
                                buffer_pos++;
                                image_buffer[buffer_pos] = last_value;
                                buffer_pos++;
                                direct = true;
                            }
                        } else {
                            // A run of two or more closes any open literal block and writes a
                            // header of 2 to 127. The byte cast turns values from 0x80 up into
                            // negative ints; draw_rle_image masks the nibbles, so it reads them
                            // the same.
                            direct = false;
                            image_buffer[buffer_pos] = (byte)(block_count + 1);
                            image_buffer[buffer_pos + 1] = (byte)last_value;
                            // The pair that ended the run is its first occurrence, hence 0 rather
                            // than -1.
                            block_count = 0;
                            buffer_pos += 2;
                        }
                    }
                }
            }

            // Flushes the run still pending after the last column: block_count + 1 times value.
            image_buffer[buffer_pos] = (byte)(block_count + 1);
            buffer_pos++;
            image_buffer[buffer_pos] = value;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error: " + e.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }

        // buffer_pos points at the value of the trailing run rather than past it, hence the
        // added one.
        int splash_size = buffer_pos + 1;

        // Output larger than the target is reported here and not copied; the caller gets the size
        // for its own message.
        if (splash_size > image_raw_data.length) {
            JOptionPane.showMessageDialog(null, "Error: picture too complex", "Error", JOptionPane.INFORMATION_MESSAGE);
            return splash_size;
        } else {

            System.arraycopy(image_buffer, 0, image_raw_data, 0, splash_size);
            return 0;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the preview as a stack inside preview_frame_panel, which has no layout manager:
        // three 192 by 160 layers at offset 48, 40 over the 288 by 288 front picture. Swing paints
        // children added earlier on top, so the add order sets the layering: items, then pointer
        // overlay, then background, then the frame at the bottom.
        ImportFileChooser = new JFileChooser();
        mainwindow_panel = new JPanel();
        preview_frame_panel = new JPanel();
        preview_objects_panel = new JPanel();
        preview_pointers_panel = new JPanel();
        preview_pointers = new JLabel();
        preview_background_panel = new JPanel();
        preview_background_image = new JLabel();
        preview_frame = new JLabel();

        ImportFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ImportFileChooserActionPerformed(evt);
            }
        });

        setBackground(Color.green);
        setForeground(Color.red);
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        setLayout(new BorderLayout());

        mainwindow_panel.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                mainwindow_panelMouseMoved(evt);
            }
        });

        preview_frame_panel.setMinimumSize(new Dimension(288, 288));
        preview_frame_panel.setPreferredSize(new Dimension(288, 288));
        preview_frame_panel.setLayout(null);

        preview_objects_panel.setMinimumSize(new Dimension(192, 160));
        // The upper layers are not opaque, so the layers below show through wherever nothing is
        // drawn.
        preview_objects_panel.setOpaque(false);
        preview_objects_panel.setPreferredSize(new Dimension(192, 160));
        // Because this layer sits exactly over the display area, event points on it are display
        // pixel coordinates.
        preview_objects_panel.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                preview_objects_panelMouseDragged(evt);
            }
        });
        preview_objects_panel.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                preview_objects_panelMouseReleased(evt);
            }
        });
        preview_objects_panel.setLayout(null);
        preview_frame_panel.add(preview_objects_panel);
        preview_objects_panel.setBounds(48, 40, 192, 160);

        preview_pointers_panel.setMinimumSize(new Dimension(192, 160));
        preview_pointers_panel.setOpaque(false);
        preview_pointers_panel.setLayout(null);

        preview_pointers.setForeground(new Color(0, 0, 0));
        Mnemonics.setLocalizedText(preview_pointers, NbBundle.getMessage(mainwindowTopComponent.class, "mainwindowTopComponent.preview_pointers.text"));
        preview_pointers.setToolTipText(NbBundle.getMessage(mainwindowTopComponent.class, "mainwindowTopComponent.preview_pointers.toolTipText"));
        preview_pointers.setPreferredSize(new Dimension(192, 160));
        preview_pointers_panel.add(preview_pointers);
        preview_pointers.setBounds(0, 0, 192, 160);

        preview_frame_panel.add(preview_pointers_panel);
        preview_pointers_panel.setBounds(48, 40, 192, 160);

        preview_background_panel.setMinimumSize(new Dimension(192, 160));
        preview_background_panel.setOpaque(false);
        preview_background_panel.setLayout(null);

        preview_background_image.setBackground(new Color(255, 255, 255));
        Mnemonics.setLocalizedText(preview_background_image, NbBundle.getMessage(mainwindowTopComponent.class, "mainwindowTopComponent.text")); // NOI18N
        preview_background_image.setMaximumSize(new Dimension(192, 160));
        preview_background_image.setMinimumSize(new Dimension(192, 160));
        preview_background_image.setName(""); // NOI18N
        preview_background_image.setPreferredSize(new Dimension(192, 160));
        preview_background_panel.add(preview_background_image);
        preview_background_image.setBounds(0, 0, 192, 160);

        preview_frame_panel.add(preview_background_panel);
        preview_background_panel.setBounds(48, 40, 192, 160);

        preview_frame.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/alrorio/dpm72_style_editor/images/DPM72_front_empty.png"))); // NOI18N
        preview_frame.setOpaque(true);
        preview_frame_panel.add(preview_frame);
        preview_frame.setBounds(0, 0, 288, 288);

        mainwindow_panel.add(preview_frame_panel);

        // "First" is BorderLayout's PAGE_START, so the preview sits at the top of the window.
        add(mainwindow_panel, "First");
    }

    private void ImportFileChooserActionPerformed(ActionEvent evt) {
    }

    /**
     * Moves the first selected item to the pointer while dragging, only when that node's class is
     * exactly text_coordinates_node, not a subclass, and it is not hidden; folder and style nodes
     * are left alone. Every drag event redraws all four styles, while the property sheet is
     * refreshed only on release, so the selection is not reset during the drag.
     */
    private void preview_objects_panelMouseDragged(MouseEvent evt) {

        // object dragged
        Point clickedPoint = evt.getPoint();
        Node[] selected_nodes = dpm72explorermanager.getSelectedNodes();

        if (selected_nodes != null && selected_nodes.length != 0 && selected_nodes[0].getClass() == text_coordinates_node.class) {
            // it seems that a text item is selected
            // move it to new position
            if (!((text_coordinates_node) (selected_nodes[0])).isHidden()) {
                text_coordinates_node node = ((text_coordinates_node) (selected_nodes[0]));
                node.get_text_coordinate_object().setX(clickedPoint.x);
                node.get_text_coordinate_object().setY(clickedPoint.y);
            }
        }

        for (int style_runner = 0; style_runner < 4; style_runner++) {
            main_style_object.single_styles[style_runner].refresh_items();
        }


    }

    /**
     * Re-selects the nodes so the property sheet shows the coordinates the drag left behind.
     */
    private void preview_objects_panelMouseReleased(MouseEvent evt) {
        refreshProperties();
    }

    private void formMouseMoved(MouseEvent evt) {
    }

    private void mainwindow_panelMouseMoved(java.awt.event.MouseEvent evt) {
    }

    /**
     * Activates this window each time it is shown.
     */
    private void formComponentShown(ComponentEvent evt) {
        requestActive();
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /**
     * Called by the window system for persistence; only a version key is stored, and the style
     * itself is reloaded from the standard file by the constructor.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /**
     * Reads the version back but restores nothing from it.
     */
    void readProperties(Properties p) {
        String version = p.getProperty("version");
    }
}
