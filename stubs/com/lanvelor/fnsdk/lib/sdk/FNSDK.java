package com.lanvelor.fnsdk.lib.sdk;

import android.app.Activity;

/**
 * STAND-IN for the FN SDK's entry: it only hands out the Activity the game gave it.
 */
public class FNSDK {
    private static Activity activity;

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }
}
