/*
 * Counts down on a dialog's "know" button text, once per interval, and dismisses the dialog when
 * time runs out.
 */
package app.realname;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import app.realname.dialog.RealNameDialog;

class EntryCountdownTimer extends CountDownTimer {

    final RealNameManager controller;
    final RealNameDialog dialog;

    EntryCountdownTimer(RealNameManager controller,long millisInFuture, long countDownInterval, RealNameDialog dialog){
        super(millisInFuture, countDownInterval);
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onFinish() {
        cancel();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 2999 ms remaining shows as 2 seconds.
        long seconds = (millisUntilFinished / 1000);
        if (dialog != null) {
            dialog.setKnowText(String.format("进入游戏(%d秒)", seconds));
        }
    }
}
