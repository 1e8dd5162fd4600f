package app.realname.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Creates the window of every real-name dialog: no title, transparent, back key routed to the
 * callback.
 */
public class DialogFactory {

    /**
     * Each implementer overrides the one signal it handles.
     */
    public interface DialogCallback {
        default void onClose() {
        }

        default void onRetry() {
        }
    }

    public static Dialog createDialog(Context context, DialogCallback callback) {
        return new ClosableDialog(context, android.R.style.Theme_Translucent_NoTitleBar, callback);
    }
}
