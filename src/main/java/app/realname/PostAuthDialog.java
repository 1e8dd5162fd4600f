/*
 * A RealNameDialog that keeps its creating PostAuthCallback; its close handler only runs the base
 * close handling.
 */
package app.realname;

import android.content.Context;

import app.realname.dialog.RealNameDialog;

class PostAuthDialog extends RealNameDialog {
    final PostAuthCallback parent;
    PostAuthDialog(PostAuthCallback postAuthCallback,Context context) {
        super(context);
        this.parent = postAuthCallback;
    }

    @Override
    public void onCloseClicked(){
        super.onCloseClicked();

    }
}
