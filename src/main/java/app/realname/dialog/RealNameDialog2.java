/*
 * Builds a real-name verification dialog entirely in code and forwards user actions to a
 * RealNameListener. The constructor runs initDialog. That creates the platform Dialog through
 * DialogFactory, then initViews fills a FrameLayout root with a ScrollView holding one
 * RelativeLayout: title bar, notice, input form and a loading overlay, placed by BELOW rules on
 * fixed view ids. Taps on the save button and the two title links pass through one shared click
 * listener to onSubmit, onClose or onSwitchAccount. Callers then adjust behaviour with setMode and
 * setSwitchVisible, show the dialog, and bracket a submission with showVerifying and
 * hideVerifying. Any dismissal runs release(), after which show, hide and the verifying calls do
 * nothing.
 */
package app.realname.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import app.realname.RealNameManager;
import app.realname2.RealnameManager;
import app.realname2.ThemeManager;

/**
 * 实名认证弹窗（UI 全代码构建，无需 XML 布局）。
 */
public class RealNameDialog2 {
	/**
	 * Set to null by release(), so getContext returns null once the dialog has been dismissed.
	 */
	Context context;
	/**
	 * Null after release(); show, hide, isShowing and setMode all check for null before using it.
	 */
	private Dialog dialog;
	private FrameLayout rootLayout;
	/**
	 * The single RelativeLayout inside the ScrollView that every section is added to; initViews
	 * creates it before any build method runs.
	 */
	private RelativeLayout formLayout;
	/**
	 * Holds the name row, ID row, format hint and submit section, each placed below the previous
	 * one by id.
	 */
	private RelativeLayout inputContainer;
	/**
	 * Matched by reference in clickListener, so it must be the same object that received the
	 * listener.
	 */
	LinearLayout laterLayout;
	LinearLayout switchAccountLayout;
	RealNameListener listener;

	/**
	 * Fixed width of the scroll container, converted to pixels in buildScrollContainer.
	 */
	private final int dialogWidthDp = 289;
	/**
	 * These ids are anchors for RelativeLayout BELOW rules: title, then notice, then input
	 * container, and inside it name row, ID row, format hint, submit section. saveButtonId also
	 * routes clicks, so changing or reusing an id shifts the layout or misroutes taps.
	 */
	private final int titleTextId = 9997;
	private final int titleLayoutId = 9998;
	private final int saveButtonId = 9999;
	private final int nameInputLayoutId = 10000;
	private final int idInputLayoutId = 10001;
	private final int idFormatId = 1003;
	private final int laterTextId = 1004;
	private final int inputContainerId = 10003;
	private final int noticeLayoutId = 10004;
	public EditText nameInput = null;
	public EditText idInput = null;
	private TextView idFormatView;
	Button saveButton = null;
	private String titleText = "实名认证";
	private String noticeText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";
	/**
	 * The loading overlay, created in buildLoadingView and set to null by release(), which turns
	 * showVerifying and hideVerifying into no-ops.
	 */
	private DialogOwner dialogOwner = null;
	/**
	 * Guards showVerifying and hideVerifying so repeated calls do not toggle twice;
	 * RealNameDialogCallback also reads it.
	 */
	boolean verifying = false;
	/**
	 * Only 1 or 2 is ever stored, default 1; setSwitchVisible reads it. It is separate from the
	 * mode RealNameManager reports.
	 */
	private int mode = 1;
	/**
	 * Starts as "login" and is replaced only by one of the four values setSceneType accepts.
	 */
	private String sceneType = "login";

	/**
	 * isKefuShown is asked once, during construction, when RealNameManager is in mode 1; the other
	 * methods are called from taps.
	 */
	public static abstract interface RealNameListener {
		boolean isKefuShown();

		void onSwitchAccount();

		void onSubmit(RealNameDialog2 dialog, String realName, String idNumber);

		void onKefuClick();

		void onClose();
	}

	/**
	 * Builds the whole view tree at once. The listener must not be null when RealNameManager's
	 * mode is 1, because the submit section calls isKefuShown() during construction. After the
	 * dialog is dismissed, release() runs and this instance cannot be shown again.
	 */
	public RealNameDialog2(Context context, RealNameListener listener) {
		// Assigned before initDialog because buildSubmitSection may call listener.isKefuShown()
		// while the views are being built.
		this.listener = listener;
		this.context = context;
		// Instance field initializers, including clickListener and dismissListener at the end of
		// the class, run before this body, so both are non-null when the views and dialog are
		// wired.
		initDialog();
	}

