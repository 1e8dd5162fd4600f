/*
 * Builds the real-name verification dialog body in code as a RelativeLayout whose sections are
 * stacked through BELOW rules on view ids: title bar, message text, status notice, a button
 * container, then a tips line. createButtonRow must run before createKnowButton, because the know
 * button is added into the container that createButtonRow creates. Theme images and colours come
 * from ThemeManager, with drawables built here passed as fallbacks, and some strings come from
 * RealnameManager. Clicks on the buttons and the later row go through RealNameClickListener to
 * three callbacks that subclasses must override, and setStep and the setters change visibility and
 * text afterwards.
 */
package app.realname.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.realname.RealNameManager;
import app.realname2.RealnameManager;
import app.realname2.ThemeManager;
import app.util.DebugLog;

/**
 * 实名认证对话框内容视图
 */
public class RealNameView extends LayoutHolder {
    /**
     * Root of the tree. Each section is added to it directly or through the title bar or the
     * button container, and getRootView hands it to RealNameDialog.
     */
    private RelativeLayout rootLayout;
    // 标题视图
    private TextView titleView;
    // 标题ID
    private int titleLayoutId = 0x2712;
    // 内容ID
    private int contentLayoutId = 0x2714;
    // 取消按钮
    TextView cancelButton;
    // 完善身份信息按钮
    TextView confirmButton;
    // 中间内容视图
    private TextView contentView;
    // 稍后认证布局
    LinearLayout laterLayout;
    private LinearLayout switchLayout;
    /**
     * Notice row below the message. setContentText hides it when the message holds the success
     * phrase.
     */
    private LinearLayout statusLayout;
    private int statusLayoutId = 0x2715;
    /**
     * Holds both the two-button row and the know button in the same slot, and setStep decides
     * which one is visible.
     */
    private RelativeLayout buttonContainer;
    private int buttonContainerId = 0x3EE;
    // 我知道了按钮
    View knowButton;
    // 按钮行
    private View buttonRow;
    /**
     * Visible from construction. setStep(1) hides it and setStep(2) shows it again.
     */
    private LinearLayout tipsLayout;

    /**
     * Defaults used while the views are built. The setters replace them, and createTipsView
     * overwrites tipsText with an option string.
     */
    private String titleText = "SMinsss";
    private String contentText = "您未填写真实姓名及身份证号码，无法充值。请先完善身份信息。您未填写真实姓名及身份证号码，无法充值。请先完善身份信息";
    private String cancelText = "我知道了";
    private String confirmText = "完善身份信息";
    private String tipsText = "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏";
    /**
     * Built in a field initializer, which runs after super(context) and before initViews, so the
     * listener exists when the views register it. It reads the view fields only at click time,
     * after initViews has set them.
     */
    private View.OnClickListener clickListener = new RealNameClickListener(this);

    public RealNameView(Context context) {
        super(context);
        // The whole tree is built in the constructor, so the setters act on existing views as soon
        // as the object exists.
        initViews();
    }

    private void initViews() {
        // rootLayout must exist first: createRootBackground and every later create method add to
        // it or style it.
        rootLayout = new RelativeLayout(context);
        createRootBackground();
        createTitleBar();
        createContentView();
        createStatusLayout();
        // The tips section is anchored below buttonContainerId, so the container has to be built
        // as part of this sequence.
        createButtonRow();
        createKnowButton();
        createTipsView();
    }

