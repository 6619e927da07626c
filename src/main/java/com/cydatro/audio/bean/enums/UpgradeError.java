/*
 * Six constants with no attached codes, so only their name or ordinal identifies them.
 */
package com.cydatro.audio.bean.enums;

/**
 * OTA Upgrade fail reason
 */
public enum UpgradeError {

    UPGRADE_INFO_ERROR,

    NETWORK_ERROR,

    DOWNLOAD_FILE_ERROR,

    UPGRADE_ERROR,

    LOW_BATTERY,

    IS_PLAYING,

    ;

}
