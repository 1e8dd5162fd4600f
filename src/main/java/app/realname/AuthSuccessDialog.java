/*
 * Success dialog that keeps a link to the AuthSuccessCallback that showed it; its close button
 * only runs the base handling.
 */
package app.realname;

import android.content.Context;

import app.realname.dialog.RealNameDialog;

/**
 * 实名认证成功提示弹框
 */
class AuthSuccessDialog extends RealNameDialog {

    final AuthSuccessCallback parent;

    AuthSuccessDialog(AuthSuccessCallback parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
    }
}
