package de.alrorio.dpm72_style_editor.application;

/**
 * Helpers for the DPM72 command interface.
 */
public class command {

  /**
   * Calculate a checksum.
   *
   * @param input_string    the string for which the checksum is needed
   * @param string_position from where to calculate
   * @param output          Check for output or input
   * @return the checksum
   */
  public static int command_calculate_checksum(String input_string, int string_position, boolean output) {
    int calculated_checksum = 0;
    int simple_checksum = 0;
    // A negative start position returns 0.
    if (string_position >= 0) {
      for (int pos = string_position; pos < input_string.length(); pos++) {
        simple_checksum = input_string.charAt(pos);
        if (output) {
          simple_checksum ^= 0x55;
        } else {
          simple_checksum ^= 0xaa;
        }
        // Each char is XORed with 0xaa for input or 0x55 for output, then summed modulo 256. For
        // example, "0;" gives 0x9a + 0x91 = 299, which becomes 43.
        calculated_checksum = (calculated_checksum + simple_checksum) & 0xff;
      }
    }
    return calculated_checksum;
  }

}
