package com.weltaria.pay.vivo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

/**
 * Vivo's pay signature: the non-empty fields but signature and signMethod, sorted by key, joined
 * as key=value with '&', then '&' and the MD5 of the app key; the MD5 of all that.
 */
public class VivoSignUtils {

    /**
     * TreeMap sorts keys case-sensitively and rejects a null key; null or empty values are
     * skipped. Example: {b=2, a=1, signature=x} signs "a=1&b=2&" plus md5(appKey).
     */
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringJoiner joined = new StringJoiner("&");
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() == null || entry.getValue().isEmpty()
                    || key.equals("signature") || key.equals("signMethod")) {
                continue;
            }
            joined.add(key + "=" + entry.getValue());
        }
        // Empty params still sign "&" plus md5(appKey).
        return md5(joined + "&" + md5(appKey));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps negative bytes from printing as ffff...; each byte gives two
                // lowercase hex digits, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this path does not occur in practice.
            throw new IllegalStateException(e);
        }
    }
}
