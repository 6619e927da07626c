package com.cydatro.audio.bean.enums;

/**
 * BLE Scan State
 */
public enum BleScanState {

    /**
     * Only two states; there is none for a failed scan.
     */
    BLE_SCAN_START,
    BLE_SCAN_STOP,
    ;

}
