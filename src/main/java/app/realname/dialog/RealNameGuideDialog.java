/*
 * Builds a white, 289dp-wide, centred guide dialog with a title, the option text at index 1, a
 * no-remind checkbox and an enter-game button. BaseDialog calls createLayoutParams and
 * createContentView to build the window. The caller sets a Listener and calls open, and the
 * checkbox and button then report through that listener. Android cancellation is switched off and
 * onCloseRequested does nothing, so the enter button is what dismisses it here.
 */
package app.realname.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.realname2.RealnameManager;
import app.realname2.ThemeManager;

/**
 * 版署包的实名引导弹框：提示、"不再提醒"与"进入游戏"。
 */
public class RealNameGuideDialog extends BaseDialog {

    public interface Listener {
        void onEnterGame();

        void onNoRemindChanged(boolean checked);
    }

    /**
     * Read when an event fires, not when the views are built, so setListener works before or after
     * open; while it is null, events go unheard.
     */
    private Listener listener;
    private String gameId = "";

    public RealNameGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DrawableUtils.dpToPx(289),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected View createContentView() {
        // Set while the content is built: turns off Android's cancel on the back key and on an
        // outside touch.
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DrawableUtils.dpToPx(19);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setTextColor(ThemeManager.getInstance().getColor("rn_title_text_color"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(17));
        title.setText("实名认证");
        layout.addView(title);
        TextView content = new TextView(context);
        content.setTextColor(ThemeManager.getInstance().getColor("rn_dialog_content_text_color"));
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(10));
        // Index 1 is the slot that CertifyResult.OPTION_NAMES documents as the dialog notice.
        content.setText(RealnameManager.getInstance().getOptionName(1));
        layout.addView(content);
        CheckBox noRemindBox = new CheckBox(context);
        noRemindBox.setText("不再提醒");
        // Fires on every toggle, so the listener hears each change, true when ticked and false
        // when cleared.
        noRemindBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onNoRemindChanged(isChecked);
                }
            }
        });
        layout.addView(noRemindBox);
        TextView enterButton = new TextView(context);
        enterButton.setGravity(Gravity.CENTER);
        enterButton.setBackgroundColor(0xFFE0B684);
        enterButton.setTextColor(ThemeManager.getInstance().getColor("rn_submit_btn_text_color"));
        enterButton.setText("进入游戏");
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so onEnterGame can open the next screen with
                // this dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.onEnterGame();
                }
            }
        });
        layout.addView(enterButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DrawableUtils.dpToPx(36)));
        return layout;
    }

    /**
     * Left empty, so a close request routed here leaves the guide on screen.
     */
    @Override
    protected void onCloseRequested() {
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void open() {
        show();
    }
}
