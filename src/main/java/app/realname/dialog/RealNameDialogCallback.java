/*
 * Passed to DialogFactory when the dialog is created; onRetry only reads the owner's verifying
 * flag.
 */
package app.realname.dialog;

/**
 * 实名认证弹窗的对话框回调。
 */
class RealNameDialogCallback implements DialogFactory.DialogCallback {

	final RealNameDialog2 owner;

	RealNameDialogCallback(RealNameDialog2 dialog) {
		this.owner = dialog;
	}

	@Override
	public void onRetry() {
		if (owner.verifying) {
		}
	}
}
