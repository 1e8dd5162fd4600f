/*
 * Real-name guide dialog whose close button runs the base handling, logs an auth click and opens
 * the owner's real-name dialog with source "login", extra 0 and the saved type and callback, so
 * closing leads into authentication instead of skipping it.
 */
package app.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog;

/**
 * 引导实名界面，点叉直接进入实名认证
 */
class AuthGuideDialog extends RealNameDialog{

    final RealNameManager owner;
    final int type;
    final ResultCallback callback;

    AuthGuideDialog(RealNameManager owner, Context context, int type, ResultCallback callback) {
        super(context);
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        YDLogManager.getInstance().logTagAction("realname", YDLogManager.EventTag.RE_REALNAME_GUIDE, YDLogManager.EventAction.AUTH_CLICK, "");
        owner.showRealNameDialog(owner.context, type, "login", 0, callback);
    }
}
