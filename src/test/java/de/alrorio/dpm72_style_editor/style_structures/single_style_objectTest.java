/*
 * Checks that setTimebased_view keeps the view on the 192 by 160 display.
 */
package de.alrorio.dpm72_style_editor.style_structures;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import org.junit.Test;
import org.openide.explorer.ExplorerManager;

public class single_style_objectTest {

    @Test
    public void the_time_based_view_is_clamped_to_the_display() throws Exception {
        single_style_object style = new single_style_object("Mode +0", true, new ExplorerManager());
        style.setTimebased_view(new Rectangle(-5, 170, 10, 10));
        // x -5 becomes 0 and y 170 becomes 159 with height 0; x 200 becomes 191 with width 0,
        // while y -2 becomes 0 and height 5 is kept.
        assertEquals(new Rectangle(0, 159, 10, 0), style.getTimebased_view());
        style.setTimebased_view(new Rectangle(200, -2, 5, 5));
        assertEquals(new Rectangle(191, 0, 0, 5), style.getTimebased_view());
    }
}
