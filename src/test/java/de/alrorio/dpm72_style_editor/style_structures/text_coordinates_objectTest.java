/*
 * Checks how a text position clamps x by its alignment and y by its label height, and how the font
 * size picks the label size.
 */
package de.alrorio.dpm72_style_editor.style_structures;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class text_coordinates_objectTest {

    static final String images = "/de/alrorio/dpm72_style_editor/images/";

    static text_coordinates_object position(text_properties.alignment_enum alignment, boolean allow_big_fonts) throws Exception {
        // Label images in font size order small, medium, big and huge, with their widths and
        // heights.
        image_resource[] preview_images = {
            new image_resource(images + "text_small.png", 29, 10),
            new image_resource(images + "text_medium.png", 45, 16),
            new image_resource(images + "main_display_big.png", 72, 30),
            new image_resource(images + "main_display_huge.png", 100, 38)};
        // Each position starts at (10, 10) in small size, whose label is 29 by 10.
        return new text_coordinates_object("t", 10, 10, text_properties.fontsize_enum.small, alignment, preview_images, allow_big_fonts);
    }

    @Test
    public void x_is_clamped_by_alignment() throws Exception {
        text_coordinates_object left = position(text_properties.alignment_enum.left, false);
        left.setX(-5);
        assertEquals(0, (int) left.getX());
        left.setX(300);
        // With left alignment, -5 is stored as 0 and 300 places the label at x 255.
        assertEquals(new Point(255, 10), left.gui_representation.getLocation());

        text_coordinates_object center = position(text_properties.alignment_enum.center, false);
        center.setX(-5);
        // With center alignment, -5 is stored as 255, and x 100 puts the label at 100 minus half
        // its width, which is 86.
        assertEquals(255, (int) center.getX());
        center.setX(100);
        assertEquals(new Point(100 - 29 / 2, 10), center.gui_representation.getLocation());

        text_coordinates_object right = position(text_properties.alignment_enum.right, false);
        right.setX(200);
        // With right alignment, x 200 ends the label at 191, placing it at 163; 255 is kept and -1
        // is stored as 255.
        assertEquals(new Point(191 - 29 + 1, 10), right.gui_representation.getLocation());
        right.setX(255);
        assertEquals(255, (int) right.getX());
        right.setX(-1);
        assertEquals(255, (int) right.getX());
    }

    @Test
    public void y_is_clamped_to_the_display_by_the_label_height() throws Exception {
        text_coordinates_object position = position(text_properties.alignment_enum.left, true);
        position.setY(-3);
        assertEquals(0, (int) position.getY());
        position.setY(200);
        // y 200 drops to 160 minus the small label height, which is 150, and switching to huge
        // lowers it to 122.
        assertEquals(160 - 10, (int) position.getY());
        position.setFontsize(text_properties.fontsize_enum.huge);
        assertEquals(160 - 38, (int) position.getY());
    }

    @Test
    public void big_fonts_fall_back_to_medium_where_not_allowed() throws Exception {
        text_coordinates_object position = position(text_properties.alignment_enum.left, false);
        position.setFontsize(text_properties.fontsize_enum.big);
        // Without allow_big_fonts, big becomes medium with its 45 pixel width; with
        // allow_big_fonts, big stays and the label is 72 wide.
        assertEquals(text_properties.fontsize_enum.medium, position.getFontsize());
        assertEquals(45, position.gui_representation.getWidth());

        text_coordinates_object big = position(text_properties.alignment_enum.left, true);
        big.setFontsize(text_properties.fontsize_enum.big);
        assertEquals(text_properties.fontsize_enum.big, big.getFontsize());
        assertEquals(72, big.gui_representation.getWidth());
    }
}
