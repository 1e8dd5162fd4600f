/*
 * Turns text into a 32-character lower-case MD5 hex string.
 */
package com.lanvelor.fnsdk.core;

import java.security.MessageDigest;

public class SsjjFNUtility {

    /**
     * @return the lower-case hex MD5 of the UTF-8 text
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x prints a byte as unsigned, so -1 gives ff and 5 gives 05, two digits each.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
