/*
 * Reads app and device labels for logs, giving an empty string where the version or brand can't be
 * had.
 */
package com.lanvelor.fnsdk.core.util;

import android.content.Context;
import android.os.Build;

public class ApkUtil {

    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        // loadLabel gives the manifest label, or the package name when there is none.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPhoneBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
