package com.cydatro.audio.bean.enums;

/**
 * Bluetooth chip type
 */
public enum ChipType {

    /**
     * Both products listed in Product return JL.
     */
    JL,
    BT,
    ;

}
