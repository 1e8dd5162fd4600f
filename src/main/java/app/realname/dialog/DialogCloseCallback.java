/*
 * Forwards a close request from the dialog to the owning BaseDialog's onCloseRequested.
 */
package app.realname.dialog;

class DialogCloseCallback implements DialogFactory.DialogCallback {
	final BaseDialog dialog;
	DialogCloseCallback(BaseDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClose() {
		dialog.onCloseRequested();
	}
}
