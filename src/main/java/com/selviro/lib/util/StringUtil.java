/*
 * Null-tolerant string checks.
 */
package com.selviro.lib.util;

import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Whole-string match; null input never matches.
     */
    public static boolean isMatch(String input, String regex) {
        // Pattern.matches compiles the regex on every call and requires the whole input to match,
        // so "\\d+" fails on "12a".
        return input != null && Pattern.matches(regex, input);
    }
}
