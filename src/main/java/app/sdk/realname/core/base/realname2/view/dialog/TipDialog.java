/*
 * Builds a one-button reminder dialog through Builder and can close it without user action: show
 * displays it and, when a positive duration was set, posts a dismiss to the main thread that many
 * milliseconds later.
 */
package app.sdk.realname.core.base.realname2.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.realname.dialog.RealNameDialog;

/**
 * 防沉迷提醒弹框：一个按钮，显示 duration 毫秒后自动关闭。
 */
public class TipDialog extends RealNameDialog {

    private long duration;

    /**
     * Package-private; code outside this package gets instances from Builder.
     */
    TipDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Zero, the Builder's default, or a negative value skips the timer, so the dialog stays
        // until it is closed some other way.
        if (duration > 0) {
            // The main looper's handler runs dismiss on the UI thread, whichever thread called
            // show.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, duration);
        }
    }

    public static class Builder {
        private Context context;
        private String buttonText = "";
        private String title = "";
        private String message = "";
        private long duration;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public TipDialog build() {
            TipDialog dialog = new TipDialog(context);
            dialog.setStep(1);
            dialog.setTitle(title).setContentText(message);
            dialog.setKnowText(buttonText);
            // Copied at build time; later setter calls on the Builder don't reach this dialog.
            dialog.duration = duration;
            return dialog;
        }
    }
}
