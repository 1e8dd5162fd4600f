package app.realname.dialog;

import android.content.Context;

/**
 * Connects RealNameView's callbacks to the owning dialog. Both dismiss and confirm close it, and
 * the later row calls onLaterClicked.
 */
class RealNameDialogContent extends RealNameView {

    RealNameDialogContent(RealNameDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void onLaterClick() {
        dialog.onLaterClicked();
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
