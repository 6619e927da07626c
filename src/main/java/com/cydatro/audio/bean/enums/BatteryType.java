/*
 * Three battery layouts; Product defaults to DOUBLE, while both listed products return ALL.
 */
package com.cydatro.audio.bean.enums;

public enum BatteryType {

    ALL,
    DOUBLE,
    SINGLE,

}
