/*
 * Saves the main window's background image to a file the user picks. The handler finds the main
 * window component and opens a save dialog set to a relative styles folder and a default PNG name.
 * If the user approves, it passes the chosen path to the component, which does the writing.
 */
package de.alrorio.dpm72_style_editor.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.windows.WindowManager;

/**
 * Export background image to file
 */

@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.ExportImage")
@ActionRegistration(displayName = "#CTL_ExportImage")
@ActionReference(path = "Menu/File", position = 600)
public final class ExportImage implements ActionListener {

  @Override
  public void actionPerformed(ActionEvent e) {
    JFileChooser ExportFileChooser = new JFileChooser();
    // The lookup returns null when no component with this ID exists, and the action then does
    // nothing, showing no dialog.
    mainwindowTopComponent tc = (mainwindowTopComponent) WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
    if (tc != null) {
      File current_path = new File("../tde.styles");
      ExportFileChooser.setCurrentDirectory(current_path);
      ExportFileChooser.setSelectedFile(new File("dpm72_background.png"));
      int returnVal = ExportFileChooser.showSaveDialog(tc);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        tc.export_style_image_to_file(ExportFileChooser.getSelectedFile().toString());
      }
    }
  }
}
