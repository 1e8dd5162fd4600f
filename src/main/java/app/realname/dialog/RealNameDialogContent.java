package app.realname.dialog;

import android.content.Context;

/**
 * Connects RealNameView's callbacks to the owning dialog. Both dismiss and confirm close it, and
 * the switch-account row calls initDialog.
 */
class RealNameDialogContent extends RealNameView {

    RealNameDialogContent(RealNameDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void onRealNameClick() {
        dialog.initDialog();
    }

    @Override
    protected void onDismissClick() {
        this.dialog.onCloseClicked();
    }

    @Override
    protected void onConfirmClick() {
        this.dialog.onConfirmClicked();
    }

    final RealNameDialog dialog;
}
