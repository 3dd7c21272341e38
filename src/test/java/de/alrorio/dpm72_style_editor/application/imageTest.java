/*
 * Tests the run-length image coding of the main window. It compresses 192 by 160 pictures, draws
 * the result into a label and requires every pixel to come back unchanged. The pictures aim at the
 * block cases and the end cases of the coding. A last test imports a noisy file and a non-image
 * file, and checks that the background layer keeps its icon when the import fails.
 */
package de.alrorio.dpm72_style_editor.application;

import static de.alrorio.dpm72_style_editor.application.test_window_system.preview_layer;
import static de.alrorio.dpm72_style_editor.application.test_window_system.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class imageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills a 192 by 160 picture with one grey; multiplying by 0x010101 copies the byte into red,
     * green and blue, so 0x33 gives 0x333333.
     */
    static BufferedImage plain(int grey) {
        BufferedImage image = new BufferedImage(192, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 192; x++) {
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, grey * 0x010101);
            }
        }
        return image;
    }

    /**
     * Compresses the picture, draws it back and counts the pixels that differ.
     */
    static int round_trip_errors(mainwindowTopComponent tc, BufferedImage image) {
        // The buffer holds 4096 values, and any return other than 0 fails the test, so every
        // picture given here must fit.
        int[] image_raw_data = new int[4096];
        assertEquals(0, tc.compress_image_rle(image, image_raw_data));
        JLabel label = new JLabel();
        tc.draw_rle_image(image_raw_data, label);
        BufferedImage drawn = (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
        int errors = 0;
        for (int x = 0; x < 192; x++) {
            for (int y = 0; y < 160; y++) {
                // Only the low 24 bits are compared, so alpha does not count as a difference.
                errors += (drawn.getRGB(x, y) & 0xffffff) == (image.getRGB(x, y) & 0xffffff) ? 0 : 1;
            }
        }
        return errors;
    }

    @Test
    public void a_literal_block_closes_at_128_values() throws Exception {
        BufferedImage image = plain(0x33);
        // two columns of alternating greys: 160 single values in a row
        for (int y = 0; y < 160; y++) {
            // The grey changes every two rows, with rows 0 and 1 at 0x11 and rows 2 and 3 at 0xcc,
            // and column 1 holds its complement.
            int grey = (y / 2) % 2 == 0 ? 0x11 : 0xcc;
            image.setRGB(0, y, grey * 0x010101);
            image.setRGB(1, y, (0xff - grey) * 0x010101);
        }
        assertEquals(0, round_trip_errors(start(), image));
    }

    @Test
    public void the_pending_value_after_the_last_column_is_written() throws Exception {
        mainwindowTopComponent tc = start();
        BufferedImage image = plain(0x77);
        // Only the bottom two pixels of the last column, x 191, differ from the plain grey, so the
        // picture ends on a short run of another value.
        image.setRGB(191, 158, 0xffffff);
        image.setRGB(191, 159, 0xffffff);
        assertEquals(0, round_trip_errors(tc, image));
        // a single value pending after a literal block
        image.setRGB(191, 156, 0x000000);
        image.setRGB(191, 157, 0x000000);
        assertEquals(0, round_trip_errors(tc, image));
    }

    @Test
    public void a_picture_too_complex_or_unreadable_keeps_the_background() throws Exception {
        mainwindowTopComponent tc = start();
        BufferedImage noise = new BufferedImage(192, 160, BufferedImage.TYPE_INT_RGB);
        // Seed 1 makes the noise the same on each run; 16 levels times 0x111111 give greys from 0
        // to 0xffffff.
        Random random = new Random(1);
        for (int x = 0; x < 192; x++) {
            for (int y = 0; y < 160; y++) {
                noise.setRGB(x, y, random.nextInt(16) * 0x111111);
            }
        }
        File file = folder.newFile("noise.png");
        ImageIO.write(noise, "png", file);
        // The icon is taken before the import so that assertSame can show it was not replaced.
        Icon background = ((JLabel) preview_layer(tc, 2).getComponent(0)).getIcon();
        // The dialogs ("Import failed, image is too complex ...") fail headless.
        assertThrows(HeadlessException.class, () -> tc.import_style_image_from_file(file.getPath()));
        assertSame(background, ((JLabel) preview_layer(tc, 2).getComponent(0)).getIcon());

        // A file in no image format shows the dialog "Error: ..." as well.
        File text = folder.newFile("text.png");
        Files.writeString(text.toPath(), "no picture");
        assertThrows(HeadlessException.class, () -> tc.import_style_image_from_file(text.getPath()));
        assertSame(background, ((JLabel) preview_layer(tc, 2).getComponent(0)).getIcon());
    }
}
