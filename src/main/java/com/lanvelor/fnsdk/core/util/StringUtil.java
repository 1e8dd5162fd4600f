/*
 * Makes random strings of letters and digits drawn with SecureRandom.
 */
package com.lanvelor.fnsdk.core.util;

import java.security.SecureRandom;

public class StringUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getRandomString(int length) {
        StringBuilder text = new StringBuilder();
        // Each of the length characters is one of 62; a length of zero or less gives an empty
        // string.
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
