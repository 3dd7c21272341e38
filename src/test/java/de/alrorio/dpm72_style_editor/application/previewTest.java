/*
 * Checks how the preview draws pointers and shows time-based items for single modes, starting each
 * test from the start style.
 */
package de.alrorio.dpm72_style_editor.application;

import static de.alrorio.dpm72_style_editor.application.test_window_system.preview_image;
import static de.alrorio.dpm72_style_editor.application.test_window_system.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.alrorio.dpm72_style_editor.style_structures.single_style_object;

import java.awt.Color;
import java.awt.Rectangle;

import org.junit.Test;

public class previewTest {

    @Test
    public void a_short_pointer_range_does_not_stop_the_later_modes() throws Exception {
        mainwindowTopComponent tc = start();
        // Modes 0 and 1 are made active and pointer-based, with pointer ranges 0 to 1 and 0 to 40.
        for (int mode = 0; mode < 2; mode++) {
            single_style_object style = tc.main_style_object.single_styles[mode];
            style.setActive(true);
            style.setPointerbased(true);
            style.setPointer_start_point(0);
            style.setPointer_end_point(mode == 0 ? 1 : 40);
        }
        tc.draw_pointers();
        // Both blue and orange pixels must appear in the pointer layer after draw_pointers.
        assertTrue(jobsTest.count(preview_image(tc, 1), Color.blue) > 0);
        assertTrue(jobsTest.count(preview_image(tc, 1), Color.orange) > 0);
    }

    @Test
    public void the_time_display_and_its_area_show_only_when_active_and_timebased() throws Exception {
        mainwindowTopComponent tc = start();
        single_style_object style = tc.main_style_object.single_styles[1];
        // The rectangle is set on the field directly, so no setter runs, and its values stay
        // inside the display.
        style.timebased_view = new Rectangle(10, 20, 30, 40);
        style.setTimebased(true);
        // Timebased alone is not enough: the area and the time display stay hidden until the mode
        // is active.
        assertFalse(style.time_based_view_gui_representation.isVisible());
        assertFalse(style.time_display_position.gui_representation.isVisible());
        style.setActive(true);
        assertTrue(style.time_based_view_gui_representation.isVisible());
        assertTrue(style.time_display_position.gui_representation.isVisible());
        assertEquals(new Rectangle(10, 20, 30, 40), style.time_based_view_gui_representation.getBounds());
        style.setTimebased(false);
        assertFalse(style.time_based_view_gui_representation.isVisible());
        assertFalse(style.time_display_position.gui_representation.isVisible());
        // Caption positions are not tied to timebased and stay visible.
        assertTrue(style.caption_positions[1].gui_representation.isVisible());
    }
}
