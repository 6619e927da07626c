/*
 * Describes each supported headset model: its numeric id, display name, drawable resources, chip
 * type, and which features the app should offer. Each constant implements the abstract getters and
 * overrides some of the defaults declared after the constant list; every other capability falls
 * back to those defaults. The static lookups scan values() in declaration order and match on
 * getProductId, so ids must stay unique. getResetUi builds the default key mapping for both
 * earbuds from UiAction and UiFunction values.
 */
package com.cydatro.audio.bean.enums;

import com.cydatro.audio.R;
import com.cydatro.audio.bean.KeySettingsData;

import java.util.List;

/**
 * Product information details
 */
public enum Product {

    /**
     * Product1
     */
    CYDATRO_P11 {
        // Id 1 is the value the two static lookups match; if a later constant also returned 1,
        // neither lookup would ever reach it.
        @Override
        public int getProductId() {
            return 1;
        }

        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public boolean isSupportAnc() {
            return false;
        }

        @Override
        public String getProductName() {
            return "CYDATRO SHADOW";
        }

        @Override
        public int getProductIcon() {
            return R.drawable.ic_device;
        }

        @Override
        public int getProductImage() {
            return R.drawable.ic_device;
        }

        @Override
        public ChipType getChipType() {
            return ChipType.JL;
        }

        @Override
        public boolean isSupportOta() {
            return true;
        }

        @Override
        public BatteryType getBatteryType() {
            return BatteryType.ALL;
        }

        @Override
        public boolean isSupportDualConnect() {
            return true;
        }

        // Offers every UiFunction except GAME_MODE and ANC_SWITCH, in a custom order with volume
        // before play or pause; List.of returns a list that cannot be modified.
        @Override
        public List<UiFunction> getUiFunction() {
            return List.of(
                    UiFunction.NONE,
                    UiFunction.PREVIOUS_SONG,
                    UiFunction.NEXT_SONG,
                    UiFunction.INCREASE_VOLUME,
                    UiFunction.DECREASE_VOLUME,
                    UiFunction.PLAY_OR_PAUSE,
                    UiFunction.ANSWER,
                    UiFunction.HANG_UP,
                    UiFunction.CALLBACK,
                    UiFunction.TAKE_PHOTO,
                    UiFunction.VOICE_ASSISTANT
            );
        }
    },

    /**
     * Product2
     */
    CYDATRO_P12 {
        @Override
        public int getProductId() {
            return 2;
        }

        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public boolean isSupportAnc() {
            // Unlike CYDATRO_P11, this product reports ANC support.
            return true;
        }

        @Override
        public String getProductName() {
            return "CYDATRO ORDER";
        }

        @Override
        public int getProductIcon() {
            return R.drawable.ic_device;
        }

        @Override
        public int getProductImage() {
            return R.drawable.ic_device;
        }

        @Override
        public ChipType getChipType() {
            return ChipType.JL;
        }

        @Override
        public boolean isSupportOta() {
            return true;
        }

        @Override
        public BatteryType getBatteryType() {
            return BatteryType.ALL;
        }

        @Override
        public boolean isSupportDualConnect() {
            return true;
        }

        // The same eleven functions as CYDATRO_P11, in the same order, so ANC_SWITCH is not
        // offered here even though this product reports ANC support.
        @Override
        public List<UiFunction> getUiFunction() {
            return List.of(
                    UiFunction.NONE,
                    UiFunction.PREVIOUS_SONG,
                    UiFunction.NEXT_SONG,
                    UiFunction.INCREASE_VOLUME,
                    UiFunction.DECREASE_VOLUME,
                    UiFunction.PLAY_OR_PAUSE,
                    UiFunction.ANSWER,
                    UiFunction.HANG_UP,
                    UiFunction.CALLBACK,
                    UiFunction.TAKE_PHOTO,
                    UiFunction.VOICE_ASSISTANT
            );
        }
    },

    /**
     * A new product goes above this semicolon and must implement every abstract method below; the
     * other methods have defaults it may override.
     */
    ;

    public abstract int getProductId();

    public abstract boolean isSupport();

    public abstract boolean isSupportAnc();