    private void createStatusLayout() {
        statusLayout = new LinearLayout(context);
        statusLayout.setOrientation(LinearLayout.HORIZONTAL); // 默认是水平排列
        statusLayout.setId(statusLayoutId);

        // 创建文本视图
        TextView statusText = new TextView(context);
        statusText.setTextColor(0xFFE0B684);
        // Sizes pass through DrawableUtils.dpToPx and are applied in pixel units, so the system
        // font-size setting does not scale them.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(10));
        // The notice text is read once, at construction. Later changes in RealnameManager do not
        // reach this view.
        statusText.setText(RealnameManager.getInstance().getInfo().notice.text);
        statusText.setGravity(Gravity.CENTER_VERTICAL);

        // 创建布局参数
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 添加文本到布局
        statusLayout.addView(statusText, textParams);
        // 设置状态布局的重力
        statusLayout.setGravity(Gravity.CENTER);

        // 创建布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0),
                DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(7));
        // Placed directly below the message section through contentLayoutId.
        params.addRule(RelativeLayout.BELOW, contentLayoutId);
        // 添加状态布局到根布局
        rootLayout.addView(statusLayout, params);
        // Hidden by default and shown only when RealNameManager reports the state as on. That is a
        // different class from RealnameManager, which supplies the text.
        statusLayout.setVisibility(View.GONE);
        if (RealNameManager.getInstance().isStateOn()) {
            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    private void createRootBackground() {
        // Fallback background: a white rectangle with 5 dp corners, passed as the default to the
        // theme lookup.
        int radius = DrawableUtils.dpToPx(5);
        GradientDrawable defaultBackground = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xffffffff, 0xffffffff}
        );
        defaultBackground.setCornerRadius(radius);
        rootLayout.setBackgroundDrawable(ThemeManager.getInstance()
                .getDrawableOrDefault("base_main_view_bg.png",defaultBackground));
    }

    private void createTitleBar() {
        // 创建标题栏
        RelativeLayout titleBar = new RelativeLayout(context);
        // The id lets the message section be placed below this bar.
        titleBar.setId(titleLayoutId);
        Drawable titleBackground = ThemeManager.getInstance()
                .getDrawableOrDefault("rn_title_bg.png", null);
        titleBar.setBackgroundDrawable(titleBackground);

        TextView titleTextView = new TextView(context);
        titleTextView.setTextColor(ThemeManager.getInstance().getColor("rn_title_text_color"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(17));
        titleTextView.setText(titleText);
        titleTextView.setGravity(Gravity.CENTER);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        titleTextView.setTypeface(typeface);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits 27 dp below the top of the bar and is centred horizontally, apart from
        // the later and switch rows in the corners.
        titleParams.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(27),
                DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0));
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleBar.addView(titleTextView, titleParams);
        titleView = titleTextView;

        // 创建稍后认证文本
        LinearLayout laterRow = new LinearLayout(context);
        laterRow.setOrientation(LinearLayout.HORIZONTAL); // 默认是水平排列
        laterRow.setGravity(Gravity.CENTER_VERTICAL);
        laterLayout = laterRow;
        // A click on this row is routed to onLaterClick by RealNameClickListener.
        laterRow.setOnClickListener(clickListener);
        // 创建文本视图
        TextView laterIcon = new TextView(context);
        // 创建布局参数
        LinearLayout.LayoutParams laterIconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        laterIconParams.width = DrawableUtils.dpToPx(16);
        laterIconParams.height = DrawableUtils.dpToPx(20);
        // 设置布局参数
        laterIcon.setLayoutParams(laterIconParams);

        // Each icon is a TextView holding only a background image at a fixed size: 16x20 dp here
        // and 20x20 dp for the switch icon.
        Drawable iconDrawable = DrawableUtils.loadDrawableByName("real_name_shao_hou_ic_bg.png");
        laterIcon.setBackgroundDrawable(iconDrawable);
        laterRow.addView(laterIcon); // 添加图标

        // 创建文本视图
        TextView laterText = new TextView(context);
        laterText.setTextColor(ThemeManager.getInstance().getColor("rn_switch_account_text_color"));
        laterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(10));
        // Option 0 from RealnameManager is parsed as HTML, so any markup in it is rendered.
        laterText.setText(Html.fromHtml(RealnameManager.getInstance().getOptionName(0)));
        laterText.setGravity(Gravity.CENTER);
        // 创建布局参数
        LinearLayout.LayoutParams laterTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        laterTextParams.setMargins(DrawableUtils.dpToPx(4), 0, 0, 0);
        laterText.setLayoutParams(laterTextParams);
        laterRow.addView(laterText);
        // 默认不可见
        laterRow.setVisibility(View.INVISIBLE);
        // 创建布局参数
        RelativeLayout.LayoutParams laterRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        laterRowParams.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(15),
                DrawableUtils.dpToPx(19), 0);
        // The row is INVISIBLE rather than GONE, so it keeps its space. It is right-aligned, 15 dp
        // from the top and 19 dp from the right edge.
        laterRowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleBar.addView(laterRow, laterRowParams);

        // 创建切换账号文本
        LinearLayout switchRow = new LinearLayout(context);
        switchRow.setOrientation(LinearLayout.HORIZONTAL); // 默认是水平排列
        switchLayout = switchRow;
        switchRow.setOnClickListener(clickListener);
        // 创建文本视图
        TextView switchText = new TextView(context);
        // 创建布局参数
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        switchParams.width = DrawableUtils.dpToPx(20);
        switchParams.height = DrawableUtils.dpToPx(20);
        // 设置布局参数
        switchText.setLayoutParams(switchParams);

        Drawable iconDrawable1 = DrawableUtils.loadDrawableByName("real_name_switch_ic_bg.png");
        switchText.setBackgroundDrawable(iconDrawable1);
        switchRow.addView(switchText); // 添加图标

        // 创建文本视图
        TextView switchAccountText = new TextView(context);
        switchAccountText.setTextColor(ThemeManager.getInstance().getColor("rn_switch_account_text_color"));
        switchAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(10));
        switchAccountText.setText("切换账号");
        switchAccountText.setGravity(Gravity.CENTER);
        // 创建布局参数
        LinearLayout.LayoutParams switchAccountParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        switchAccountParams.setMargins(DrawableUtils.dpToPx(4), 0, 0, 0);
        switchAccountText.setLayoutParams(switchAccountParams);
        switchRow.addView(switchAccountText);
        // 创建布局参数
        RelativeLayout.LayoutParams switchLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        switchLayoutParams.setMargins(DrawableUtils.dpToPx(19), DrawableUtils.dpToPx(15),
                0, 0);
        // Mirrors the later row on the left side, 19 dp in and 15 dp down, and is added in the
        // GONE state.
        switchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleBar.addView(switchRow, switchLayoutParams);
        // 默认隐藏
        switchRow.setVisibility(View.GONE);
        // 创建布局参数
        RelativeLayout.LayoutParams titleParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The bar spans the full width. Its height wraps the title plus the title's 27 dp top
        // margin.
        rootLayout.addView(titleBar, titleParams1);
    }

    private void createContentView() {
        LinearLayout borderLayout = new LinearLayout(context);
        // contentLayoutId lets the status row be placed below this section.
        borderLayout.setId(contentLayoutId);
        borderLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 创建内容视图
        TextView contentTextView = new TextView(context);

        contentTextView.setTextColor(ThemeManager.getInstance().getColor("rn_dialog_content_text_color"));
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(10));
        contentTextView.setText(contentText);
        contentTextView.setGravity(Gravity.CENTER);
        contentView = contentTextView;

        // 创建布局参数
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        borderLayout.addView(contentTextView, contentParams);
        // 创建布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        params.setMargins(DrawableUtils.dpToPx(19), DrawableUtils.dpToPx(18),
                DrawableUtils.dpToPx(18), DrawableUtils.dpToPx(20));
        // Placed below the title bar, with side margins of 19 and 18 dp and top and bottom margins
        // of 18 and 20 dp.
        params.addRule(RelativeLayout.BELOW, titleLayoutId);
        // 设置布局参数
        rootLayout.addView(borderLayout, params);
    }

    private void createButtonRow() {
        buttonContainer = new RelativeLayout(context);
        buttonContainer.setId(buttonContainerId);

        // 创建按钮行布局
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        int height = DrawableUtils.dpToPx(36);
        // 生成渐变的drawable
        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffffffff, 0xffffffff});
        // The division happens in int before widening, so an odd pixel height rounds down: a
        // height of 99 px gives a radius of 49.
        float radius = height / 2;
        normalDrawable.setCornerRadius(radius); // 设置为高的一半，以实现胶囊形状
        // 1 dp outline around the white fallback for the cancel button.
        normalDrawable.setStroke(DrawableUtils.dpToPx(1), 0xFFE0B684);
        // 创建取消按钮
        TextView cancelButton = new TextView(context);
        cancelButton.setBackgroundDrawable(ThemeManager.getInstance()
                .getCombinedDrawable("rn_tip_cancel_btn_bg.png", "rn_tip_cancel_btn_bg_press.png", normalDrawable));
        cancelButton.setText(cancelText);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(ThemeManager.getInstance().getColor("rn_confirm_btn_text_color"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(14));
        // Stored in the field so RealNameClickListener can match it by reference and setCancelText
        // can change its label.
        this.cancelButton = cancelButton;
        cancelButton.setOnClickListener(clickListener);
        // 创建布局参数
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(
                0, height);
        // 设置布局参数
        cancelButtonParams.setMargins(DrawableUtils.dpToPx(19), 0,
                DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(20));
        // Both buttons have width 0 and weight 1, so they split the row's free width equally after
        // the margins: 19 dp on the left, 9 dp between them and 19 dp on the right, with 20 dp
        // below each.
        cancelButtonParams.weight = 1;
        buttonRow.addView(cancelButton, cancelButtonParams);

        // 生成渐变的drawable
        GradientDrawable confirmDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFE0B684, 0xFFFEECA0});
        // The confirm fallback is a left-to-right gradient in the same capsule shape, while the
        // cancel fallback is white with an outline.
        confirmDrawable.setCornerRadius(radius); // 设置为高的一半，以实现胶囊形状
        // 创建去完善信息按钮
        TextView confirmButton = new TextView(context);
        confirmButton.setText(confirmText);
        confirmButton.setBackgroundDrawable(ThemeManager.getInstance()
                .getCombinedDrawable("rn_tip_goto_auth_btn_bg.png", "rn_tip_goto_auth_btn_bg_press.png", confirmDrawable));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(ThemeManager.getInstance().getColor("rn_submit_btn_text_color"));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(14));
        this.confirmButton = confirmButton;
        confirmButton.setOnClickListener(clickListener);
        // 创建布局参数
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
                0, height);
        // 设置布局参数
        confirmButtonParams.setMargins(DrawableUtils.dpToPx(9), 0,
                DrawableUtils.dpToPx(19), DrawableUtils.dpToPx(20));
        confirmButtonParams.weight = 1;
        buttonRow.addView(confirmButton, confirmButtonParams);

        // 创建布局参数
        RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        buttonContainer.addView(buttonRow, buttonRowParams);
        // 创建布局参数
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonContainerParams.addRule(RelativeLayout.BELOW, statusLayoutId);
        this.buttonRow = buttonRow;
        // The row starts GONE, as does the know button, so neither shows until setStep is called
        // with 1 or 2.
        buttonRow.setVisibility(View.GONE);
        rootLayout.addView(buttonContainer, buttonContainerParams);
    }
    private void createKnowButton() {
        // 确定样式
        int height = DrawableUtils.dpToPx(36);
        // 创建渐变背景
        GradientDrawable submitDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFE0B684, 0xFFFEECA0});
        // Uses the same int half-height radius as the row buttons.
        submitDrawable.setCornerRadius(height / 2);
        TextView knowButton = new TextView(context);
        knowButton.setPadding(0, ThemeManager.getInstance().getColor("rn_tips_btn_top_bottom_padding"), 0, ThemeManager.getInstance().getColor("rn_tips_btn_top_bottom_padding"));
        knowButton.setBackgroundDrawable(ThemeManager.getInstance()
                .getCombinedDrawable("rn_btn_save_submit_bg.png", "rn_btn_save_submit_bg_press.png", submitDrawable));
        knowButton.setText("我知道了");
        knowButton.setGravity(Gravity.CENTER);
        knowButton.setTextColor(ThemeManager.getInstance().getColor("rn_submit_btn_text_color"));
        knowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(14));

        this.knowButton = knowButton;
        // Starts GONE. setStep(1) shows it in place of the button row.
        knowButton.setVisibility(View.GONE);
        knowButton.setOnClickListener(clickListener);
        // 创建布局参数
        RelativeLayout.LayoutParams knowButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Fixed to the same 36 dp height and 20 dp bottom margin as the row buttons, so the
        // container is about the same height at either step.
        knowButtonParams.height = height;
        // 设置布局参数
        knowButtonParams.setMargins(DrawableUtils.dpToPx(20), 0,
                DrawableUtils.dpToPx(20), DrawableUtils.dpToPx(20));
        knowButtonParams.addRule(RelativeLayout.BELOW, statusLayoutId);
        // 设置布局参数
        buttonContainer.addView(knowButton, knowButtonParams);
    }

    // 由子类实现
    protected void onConfirmClick() {
        // throw null raises NullPointerException, so any subclass used as dialog content must
        // override this, as RealNameDialogContent does.
        throw null;
    }


    private void createTipsView() {
        LinearLayout tipsRow = new LinearLayout(context);
        tipsRow.setOrientation(LinearLayout.HORIZONTAL);
        // 创建文本视图
        TextView tipsTextView = new TextView(context);
        tipsTextView.setTextColor(ThemeManager.getInstance().getColor("rn_tips_content_text_color"));
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils.dpToPx(10));
        // The assignment replaces the default tipsText with option 12 from RealnameManager, and
        // its value is what setText receives. Unlike option 0, it is shown as plain text and not
        // parsed as HTML.
        tipsTextView.setText(tipsText=RealnameManager.getInstance().getOptionName(12));
        tipsTextView.setGravity(Gravity.CENTER_VERTICAL);
        // 创建布局参数
        LinearLayout.LayoutParams tipsTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 添加文本到布局
        tipsRow.addView(tipsTextView, tipsTextParams);
        this.tipsLayout = tipsRow;
        // 创建布局参数
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局参数
        tipsRow.setPadding(DrawableUtils.dpToPx(19), DrawableUtils.dpToPx(0),
                DrawableUtils.dpToPx(18), DrawableUtils.dpToPx(27));
        // Placed below the button container. Its 27 dp bottom padding forms the bottom spacing of
        // the dialog.
        frameParams.addRule(RelativeLayout.BELOW, buttonContainerId);
        rootLayout.addView(tipsRow, frameParams);
    }

    // 由子类实现
    protected void onLaterClick() {
        // Subclasses must override this, or a click on the later row throws
        // NullPointerException.
        throw null;
    }

    public void setStep(int step) {
        // Step 1 shows only the know button, and step 2 shows the two-button row and the tips
        // line. Any other value changes nothing: setStep(0) leaves the initial state, with both
        // buttons GONE and the tips visible.
        if (step == 1) {
            knowButton.setVisibility(View.VISIBLE);
            buttonRow.setVisibility(View.GONE);
            this.tipsLayout.setVisibility(View.GONE);
        }else if (step == 2) {
            knowButton.setVisibility(View.GONE);
            buttonRow.setVisibility(View.VISIBLE);
            this.tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        // The title is kept in titleText as well as shown.
        this.titleText = title;
        titleView.setText(title);
    }

    public void setLaterVisible(boolean isShow) {
        // INVISIBLE rather than GONE keeps the title bar's layout the same whether or not the row
        // shows.
        this.laterLayout.setVisibility((isShow) ? View.VISIBLE : View.INVISIBLE);
    }

    // 由子类实现
    protected void onDismissClick() {
        // Reached from both the cancel and the know button. It throws NullPointerException unless
        // a subclass overrides it.
        throw null;
    }

    public void setContentText(String text) {
        // The raw text is stored, while the view shows an HTML-parsed copy.
        this.contentText = text;
        // Newlines become <br> because HTML parsing treats a raw newline as whitespace. For
        // example, "a\nb" becomes "a<br>b" and shows as two lines.
        if (!TextUtils.isEmpty(text)) {
            text=text.replace("\n","<br>");
        }
        // Text containing this success phrase hides the status row. The row stays hidden even if
        // later text lacks the phrase, since nothing here shows it again.
        if (text.contains("您的实名认证信息已认证成功")) {
            statusLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DebugLog.info("设置的信息为：" + Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            }
        }

        // FROM_HTML_MODE_LEGACY needs API 24 (N), so older systems use the single-argument
        // fromHtml, as does the log call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.contentView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            this.contentView.setText(Html.fromHtml(text));
        }
    }


    public void setCancelText(String text) {
        this.cancelText = text;
        cancelButton.setText(cancelText);
    }

    public View getRootView() {
        // Returns the RelativeLayout built in initViews, which RealNameDialog uses as the dialog
        // content.
        return rootLayout;
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
        confirmButton.setText(confirmText);
    }

    public void setKnowText(String text) {
        // knowButton is declared as View, so it is cast to the TextView created in
        // createKnowButton. Any Exception is caught and ignored, so this call never throws one.
        try {
            ((TextView) knowButton).setText(text);
        } catch (Exception e) {
        }
    }
}
