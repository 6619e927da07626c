/*
 * Button gestures, each with an int code that valueOf(int) maps back to a gesture.
 */
package com.cydatro.audio.bean.enums;

public enum UiAction {

    NONE(0),
    CLICK(1),
    DOUBLE_CLICK(2),
    TRIPLE_HIT(3),
    LONG_PRESS(4),
    FOUR_HIT(5),

    ;

    private final int value;
    /**
     * values() is called once here, so each lookup skips cloning the array again.
     */
    private static final UiAction[] VALUES = values();

    UiAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UiAction valueOf(int value) {
        for (UiAction uiAction : VALUES) {
            if (uiAction.value == value) {
                return uiAction;
            }
        }
        // An unknown code, e.g. 6 or -1, maps to NONE.
        return NONE;
    }

}
