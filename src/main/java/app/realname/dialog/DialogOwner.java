/*
 * Builds a loading overlay: a progress spinner above one line of white text in a rounded,
 * translucent black box, centred and hidden at first. The owner adds getView() to its own layout,
 * and showLoading and hideLoading then toggle that same view, with showLoading swapping in the
 * text first.
 */
package app.realname.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading overlay of the real-name dialog. While it shows, it eats every touch.
 */
class DialogOwner {
    private final LinearLayout view;
    private final TextView textView;

    DialogOwner(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        int padding = DrawableUtils.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, so whatever is behind the box shows through faintly.
        background.setColor(0xCC000000);
        background.setCornerRadius(DrawableUtils.dpToPx(5));
        view.setBackgroundDrawable(background);
        view.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(11));
        view.addView(textView);
        view.setOnTouchListener(new TouchBlocker(this));
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        view.setVisibility(View.GONE);
    }

    View getView() {
        return view;
    }

    void showLoading(String text) {
        textView.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        view.setVisibility(View.GONE);
    }
}
