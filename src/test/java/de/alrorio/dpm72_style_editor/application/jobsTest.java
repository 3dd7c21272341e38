/*
 * Runs each job of the style editor end to end: starting with the tree and the start style,
 * editing modes and text positions through their property sheets and by dragging, importing and
 * exporting whole styles, pointer CSV files and background images, and restoring and opening
 * windows. Each test begins with start(), which resets the mocked window manager and builds a
 * fresh explorer and main window, so the window manager records only the calls of that test. The
 * helpers read node properties, the recorded window manager calls, pixel counts and the exported
 * style data.
 */
package de.alrorio.dpm72_style_editor.application;

import static de.alrorio.dpm72_style_editor.application.test_window_system.choose;
import static de.alrorio.dpm72_style_editor.application.test_window_system.explorer_manager;
import static de.alrorio.dpm72_style_editor.application.test_window_system.export_style;
import static de.alrorio.dpm72_style_editor.application.test_window_system.preview_image;
import static de.alrorio.dpm72_style_editor.application.test_window_system.preview_layer;
import static de.alrorio.dpm72_style_editor.application.test_window_system.select;
import static de.alrorio.dpm72_style_editor.application.test_window_system.start;
import static de.alrorio.dpm72_style_editor.application.test_window_system.window_manager;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.alrorio.dpm72_style_editor.style_structures.single_style_object;
import de.alrorio.dpm72_style_editor.style_structures.style_object;
import de.alrorio.dpm72_style_editor.style_structures.text_properties;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.invocation.Invocation;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;

/**
 * One test for each job of the style editor, through the windows and actions as the program joins
 * them.
 */
