/*
 * Assignable button functions with int codes; no constant uses code 1 or 2, and ANC_SWITCH uses
 * 0xFF (255).
 */
package com.cydatro.audio.bean.enums;

public enum UiFunction {

    NONE(0),
    PREVIOUS_SONG(3),
    NEXT_SONG(4),
    PLAY_OR_PAUSE(5),
    ANSWER(6),
    HANG_UP(7),
    CALLBACK(8),
    INCREASE_VOLUME(9),
    DECREASE_VOLUME(10),
    TAKE_PHOTO(11),
    VOICE_ASSISTANT(12),
    GAME_MODE(13),
    ANC_SWITCH(0xFF),
    ;

    private final int value;
    /**
     * Cached once so valueOf does not clone the values array on every call.
     */
    private static final UiFunction[] VALUES = values();

    UiFunction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UiFunction valueOf(int value) {
        for (UiFunction uiFunction : VALUES) {
            if (uiFunction.value == value) {
                return uiFunction;
            }
        }
        // Any code without a constant, such as 1, 2 or 14, maps to NONE instead of failing.
        return NONE;
    }

}
