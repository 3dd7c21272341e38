package de.alrorio.dpm72_style_editor.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * No functionality yet.
 */
public final class SendStyle implements ActionListener {

  /**
   * Invoking this action changes neither the style nor any window.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // TODO implement action body
  }
}
