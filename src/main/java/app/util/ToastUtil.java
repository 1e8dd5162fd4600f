/*
 * Shows centered toasts, keeping one Toast per context and updating its text and duration on each
 * call.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    private static Context context;

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        // A different context discards the cached Toast, so a new one is made for that context.
        if (ToastUtil.context != context) {
            ToastUtil.context = context;
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        }

        toast.setDuration(duration);
        toast.setText(msg);
        toast.show();
    }
}
