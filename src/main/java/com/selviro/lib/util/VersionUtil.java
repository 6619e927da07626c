package com.selviro.lib.util;

import java.util.regex.Pattern;

/**
 * Versions are dot-separated numbers with an optional leading V, e.g. "1.0.2", "V1.0.2", "12".
 */
public class VersionUtil {
    private static final Pattern VERSION_PATTERN = Pattern.compile("^[Vv]?\\d+(\\.\\d+)*$");

    public static boolean isValidVersion(String version) {
        return version != null && VERSION_PATTERN.matcher(version).matches();
    }

    /**
     * Compares segment by segment as numbers; a missing segment counts as 0.
     *
     * @return less than 0, 0 or greater than 0 as v1 is older, equal or newer than v2
     */
    public static int compareVersions(String v1, String v2) {
        String[] parts1 = v1.replaceFirst("^[Vv]", "").split("\\.");
        String[] parts2 = v2.replaceFirst("^[Vv]", "").split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long n1 = i < parts1.length ? Long.parseLong(parts1[i]) : 0;
            long n2 = i < parts2.length ? Long.parseLong(parts2[i]) : 0;
            if (n1 != n2) {
                return Long.compare(n1, n2);
            }
        }
        return 0;
    }
}
