/*
 * Loads a complete style from a file picked in an open dialog that starts in the relative styles
 * folder and filters to .dat files by default. The selected path is passed to the main window
 * component, which does the loading. The filter is set on a new chooser each run. Nothing happens
 * when the main window component is not found or the dialog is cancelled.
 */
package de.alrorio.dpm72_style_editor.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.windows.WindowManager;

/**
 * Import the full style from a file.
 */

@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.ImportStyle")
@ActionRegistration(displayName = "#CTL_ImportStyle")
@ActionReference(path = "Menu/File", position = 100)
public final class ImportStyle implements ActionListener {

  @Override
  public void actionPerformed(ActionEvent e) {
    JFileChooser ImportFileChooser = new JFileChooser();
    mainwindowTopComponent tc = (mainwindowTopComponent) WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
    if (tc != null) {
      File current_path = new File("../tde.styles");
      ImportFileChooser.setCurrentDirectory(current_path);

      FileNameExtensionFilter filefilter = new FileNameExtensionFilter("DPM72 settings files", "dat");

      ImportFileChooser.addChoosableFileFilter(filefilter);
      ImportFileChooser.setFileFilter(filefilter);

      int returnVal = ImportFileChooser.showOpenDialog(tc);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        tc.import_style(ImportFileChooser.getSelectedFile().toString());
      }
    }
  }
}
