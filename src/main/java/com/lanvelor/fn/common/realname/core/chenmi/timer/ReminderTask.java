/*
 * A Runnable that shows a five-second tip dialog, with the given title and a message giving the
 * minutes left before going offline.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import android.content.Context;

import app.sdk.realname.core.base.realname2.view.dialog.TipDialog;

class ReminderTask implements Runnable {
    final ChenMiTask task;
    final long remainingTime;
    final Context context;
    final String text;

    ReminderTask(ChenMiTask task, long remainingTime,
                 Context context, String text) {
        this.task = task;
        this.remainingTime = remainingTime;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        // Seconds are turned into whole minutes by integer division, so 150 becomes 2; a negative
        // value shows 10 minutes.
        long leftTime = this.remainingTime < 0 ? 10 : this.remainingTime / 60;
        new TipDialog.Builder().setContext(context)
                .setButtonText("知道了")
                .setTitle(text)
                .setMessage("还有" + leftTime + "分钟即将下线")
                .setDuration(5000)
                .build()
                .show();
    }
}
