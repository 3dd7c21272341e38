package de.alrorio.dpm72_style_editor.style_structures;

/**
 * A preview image: its resource path and the size of the label that shows it.
 */
public class image_resource {

    public String path;
    public int width;
    public int height;

    public image_resource(String path, int width, int height)
    {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
