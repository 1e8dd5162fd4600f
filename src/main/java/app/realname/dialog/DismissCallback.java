/*
 * Dismiss listener that tells the owning BaseDialog it was dismissed, so it releases its context.
 */
package app.realname.dialog;

import android.content.DialogInterface;

class DismissCallback implements DialogInterface.OnDismissListener {
	final BaseDialog dialog;
	DismissCallback(BaseDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.onDetached();
	}
}
