package com.cydatro.audio.bean.enums;

/**
 * Noise control mode. The values are the JL voice-mode codes (VoiceMode.getMode()): 0 off,
 * 1 noise reduction, 2 transparency.
 */
public enum AncMode {

    OFF(0),
    ANC(1),
    PASS(2),
    ;

    private final int value;

    AncMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code falls back to OFF, never null.
     */
    public static AncMode valueOf(int value) {
        for (AncMode ancMode : values()) {
            if (ancMode.value == value) {
                return ancMode;
            }
        }
        return OFF;
    }

}
