/*
 * Checks EqDataParser.parse on a set frame built by hand. One test reads back the mode and each
 * band's type, frequency, gain and Q. The other expects IllegalArgumentException for a frame too
 * short to hold its header, and for a band count that runs past the data.
 */
package com.cydatro.audio.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class EqDataParserTest {

    /** A set frame: 05, id, 00, 10 bands; band i: type, freq u16 LE, gain×100 s16 LE, Q×100 u16 LE. */
    private static byte[] frame(int id) {
        // 74 bytes is a 4-byte header plus 10 bands of 7 bytes each. Index 2 stays 0.
        byte[] data = new byte[74];
        data[0] = 5;
        data[1] = (byte) id;
        data[3] = 10;
        for (int i = 0; i < 10; i++) {
            // Band i's type byte sits at 4 + i*7, so every band starts as type 1. The copy below
            // overwrites band index 1, at offset 11.
            data[4 + i * 7] = 1;
        }
        // band 2: low shelf, 1000 Hz = E8 03, -3.5 dB = -350 = A2 FE, Q 0.71 = 47 00
        System.arraycopy(new byte[]{4, (byte) 0xE8, 3, (byte) 0xA2, (byte) 0xFE, 0x47, 0}, 0, data, 11, 7);
        return data;
    }

    @Test
    public void readsEachBandOfTheFrame() {
        EqDataParser.ParsedEqResult eq = EqDataParser.parse(frame(200));
        assertEquals(200, eq.mode);
        assertEquals(10, eq.freqs.length);
        assertArrayEquals(new int[]{1, 4, 1, 1, 1, 1, 1, 1, 1, 1}, eq.filterTypes);
        // Band index 1 is the one written at offset 11, so it reads back as 1000 Hz, -350/100 dB
        // and Q 71/100.
        assertEquals(1000, eq.freqs[1]);
        assertEquals(-3.5f, eq.gains[1], 0.001);
        assertEquals(0.71f, eq.qValues[1], 0.001);
    }

    @Test
    public void refusesShortFramesAndBandCountsPastTheEnd() {
        // Two bytes end before the band count at index 3.
        assertThrows(IllegalArgumentException.class, () -> EqDataParser.parse(new byte[]{5, (byte) 0xFF}));
        byte[] data = frame(101);
        // 11 bands need 4 + 77 = 81 bytes, more than the 74 the frame holds.
        data[3] = 11;
        assertThrows(IllegalArgumentException.class, () -> EqDataParser.parse(data));
    }
}
