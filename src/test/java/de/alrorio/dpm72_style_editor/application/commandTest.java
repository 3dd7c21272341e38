/*
 * Checks the checksum that command computes over a string: both XOR directions, and start
 * positions inside and before the string.
 */
package de.alrorio.dpm72_style_editor.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class commandTest {

    @Test
    public void checksum_xors_by_direction_and_sums_modulo_256_from_the_position() {
        // input: '0' ^ 0xaa = 0x9a, ';' ^ 0xaa = 0x91, 299 modulo 256 = 43
        assertEquals(43, command.command_calculate_checksum("0;", 0, false));
        // output: '0' ^ 0x55 = 0x65, ';' ^ 0x55 = 0x6e
        assertEquals(0x65 + 0x6e, command.command_calculate_checksum("0;", 0, true));
        // From position 1 only ';' counts, giving 0x91; a negative position is expected to give 0.
        assertEquals(0x91, command.command_calculate_checksum("0;", 1, false));
        assertEquals(0, command.command_calculate_checksum("0;", -1, false));
    }
}
