/*
 * Guide dialog shown before a payment. Confirm logs an auth click and opens the owner's real-name
 * dialog with source "pay". Later and close each log their own click and answer the callback
 * themselves, without starting authentication.
 */
package app.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog;

class PayGuideDialog extends RealNameDialog {

    final RealNameManager owner;
    final int type;
    final ResultCallback callback;
    final int extra;

    PayGuideDialog(RealNameManager owner, Context context, int type, ResultCallback callback, int extra) {
        super(context);
        this.owner = owner;
        this.type = type;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void onLaterClicked() {
        super.onLaterClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.LATER_CLICK, "");
        // Unless type is 2 or forcePayAuth is 1, the payment continues. Otherwise RESULT_PAY is
        // returned.
        if(2 != type && RealnameManager.getInstance().getInfo().forcePayAuth != 1){
            callback.onSuccess(RealNameManager.RESULT_CONTINUE);
            return;
        }
        // Either condition alone forces this result, e.g. type 2 with forcePayAuth 0 still sends
        // RESULT_PAY.
        callback.onSuccess(RealNameManager.RESULT_PAY);
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
        // Close repeats the same choice as the later row.
        if(2 != type && RealnameManager.getInstance().getInfo().forcePayAuth != 1){
            callback.onSuccess(RealNameManager.RESULT_CONTINUE);
            return;
        }
        callback.onSuccess(RealNameManager.RESULT_PAY);
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        // Confirm does not answer the callback here. It passes the callback, type and extra to the
        // real-name dialog, which responds later.
        owner.showRealNameDialog(context, type, "pay", extra, callback);
    }
}
