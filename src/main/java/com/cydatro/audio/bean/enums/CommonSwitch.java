/*
 * Maps an off/on switch to the ints 0 and 1 and back again.
 */
package com.cydatro.audio.bean.enums;

/**
 * Common switch enum
 */
public enum CommonSwitch {

    OFF(0),
    ON(1),
    ;

    private final int value;

    CommonSwitch(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any int other than 0 or 1 gives OFF instead of failing, e.g. valueOf(2) returns OFF.
     */
    public static CommonSwitch valueOf(int value) {
        for (CommonSwitch commonSwitch : values()) {
            if (commonSwitch.value == value) {
                return commonSwitch;
            }
        }
        return OFF;
    }

}
