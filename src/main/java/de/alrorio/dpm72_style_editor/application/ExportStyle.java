/*
 * Builds a text command file for the complete style. The main window component fills three int
 * buffers: style data, a 64x64 background image and polygon points. Each buffer is then written as
 * numbered lines of 256 hex-encoded bytes, prefixed with a command name and a checksum. A
 * block_display line comes before and after the load lines. The buffers are filled before the file
 * is opened, so a failure while filling does not truncate an existing file.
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
 * Export the full style to a command file.
 */

@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.ExportStyle")
@ActionRegistration(displayName = "#CTL_ExportStyle")
@ActionReference(path = "Menu/File", position = 200)
public final class ExportStyle implements ActionListener {

  JFileChooser ExportFileChooser = new JFileChooser();

  @Override
  public void actionPerformed(ActionEvent e) {

    mainwindowTopComponent tc = (mainwindowTopComponent) WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
    if (tc != null) {

      // Buffer sizes are 4 ints per style_data_size unit for the style data, 64*64 = 4096 entries
      // for the image, and twice the total pointer and threshold point count of all items for the
      // polys.
      int style_raw_data[] = new int[4 * style_object.style_data_size];
      int background_raw_data[] = new int[64 * 64];
      int polys_raw_data[] = new int[2 * ((style_object.polys_number_of_pointer_points + style_object.polys_number_of_threshold_points) * style_object.polys_number_of_items)];

      File current_path = new File("../tde.styles");
      ExportFileChooser.setCurrentDirectory(current_path);
      ExportFileChooser.setSelectedFile(new File("my_style.dpm72.dat"));
      int returnVal = ExportFileChooser.showSaveDialog(tc);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = ExportFileChooser.getSelectedFile();
        try {
          // First generate the raw data to be saved to file
          tc.export_style_data_to_bytes(style_raw_data);
          tc.export_style_image_to_bytes(background_raw_data);
          tc.export_polys_to_bytes(polys_raw_data);

          try (FileWriter fw = new FileWriter(file.getAbsolutePath(), false);) {
            // First, we stop the main display
            fw.append("block_display:232;1;2;" + "Load style: ..." + "\n");

            // The block count is length/256 + 1, so a partial last block is included and padded
            // with "00". When the length is an exact multiple of 256, one extra block of all "00"
            // is written; for example, 512 values give blocks 0, 1 and 2.
            for (int layout_block_runner = 0; layout_block_runner < (style_raw_data.length / 256) + 1; layout_block_runner++) {
              int bytepos = layout_block_runner * 256;
              String out_string = "" + Integer.toString(layout_block_runner) + ";";
              for (int byte_runner = 0; byte_runner < 256; byte_runner++) {
                if (bytepos + byte_runner < style_raw_data.length) {
                  // Masking with 0xff keeps only the low byte, so each value becomes exactly two
                  // hex digits; for example, 300 is written as "2c" and -1 as "ff".
                  out_string += String.format("%02x", style_raw_data[bytepos + byte_runner] & 0xff);
                } else {
                  out_string += "00";
                }

              }
              // The checksum covers the block index, the semicolon and the hex text, which is
              // everything after the later "command:checksum;" prefix. It uses the input variant
              // of the command checksum: each character is XORed with 0xaa and the results are
              // summed modulo 256.
              int checksum = command.command_calculate_checksum(out_string, 0, false);
              out_string = "load_buffer_style_data:" + Integer.toString(checksum) + ";" + out_string + "\n";
              fw.append(out_string);
            }

            // The image buffer holds exactly 16 blocks of 256 values (16 * 256 = 4096), so the
            // loop count is fixed rather than taken from the length.
            for (int background_block_runner = 0; background_block_runner < 16; background_block_runner++) {
              int bytepos = background_block_runner * 256;
              String out_string = "" + Integer.toString(background_block_runner) + ";";
              for (int byte_runner = 0; byte_runner < 256; byte_runner++) {
                if (bytepos + byte_runner < 16 * 256) {
                  out_string += String.format("%02x", background_raw_data[bytepos + byte_runner] & 0xff);
                } else {
                  out_string += "00";
                }

              }
              int checksum = command.command_calculate_checksum(out_string, 0, false);
              out_string = "load_buffer_style_image:" + Integer.toString(checksum) + ";" + out_string + "\n";
              fw.append(out_string);
            }

            int polys_block_runner = 0;
            int bytepos = polys_block_runner * 256;
            // This uses the same block scheme as the style data, and bytepos is set again at the
            // start of each pass.
            for (polys_block_runner = 0; polys_block_runner < (polys_raw_data.length / 256) + 1; polys_block_runner++) {
              bytepos = polys_block_runner * 256;
              String out_string = "" + Integer.toString(polys_block_runner) + ";";
              for (int byte_runner = 0; byte_runner < 256; byte_runner++) {
                if (bytepos + byte_runner < polys_raw_data.length) {
                  out_string += String.format("%02x", polys_raw_data[bytepos + byte_runner] & 0xff);
                } else {
                  out_string += "00";
                }

              }
              int checksum = command.command_calculate_checksum(out_string, 0, false);
              out_string = "load_buffer_style_polys:" + Integer.toString(checksum) + ";" + out_string + "\n";
              fw.append(out_string);
            }
            fw.append("block_display:195;0;2\n");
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
