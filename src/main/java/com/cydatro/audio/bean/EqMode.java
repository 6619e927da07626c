/*
 * Groups an equalizer mode number and an overall gain with a band count and a list of EqBand
 * entries. It is a mutable holder that checks nothing, so bandCount is stored on its own and need
 * not match the size of bands.
 */
package com.cydatro.audio.bean;

import java.util.List;

/**
 * EQ 模式
 */
public class EqMode {

    private byte mode;
    private byte totalGain;
    private byte bandCount;
    /**
     * The list is kept by reference in the constructor and in setBands, and getBands returns that
     * same reference, so a change made through any of them is seen by all; it is null after the
     * no-argument constructor.
     */
    private List<EqBand> bands;

    public EqMode() {
    }

    public EqMode(byte mode, byte totalGain, byte bandCount, List<EqBand> bands) {
        this.mode = mode;
        this.totalGain = totalGain;
        this.bandCount = bandCount;
        this.bands = bands;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getTotalGain() {
        return totalGain;
    }

    public void setTotalGain(byte totalGain) {
        this.totalGain = totalGain;
    }

    public byte getBandCount() {
        return bandCount;
    }

    public void setBandCount(byte bandCount) {
        this.bandCount = bandCount;
    }

    public List<EqBand> getBands() {
        return bands;
    }

    public void setBands(List<EqBand> bands) {
        this.bands = bands;
    }

    @Override
    public String toString() {
        return "EqMode{" +
                "mode=" + mode +
                ", totalGain=" + totalGain +
                ", bandCount=" + bandCount +
                ", bands=" + bands +
                '}';
    }
}
