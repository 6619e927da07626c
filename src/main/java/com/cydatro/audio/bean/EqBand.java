/*
 * Holds one equalizer band as four raw byte values: filter type, frequency, gain and Q. It is a
 * plain mutable holder that neither checks nor converts these values, so their encoding is set by
 * whichever code fills them.
 */
package com.cydatro.audio.bean;

/**
 * EQ 频段
 */
public class EqBand {

    /**
     * Each field is a Java signed byte, so a stored value above 127 comes back negative from its
     * getter unless the caller masks it with 0xFF.
     */
    private byte filterType;
    private byte freq;
    private byte gain;
    private byte qValue;

    public EqBand() {
    }

    public EqBand(byte filterType, byte freq, byte gain, byte qValue) {
        this.filterType = filterType;
        this.freq = freq;
        this.gain = gain;
        this.qValue = qValue;
    }

    public byte getFilterType() {
        return filterType;
    }

    public void setFilterType(byte filterType) {
        this.filterType = filterType;
    }

    public byte getFreq() {
        return freq;
    }

    public void setFreq(byte freq) {
        this.freq = freq;
    }

    public byte getGain() {
        return gain;
    }

    public void setGain(byte gain) {
        this.gain = gain;
    }

    public byte getQValue() {
        return qValue;
    }

    public void setQValue(byte qValue) {
        this.qValue = qValue;
    }

    @Override
    public String toString() {
        return "EqBand{" +
                "filterType=" + filterType +
                ", freq=" + freq +
                ", gain=" + gain +
                ", qValue=" + qValue +
                '}';
    }
}
