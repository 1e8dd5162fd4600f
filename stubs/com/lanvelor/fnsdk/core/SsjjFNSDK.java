package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the distribution host SDK, reached by reflection from RealNameManager: it answers
 * which functions the channel supports and counts switch requests.
 */
public class SsjjFNSDK {

    private static final SsjjFNSDK INSTANCE = new SsjjFNSDK();

    public final Set<String> supportedFuncs = new HashSet<>();
    public int switchUserCount;

    public static SsjjFNSDK getInstance() {
        return INSTANCE;
    }

    public boolean isSurportFunc(String func) {
        return supportedFuncs.contains(func);
    }

    public void switchUser(Activity activity) {
        switchUserCount++;
    }
}
