/*
 * Describes where one text item is drawn: x, y, alignment and font size, with a JLabel preview
 * whose icon and size come from preview_images indexed by the font size ordinal. Every setter
 * funnels into adjust_coordinates, which clamps y, reloads the icon for the current size, keeps
 * the label inside the vertical range and places it by alignment. load_data and export_data read
 * and write the same four ints in the order x, y, alignment ordinal, font size ordinal, so a
 * record written by one reads back through the other.
 */
package de.alrorio.dpm72_style_editor.style_structures;

import de.alrorio.dpm72_style_editor.style_nodes.text_coordinates_node;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.IntrospectionException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class text_coordinates_object {

    public text_coordinates_node node;
    public String name;
    
    Integer  x;
    Integer y;
    text_properties.alignment_enum alignment ;
    text_properties.fontsize_enum fontsize;
    boolean allow_big_fonts;

    public JLabel gui_representation;
    /**
     * Indexed by fontsize ordinal, so it needs an entry for every size that can be set.
     */
    image_resource[] preview_images;


    public text_coordinates_object(String name,
            Integer xpos,
            Integer ypos,
            text_properties.fontsize_enum size,
            text_properties.alignment_enum alignment,
            image_resource[] preview_images,
            boolean allow_big_fonts
            ) throws IntrospectionException
    {
        
        
        super();
        this.fontsize = size;
        this.allow_big_fonts = allow_big_fonts;
        this.alignment=alignment;
        this.x=xpos;
        this.y=ypos;
        this.name=name;
        this.preview_images=preview_images;
        
        gui_representation=new JLabel();
        // getResource resolves the path against this class; the label is sized from the entry's
        // stated width and height.
        gui_representation.setIcon(new javax.swing.ImageIcon(getClass().getResource(this.preview_images[this.fontsize.ordinal()].path)));
        gui_representation.setPreferredSize(new Dimension(this.preview_images[this.fontsize.ordinal()].width, this.preview_images[this.fontsize.ordinal()].height));
        gui_representation.setBounds(0,0,this.preview_images[this.fontsize.ordinal()].width,this.preview_images[this.fontsize.ordinal()].height);
        

        node = new text_coordinates_node(this);
    }


    public void adjust_coordinates()
    {
        
        // y is clamped to 0..159 first; after the label is resized, y is raised so the bottom
        // stays within 160, e.g. y=150 with a 16-high label becomes 144.
        if(y<0)
        {
            y=0;
        }
        else if(y>159)
        {
            y=159;
        }
        // Reloading the icon here lets a font size assigned directly by load_data take effect.
        gui_representation.setIcon(new javax.swing.ImageIcon(getClass().getResource(preview_images[fontsize.ordinal()].path)));
        gui_representation.setPreferredSize(new Dimension(preview_images[fontsize.ordinal()].width, preview_images[fontsize.ordinal()].height));
        gui_representation.setBounds(0,0,preview_images[fontsize.ordinal()].width,preview_images[fontsize.ordinal()].height);
        if(y+gui_representation.getHeight()>160)
        {
            y=160-gui_representation.getHeight();
        }
        switch(alignment)
        {
            // x is kept in 0..255 and used as the label's left edge.
            case left: 
            if(x<0)
        {
            x=0;
        }
        else if(x>255)
        {
            x=255;
        }
            gui_representation.setLocation(x, y);
            break;
                    
            // Negative x becomes 255 here, and the label is centred on x: a 40-wide label at x=100
            // starts at 80.
            case center:
            if(x<0)
        {
            x=255;
        }
        else if(x>255)
        {
            x=255;
        }
            gui_representation.setLocation(x-gui_representation.getWidth()/2, y);
            break;

            // x marks the label's right edge: values above 191 become 191 unless exactly 255,
            // negative ones become 255, and a 40-wide label at x=191 starts at 152.
            case right:
            if(x<0)
        {
            x=255;
        }
        else if(x>191&&x!=255)
        {
            x=191;
        }
            gui_representation.setLocation(x-gui_representation.getWidth()+1, y);
            break;
        }
    }
    
    
    
    /**
     * Only sets a red border; single_style_object.refresh_items clears it on every refresh.
     */
    public void highlight()
    {
        gui_representation.setBorder(BorderFactory.createLineBorder(Color.red));
    
    }
    
    /**
     * Reads four ints from pos; an ordinal outside the enum throws ArrayIndexOutOfBoundsException,
     * and unlike setFontsize no cap to medium applies.
     */
    public void load_data(int data[], int pos)
    {
    
        x = data[pos+0];
        y = data[pos+1];
        alignment = text_properties.alignment_enum.values()[data[pos+2]];
        fontsize = text_properties.fontsize_enum.values()[data[pos+3]];

        adjust_coordinates();
    
    }
        
        /**
         * Returns pos+4 so records can be written back to back, e.g. starting at 8 it fills 8..11
         * and returns 12.
         */
        public int export_data(int data[], int pos)
        {
        
            data[pos+0]=x;
            data[pos+1]=y;
            data[pos+2]=alignment.ordinal();
            data[pos+3]=fontsize.ordinal();
                    
            return pos+4;
        }


    //accessor methods for property sheet (getters must start with get, setters with set)
    public Integer getX() {
        return x;
    }
    public void setX(Integer x) {
        this.x = x;
        this.adjust_coordinates();
    }
    public Integer getY() {
        return y;
    }
    public void setY(Integer y) {
        this.y = y;
        this.adjust_coordinates();
    }    
    public text_properties.alignment_enum getAlignment() {
        return alignment;
    }
    public void setAlignment(text_properties.alignment_enum alignment1) {
        this.alignment = alignment1;
        this.adjust_coordinates();
    }    
    public text_properties.fontsize_enum getFontsize() {
        return fontsize;
    }
    public void setFontsize(text_properties.fontsize_enum fontsize1) {
        
        // Without allow_big_fonts, big and huge fall back to medium before the icon is loaded.
        if(fontsize1.ordinal()>text_properties.fontsize_enum.medium.ordinal()&&!allow_big_fonts)fontsize1=text_properties.fontsize_enum.medium;
        gui_representation.setIcon(new javax.swing.ImageIcon(getClass().getResource(preview_images[fontsize1.ordinal()].path)));
        gui_representation.setPreferredSize(new Dimension(preview_images[fontsize1.ordinal()].width, preview_images[fontsize1.ordinal()].height));
        gui_representation.setBounds(0,0,preview_images[fontsize1.ordinal()].width,preview_images[fontsize1.ordinal()].height);

        this.fontsize = fontsize1;
        this.adjust_coordinates();

    }    
}
