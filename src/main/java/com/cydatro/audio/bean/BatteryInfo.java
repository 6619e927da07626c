/*
 * Plain holder for one battery report, filled field by field through setters. Of the levels, only
 * the left one can be read back, and toString prints every field.
 */
package com.cydatro.audio.bean;

import androidx.annotation.NonNull;

import com.cydatro.audio.bean.enums.BatteryType;

/**
 * Battery levels (0-100) of both earbuds and the case, with their charging flags.
 */
public class BatteryInfo {
    /**
     * Ints start at 0 and flags at false, so a value never set reads as empty and not charging.
     */
    private int leftBattery;
    private int rightBattery;
    private int caseBattery;
    private boolean leftCharging;
    private boolean rightCharging;
    private boolean caseCharging;
    /**
     * Kind of report the values belong to; it stays null until set, and toString then prints null.
     */
    private BatteryType batteryType;

    public BatteryInfo() {
    }

    public int getLeftBattery() {
        return leftBattery;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public void setCaseBattery(int caseBattery) {
        this.caseBattery = caseBattery;
    }

    public void setLeftCharging(boolean leftCharging) {
        this.leftCharging = leftCharging;
    }

    public void setRightCharging(boolean rightCharging) {
        this.rightCharging = rightCharging;
    }

    public void setCaseCharging(boolean caseCharging) {
        this.caseCharging = caseCharging;
    }

    public void setBatteryType(BatteryType batteryType) {
        this.batteryType = batteryType;
    }

    @NonNull
    @Override
    public String toString() {
        return "BatteryInfo{" +
                "leftBattery=" + leftBattery +
                ", rightBattery=" + rightBattery +
                ", caseBattery=" + caseBattery +
                ", leftCharging=" + leftCharging +
                ", rightCharging=" + rightCharging +
                ", caseCharging=" + caseCharging +
                ", batteryType=" + batteryType +
                '}';
    }
}
