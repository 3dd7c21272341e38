package de.alrorio.dpm72_style_editor.application;

import org.openide.util.NbBundle;

/**
 * Convenience class for accessing localized messages from the Bundle.properties resource bundle.
 */
class Bundle {

  /**
   * Gets the value for key "CTL_ExportImage".
   *
   * @return the localized message
   */
  static String CTL_ExportImage() {
    // Each accessor looks up the key of the same name in this package's Bundle.properties.
    // NbBundle throws MissingResourceException when the key is absent, so renaming a key means
    // renaming its method too.
    return NbBundle.getMessage(Bundle.class, "CTL_ExportImage");
  }

  /**
   * Gets the value for key "CTL_ExportPointers".
   *
   * @return the localized message
   */
  static String CTL_ExportPointers() {
    return NbBundle.getMessage(Bundle.class, "CTL_ExportPointers");
  }

  /**
   * Gets the value for key "CTL_ExportStyle".
   *
   * @return the localized message
   */
  static String CTL_ExportStyle() {
    return NbBundle.getMessage(Bundle.class, "CTL_ExportStyle");
  }

  /**
   * Gets the value for key "CTL_ImportImage".
   *
   * @return the localized message
   */
  static String CTL_ImportImage() {
    return NbBundle.getMessage(Bundle.class, "CTL_ImportImage");
  }

  /**
   * Gets the value for key "CTL_ImportPointers".
   *
   * @return the localized message
   */
  static String CTL_ImportPointers() {
    return NbBundle.getMessage(Bundle.class, "CTL_ImportPointers");
  }

  /**
   * Gets the value for key "CTL_ImportStyle".
   *
   * @return the localized message
   */
  static String CTL_ImportStyle() {
    return NbBundle.getMessage(Bundle.class, "CTL_ImportStyle");
  }

  /**
   * Gets the value for key "CTL_MainWindowAction".
   *
   * @return the localized message
   */
  static String CTL_MainWindowAction() {
    return NbBundle.getMessage(Bundle.class, "CTL_MainWindowAction");
  }

  /**
   * Gets the value for key "CTL_MainWindowTopComponent".
   *
   * @return the localized message
   */
  static String CTL_MainWindowTopComponent() {
    return NbBundle.getMessage(Bundle.class, "CTL_MainWindowTopComponent");
  }

  /**
   * Gets the value for key "CTL_RestoreWindows".
   *
   * @return the localized message
   */
  static String CTL_RestoreWindows() {
    return NbBundle.getMessage(Bundle.class, "CTL_RestoreWindows");
  }

  /**
   * Gets the value for key "CTL_SendStyle".
   *
   * @return the localized message
   */
  static String CTL_SendStyle() {
    return NbBundle.getMessage(Bundle.class, "CTL_SendStyle");
  }

  /**
   * Gets the value for key "CTL_explorerAction".
   *
   * @return the localized message
   */
  static String CTL_explorerAction() {
    return NbBundle.getMessage(Bundle.class, "CTL_explorerAction");
  }

  /**
   * Gets the value for key "CTL_explorerTopComponent".
   *
   * @return the localized message
   */
  static String CTL_explorerTopComponent() {
    // explorerTopComponent uses this as its window name, and HINT_explorerTopComponent as its
    // tooltip, when it is constructed.
    return NbBundle.getMessage(Bundle.class, "CTL_explorerTopComponent");
  }

  /**
   * Gets the value for key "HINT_MainWindowTopComponent".
   *
   * @return the localized message
   */
  static String HINT_MainWindowTopComponent() {
    return NbBundle.getMessage(Bundle.class, "HINT_MainWindowTopComponent");
  }

  /**
   * Gets the value for key "HINT_explorerTopComponent".
   *
   * @return the localized message
   */
  static String HINT_explorerTopComponent() {
    return NbBundle.getMessage(Bundle.class, "HINT_explorerTopComponent");
  }


  /**
   * Private, so the class is never instantiated and serves only the static lookups above.
   */
  private Bundle() {
  }

}