public class jobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Looks up a direct child node by its name, such as Mode +0 under the root.
     */
    static Node child(Node parent, String name) {
        return parent.getChildren().findChild(name);
    }

    /**
     * Merges the properties of all property sets of the node into one map by name; if two sets
     * share a name, the later set wins.
     */
    static Map<String, Node.Property<?>> properties(Node node) {
        Map<String, Node.Property<?>> properties = new HashMap<>();
        for (Node.PropertySet set : node.getPropertySets()) {
            for (Node.Property<?> property : set.getProperties()) {
                properties.put(property.getName(), property);
            }
        }
        return properties;
    }

    /**
     * Scans the calls recorded on the mocked window manager in call order, and collects the names
     * of the TopComponents passed first to each call of the named method. Since start() resets the
     * mock, only calls made since the last start() appear.
     */
    static List<String> invoked(String method) {
        List<String> names = new ArrayList<>();
        for (Invocation invocation : mockingDetails(window_manager).getInvocations()) {
            if (invocation.getMethod().getName().equals(method)) {
                names.add(((TopComponent) invocation.getArgument(0)).getName());
            }
        }
        return names;
    }

    /**
     * Counts the pixels whose full ARGB value equals the colour, over the whole image.
     */
    static int count(BufferedImage image, Color color) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Exports the current style into a new buffer, so two main windows can be compared array by
     * array.
     */
    static int[] exported_style(mainwindowTopComponent tc) {
        int[] style_raw_data = new int[4 * style_object.style_data_size];
        tc.export_style_data_to_bytes(style_raw_data);
        return style_raw_data;
    }

    @Test
    public void start_shows_the_tree_and_the_start_style() throws Exception {
        mainwindowTopComponent tc = start();
        Node root = explorer_manager().getRootContext();
        assertEquals("DPM72 Style", root.getName());
        // The root has the four modes Mode +0 to Mode +3, each with the same seven children.
        assertEquals(4, root.getChildren().getNodesCount());
        for (int mode = 0; mode < 4; mode++) {
            Node mode_node = root.getChildren().getNodes()[mode];
            assertEquals("Mode +" + mode, mode_node.getName());
            List<String> names = new ArrayList<>();
            for (Node node : mode_node.getChildren().getNodes()) {
                names.add(node.getName() + " " + node.getChildren().getNodesCount());
            }
            // Each entry is a child name followed by its own child count, for example two captions
            // and five scale numbers.
            assertEquals(Arrays.asList("Main display 0", "Network status display 0", "Time setting display 0",
                    "Captions 2", "Outputs 2", "Scale numbers 5", "Minmax 4"), names);
        }
        JLabel main_display = tc.main_style_object.single_styles[0].main_display_position.gui_representation;
        assertTrue(main_display.isVisible());
        // At start only Mode +0 shows its main display, placed 50 pixels left of x 96; the main
        // display of Mode +1 stays hidden.
        assertEquals(new Point(96 - 50, 74), main_display.getLocation());
        assertFalse(tc.main_style_object.single_styles[1].main_display_position.gui_representation.isVisible());
        // Layer 2 is the background, grey 0x333333 at start, and layer 1 holds the pointers, which
        // already contain blue pixels.
        assertEquals(0x333333, preview_image(tc, 2).getRGB(100, 150) & 0xffffff);
        assertTrue(count(preview_image(tc, 1), Color.blue) > 0);
    }

    @Test
    public void a_mode_is_inspected_and_edited_in_the_sheet() throws Exception {
        mainwindowTopComponent tc = start();
        Node mode_node = child(explorer_manager().getRootContext(), "Mode +0");
        select(mode_node);
        // The sheet is read from the node itself, while the checks below look at single_styles[0],
        // the style behind Mode +0.
        Map<String, Node.Property<?>> sheet = properties(mode_node);
        assertTrue(sheet.keySet().containsAll(Arrays.asList("active", "minmax", "pointerbased", "timebased",
                "fade_pointer", "pointer_start_point", "pointer_end_point", "timebased_view")));
        single_style_object style = tc.main_style_object.single_styles[0];

        ((Node.Property<Boolean>) sheet.get("minmax")).setValue(false);
        // Switching minmax off hides the minmax labels but not the main display; switching active
        // off then hides the main display as well.
        assertFalse(style.minmax_display_positions[0].gui_representation.isVisible());
        assertTrue(style.main_display_position.gui_representation.isVisible());
        ((Node.Property<Boolean>) sheet.get("active")).setValue(false);
        assertFalse(style.main_display_position.gui_representation.isVisible());
        ((Node.Property<Rectangle>) sheet.get("timebased_view")).setValue(new Rectangle(180, 150, 20, 20));
        // The view is clamped to the display: 191 - 180 gives width 11 and 159 - 150 gives height
        // 9.
        assertEquals(new Rectangle(180, 150, 11, 9), style.getTimebased_view());
    }

    @Test
    public void a_text_position_is_outlined_and_edited_in_the_sheet() throws Exception {
        mainwindowTopComponent tc = start();
        Node mode_node = child(explorer_manager().getRootContext(), "Mode +0");
        Node main_display = child(mode_node, "Main display");
        select(main_display);
        JLabel label = tc.main_style_object.single_styles[0].main_display_position.gui_representation;
        // Selecting the node outlines its label with a red line border.
        assertEquals(Color.red, ((LineBorder) label.getBorder()).getLineColor());

        Map<String, Node.Property<?>> sheet = properties(main_display);
        ((Node.Property<text_properties.alignment_enum>) sheet.get("alignment")).setValue(text_properties.alignment_enum.left);
        ((Node.Property<Integer>) sheet.get("x")).setValue(20);
        ((Node.Property<Integer>) sheet.get("y")).setValue(150);
        // y 150 is clamped to 160 minus the 38 pixel label height, which is 122; with left
        // alignment the label sits at x 20 itself.
        assertEquals(160 - 38, sheet.get("y").getValue());
        assertEquals(new Point(20, 122), label.getLocation());

        Map<String, Node.Property<?>> network = properties(child(mode_node, "Network status display"));
        ((Node.Property<text_properties.fontsize_enum>) network.get("fontsize")).setValue(text_properties.fontsize_enum.huge);
        // The requested huge size falls back to medium for this position, and the label takes the
        // 45 pixel medium width.
        assertEquals(text_properties.fontsize_enum.medium, network.get("fontsize").getValue());
        assertEquals(45, tc.main_style_object.single_styles[0].network_status_display_position.gui_representation.getWidth());
    }

    @Test
    public void a_dragged_text_position_follows_the_mouse() throws Exception {
        mainwindowTopComponent tc = start();
        Node main_display = child(child(explorer_manager().getRootContext(), "Mode +0"), "Main display");
        select(main_display);
        // Layer 0 holds the text labels; the drag and the release go to its first motion listener
        // and first mouse listener, both at (70, 50).
        Container objects = preview_layer(tc, 0);
        objects.getMouseMotionListeners()[0].mouseDragged(new MouseEvent(objects, MouseEvent.MOUSE_DRAGGED, 0, 0, 70, 50, 1, false));
        objects.getMouseListeners()[0].mouseReleased(new MouseEvent(objects, MouseEvent.MOUSE_RELEASED, 0, 0, 70, 50, 1, false));
        // The label lands 50 pixels left of the mouse x, while the sheet shows the mouse point
        // itself, 70 and 50.
        assertEquals(new Point(70 - 50, 50), tc.main_style_object.single_styles[0].main_display_position.gui_representation.getLocation());
        assertEquals(70, properties(main_display).get("x").getValue());
        assertEquals(50, properties(main_display).get("y").getValue());
    }

    @Test
    public void an_imported_style_replaces_modes_background_and_pointers() throws Exception {
        mainwindowTopComponent tc = start();
        // Three changes are made before export: Mode +2 becomes active, one pointer endpoint
        // moves, and the background becomes white from a compressed all-0xff picture.
        tc.main_style_object.single_styles[2].setActive(true);
        tc.main_style_object.pointer_endpoints[7][1].setLocation(11, 12);
        int[] image_raw_data = new int[4096];
        tc.compress_image_rle(imageTest.plain(0xff), image_raw_data);
        tc.draw_background_image(image_raw_data);
        File file = folder.newFile("changed.dpm72.dat");
        export_style(file);

        // A second start() rebinds the window manager to a fresh pair of windows that still hold
        // the start style.
        mainwindowTopComponent other = start();
        other.import_style(file.getPath());
        assertTrue(other.main_style_object.single_styles[2].active);
        assertTrue(other.main_style_object.single_styles[2].main_display_position.gui_representation.isVisible());
        assertEquals(new Point(11, 12), other.main_style_object.pointer_endpoints[7][1]);
        assertEquals(0xffffff, preview_image(other, 2).getRGB(50, 50) & 0xffffff);
        // Besides the spot checks, the whole exported data of both windows must match.
        assertArrayEquals(exported_style(tc), exported_style(other));
    }

    @Test
    public void an_exported_style_is_a_command_file_of_checked_blocks() throws Exception {
        start();
        File file = folder.newFile("style.dpm72.dat");
        export_style(file);

        List<String> lines = Files.readAllLines(file.toPath());
        // The first and last lines frame the blocks; every line between them reads
        // name:checksum;index;data.
        assertEquals("block_display:232;1;2;Load style: ...", lines.get(0));
        assertEquals("block_display:195;0;2", lines.get(lines.size() - 1));
        Map<String, Integer> blocks = new HashMap<>();
        for (String line : lines.subList(1, lines.size() - 1)) {
            String command_name = line.substring(0, line.indexOf(':'));
            // The checked block is everything after the first ';', the index and the hex data
            // together, summed from position 0 in the input direction.
            String block = line.substring(line.indexOf(';') + 1);
            // merge counts lines per command name, so each name's indices must run 0, 1, 2 in file
            // order.
            int index = blocks.merge(command_name, 1, Integer::sum) - 1;
            // 512 lowercase hex digits give 256 bytes per block.
            assertTrue(block, block.matches(index + ";[0-9a-f]{512}"));
            assertEquals(line.substring(line.indexOf(':') + 1, line.indexOf(';')), String.valueOf(command.command_calculate_checksum(block, 0, false)));
        }
        // Two style data blocks, sixteen image blocks and seven pointer blocks are expected.
        assertEquals(Map.of("load_buffer_style_data", 2, "load_buffer_style_image", 16, "load_buffer_style_polys", 7), blocks);
        // 492 style values leave 20 padding bytes in the second block.
        assertTrue(lines.get(2).endsWith("00".repeat(20)));
        // The first scale number of Mode +0: x 4, y 112, left, small.
        assertTrue(lines.get(1).contains(";0;04700000"));

        // A write error (a full disk) shows the dialog "Error: ..." (headless, its exception).
        assertThrows(HeadlessException.class, () -> export_style(new File("/dev/full")));
    }

    @Test
    public void imported_pointers_set_the_points_of_their_items() throws Exception {
        mainwindowTopComponent tc = start();
        File file = folder.newFile("pointers.csv");
        // After the header, a short row for item 3 is followed by a full row of 17 values; p0 to
        // p4 fill pointer_endpoints and t0 to t2 fill thresh_endpoints in column order.
        Files.writeString(file.toPath(), "nr;p0x;p0y;p1x;p1y;p2x;p2y;p3x;p3y;p4x;p4y;t0x;t0y;t1x;t1y;t2x;t2y\n"
                + "3;1;2\n"
                + "3;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16\n");
        // The pointer layer's icon is kept to show that the import redraws the layer with a new
        // icon.
        Object pointers_before = ((JLabel) preview_layer(tc, 1).getComponent(0)).getIcon();
        ImportPointers action = new ImportPointers();
        // choose returns a chooser that approves the given file without showing a dialog.
        action.ImportFileChooser = choose(file);
        action.actionPerformed(null);
        assertEquals(new Point(1, 2), tc.main_style_object.pointer_endpoints[3][0]);
        assertEquals(new Point(9, 10), tc.main_style_object.pointer_endpoints[3][4]);
        assertEquals(new Point(15, 16), tc.main_style_object.thresh_endpoints[3][2]);
        assertNotSame(pointers_before, ((JLabel) preview_layer(tc, 1).getComponent(0)).getIcon());

        // A bad value stops its line with the dialog "Import failed, line: N" (headless, its
        // exception ends just that line); the next line is still read.
        Files.writeString(file.toPath(), "4;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;x\n5;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16\n");
        // The point is copied, so a change made in place to the stored point would still be
        // caught.
        Point unchanged = new Point(tc.main_style_object.thresh_endpoints[4][2]);
        action.actionPerformed(null);
        // In row 4 the values before the bad one still apply: t1 becomes (13, 14), while t2, whose
        // y is x, keeps its old point.
        assertEquals(new Point(13, 14), tc.main_style_object.thresh_endpoints[4][1]);
        assertEquals(unchanged, tc.main_style_object.thresh_endpoints[4][2]);
        assertEquals(new Point(15, 16), tc.main_style_object.thresh_endpoints[5][2]);
    }

    @Test
    public void exported_pointers_are_a_csv_row_per_item() throws Exception {
        mainwindowTopComponent tc = start();
        File file = folder.newFile("pointers.csv");
        ExportPointers export = new ExportPointers();
        export.ExportFileChooser = choose(file);
        export.actionPerformed(null);

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("nr;p0x;p0y;p1x;p1y;p2x;p2y;p3x;p3y;p4x;p4y;t0x;t0y;t1x;t1y;t2x;t2y", lines.get(0));
        assertEquals(1 + style_object.polys_number_of_items, lines.size());
        Point[] pointer = tc.main_style_object.pointer_endpoints[100];
        Point[] thresh = tc.main_style_object.thresh_endpoints[100];
        String[] row = lines.get(101).split(";");
        assertEquals(17, row.length);
        // Columns 0, 1, 10, 11 and 16 hold nr, p0x, p4y, t0x and t2y.
        assertEquals(Arrays.asList("100", "" + pointer[0].x, "" + pointer[4].y, "" + thresh[0].x, "" + thresh[2].y),
                Arrays.asList(row[0], row[1], row[10], row[11], row[16]));
    }

    @Test
    public void an_imported_image_becomes_the_grey_background() throws Exception {
        mainwindowTopComponent tc = start();
        // A 96 by 80 picture, red on the left half and white on the right, half the size of the
        // 192 by 160 display.
        BufferedImage picture = new BufferedImage(96, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 48, 80);
        g.setColor(Color.white);
        g.fillRect(48, 0, 48, 80);
        g.dispose();
        File file = folder.newFile("picture.png");
        ImageIO.write(picture, "png", file);
        tc.import_style_image_from_file(file.getPath());
        BufferedImage background = preview_image(tc, 2);
        // red: (255 + 0 + 0) / 3 = 85, 4-bit grey 5, drawn as 0x55
        assertEquals(0x555555, background.getRGB(10, 10) & 0xffffff);
        // The point (180, 150) lies far right on the background and is expected to read white,
        // from the picture's right half.
        assertEquals(0xffffff, background.getRGB(180, 150) & 0xffffff);
    }

    @Test
    public void an_exported_image_is_a_png_of_the_background() throws Exception {
        mainwindowTopComponent tc = start();
        // new File is used rather than newFile, so the export itself creates the file.
        File file = new File(folder.getRoot(), "background.png");
        tc.export_style_image_to_file(file.getPath());
        BufferedImage image = ImageIO.read(file);
        assertEquals(192, image.getWidth());
        assertEquals(160, image.getHeight());
        // The start background grey, 0x333333, is read at (0, 0).
        assertEquals(0x333333, image.getRGB(0, 0) & 0xffffff);
    }

    @Test
    public void restore_windows_docks_and_opens_the_three_windows() throws Exception {
        mainwindowTopComponent tc = start();
        TopComponent explorer = window_manager.findTopComponent("explorerTopComponent");
        TopComponent properties = new TopComponent();
        properties.setName("Properties");
        // The properties window and the three modes come only from these stubbed answers of the
        // mocked window manager.
        when(window_manager.findTopComponent("properties")).thenReturn(properties);
        Mode editor_mode = mock(Mode.class), explorer_mode = mock(Mode.class), properties_mode = mock(Mode.class);
        when(window_manager.findMode("editor")).thenReturn(editor_mode);
        when(window_manager.findMode("explorer")).thenReturn(explorer_mode);
        when(window_manager.findMode("properties")).thenReturn(properties_mode);

        new RestoreWindows().actionPerformed(null);
        verify(editor_mode).dockInto(tc);
        verify(explorer_mode).dockInto(explorer);
        verify(properties_mode).dockInto(properties);
        // The three windows open in this order: main window, explorer, properties.
        assertEquals(Arrays.asList(tc.getName(), explorer.getName(), "Properties"), invoked("topComponentOpenAtTabPosition"));
    }

    @Test
    public void the_window_menu_opens_the_main_window_and_the_explorer() throws Exception {
        mainwindowTopComponent tc = start();
        // The generated layer lists the Window menu entries as shadow files; each shadow points
        // through originalFile to an action instance, which is made by instanceCreate and run on
        // the event thread.
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/META-INF/generated-layer.xml"));
        for (String name : new String[]{"mainwindowTopComponent", "explorerTopComponent"}) {
            FileObject shadow = layer.findResource("Menu/Window/de-alrorio-dpm72_style_editor-application-" + name + ".shadow");
            FileObject instance = layer.findResource((String) shadow.getAttribute("originalFile"));
            ActionListener open = (ActionListener) instance.getAttribute("instanceCreate");
            SwingUtilities.invokeAndWait(() -> open.actionPerformed(null));
        }
        // Each menu action opens its window exactly once, the main window first.
        assertEquals(Arrays.asList(tc.getName(), window_manager.findTopComponent("explorerTopComponent").getName()), invoked("topComponentOpen"));
    }
}
