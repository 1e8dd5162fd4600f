/*
 * On release, after the base release, clears the manager's loginDialog2 reference and passes 6 to
 * notifyAuthProcess.
 */
package app.realname;

import android.content.Context;

import app.realname.dialog.RealNameDialog2;

class LoginRealNameDialog extends RealNameDialog2{

    final RealNameManager controller;
    LoginRealNameDialog(RealNameManager controller, Context context, RealNameDialog2.RealNameListener listener) {
        super(context,listener);
        this.controller = controller;
    }
    @Override
    protected void release(){
        super.release();
        // Clearing the reference lets the manager see that no login dialog is open.
        controller.loginDialog2 = null;
        controller.notifyAuthProcess(6);
    }
}
