/*
 * Reads pointer and threshold endpoints from a semicolon-separated file, in the column order
 * ExportPointers writes, and moves the matching points of the main window's style object in place.
 * The pointers are redrawn once, after all lines are processed. Each line is handled on its own. A
 * line with the wrong field count or a non-numeric first field is skipped silently. A bad
 * coordinate or item number shows a dialog naming the line, and reading continues.
 */
package de.alrorio.dpm72_style_editor.application;

import de.alrorio.dpm72_style_editor.style_structures.style_object;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

/**
 * Import pointers from a CSV file.
 */
@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.ImportPointers")
@ActionRegistration(displayName = "#CTL_ImportPointers")
@ActionReference(path = "Menu/File", position = 300)
public final class ImportPointers implements ActionListener {

  /**
   * The chooser is kept between invocations, and its directory is set again on each use.
   */
  JFileChooser ImportFileChooser = new JFileChooser();

  @Override
  public void actionPerformed(ActionEvent e) {
    mainwindowTopComponent tc = (mainwindowTopComponent) WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
    if (tc != null) {
      File current_path = new File("../tde.styles");
      ImportFileChooser.setCurrentDirectory(current_path);

      FileNameExtensionFilter filefilter = new FileNameExtensionFilter("CSV pointers file", "csv");

      ImportFileChooser.addChoosableFileFilter(filefilter);
      ImportFileChooser.setFileFilter(filefilter);

      int returnVal = ImportFileChooser.showOpenDialog(tc);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = ImportFileChooser.getSelectedFile();

        try {
          List<String> file_lines = Files.readAllLines(Paths.get(file.getAbsolutePath()));
          int line_count = 0;
          for (String line : file_lines) {
            String values[] = line.split(";");
            line_count++;
            // The expected field count is 1 + 2P + 2T: the item number plus x and y for each
            // point. The header line passes this check but fails when "nr" is parsed, so the outer
            // catch skips it.
            if (values.length == style_object.polys_number_of_pointer_points * 2 + style_object.polys_number_of_threshold_points * 2 + 1) {
              try {
                // nr is not range-checked here. An out-of-range value fails on the array access
                // inside the inner try, which shows the error dialog.
                int nr = Integer.parseInt(values[0]);
                try {
                  int pointer_point = 0;
                  for (pointer_point = 0; pointer_point < style_object.polys_number_of_pointer_points; pointer_point++) {
                    // Points are updated in order, so a parse failure partway through leaves the
                    // earlier points of that item already moved.
                    tc.main_style_object.pointer_endpoints[nr][pointer_point].setLocation(Integer.parseInt(values[1 + pointer_point * 2]), Integer.parseInt(values[1 + (pointer_point * 2) + 1]));
                  }
                  int thresh_point = 0;
                  for (thresh_point = 0; thresh_point < style_object.polys_number_of_threshold_points; thresh_point++) {
                    tc.main_style_object.thresh_endpoints[nr][thresh_point].setLocation(Integer.parseInt(values[1 + style_object.polys_number_of_pointer_points * 2 + thresh_point * 2]), Integer.parseInt(values[1 + style_object.polys_number_of_pointer_points * 2 + (thresh_point * 2) + 1]));
                  }
                } catch (Exception E) {
                  // line_count is incremented before it is used, so the reported number is 1-based
                  // and matches the line in the file.
                  JOptionPane.showMessageDialog(tc, "Import failed, line: " + String.valueOf(line_count));
                }

              } catch (Exception E) {
                // Try next line
              }
            }

          }
          tc.draw_pointers();

        } catch (IOException ex) {
          Exceptions.printStackTrace(ex);
        }
      }
    }
  }
}
