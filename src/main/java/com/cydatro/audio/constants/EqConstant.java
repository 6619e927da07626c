package com.cydatro.audio.constants;

/**
 * 自定义EQ的默认参数
 * Default bands of a new custom EQ per product. Each product has ten bands, and its four arrays are
 * parallel: frequency in Hz, gain in dB, Q, and filter type code (1 peaking, 2 low pass, 3 high
 * pass, 4 low shelf, 5 high shelf). Callers clone the arrays before changing them.
 */
public final class EqConstant {

    private EqConstant() {
    }

    /**
     * CYDATRO_P11: octave bands from 31 Hz to 16 kHz, shelves at both ends.
     */
    public static final class P11 {
        public static final int[] frequencies = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
        public static final float[] gains = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        public static final float[] qValues = {0.7f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 0.7f};
        public static final int[] filterTypes = {4, 1, 1, 1, 1, 1, 1, 1, 1, 5};

        private P11() {
        }
    }

    /**
     * CYDATRO_P12: the same layout with wider peaking bands.
     */
    public static final class P12 {
        public static final int[] frequencies = {32, 64, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
        public static final float[] gains = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        public static final float[] qValues = {0.7f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.7f};
        public static final int[] filterTypes = {4, 1, 1, 1, 1, 1, 1, 1, 1, 5};

        private P12() {
        }
    }
}
