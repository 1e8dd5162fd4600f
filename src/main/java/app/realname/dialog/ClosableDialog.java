/*
 * A Dialog that sends a back press to a close callback instead of the default cancel, when a
 * callback is given.
 */
package app.realname.dialog;

import android.app.Dialog;
import android.content.Context;

 final class ClosableDialog extends Dialog {
	final DialogFactory.DialogCallback listener;

	ClosableDialog(Context context, int themeResId, DialogFactory.DialogCallback listener) {
		super(context, themeResId);
		this.listener = listener;
	}

	@Override
	public void onBackPressed() {
		if (listener == null) {
			super.onBackPressed();
		} else {
			listener.onClose();
		}
	}
}
