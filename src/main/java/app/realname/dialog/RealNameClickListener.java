/*
 * Routes each click to one RealNameView callback by comparing the clicked view's identity with its
 * fields: the later row calls onLaterClick, cancel or know calls onDismissClick, confirm calls
 * onConfirmClick, and any other view does nothing.
 */
package app.realname.dialog;

import android.view.View;

class RealNameClickListener implements View.OnClickListener {

    RealNameClickListener(RealNameView dialogContent) {
        this.realNameView = dialogContent;
    }

    @Override
    public void onClick(View view) {
        if (this.realNameView.laterLayout == view) {
            this.realNameView.onLaterClick();
        } else if (this.realNameView.cancelButton == view || this.realNameView.knowButton == view) {
            this.realNameView.onDismissClick();
        } else if (this.realNameView.confirmButton == view) {
            this.realNameView.onConfirmClick();
        }
    }

    final RealNameView realNameView;
}
