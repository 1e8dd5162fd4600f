/*
 * Counts down on the owner's guestDialog, relabelling its cancel button with the seconds left, and
 * dismisses it when time runs out. It reads guestDialog from the owner on every call, so replacing
 * or clearing that field changes which dialog the timer acts on.
 */
package app.realname;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

/**
 * 倒计时更新游客弹框，倒计时结束后关闭弹框
 */
class GuestCountdownTimer extends CountDownTimer {

    final RealNameManager owner;

    GuestCountdownTimer(RealNameManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        cancel();
        // The enter click is logged only when the dialog was still visible at timeout.
        if (owner.guestDialog != null && owner.guestDialog.isShowing()) {
            YDLogManager.getInstance().logTagAction("realname", YDLogManager.EventTag.GUEST_GUIDE, YDLogManager.EventAction.ENTER_CLICK, "");
        }
        if (owner.guestDialog != null) {
            owner.guestDialog.dismiss();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        long secondLeft = millisUntilFinished / 1000;
        if (owner.guestDialog != null) {
            owner.guestDialog.setCancelText(String.format("开始试玩(%d秒)", secondLeft));
        }
    }
}
