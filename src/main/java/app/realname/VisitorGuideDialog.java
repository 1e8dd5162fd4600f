/*
 * Visitor guide dialog whose three buttons each log an event. Only confirm goes further, opening
 * the owner's real-name dialog as type 1 with source "login" and extra 0.
 */
package app.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import app.realname.dialog.RealNameDialog;

/**
 * 实名认证引导弹框，默认进入游戏
 */
class VisitorGuideDialog extends RealNameDialog {

    final RealNameManager owner;

    VisitorGuideDialog(RealNameManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * The later row logs LATER_CLICK. Closing logs ENTER_CLICK and starts no authentication.
     */
    @Override
    public void onLaterClicked() {
        super.onLaterClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.LATER_CLICK, "");
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.ENTER_CLICK, "");
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.AUTH_CLICK, "");
        // VisitorCodeCallback ignores every result, so this dialog takes no follow-up action once
        // authentication ends.
        owner.showRealNameDialog(owner.context, 1, "login", 0, new VisitorCodeCallback(this));
    }
}
