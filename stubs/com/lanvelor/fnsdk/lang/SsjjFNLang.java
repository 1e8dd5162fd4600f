package com.lanvelor.fnsdk.lang;

/**
 * STAND-IN for the FN SDK's language table, which the custom event log only starts.
 */
public class SsjjFNLang {
    public static boolean urlHidden;

    public static void checkNeedHideUrl() {
        urlHidden = false;
    }
}
