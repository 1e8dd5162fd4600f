/*
 * Shows a three-way choice dialog whose buttons all report through one shared callback. Later and
 * close report the same result: RESULT_PAY when mode is 2 or forcePayAuth is 1, and
 * RESULT_CONTINUE otherwise. The two buttons differ only in the action they log. Confirm reports
 * nothing itself and opens the real-name dialog instead.
 */
package app.realname;

import android.content.Context;

import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog;
import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

class ChoiceDialog extends RealNameDialog{
    final RealNameManager controller;
    /**
     * The value 2 forces the pay result on later and close, just as forcePayAuth 1 does.
     */
    final int mode;
    final ResultCallback callback;
    final String source;
    /**
     * Only passed on to showRealNameDialog.
     */
    final int requestCode;

    ChoiceDialog(RealNameManager controller, Context context, int mode, ResultCallback callback, String source, int requestCode){
        super(context);
        this.controller = controller;
        this.mode = mode;
        this.callback = callback;
        this.source = source;
        this.requestCode = requestCode;
    }

    @Override
    public void onLaterClicked() {
        super.onLaterClicked();
        // The later row answers as close does.
        if(mode == 2 ||
                RealnameManager.getInstance().getInfo().forcePayAuth == 1) {
            // Example: mode 1 with forcePayAuth 1 gives RESULT_PAY, and mode 1 with forcePayAuth 0
            // gives RESULT_CONTINUE.
            callback.onSuccess(RealNameManager.RESULT_PAY);
        }else{
            callback.onSuccess(RealNameManager.RESULT_CONTINUE);
        }
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.LATER_CLICK, "");
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        if(mode == 2 ||
                RealnameManager.getInstance().getInfo().forcePayAuth == 1) {
            callback.onSuccess(RealNameManager.RESULT_PAY);
        }else{
            callback.onSuccess(RealNameManager.RESULT_CONTINUE);
        }
        // Logged after the callback, so the callback runs before this action is recorded.
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        // Confirm reports no result itself. It hands mode, source, requestCode and callback to
        // showRealNameDialog.
        controller.showRealNameDialog(context,mode,source,requestCode, callback);
    }
}
