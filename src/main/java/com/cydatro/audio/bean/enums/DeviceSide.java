package com.cydatro.audio.bean.enums;

/**
 * Which earbud a key setting belongs to.
 */
public enum DeviceSide {

    LEFT,
    RIGHT,
    ;

}
