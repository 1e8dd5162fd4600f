/*
 * Forwards the dialog's dismiss event to release() on the owning RealNameDialog2, which drops its
 * dialog, listener and context.
 */
package app.realname.dialog;

import android.content.DialogInterface;

/**
 * 实名认证弹窗的 Dialog 消失回调 —— 释放资源。
 */
class DismissHandler implements DialogInterface.OnDismissListener {

	final RealNameDialog2 owner;

	DismissHandler(RealNameDialog2 dialog) {
		this.owner = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.release();
	}
}
