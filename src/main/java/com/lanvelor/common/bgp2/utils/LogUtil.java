/*
 * Writes info and error lines under the bgp2 tag, null messages as "null".
 */
package com.lanvelor.common.bgp2.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "bgp2";

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
