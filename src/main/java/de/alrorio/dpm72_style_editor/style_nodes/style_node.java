/*
 * Presents a style_object as a BeanNode whose children come from the caller; style_object builds
 * it as a leaf and rebuilds it through node_set_children when a child list is supplied.
 */
package de.alrorio.dpm72_style_editor.style_nodes;

import de.alrorio.dpm72_style_editor.style_structures.style_object;

import java.beans.IntrospectionException;

import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

public class style_node extends BeanNode<style_object> {

    public style_node(Children par_ch, style_object style) throws IntrospectionException {
        super(style, par_ch, Lookups.singleton(style));
        setName(style.name);
        setIconBaseWithExtension("/de/alrorio/dpm72_style_editor/images/alrorio16.png");
    }
}
