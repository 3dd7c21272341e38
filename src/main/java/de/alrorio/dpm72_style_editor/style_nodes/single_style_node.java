/*
 * Wraps a single_style_object in a NetBeans BeanNode, exposing its bean properties and placing the
 * object in the node's lookup; the node takes the style's name and a fixed icon.
 */
package de.alrorio.dpm72_style_editor.style_nodes;

import de.alrorio.dpm72_style_editor.style_structures.single_style_object;

import java.beans.IntrospectionException;

import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

public class single_style_node extends BeanNode<single_style_object> {

    public single_style_node(Children par_ch, single_style_object style) throws IntrospectionException {
        super(style, par_ch, Lookups.singleton(style));
        setName(style.name);
        setIconBaseWithExtension("/de/alrorio/dpm72_style_editor/images/icon_single_style.png");
    }
}
