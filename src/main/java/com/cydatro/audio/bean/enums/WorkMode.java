package com.cydatro.audio.bean.enums;

/**
 * Device work mode as reported in the ADV info and written with modifyDeviceSettingsInfo type 5:
 * 1 normal, 2 game (low latency).
 */
public enum WorkMode {

    NORMAL(1),
    GAME(2),
    ;

    private final int value;

    WorkMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code falls back to NORMAL, never null.
     */
    public static WorkMode valueOf(int value) {
        for (WorkMode workMode : values()) {
            if (workMode.value == value) {
                return workMode;
            }
        }
        return NORMAL;
    }

}
