/*
 * Kinds of device information; its one constant is DEVICE_NAME.
 */
package com.cydatro.audio.bean.enums;

public enum DeviceInfoType {

    DEVICE_NAME,

}
