/*
 * Writes to logcat only when a marker file named fnsdk_real.debug exists at the external storage
 * root when init runs. Until init runs, nothing is logged.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {

    private static boolean enabled = false;

    public static void init(Context application) {
        String LOG_FILE = Environment.getExternalStorageDirectory() + File.separator + "fnsdk_real.debug";
        try {
            File f = new File(LOG_FILE);
            enabled = f.exists();
        } catch (Exception e) {
            enabled = false;
        }
    }

    public static void info(String msg) {
        logInfo("realName", msg);
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            // Prefixing each newline repeats the sdk tag on every line, and "" + msg turns null
            // into "null".
            String logMsg = ("" + msg).replace("\n", "\nsdk: [realName]: ");
            Log.i("" + tag, "sdk: [realName]: " + logMsg);
        }
    }

    public static void error(String msg) {
        // Errors go under the tag base, while info uses realName.
        logError("base", msg);
    }
    public static void logError(String tag, String msg) {
        if (enabled) {
            String logMsg = ("" + msg).replace("\n", "\nsdk: [realName]: ");
            Log.e("" + tag, "sdk: [realName]: " + logMsg);
        }
    }
}
