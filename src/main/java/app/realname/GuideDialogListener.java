/*
 * Listener for the real-name guide dialog: entering the game hands the stored authInfo to the
 * owner's handleRealNameStatus, and the no-remind checkbox is only logged.
 */
package app.realname;

import app.realname2.RealnameManager;
import app.realname.dialog.RealNameGuideDialog;
import app.util.DebugLog;

/**
 * 引导弹框监听
 */
class GuideDialogListener implements RealNameGuideDialog.Listener {

    final RealNameManager owner;

    GuideDialogListener(RealNameManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEnterGame() {
        DebugLog.info("=点击了进入游戏=");
        owner.handleRealNameStatus(RealnameManager.getInstance().getInfo().authInfo);
    }

    @Override
    public void onNoRemindChanged(boolean checked) {
        DebugLog.info("点击了不再提醒" + checked);
    }
}
