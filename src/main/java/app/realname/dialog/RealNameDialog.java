/*
 * Hosts a RealNameView inside the base dialog: createContentView builds the view and returns its
 * root, which is centred at a fixed width. The setters pass text and state on to that view, and
 * most return this for chaining. The click handlers reached through RealNameDialogContent all
 * dismiss. The view reference exists only between createContentView and onDetached, so a setter
 * called outside that span changes nothing.
 */
package app.realname.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 实名认证对话框
 */
public class RealNameDialog extends BaseDialog {
    private RealNameView view;
    private final int dialogWidth = 289;
    private final int dialogHeight = 340;

    public RealNameDialog(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only the width is fixed, at dialogWidth dp passed through DrawableUtils.dpToPx; the
        // height follows the content.
        params.width = DrawableUtils.dpToPx(dialogWidth);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected View createContentView() {
        // Back and outside touches cannot close the dialog. Only the buttons and the later row
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // RealNameDialogContent overrides the three click callbacks, which throw in RealNameView,
        // and routes them back to this dialog.
        this.view = new RealNameDialogContent(this, context);
        return this.view.getRootView();
    }



    @Override
    protected void onCloseRequested() {
    }

    @Override
    protected void onDetached() {
        // Dropping the reference turns every later setter into a no-op instead of a call on a
        // detached view.
        if (view != null) {
            view = null;
        }
        super.onDetached();
    }

    public RealNameDialog setStep(int step) {
        if (view != null) {
            view.setStep(step);
        }
        return this;
    }

    public RealNameDialog setTitle(String title) {
        if (view != null) {
            view.setTitle(title);
        }
        return this;
    }

    public void setLaterVisible(boolean isShow) {
        if (view != null) {
            view.setLaterVisible(isShow);
        }
    }

    public RealNameDialog setContentText(String text) {
        if (view != null) {
            view.setContentText(text);
        }
        return this;
    }

    public void onCloseClicked() {
        dismiss();
    }

    public RealNameDialog setCancelText(String text) {
        if (view != null) {
            view.setCancelText(text);
        }
        return this;
    }


    public void onConfirmClicked() {
        dismiss();
    }

    public RealNameDialog setConfirmText(String text) {
        if (view != null) {
            view.setConfirmText(text);
        }
        return this;
    }

    public void setKnowText(String text) {
        if (view != null) {
            view.setKnowText(text);
        }
    }

    /**
     * Reached from the later row. It only dismisses the dialog.
     */
    public void onLaterClicked() {
        dismiss();
    }
}
