/*
 * Drops fnsdk log lines unless init has seen the app's debuggable flag.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logs only in a debuggable app.
 */
public class LogUtil {
    /**
     * Stays false until init, so anything logged earlier is lost.
     */
    private static boolean enabled = false;

    public static void init(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i("fnsdk", "" + msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e("fnsdk", "" + msg);
        }
    }
}
