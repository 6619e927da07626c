/*
 * Turns byte arrays into hex text.
 */
package com.selviro.lib.util;

public class ByteUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lowercase hex, two digits per byte, no separator.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so the shift carries the sign and the mask keeps four bits:
            // 0xAB (-85) >> 4 is -6, and & 0x0F gives 10, so 'a', followed by 'b'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
