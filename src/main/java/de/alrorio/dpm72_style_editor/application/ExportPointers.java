/*
 * Writes the pointer and threshold endpoint coordinates of the main window's style object to a
 * semicolon-separated text file, one row per item after a header row. The handler reads the style
 * object straight from the main window component. Its column order is the one ImportPointers
 * parses, so the file can be read back.
 */
package de.alrorio.dpm72_style_editor.application;

import de.alrorio.dpm72_style_editor.style_structures.style_object;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.windows.WindowManager;

/**
 * Export the pointer/threshold style elements to a CSV file.
 */

@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.ExportPointers")
@ActionRegistration(displayName = "#CTL_ExportPointers")
@ActionReference(path = "Menu/File", position = 400)
public final class ExportPointers implements ActionListener {

  /**
   * The chooser is kept between invocations, but its directory and suggested file name are set
   * again each time.
   */
  JFileChooser ExportFileChooser = new JFileChooser();

  @Override
  public void actionPerformed(ActionEvent e) {

    mainwindowTopComponent tc = (mainwindowTopComponent) WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
    if (tc != null) {
      File current_path = new File("../tde.styles");
      ExportFileChooser.setCurrentDirectory(current_path);
      ExportFileChooser.setSelectedFile(new File("pointers.csv"));
      int returnVal = ExportFileChooser.showSaveDialog(tc);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = ExportFileChooser.getSelectedFile();
        // Opening with append false truncates any existing file, and try-with-resources closes the
        // writer even when a write fails partway.
        try (FileWriter fw = new FileWriter(file.getAbsolutePath(), false);) {
          // The header is fixed text, while the number of fields in each body row follows the
          // point-count constants.
          fw.append("nr;p0x;p0y;p1x;p1y;p2x;p2y;p3x;p3y;p4x;p4y;t0x;t0y;t1x;t1y;t2x;t2y\n");
          int nr = 0;
          String s = "";

          for (nr = 0; nr < style_object.polys_number_of_items; nr++) {
            s = "" + nr;
            int pointer_point = 0;
            for (pointer_point = 0; pointer_point < style_object.polys_number_of_pointer_points; pointer_point++) {
              // Coordinates are cast to int, so fractions are dropped toward zero; for example, x
              // 12.7 is written as 12. Each point adds two fields, so with P pointer and T
              // threshold points a row has 1 + 2P + 2T fields.
              s += ";" + (int) tc.main_style_object.pointer_endpoints[nr][pointer_point].getX() + ";" + (int) tc.main_style_object.pointer_endpoints[nr][pointer_point].getY();
            }
            int thresh_point = 0;
            for (thresh_point = 0; thresh_point < style_object.polys_number_of_threshold_points; thresh_point++) {
              s += ";" + (int) tc.main_style_object.thresh_endpoints[nr][thresh_point].getX() + ";" + (int) tc.main_style_object.thresh_endpoints[nr][thresh_point].getY();
            }
            s += "\n";
            fw.append(s);
          }
        } catch (IOException ex) {
          JOptionPane.showMessageDialog(null, "Error: " + ex.toString(), "Error", JOptionPane.INFORMATION_MESSAGE);
          System.out.println("Problem accessing file" + file.getAbsolutePath());
        }

      } else {
        System.out.println("File access cancelled by user.");
      }
    }

  }
}
