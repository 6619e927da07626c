package com.cydatro.audio.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the EQ band lists of eq_info as comma-separated text, e.g. [31, 62] as "31,62". Each
 * pair is inverse: null stays null and an empty list is the empty string.
 */
public class Converters {

    public static String listIntToStr(List<Integer> list) {
        return join(list);
    }

    public static String listFloatToStr(List<Float> list) {
        return join(list);
    }

    public static List<Integer> strToListInt(String str) {
        if (str == null) return null;
        List<Integer> list = new ArrayList<>();
        if (str.isEmpty()) return list;
        for (String s : str.split(",")) {
            list.add(Integer.parseInt(s));
        }
        return list;
    }

    public static List<Float> strToListFloat(String str) {
        if (str == null) return null;
        List<Float> list = new ArrayList<>();
        if (str.isEmpty()) return list;
        for (String s : str.split(",")) {
            list.add(Float.parseFloat(s));
        }
        return list;
    }

    private static String join(List<? extends Number> list) {
        if (list == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
