/*
 * Holds one saved EQ as fields that Room maps to eq_info columns. Converters turns the band lists
 * into text on save and back into lists on load. The array getters give primitive copies for code
 * that works band by band, and they return empty arrays when a list was never set.
 */
package com.cydatro.audio.database;

import java.util.List;

/**
 * A saved custom EQ, a row of eq_info (see AppDatabase_Impl for the table). deviceTag is the
 * classic MAC of the device it belongs to; deviceTag and customIndex together are the key. The
 * four lists are parallel, one entry per band, stored as text through Converters.
 */
public class EqInfoEntity {
    private String deviceTag;
    private String name;
    /**
     * Maps to is_custom, which Room stores as INTEGER 0 or 1.
     */
    private boolean custom;
    /**
     * The second half of the primary key with deviceTag, so EQs of one device need different
     * values here to be separate rows.
     */
    private int customIndex;
    private List<Integer> freq;
    private List<Float> gain;
    private List<Float> qValue;
    private List<Integer> filter;
    /**
     * Maps to the isSelected column as 0 or 1.
     */
    private boolean selected;

    public EqInfoEntity() {
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public int getCustomIndex() {
        return customIndex;
    }

    public void setCustomIndex(int customIndex) {
        this.customIndex = customIndex;
    }

    public List<Integer> getFreq() {
        return freq;
    }

    public void setFreq(List<Integer> freq) {
        this.freq = freq;
    }

    public List<Float> getGain() {
        return gain;
    }

    public void setGain(List<Float> gain) {
        this.gain = gain;
    }

    public List<Float> getQValue() {
        return qValue;
    }

    public void setQValue(List<Float> qValue) {
        this.qValue = qValue;
    }

    public List<Integer> getFilter() {
        return filter;
    }

    public void setFilter(List<Integer> filter) {
        this.filter = filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds a new array on every call, so changes to the array do not reach the list.
     */
    public int[] getFreqArray() {
        return toIntArray(freq);
    }

    public float[] getGainArray() {
        return toFloatArray(gain);
    }

    public float[] getQArray() {
        return toFloatArray(qValue);
    }

    public int[] getFilterArray() {
        return toIntArray(filter);
    }

    /**
     * A null list gives an empty array.
     */
    private static int[] toIntArray(List<Integer> list) {
        if (list == null) return new int[0];
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing throws NullPointerException if the list holds a null element.
            array[i] = list.get(i);
        }
        return array;
    }

    private static float[] toFloatArray(List<Float> list) {
        // Works like toIntArray: a null list gives an empty array, and a null element fails on
        // unboxing.
        if (list == null) return new float[0];
        float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
