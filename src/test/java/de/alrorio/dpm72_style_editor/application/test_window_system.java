package de.alrorio.dpm72_style_editor.application;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.WindowManager;

/**
 * The default lookup of the tests (set by the surefire configuration): it holds a mocked window
 * manager, so the windows and actions find each other as they do in the running program.
 */
public class test_window_system extends ProxyLookup {

    static final WindowManager window_manager = mock(WindowManager.class);

    public test_window_system() {
        super(Lookups.singleton(window_manager), Lookups.metaInfServices(test_window_system.class.getClassLoader()));
    }

    /**
     * Builds the explorer and the main window as the window system does at start: the main
     * window finds the explorer by its id and loads the start style.
     */
    static mainwindowTopComponent start() throws Exception {
        reset(window_manager);
        explorerTopComponent explorer = new explorerTopComponent();
        when(window_manager.findTopComponent("explorerTopComponent")).thenReturn(explorer);
        mainwindowTopComponent tc = new mainwindowTopComponent();
        when(window_manager.findTopComponent("MainWindowTopComponent")).thenReturn(tc);
        return tc;
    }

    static ExplorerManager explorer_manager() {
        return ((explorerTopComponent) window_manager.findTopComponent("explorerTopComponent")).getExplorerManager();
    }

    /**
     * Selects the node in the explorer and waits for the preview, which follows the selection on
     * the event thread.
     */
    static void select(Node node) throws Exception {
        explorer_manager().setSelectedNodes(new Node[]{node});
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * The preview layers of the main window: 0 objects, 1 pointers, 2 background.
     */
    static Container preview_layer(mainwindowTopComponent tc, int layer) {
        Container frame_panel = (Container) ((Container) tc.getComponent(0)).getComponent(0);
        return (Container) frame_panel.getComponent(layer);
    }

    static BufferedImage preview_image(mainwindowTopComponent tc, int layer) {
        Component label = preview_layer(tc, layer).getComponent(0);
        return (BufferedImage) ((ImageIcon) ((JLabel) label).getIcon()).getImage();
    }

    /**
     * Exports the style through the File menu's action into the file.
     */
    static void export_style(File file) {
        ExportStyle export = new ExportStyle();
        export.ExportFileChooser = choose(file);
        export.actionPerformed(null);
    }

    /**
     * A file chooser that answers at once with the given file, as if the user had picked it.
     */
    static JFileChooser choose(File file) {
        return new JFileChooser() {
            @Override
            public int showDialog(Component parent, String approveButtonText) {
                return APPROVE_OPTION;
            }

            @Override
            public File getSelectedFile() {
                return file;
            }
        };
    }
}
