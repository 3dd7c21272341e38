/*
 * Registers a File menu entry, labelled from the bundle key CTL_SendStyle, whose handler body is
 * empty, so choosing it has no effect.
 */
package de.alrorio.dpm72_style_editor.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

/**
 * No functionality yet.
 */
@ActionID(category = "File", id = "de.alrorio.dpm72_style_editor.application.SendStyle")
@ActionRegistration(displayName = "#CTL_SendStyle")
@ActionReference(path = "Menu/File", position = 700)
public final class SendStyle implements ActionListener {

  @Override
  public void actionPerformed(ActionEvent e) {
    // TODO implement action body
  }
}
