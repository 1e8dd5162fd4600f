/*
 * Counts down while a real-name dialog is shown, relabelling its confirm button with the seconds
 * left. When time runs out it logs a click if the dialog was still visible and dismisses it. Then,
 * unless the owner's loginDialog2 is showing, it opens the real-name dialog for the saved type
 * with source "login", extra 0 and the saved callback.
 */
package app.realname;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog;

/**
 * 倒计时更新实名弹框，倒计时结束后进入实名认证
 */
class AuthCountdownTimer extends CountDownTimer {

    final RealNameManager owner;
    final RealNameDialog dialog;
    final int type;
    final ResultCallback callback;

    AuthCountdownTimer(RealNameManager owner, long millisInFuture, long countDownInterval, RealNameDialog dialog, int type, ResultCallback callback) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.dialog = dialog;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        cancel();
        // The guide click is logged only when the dialog was still on screen at timeout, so a
        // dialog closed earlier adds no click event.
        if (dialog != null && dialog.isShowing()) {
            YDLogManager.getInstance().logTagAction("realname", YDLogManager.EventTag.RE_REALNAME_GUIDE, YDLogManager.EventAction.AUTH_CLICK, "");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (owner.loginDialog2 == null || (!owner.loginDialog2.isShowing())) {  // 弹框消失状态，才执行后续操作
            owner.showRealNameDialog(owner.context, type, "login", 0, callback);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time, e.g. 4999 ms left shows as "4秒".
        long secondLeft = millisUntilFinished / 1000;
        if (dialog != null) {
            dialog.setKnowText(String.format("实名认证(%d秒)", secondLeft));
        }
    }
}
