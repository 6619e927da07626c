/*
 * Computes keyed HMAC-SHA1 signatures and returns them as hex text through ByteUtil.
 */
package com.selviro.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtil {
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * HMAC-SHA1 of the UTF-8 bytes of data, as lowercase hex.
     */
    public static String genHmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA1));
            // SHA-1 output is 20 bytes, so a successful result is 40 hex characters.
            return ByteUtil.bytesToHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Only a missing HmacSHA1 provider or a rejected key lands here. It is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
