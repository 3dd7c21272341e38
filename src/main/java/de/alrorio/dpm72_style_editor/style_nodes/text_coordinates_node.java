/*
 * Leaf BeanNode for one text_coordinates_object; single_style_object.refresh_items checks whether
 * the first selected node is exactly this class, then uses get_text_coordinate_object to highlight
 * the matching preview label.
 */
package de.alrorio.dpm72_style_editor.style_nodes;

import de.alrorio.dpm72_style_editor.style_structures.text_coordinates_object;

import java.beans.IntrospectionException;

import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

public class text_coordinates_node extends BeanNode<text_coordinates_object> {

    public text_coordinates_node(text_coordinates_object textcoord) throws IntrospectionException {
        // Children.LEAF: a text coordinate never gets child nodes.
        super(textcoord, Children.LEAF, Lookups.singleton(textcoord));
        setName(textcoord.name);
    setIconBaseWithExtension("/de/alrorio/dpm72_style_editor/images/icon_txt_coord.png");
    }
    
    public text_coordinates_object get_text_coordinate_object()
    {
        return getBean();
    }
}
