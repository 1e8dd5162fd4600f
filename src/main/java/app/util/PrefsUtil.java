/*
 * Thin wrappers over private SharedPreferences files, where section names the file and key names
 * the entry.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtil {

    public static long getLong(Context context, String section, String key, long defaultValue) {
        // A null context or an empty section or key returns the default without touching storage.
        if (context == null || TextUtils.isEmpty(section) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Each call looks up the named preferences file in MODE_PRIVATE, which only this app can
        // read.
        return context.getSharedPreferences(section, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String section, String key, boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(section) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return context.getSharedPreferences(section, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putLong(Context context, String section, String key, long value) {
        // Invalid arguments make the write a silent no-op.
        if (context == null || TextUtils.isEmpty(section) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(section, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    public static void putBoolean(Context context, String section, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(section) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(section, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
