package com.lanvelor.fnsdk.core;

/**
 * STAND-IN for the FN SDK's info holder, which the custom event log only starts.
 */
public class FNInfo {
    public static boolean initedBeforeFnInit;

    public static void initBeforeFnInit() {
        initedBeforeFnInit = true;
    }
}