	/**
	 * Builds the title bar: a centred title, a link at top right (laterLayout) whose click
	 * goes to onCloseClick, and a link at top left (switchAccountLayout) whose click goes to
	 * onSwitchAccountClick.
	 */
	private void buildTitleBar() {
		RelativeLayout localRelativeLayout1 = new RelativeLayout(context);
		localRelativeLayout1.setId(titleLayoutId);
		localRelativeLayout1.setBackgroundDrawable(ThemeManager.getInstance().getDrawableOrDefault(
				"rn_title_bg.png", null));
		TextView localTextView1 = new TextView(context);
		localTextView1.setId(titleTextId);
		localTextView1.setTextColor(ThemeManager.getInstance().getColor("rn_title_text_color"));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value from dpToPx and no
		// further unit conversion is applied.
		localTextView1.setTextSize(0, DrawableUtils.dpToPx(17));
		localTextView1.setText(titleText);
		// Gravity 17 is CENTER, and style 1 on the next line is BOLD.
		localTextView1.setGravity(17);
		localTextView1.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams1.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(17), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0));
		// Rule 14 is CENTER_HORIZONTAL; -1 is RelativeLayout.TRUE.
		localLayoutParams1.addRule(14, -1);
		localRelativeLayout1.addView(localTextView1, localLayoutParams1);
		LinearLayout localLinearLayout1 = new LinearLayout(context);
		// Orientation 0 is horizontal, and gravity 16 below centres the icon and label vertically.
		localLinearLayout1.setOrientation(0);
		this.laterLayout = localLinearLayout1;
		localLinearLayout1.setGravity(16);
		this.laterLayout.setOnClickListener(this.clickListener);
		TextView localTextView2 = new TextView(context);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams2.width = DrawableUtils.dpToPx(16);
		localLayoutParams2.height = DrawableUtils.dpToPx(20);
		localTextView2.setLayoutParams(localLayoutParams2);
		localTextView2.setBackgroundDrawable(DrawableUtils.loadDrawableByName("real_name_shao_hou_ic_bg.png"));
		localLinearLayout1.addView(localTextView2);
		TextView localTextView3 = new TextView(context);
		localTextView3.setTextColor(ThemeManager.getInstance().getColor("rn_switch_account_text_color"));
		localTextView3.setTextSize(0, DrawableUtils.dpToPx(10));
		// The option text is parsed as HTML, so markup in it is rendered as styling.
		localTextView3.setText(Html.fromHtml(RealnameManager.getInstance().getOptionName(0)));
		localTextView3.setGravity(17);
		localTextView3.setId(laterTextId);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams3.leftMargin = DrawableUtils.dpToPx(4);
		localTextView3.setLayoutParams(localLayoutParams3);
		localLinearLayout1.addView(localTextView3);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(
		        -2, -2);
		localLayoutParams4.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(10),
				DrawableUtils.dpToPx(19), 0);
		// Rule 11 is ALIGN_PARENT_RIGHT.
		localLayoutParams4.addRule(11, -1);
		localRelativeLayout1.addView(localLinearLayout1, localLayoutParams4);
		LinearLayout localLinearLayout2 = new LinearLayout(context);
		localLinearLayout2.setOrientation(0);
		localLinearLayout2.setGravity(16);
		this.switchAccountLayout = localLinearLayout2;
		this.switchAccountLayout.setOnClickListener(this.clickListener);
		TextView localTextView4 = new TextView(context);
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams5.width = DrawableUtils.dpToPx(20);
		localLayoutParams5.height = DrawableUtils.dpToPx(20);
		localTextView4.setLayoutParams(localLayoutParams5);
		localTextView4.setBackgroundDrawable(DrawableUtils.loadDrawableByName("real_name_switch_ic_bg.png"));
		localLinearLayout2.addView(localTextView4);
		TextView localTextView5 = new TextView(context);
		localTextView5.setTextColor(ThemeManager.getInstance().getColor("rn_switch_account_text_color"));
		localTextView5.setTextSize(0, DrawableUtils.dpToPx(10));
		localTextView5.setText("切换账号");
		localTextView5.setGravity(17);
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams6.leftMargin = DrawableUtils.dpToPx(4);
		localTextView5.setLayoutParams(localLayoutParams6);
		localLinearLayout2.addView(localTextView5);
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams7.setMargins(DrawableUtils.dpToPx(19), DrawableUtils.dpToPx(10), 0, 0);
		// Rule 9 is ALIGN_PARENT_LEFT.
		localLayoutParams7.addRule(9, -1);
		localRelativeLayout1.addView(localLinearLayout2, localLayoutParams7);
		// Stays hidden until setSwitchVisible runs while the stored mode is 2.
		this.switchAccountLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(
		        -1, -2);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the bar spans the form width.
		this.formLayout.addView(localRelativeLayout1, localLayoutParams8);
	}

	/**
	 * 构建表单区域(输入框与提交区域都放在同一个 RelativeLayout 中)
	 */
	private void buildForm() {
		this.inputContainer = new RelativeLayout(this.context);
		this.inputContainer.setId(inputContainerId);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -2);
		// Rule 3 is BELOW, anchoring the input container under the notice layout built by
		// buildNotice.
		localLayoutParams1.addRule(3, noticeLayoutId);
		localLayoutParams1.topMargin = DrawableUtils.dpToPx(9);
		localLayoutParams1.leftMargin = DrawableUtils.dpToPx(20);
		localLayoutParams1.rightMargin = DrawableUtils.dpToPx(20);
		this.formLayout.addView(this.inputContainer, localLayoutParams1);
		buildNameInput();
		buildIdInput();
		// Must run after inputContainer exists, and in RealNameManager mode 1 it calls the
		// listener, so the listener must already be set.
		buildSubmitSection();
	}

	private void buildNotice() {
		LinearLayout noticeLayout = new LinearLayout(this.context);
		noticeLayout.setId(noticeLayoutId);
		noticeLayout.setOrientation(0);
		ImageView imageView = new ImageView(this.context);
		imageView.setImageDrawable(ThemeManager.getInstance().getDrawable("pay_real_name_notice.png"));
		imageView.setPadding(DrawableUtils.dpToPx(3), DrawableUtils.dpToPx(3), DrawableUtils.dpToPx(3), DrawableUtils.dpToPx(3));
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams2.width = DrawableUtils.dpToPx(25);
		localLayoutParams2.height = DrawableUtils.dpToPx(25);
		localLayoutParams2.rightMargin = DrawableUtils.dpToPx(6);
		noticeLayout.addView(imageView, localLayoutParams2);
		// GONE removes the icon's space too, so the notice text starts at the left edge.
		imageView.setVisibility(View.GONE);
		TextView textView = new TextView(this.context);
		textView.setTextColor(ThemeManager.getInstance().getColor("rn_tips_content_text_color"));
		textView.setTextSize(0, DrawableUtils.dpToPx(10));
		// The default notice string is overwritten here by RealnameManager's option text 1 before
		// it is displayed.
		this.noticeText = RealnameManager.getInstance().getOptionName(1);
		textView.setText(this.noticeText);
		textView.setGravity(16);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		noticeLayout.addView(textView, localLayoutParams3);
		RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(-1, -2);
		noticeParams.setMargins(DrawableUtils.dpToPx(19), DrawableUtils.dpToPx(5),DrawableUtils.dpToPx(18), DrawableUtils.dpToPx(0));
		// Places the notice directly under the title bar via its id.
		noticeParams.addRule(3, titleLayoutId);
		this.formLayout.addView(noticeLayout, noticeParams);
	}

	/**
	 * 构建姓名输入框
	 */
	@SuppressLint("ResourceType")
	private void buildNameInput() {
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setId(nameInputLayoutId);
		// Initial focus-state background; the focus listener below replaces it with a plain
		// stroked drawable on the first focus change.
		linearLayout.setBackgroundDrawable(buildInputBackground());
		linearLayout.setOrientation(0);
		linearLayout.setGravity(17);

		ImageView imageView = new ImageView(this.context);
		imageView.setImageDrawable(ThemeManager.getInstance().getDrawable("pay_real_name_username.png"));
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams1.width = DrawableUtils.dpToPx(21);
		layoutParams1.height = DrawableUtils.dpToPx(21);
		layoutParams1.setMargins(DrawableUtils.dpToPx(8), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0));
		linearLayout.addView(imageView, layoutParams1);

		EditText editText = new EditText(this.context);
		editText.setTextColor(ThemeManager.getInstance().getColor("rn_input_bar_text_color"));
		editText.setHintTextColor(ThemeManager.getInstance().getColor("rn_input_bar_hint_text_color"));
		editText.setTextSize(0, DrawableUtils.dpToPx(11));
		editText.setHint("请输入真实姓名");
		// A solid colour replaces the EditText's default background, so the row's rounded border
		// is the only frame shown.
		editText.setBackgroundColor(focusedBgColor());
		editText.setSingleLine(true);
		// 268435456 is 0x10000000, EditorInfo.IME_FLAG_NO_EXTRACT_UI, which stops the keyboard
		// from opening a full-screen extract editor.
		editText.setImeOptions(268435456);
		// 19 is Gravity.LEFT | CENTER_VERTICAL (3 | 16).
		editText.setGravity(19);
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Builds a new drawable on every focus change; only the stroke colour depends on
				// hasFocus.
				linearLayout.setBackgroundDrawable(createStrokeDrawable(hasFocus));
			}
		});
		// Width 0 with weight 1 makes the field take whatever width is left after the icon and the
		// reset button.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2);
		layoutParams2.weight = 1.0F;
		layoutParams2.setMargins(0, DrawableUtils.dpToPx(4), 0, DrawableUtils.dpToPx(2));

		this.nameInput = editText;
		linearLayout.addView(editText, layoutParams2);

		ImageView imageView1 = new ImageView(this.context);
		// INVISIBLE rather than GONE keeps the button's 14dp slot, so the field does not change
		// width as text appears.
		imageView1.setVisibility(View.INVISIBLE);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace counts as empty: "  " trims to "" with length 0, so the reset button
				// stays hidden.
				if (s.toString().trim().length() > 0){
					imageView1.setVisibility(View.VISIBLE);
				} else {
					imageView1.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		imageView1.setImageDrawable(ThemeManager.getInstance().getDrawable("pay_real_name_reset.png"));
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with empty text, which hides the reset
				// button again.
				editText.setText("");
			}
		});

		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams3.width = DrawableUtils.dpToPx(14);
		layoutParams3.height = DrawableUtils.dpToPx(14);
		layoutParams3.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(12), DrawableUtils.dpToPx(18), DrawableUtils.dpToPx(12));
		linearLayout.addView(imageView1, layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
		// Fixed 38dp row height; the 12dp top and bottom margins on the 14dp reset button fit
		// inside it.
		layoutParams4.height = DrawableUtils.dpToPx(38);
		this.inputContainer.addView(linearLayout, layoutParams4);
	}

	private int focusedBgColor() {
		return ThemeManager.getInstance().getColor("rn_input_bar_focused_bg");
	}

	private int unfocusedBgColor() {
		return ThemeManager.getInstance().getColor("rn_input_bar_unfocused_bg");
	}

	@SuppressLint("ResourceType")
	private void buildIdInput() {
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setId(idInputLayoutId);
		linearLayout.setBackgroundDrawable(buildInputBackground());
		linearLayout.setOrientation(0);
		linearLayout.setGravity(17);
		ImageView imageView = new ImageView(this.context);
		imageView.setImageDrawable(ThemeManager.getInstance().getDrawable("pay_real_name_shengfen.png"));
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams1.width = DrawableUtils.dpToPx(21);
		layoutParams1.height = DrawableUtils.dpToPx(21);
		layoutParams1.setMargins(DrawableUtils.dpToPx(8), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0));
		linearLayout.addView(imageView, layoutParams1);

		EditText editText = new EditText(this.context);
		editText.setTextColor(ThemeManager.getInstance().getColor("rn_input_bar_text_color"));
		editText.setHintTextColor(ThemeManager.getInstance().getColor("rn_input_bar_hint_text_color"));
		editText.setTextSize(0, DrawableUtils.dpToPx(11));
		editText.setHint("请输入身份证号码");
		editText.setBackgroundColor(focusedBgColor());
		editText.setSingleLine(true);
		editText.setImeOptions(268435456);
		editText.setGravity(19);
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				linearLayout.setBackgroundDrawable(createStrokeDrawable(hasFocus));
			}
		});

		// -0 is just 0; with weight 1 this matches the name field's width rule.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-0, -2);
		layoutParams2.setMargins(0, DrawableUtils.dpToPx(4), 0, DrawableUtils.dpToPx(2));
		layoutParams2.weight = 1.0F;
		this.idInput = editText;
		linearLayout.addView(editText, layoutParams2);
		ImageView imageView1 = new ImageView(this.context);
		imageView1.setVisibility(View.INVISIBLE);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().trim().length() > 0){
					imageView1.setVisibility(View.VISIBLE);
				} else {
					imageView1.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		imageView1.setImageDrawable(ThemeManager.getInstance().getDrawable("pay_real_name_reset.png"));
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// idInput refers to this same EditText, so this clears the field and hides the
				// button through the watcher.
				idInput.setText("");
			}
		});

		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams3.width = DrawableUtils.dpToPx(14);
		layoutParams3.height = DrawableUtils.dpToPx(14);
		layoutParams3.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(12), DrawableUtils.dpToPx(18), DrawableUtils.dpToPx(12));
		linearLayout.addView(imageView1, layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
		layoutParams4.height = DrawableUtils.dpToPx(38);
		layoutParams4.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(10), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0));
		// Rule 3 (BELOW) on the name row's id, with a 10dp gap.
		layoutParams4.addRule(3, nameInputLayoutId);
		this.inputContainer.addView(linearLayout, layoutParams4);

		TextView textView = new TextView(this.context);
		this.idFormatView = textView;
		textView.setId(idFormatId);
		textView.setTextColor(ThemeManager.getInstance().getColor("rn_demo_real_name_number_text_color"));
		this.idFormatView.setTextSize(0, DrawableUtils.dpToPx(9));
		// The tap handler reads the example again rather than reusing this text, so it fills in
		// whatever RealnameManager holds at tap time.
		this.idFormatView.setText("身份证格式如：" + RealnameManager.getInstance().getInfo().idFormat.example);
		this.idFormatView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Filling in the example fires the text watcher, so the reset button appears.
				idInput.setText(RealnameManager.getInstance().getInfo().idFormat.example);
			}
		});


		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
		layoutParams5.setMargins(DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(5), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(0));
		// BELOW the ID row; the submit section in turn anchors BELOW this hint.
		layoutParams5.addRule(3, idInputLayoutId);
		this.inputContainer.addView(this.idFormatView, layoutParams5);

		if (RealnameManager.getInstance().getInfo().idRule.enabled != 1) {
			// INVISIBLE keeps the hint's height, so the submit section anchored below it stays in
			// the same place whether or not the hint is shown.
			this.idFormatView.setVisibility(View.INVISIBLE);
		}
	}

	private void buildSubmitSection() {
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setOrientation(1);
		// Gravity 1 is CENTER_HORIZONTAL; the setGravity(17) call further down replaces it with
		// CENTER.
		linearLayout.setGravity(1);

		TextView textView = new TextView(this.context);
		textView.setTextColor(-2050428);
		textView.setTextSize(0, DrawableUtils.dpToPx(10));
		textView.setText(RealnameManager.getInstance().getInfo().tips.text);
		textView.setGravity(16);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
		layoutParams1.bottomMargin = DrawableUtils.dpToPx(5);
		linearLayout.addView(textView, layoutParams1);

		linearLayout.setGravity(17);
		// The tips line stays GONE, taking no space, unless RealNameManager reports its state as
		// on.
		textView.setVisibility(View.GONE);
		if (RealNameManager.getInstance().isStateOn()) {
			textView.setVisibility(View.VISIBLE);
		}

		Button localButton2 = new Button(this.context);
		localButton2.setId(saveButtonId);
		localButton2.setTextColor(ThemeManager.getInstance().getColor("rn_submit_btn_text_color"));
		localButton2.setText("保存");
		localButton2.setTextSize(0, DrawableUtils.dpToPx(14));
		GradientDrawable localGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { -2050428, -70496 });
		// Half the 36dp button height gives fully rounded ends; at density 3, 36dp is 108px and
		// the radius is 54px.
		localGradientDrawable.setCornerRadius((DrawableUtils.dpToPx(36) / 2));
		localButton2.setBackgroundDrawable((ThemeManager.getInstance().getCombinedDrawable("rn_btn_save_submit_bg.png",
				"rn_btn_save_submit_bg_press.png", localGradientDrawable)));
		this.saveButton = localButton2;
		// The shared clickListener recognises this button by saveButtonId.
		localButton2.setOnClickListener(this.clickListener);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
		localLayoutParams2.height = DrawableUtils.dpToPx(36);
		linearLayout.addView(this.saveButton, localLayoutParams2);

		TextView localTextView3 = new TextView(this.context);
		// A transparent highlight colour means a tapped link shows no selection background.
		localTextView3.setHighlightColor(this.context.getResources().getColor(
				android.R.color.transparent));
		localTextView3.setTextColor(ThemeManager.getInstance().getColor("rn_dialog_kefu_tips_text_color"));
		SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(
				"海外玩家，无法认证等问题请联系客服");
		// the clickable part is the trailing "联系客服"
		localSpannableStringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null) {
					listener.onKefuClick();
				}
			}
		}, 13,localSpannableStringBuilder.length(), 17);
		// A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
		localTextView3.setMovementMethod(LinkMovementMethod.getInstance());
		localTextView3.setHintTextColor(Color.TRANSPARENT);
		localTextView3.setTextSize(0, DrawableUtils.dpToPx(11));
		localTextView3.setText(localSpannableStringBuilder);
		localTextView3.setPadding(0, DrawableUtils.dpToPx(5), 0, DrawableUtils.dpToPx(5));
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams3.topMargin = DrawableUtils.dpToPx(4);
		linearLayout.addView(localTextView3, localLayoutParams3);
		// In mode 1 the support line is hidden when the listener reports that support is not
		// shown. In any other mode it is hidden when isBanShu returns true.
		if (RealNameManager.getInstance().getMode() == 1 ? !this.listener.isKefuShown()
				: RealNameManager.getInstance().isBanShu(this.context)) {
			localTextView3.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams4.setMargins(DrawableUtils.dpToPx(00), DrawableUtils.dpToPx(8), DrawableUtils.dpToPx(0), DrawableUtils.dpToPx(15));
		// BELOW the format hint, with 8dp above and 15dp below to close off the form.
		localLayoutParams4.addRule(3, idFormatId);
		this.inputContainer.addView(linearLayout, localLayoutParams4);
	}

	private void buildLoadingView() {
		// The loading overlay is created once here and later driven by showVerifying and
		// hideVerifying.
		this.dialogOwner = new DialogOwner(this.context);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
		        -2, -2);
		// Rules 14 and 15 centre the overlay both horizontally and vertically in the form.
		localLayoutParams1.addRule(14, -1);
		localLayoutParams1.addRule(15, -1);
		// Added last, so it is drawn above the other children of formLayout.
		this.formLayout.addView(this.dialogOwner.getView(), localLayoutParams1);
	}

	private Drawable buildInputBackground() {
		// Each gradient uses the same colour at both stops, which gives a solid fill; the pair is
		// combined into a focus-state drawable.
		GradientDrawable localGradientDrawable1 = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { unfocusedBgColor(),
						unfocusedBgColor() });
		GradientDrawable localGradientDrawable2 = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { focusedBgColor(),
						focusedBgColor() });
		localGradientDrawable1.setStroke(DrawableUtils.dpToPx(1), ThemeManager.getInstance().getColor(
				"rn_input_bar_focused_stroke_bg"));
		localGradientDrawable1.setCornerRadius((ThemeManager.getInstance()
				.getColor("rn_input_bar_corner_radius")));
		localGradientDrawable2.setStroke(DrawableUtils.dpToPx(1), ThemeManager.getInstance()
				.getColor("rn_input_bar_un_focused_stroke_bg"));
		localGradientDrawable2.setCornerRadius((ThemeManager.getInstance()
				.getColor("rn_input_bar_corner_radius")));
		return createFocusStateDrawable(localGradientDrawable1, localGradientDrawable2);
	}

	/**
	 * Notifies the listener before hide(), because dismissal leads to release(), which sets the
	 * listener to null.
	 */
	final void onCloseClick() {
		if (listener != null){
			listener.onClose();
		}
		hide();
	}

	/**
	 * Only notifies the listener; the dialog stays open.
	 */
	final void onSwitchAccountClick() {
		if (this.listener != null) {
			this.listener.onSwitchAccount();
		}
	}

	/**
	 * Both values are trimmed but not checked, so empty strings can reach onSubmit; passing this
	 * lets the listener call showVerifying, hideVerifying or hide.
	 */
	final void onSubmitClick() {
		if (this.listener != null) {
			this.listener.onSubmit(this, this.nameInput.getText().toString().trim(), this.idInput.getText().toString().trim());
		}
	}

	private Drawable createFocusStateDrawable(Drawable focused, Drawable unfocused) {
		// A StateListDrawable uses the first entry whose states match: the focused entry comes
		// first, and a negated attribute means "not focused".
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_focused }, focused);
		stateListDrawable.addState(new int[] { -android.R.attr.state_focused }, unfocused);
		return stateListDrawable;
	}

	/**
	 * Both branches use the same fill colour, so only the 1dp stroke colour shows the focus state.
	 */
	final Drawable createStrokeDrawable(boolean focused) {
		GradientDrawable localGradientDrawable;
		if (focused) {
			localGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					this.focusedBgColor(), this.focusedBgColor() });
			localGradientDrawable.setStroke(DrawableUtils.dpToPx(1), ThemeManager
					.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
		} else {
			localGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { this.focusedBgColor(), this.focusedBgColor() });
			localGradientDrawable.setStroke(DrawableUtils.dpToPx(1), ThemeManager
					.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
		}
		localGradientDrawable.setCornerRadius(ThemeManager.getInstance().getColor("rn_input_bar_corner_radius"));
		return localGradientDrawable;
	}

	private void initDialog() {
		// The callback keeps this instance so it can read the verifying flag later.
		this.dialog = DialogFactory.createDialog(this.context, new RealNameDialogCallback(this));
		// The dialog starts non-cancelable by back key and outside touch; setMode(1) relaxes both.
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		// 0 means the window uses no open or close animation.
		this.dialog.getWindow().setWindowAnimations(0);
		WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
		if (Build.VERSION.SDK_INT >= 28){ // Android P
			// API 28 and above: lets the window lay out into a display cutout on the short edges.
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		// -2 is WRAP_CONTENT, so the window takes the size of the 289dp content.
		attributes.width = -2;
		attributes.height = -2;
		this.dialog.getWindow().setAttributes(attributes);
		if (Build.VERSION.SDK_INT >= 11){
			this.dialog.getWindow().getDecorView().setSystemUiVisibility(1024);//SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		}
		// The view tree must exist before setContentView on the next line uses rootLayout.
		initViews();
		this.dialog.setContentView(this.rootLayout);
		this.dialog.setOnCancelListener(cancelListener);
		// Every dismissal, including one caused by cancel, reaches DismissHandler and therefore
		// release().
		this.dialog.setOnDismissListener(dismissListener);
	}

	private void initViews() {
		this.rootLayout = new FrameLayout(this.context);
		this.formLayout = new RelativeLayout(this.context);
		// Runs first because it puts formLayout into the ScrollView; the loading view is added
		// last so it sits on top.
		buildScrollContainer();
		buildTitleBar();
		buildNotice();
		buildForm();
		buildLoadingView();
	}

	private void buildScrollContainer() {
		FrameLayout.LayoutParams frameLayoutParams1 = new FrameLayout.LayoutParams(-2, -2);
		// Gravity 17 centres the scroll view in the root; its width is fixed at 289dp.
		frameLayoutParams1.gravity = 17;
		frameLayoutParams1.width = DrawableUtils.dpToPx(dialogWidthDp);
		frameLayoutParams1.topMargin = DrawableUtils.dpToPx(5);
		ScrollView scrollView = new ScrollView(this.context);
		this.rootLayout.addView(scrollView, frameLayoutParams1);
		// The ScrollView lets the form scroll when it is taller than the space available.
		scrollView.addView(this.formLayout);
		int corners = DrawableUtils.dpToPx(5);
		GradientDrawable defaultDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
		defaultDrawable.setCornerRadius(corners);
		this.rootLayout.setBackgroundDrawable(ThemeManager.getInstance()
				.getDrawableOrDefault("base_main_view_bg.png", defaultDrawable));
	}

	protected void release() {
		// Hides the loading overlay before dropping the reference so it is not left showing.
		if (this.dialogOwner != null) {
			this.dialogOwner.hideLoading();
			this.dialogOwner = null;
		}
		// After this, show, hide, isShowing and the verifying calls do nothing; the view fields
		// and EditTexts are kept.
		this.listener = null;
		this.dialog = null;
		this.context = null;
	}

	public void setMode(int mode) {
		// Any value other than 1 or 2 is ignored entirely, neither stored nor applied.
		if ((mode == 1) || (mode == 2)){
			this.mode = mode;
		}
		if (mode == 1) {
			// With the dialog already released, only the stored mode changes; the dialog and the
			// later link are left alone.
			if (this.dialog != null) {
				this.dialog.setCancelable(true);
				this.dialog.setCanceledOnTouchOutside(true);
				// Mode 1 lets the user close the dialog by back key, outside touch or the
				// top-right link; mode 2 blocks all three, with INVISIBLE keeping the link's
				// space.
				this.laterLayout.setVisibility(View.VISIBLE);
			}
		}
		else if (mode == 2) {
			if (this.dialog != null) {
				this.dialog.setCancelable(false);
				this.dialog.setCanceledOnTouchOutside(false);
				this.laterLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setSceneType(String type) {
		// Null, empty or unrecognised values keep the previous scene type.
		if (!TextUtils.isEmpty(type)){
			if (("assi".equals(type)) || ("login".equals(type)) || ("pay".equals(type)) || ("accountset".equals(type))){
				this.sceneType = type;
			}
		}
	}

	public void setSwitchVisible(boolean visible) {
		// Visibility follows the stored mode: 2 shows the switch-account link and 1 hides it, so
		// call this after setMode.
		if (this.mode == 2) {
			this.switchAccountLayout.setVisibility(View.VISIBLE);
		}
		else if (this.mode == 1) {
			this.switchAccountLayout.setVisibility(View.GONE);
		}
	}

	public void show() {
		// After release() the dialog is null, so show() does nothing and a dismissed instance
		// cannot be shown again.
		if ((this.dialog != null) && (this.rootLayout != null)){
			this.dialog.show();
		}
	}

	public void hide() {
		// Checking isShowing avoids dismissing a dialog that is not displayed; the dismissal then
		// runs release().
		if ((this.dialog != null) && (dialog.isShowing())){
			this.dialog.dismiss();
		}
	}

	public Context getContext() {
		return this.context;
	}

	public boolean isShowing() {
		boolean isShowing = false;
		// Returns false once release() has run.
		if (this.dialog != null){
			isShowing = this.dialog.isShowing();
		}
		return isShowing;
	}

	public void showVerifying() {
		// Disables the later link and save button so the user cannot close or submit again while
		// verification is under way.
		if ((this.dialogOwner != null) && (this.verifying == false)) {
			this.dialogOwner.showLoading("验证中...");
			this.laterLayout.setEnabled(false);
			this.saveButton.setEnabled(false);
			this.verifying = true;
		}
	}

	public void hideVerifying() {
		// Only undoes a matching showVerifying; a second call, or a call after release(), does
		// nothing.
		if ((this.dialogOwner != null) && (this.verifying == true)) {
			this.dialogOwner.hideLoading();
			this.laterLayout.setEnabled(true);
			this.saveButton.setEnabled(true);
			this.verifying = false;
		}
	}

	/**
	 * Initialised before the constructor body, despite its position, so initDialog can register
	 * it.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DismissHandler(this);

	/**
	 * Does nothing itself; a cancel still dismisses the dialog, so cleanup happens through
	 * dismissListener.
	 */
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface paramDialogInterface) {
		}
	};



	/**
	 * The save button is matched by id and the two links by reference. The top-right
	 * laterLayout leads to onClose, and the top-left switchAccountLayout leads to
	 * onSwitchAccount.
	 */
	private View.OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			// Views with any other id or reference fall through without any action.
			if (v.getId() == saveButtonId){
				onSubmitClick();
			}
			else if (v == laterLayout){
				onCloseClick();
			}else if(v == switchAccountLayout){
				onSwitchAccountClick();
			}
		}
	};
}
