/*
 * Loads a background image into the main window from a file the user picks. The handler opens a
 * dialog at the relative styles folder with no file-type filter and passes the selected path to
 * the component, which does the reading. Nothing happens if the component is missing or the dialog
 * is cancelled.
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
 * Import background image from file
 */

@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.ImportImage")
@ActionRegistration(displayName = "#CTL_ImportImage")
@ActionReference(path = "Menu/File", position = 500)
public final class ImportImage implements ActionListener {

  @Override
  public void actionPerformed(ActionEvent e) {
    JFileChooser ImportFileChooser = new JFileChooser();
    mainwindowTopComponent tc = (mainwindowTopComponent) WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
    if (tc != null) {
      File current_path = new File("../tde.styles");
      ImportFileChooser.setCurrentDirectory(current_path);
      int returnVal = ImportFileChooser.showOpenDialog(tc);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        tc.import_style_image_from_file(ImportFileChooser.getSelectedFile().toString());

      }
    }
  }
}
