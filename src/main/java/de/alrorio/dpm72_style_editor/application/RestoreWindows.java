/*
 * Puts the main editor window, the explorer and the properties window back into their default
 * modes and opens each one as the first tab. Each window is handled on its own. A window that
 * cannot be found is skipped, and one whose mode is missing is still opened where it is.
 */
package de.alrorio.dpm72_style_editor.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Restore the default window layout.
 */
@ActionID(category = "Window", id = "de.alrorio.dpm72_style_editor.application.RestoreWindows")
@ActionRegistration(displayName = "#CTL_RestoreWindows")
@ActionReference(path = "Menu/Window", position = 100)
public final class RestoreWindows implements ActionListener {

  @Override
  public void actionPerformed(ActionEvent e) {
    // Any exception from the window system is swallowed. A failure partway therefore leaves the
    // earlier windows restored and the rest unchanged, with no message.
    try {
      TopComponent mwtc = WindowManager.getDefault().findTopComponent("MainWindowTopComponent");
      if (mwtc != null) {
        Mode mode = WindowManager.getDefault().findMode("editor");
        if (mode != null) {
          mode.dockInto(mwtc);
        }
        mwtc.openAtTabPosition(0);

      }
      TopComponent extc = WindowManager.getDefault().findTopComponent("explorerTopComponent");
      if (extc != null) {
        Mode mode = WindowManager.getDefault().findMode("explorer");
        if (mode != null) {
          mode.dockInto(extc);
        }
        extc.openAtTabPosition(0);

      }
      TopComponent proptc = WindowManager.getDefault().findTopComponent("properties");
      if (proptc != null) {
        Mode mode = WindowManager.getDefault().findMode("properties");
        if (mode != null) {
          mode.dockInto(proptc);
        }
        proptc.openAtTabPosition(0);

      }

    } catch (Exception ex) {
    }
  }
}
