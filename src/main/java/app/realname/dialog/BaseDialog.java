/*
 * Base for a dialog whose content a subclass supplies: the constructor builds the Android Dialog,
 * wraps the subclass view in a FrameLayout and wires two callbacks. A back press reaches
 * onCloseRequested through DialogCloseCallback, and any dismissal reaches onDetached through
 * DismissCallback, which drops the context.
 */
package app.realname.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseDialog {

	protected Dialog                			dialog;
	protected FrameLayout 						container;
	private View contentView;
	protected Context context;

	/**
	 * initDialog calls the abstract factory methods from here, so subclass overrides run before
	 * the subclass's own field initializers and constructor body.
	 */
	public BaseDialog(Context context) {
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		dialog = DialogFactory.createDialog(context, new DialogCloseCallback(this));
		dialog.setOnDismissListener(new DismissCallback(this));
		dialog.getWindow().setWindowAnimations(0);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);

		container = new FrameLayout(context);
		// A null content view leaves the container empty.
		contentView = createContentView();
		if (contentView != null) {
			container.addView(contentView, createLayoutParams());
		}

		if (Build.VERSION.SDK_INT >= 11) {
			dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		dialog.setContentView(container);
	}

	protected abstract FrameLayout.LayoutParams createLayoutParams();
	protected abstract View createContentView();
	protected abstract void onCloseRequested();

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}


	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Clearing the reference makes later show calls no-ops and isShowing false, so this
			// object cannot be shown again.
			dialog = null;
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	protected void onDetached() {
		context = null;
	}
}
