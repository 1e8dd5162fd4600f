/*
 * A RealNameDialog that keeps the RealNameManager; its close handling only runs the base class
 * behaviour.
 */
package app.realname;

import android.content.Context;

import app.realname.dialog.RealNameDialog;

class GameEntryDialog extends RealNameDialog {
    final RealNameManager controller;
    GameEntryDialog(RealNameManager controller,Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onCloseClicked(){
        super.onCloseClicked();
    }
}
