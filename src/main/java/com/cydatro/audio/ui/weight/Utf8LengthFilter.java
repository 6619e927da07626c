/*
 * Caps the UTF-8 byte length of an edit field's whole text at maxBytes. An edit whose result fits
 * passes unchanged; otherwise only the leading characters of the inserted text that fit in the
 * remaining bytes are kept, or none are.
 */
package com.cydatro.audio.ui.weight;

import android.text.InputFilter;
import android.text.Spanned;

public class Utf8LengthFilter implements InputFilter {
    private final int maxBytes;

    public Utf8LengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        try {
            // 计算输入后的总字节数
            String newText = dest.subSequence(0, dstart) +
                    source.subSequence(start, end).toString() +
                    dest.subSequence(dend, dest.length());

            int totalBytes = newText.getBytes("UTF-8").length;

            if (totalBytes <= maxBytes) {
                return null; // 允许输入
            }

            // 计算在maxBytes限制下可以添加的字节数
            int allowedBytes = maxBytes - (dest.toString().getBytes("UTF-8").length -
                    (dend - dstart > 0 ? dest.subSequence(dstart, dend).toString().getBytes("UTF-8").length : 0));

            // allowedBytes is maxBytes less the bytes outside the replaced range. With maxBytes 10
            // and 8 bytes kept, a typed 3-byte character leaves 2 allowed, so the loop stops
            // before it and nothing is inserted.
            if (allowedBytes <= 0) {
                return "";
            }

            // 尝试找到不超过允许字节数的最长子字符串
            int bytesCount = 0;
            int index = 0;

            // Counted by code point, so a surrogate pair counts its 4 bytes and is kept or cut
            // whole.
            for (index = 0; index < source.length(); index += Character.charCount(Character.codePointAt(source, index))) {
                int bytes = new String(Character.toChars(Character.codePointAt(source, index))).getBytes("UTF-8").length;
                bytesCount += bytes;

                if (bytesCount > allowedBytes) {
                    break;
                }
            }

            return source.subSequence(start, start + index);
        } catch (Exception e) {
            // Any failure, including the checked encoding exception from getBytes, rejects the
            // edit by inserting nothing.
            return "";
        }
    }
}
