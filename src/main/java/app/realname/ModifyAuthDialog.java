/*
 * Pay-time real-name dialog. Later and close only log their clicks. Confirm logs an auth or a
 * modify click and opens the owner's real-name dialog with source "pay", passing type, extra and
 * callback through unchanged.
 */
package app.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog;

/**
 * 支付时的实名认证弹框
 */
class ModifyAuthDialog extends RealNameDialog {

    final RealNameManager owner;
    final int type;
    final int extra;
    final ResultCallback callback;

    ModifyAuthDialog(RealNameManager owner, Context context, int type, int extra, ResultCallback callback) {
        super(context);
        this.owner = owner;
        this.type = type;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onLaterClicked() {
        super.onLaterClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.LATER_CLICK, "");
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.CANCEL_CLICK, "");
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        //这里 根据当前是实名认证状态 还是 防沉迷UI ，分别上报
        if (RealNameManager.isRealNameEnabled(owner.context)) {
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        } else {
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.MODIFY_CLICK, "");
        }
        // Of the three handlers in this class, only confirm passes the callback on, so the flow
        // continues only from here.
        owner.showRealNameDialog(context, type, "pay", extra, callback);
    }
}
