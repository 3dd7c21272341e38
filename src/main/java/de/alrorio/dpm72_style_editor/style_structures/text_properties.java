/*
 * Text alignment and size choices; their ordinals are exported, so reordering changes data.
 */
package de.alrorio.dpm72_style_editor.style_structures;

public class text_properties {

    public enum alignment_enum {
        left,
        center,
        right,
    }

    public enum fontsize_enum {
        small,
        medium,
        big,
        huge,
    }

  
}
