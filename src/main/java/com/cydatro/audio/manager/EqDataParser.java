/*
 * Decodes an EQ block of at least 74 bytes into per-band arrays. Byte 1 is the mode, byte 3 the
 * band count, and from offset 4 each band takes 7 bytes. ParsedEqResult only holds the decoded
 * values.
 */
package com.cydatro.audio.manager;

/**
 * EQ 数据解析器
 */
public class EqDataParser {

    public static ParsedEqResult parse(byte[] data) {

        if (data == null || data.length < 74) {
            throw new IllegalArgumentException("数据长度不足74字节");
        }

        int mode = data[1] & 0xFF;
        int groups = data[3] & 0xFF; // 有效组数
        // With the minimum 74 bytes, up to 10 bands fit (4 + 10*7 = 74); a count of 11 needs at
        // least 81 bytes or throws.
        if (4 + groups * 7 > data.length) {
            throw new IllegalArgumentException("有效组数超出数据长度");
        }

        int[] types = new int[groups];
        int[] freqs = new int[groups];
        float[] gains = new float[groups];
        float[] qValues = new float[groups];

        for (int i = 0; i < groups; i++) {
            int base = 4 + i * 7;

            types[i] = data[base] & 0xFF;

            // Little-endian unsigned 16-bit: bytes E8 03 give 0x03E8 = 1000.
            int freq = (data[base + 1] & 0xFF)
                    | (data[base + 2] & 0xFF) << 8;
            freqs[i] = freq;

            int rawGain = (data[base + 3] & 0xFF)
                    | (data[base + 4] & 0xFF) << 8;
            // The short cast makes the gain signed: bytes 38 FF (65336) become -200, giving -2.0.
            gains[i] = (short) rawGain / 100f;

            int rawQ = (data[base + 5] & 0xFF)
                    | (data[base + 6] & 0xFF) << 8;
            // Q stays unsigned: bytes 46 00 give 70, then 0.7.
            qValues[i] = rawQ / 100f;
        }

        return new ParsedEqResult(mode, types, freqs, gains, qValues);
    }

    public static class ParsedEqResult {
        public final int mode;
        public final int[] filterTypes;
        public final int[] freqs;
        public final float[] gains;
        public final float[] qValues;

        public ParsedEqResult(int mode,
                              int[] filterTypes,
                              int[] freqs,
                              float[] gains,
                              float[] qValues) {

            this.mode = mode;
            this.filterTypes = filterTypes;
            this.freqs = freqs;
            this.gains = gains;
            this.qValues = qValues;
        }
    }
}
