package de.alrorio.dpm72_style_editor.application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.windows.TopComponent;

/**
 * Top component showing the explorer tree.
 */
@ConvertAsProperties(
        dtd = "-//de.alrorio.dpm72_style_editor.application//explorer//EN",
        autostore = false)
@TopComponent.Description(
        preferredID = "explorerTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "explorer", openAtStartup = true)
@ActionID(category = "Window", id = "de.alrorio.dpm72_style_editor.application.explorerTopComponent")
@ActionReference(path = "Menu/Window", position = 200)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_explorerAction",
        preferredID = "explorerTopComponent")
public final class explorerTopComponent extends TopComponent implements ExplorerManager.Provider {

  /**
   * RestoreWindows finds this window by the preferredID "explorerTopComponent", so changing the ID
   * breaks that lookup. PERSISTENCE_NEVER keeps the window out of the saved layout.
   */
  public explorerTopComponent() {
    initComponents();
    // Name and tooltip are set only after initComponents has built the tree view.
    setName(Bundle.CTL_explorerTopComponent());
    setToolTipText(Bundle.HINT_explorerTopComponent());

  }

  /**
   * Provider for this explorer window
   */
  public final ExplorerManager dpm72explorermanager = new ExplorerManager();

  /**
   * getter for explorer
   *
   * @return currently active explorer
   */
  @Override
  public ExplorerManager getExplorerManager() {
    // BeanTreeView finds its manager by searching its parent components for
    // ExplorerManager.Provider, so the tree shows this one manager's root context. The final field
    // means the same instance is always returned.
    return dpm72explorermanager;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

        // The form editor regenerates this method body, so layout changes belong in the form
        // rather than here.
        maintreeview = new BeanTreeView();

        setLayout(new BorderLayout());

        maintreeview.setMinimumSize(new Dimension(200, 600));
        maintreeview.setPreferredSize(new Dimension(200, 600));
        maintreeview.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                maintreeviewMouseClicked(evt);
            }
        });
        maintreeview.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                maintreeviewPropertyChange(evt);
            }
        });
        add(maintreeview, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void maintreeviewMouseClicked(MouseEvent evt) {//GEN-FIRST:event_maintreeviewMouseClicked

    }//GEN-LAST:event_maintreeviewMouseClicked

    private void maintreeviewPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_maintreeviewPropertyChange

    }//GEN-LAST:event_maintreeviewPropertyChange


  @Override
  public void componentOpened() {
    // TODO add custom code on component opening
  }

  @Override
  public void componentClosed() {
    // TODO add custom code on component closing
  }

  void writeProperties(Properties p) {
    p.setProperty("version", "1.0");
    // TODO store your settings
  }

  void readProperties(Properties p) {
    String version = p.getProperty("version");
    // TODO read your settings according to their version
  }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BeanTreeView maintreeview;
    // End of variables declaration//GEN-END:variables
}
