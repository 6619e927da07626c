package com.cydatro.audio.bean;

import com.cydatro.audio.bean.enums.DeviceSide;
import com.cydatro.audio.bean.enums.UiAction;
import com.cydatro.audio.bean.enums.UiFunction;

/**
 * One key binding: on which earbud, which gesture, and the function it triggers.
 */
public class KeySettingsData {
    private final DeviceSide deviceSide;
    private final UiAction uiAction;
    private final UiFunction uiFunction;

    public KeySettingsData(DeviceSide deviceSide, UiAction uiAction, UiFunction uiFunction) {
        this.deviceSide = deviceSide;
        this.uiAction = uiAction;
        this.uiFunction = uiFunction;
    }
}