    /**
     * ANC levels, transparency levels and pass-through all default to false, and neither listed
     * product overrides them.
     */
    public boolean isSupportAncLevel() {
        return false;
    }

    public boolean isSupportTransparentLevel() {
        return false;
    }

    public boolean isSupportPass() {
        return false;
    }

    /**
     * Default step counts of 5 for ANC and 4 for pass-through are returned whether or not the
     * matching level feature is supported.
     */
    public int getAncLevelNum() {
        return 5;
    }

    public int getPassLevelNum() {
        return 4;
    }

    public abstract String getProductName();

    public abstract int getProductIcon();

    public abstract int getProductImage();

    public int getLeftImage() {
        return 0;
    }

    public int getRightImage() {
        return 0;
    }

    public abstract ChipType getChipType();

    /**
     * Defaults to false, so a new product gets no OTA unless it overrides this, as both listed
     * products do.
     */
    public boolean isSupportOta() {
        return false;
    }

    public boolean isUseCmdReset() {
        return false;
    }

    public boolean isSupportDualConnect() {
        return false;
    }

    public boolean isSupportCaringMode() {
        return false;
    }

    public boolean isSupportPromptChange() {
        return false;
    }

    /**
     * Key setting is the only boolean feature default here that returns true.
     */
    public boolean isSupportKeySetting() {
        return true;
    }

    public BatteryType getBatteryType() {
        return BatteryType.DOUBLE;
    }

    /**
     * The offered gestures leave out FOUR_HIT, which UiAction defines with the value 5.
     */
    public List<UiAction> getUiActions() {
        return List.of(
                UiAction.NONE,
                UiAction.CLICK,
                UiAction.DOUBLE_CLICK,
                UiAction.TRIPLE_HIT,
                UiAction.LONG_PRESS
        );
    }

    /**
     * Lists every UiFunction in declaration order, GAME_MODE and ANC_SWITCH included; both listed
     * products replace this with a shorter list.
     */
    public List<UiFunction> getUiFunction() {
        return List.of(UiFunction.values());
    }

    /**
     * Eight bindings, one per side for each of CLICK, DOUBLE_CLICK, TRIPLE_HIT and LONG_PRESS.
     * Only the triple hit differs by side, with the previous song on the left and the next song on
     * the right, and a single click does nothing on either side.
     */
    public List<KeySettingsData> getResetUi() {
        return List.of(
                new KeySettingsData(DeviceSide.LEFT, UiAction.CLICK, UiFunction.NONE),
                new KeySettingsData(DeviceSide.RIGHT, UiAction.CLICK, UiFunction.NONE),
                new KeySettingsData(DeviceSide.LEFT, UiAction.DOUBLE_CLICK, UiFunction.PLAY_OR_PAUSE),
                new KeySettingsData(DeviceSide.RIGHT, UiAction.DOUBLE_CLICK, UiFunction.PLAY_OR_PAUSE),
                new KeySettingsData(DeviceSide.LEFT, UiAction.TRIPLE_HIT, UiFunction.PREVIOUS_SONG),
                new KeySettingsData(DeviceSide.RIGHT, UiAction.TRIPLE_HIT, UiFunction.NEXT_SONG),
                new KeySettingsData(DeviceSide.LEFT, UiAction.LONG_PRESS, UiFunction.VOICE_ASSISTANT),
                new KeySettingsData(DeviceSide.RIGHT, UiAction.LONG_PRESS, UiFunction.VOICE_ASSISTANT)
        );
    }

    /**
     * Return information about supported products based on productID
     *
     * @param productId productID
     * @return Product product information
     */
    public static Product getProductById(int productId) {
        // Returns the first constant whose id matches, or null if none does; for example, id 3
        // gives null, so callers must handle that case.
        for (Product product : values()) {
            if (product.getProductId() == productId) {
                return product;
            }
        }
        return null;
    }

    /**
     * Detect whether it is currently supported equipment
     *
     * @param productId productID
     * @return boolean
     */
    public static boolean isSupportDevice(int productId) {
        // Uses the same scan as getProductById, so this is true exactly when that lookup returns
        // non-null; the isSupport flag of the matched product is not checked.
        for (Product product : values()) {
            if (product.getProductId() == productId) {
                return true;
            }
        }
        return false;
    }

}
