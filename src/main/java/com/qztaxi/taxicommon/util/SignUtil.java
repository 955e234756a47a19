/*
 * Computes a request signature as the MD5 hex digest of the mobile number, the nonce and a fixed
 * key appended last.
 */
package com.qztaxi.taxicommon.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 验证码请求的签名：小写十六进制的 MD5(mobile + noncestr + "taxi-sign")
 */
public class SignUtil {

    private static final String KEY = "taxi-sign";

    public static String sign(String mobile, String noncestr) {
        // A null mobile or nonce counts as empty text, so sign(null, "ab") equals sign("", "ab").
        String text = (mobile == null ? "" : mobile) + (noncestr == null ? "" : noncestr) + KEY;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive. Each byte gives two lowercase
                // hex digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any digest failure surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
