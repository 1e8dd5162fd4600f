/*
 * Runs the real-name check and anti-addiction flow for a game. A lazily created singleton keeps
 * the Context, the mode (0 or 1) and the game id given to init. It stores per-game flags in a
 * private SharedPreferences file, with every key suffixed by the game id. Login and payment entry
 * points ask the RealnameManager singleton for auth and charge state, then either show a dialog or
 * answer the ResultCallback directly; dialog and timer classes get this instance and call back
 * into it. Status, error and custom-UI events go to the ActionCallback set by setStatusCallback,
 * and init must run before any method that reads the context field.
 */
package app.realname;

import sdk.heartbeat.HeartbeatManager;
import app.util.DebugLog;
import app.util.RealNameValidator;
import app.util.ToastUtil;
import app.realname2.CertifyResult;
import app.realname2.EventReporter;
import app.realname2.RealnameManager;
import app.realname2.RequestParams;
import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog;
import app.realname.dialog.RealNameDialog2;
import app.realname.dialog.RealNameGuideDialog;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealNameManager {

    /**
     * 实名流程结果
     */
    public static int RESULT_CONTINUE = 1, //继续游戏
            RESULT_PAY = 2,      //支付操作被取消
            RESULT_LOGIN = 3,  //登录操作被取消
            RESULT_CHENMI = 4,//防沉迷操作被取消
            RESULT_SKIP = 5;

    /**
     * Every key below is stored with gameId appended, so one device keeps separate flags per game;
     * changing any key string strands values already saved under the old string.
     */
    private static String FILE_NAME = "realname_file";
    private static String KEY_ENABLED = " realname_file_key";//实名开关key
    private static String KEY_TEMP = "realname_is_temp";//临时用户标志
    private static String KEY_VISITOR = "realname_is_visitor";//是否游客模式
    private static String KEY_ADULT = "realname_is_ADULT";//是否成年
    private static String KEY_INFO = "realname_info";//实名信息
    private static String KEY_AUTHING = "pre_is_authing";//是否认证中

    /**
     * Static so the static getters and setters can build keys; init overwrites it, and every read
     * before init uses whatever value it held then.
     */
    private static String gameId = "";//游戏ID
    /**
     * Copied from init's enabled argument; getRealNameStatus and handleAuthStatus read it to
     * decide visitor and temp handling.
     */
    static boolean sEnabledFlag = false;//防沉迷开关标志

    /**
     * Assigned only in init; many methods use this field instead of their own context parameter,
     * so it must be set before those run.
     */
    Context context;//上下文
    RealNameDialog guestDialog; // 游客引导弹框
    private ActionCallback statusCallback;
    private DataCallback configCallback;
    /**
     * Copy of the extras built by showCustomUi; onLaterClick consumes and clears it, while
     * submitCustomInfo reads it without clearing.
     */
    Map pendingParams; //暂存
    RealNameDialog2 loginDialog2;

    /**
     * Chooses the log key in reportSyState, the reflected SDK in switchUser, and several dialog
     * branches; the shown code only tests 0 and 1.
     */
    int mode = 0; //登录模式
    /**
     * Seconds since the epoch, recorded in init; isRecentlyChecked measures from it.
     */
    private long startTime = 0;
    private static ArrayList<String> sSubmitLog = new ArrayList<>();
    /**
     * When true, showRealNameDialog hands the flow to the game through showCustomUi instead of
     * building its own dialog.
     */
    private boolean customUi = false;


    /**
     * Shared slot for the charge-related dialogs (PayGuideDialog, ChoiceDialog, ModifyAuthDialog);
     * each show method dismisses the previous one first, so only one is open at a time.
     */
    private RealNameDialog czDialog; //充值提示

    private static RealNameManager sInstance;

    private RealNameManager() {}


    /**
     * 版署包中，既非临时用户也非成年用户时需要实名认证
     *
     * @return true 需要实名认证
     */
    final boolean shouldShowRealName(Context context) {
        // Requires all three: FN_IS_BAN_SHU meta-data true, the temp flag unset and the adult flag
        // unset; for example, a package without that meta-data never needs this path, whatever the
        // stored flags are.
        return isBanShu(context) && !isTemp(context) && !isAdult(context);
    }

    /**
     * 上报实名状态
     */
    final void reportSyState(int state) {
        // Mode 0 logs under sy_smzt and mode 1 under fn_smzt; any other mode logs nothing.
        if (mode == 0) {
            YDLogManager.getInstance().logState("sy_smzt", String.valueOf(state));
        } else if (mode == 1) {
            YDLogManager.getInstance().logState("fn_smzt", String.valueOf(state));
        }
    }

    /**
     * 充值限制弹框
     *
     * @param context  context
     * @param mode     游戏模式
     * @param money    钱
     * @param title    标题
     * @param content  内容
     * @param callback 回调
     */
    final void showChargeLimitDialog(final Context context, final int mode, final int money, final String title, final String content, final ResultCallback<Integer> callback) {
        // Close the earlier charge dialog before replacing it, so the old window is not left
        // showing with no reference to it.
        if (czDialog != null) {
            czDialog.dismiss();
            czDialog = null;
        }
        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SHOW, "");
        // The dialog gets this manager, the mode, money and callback, so the player's choice is
        // reported back through the callback.
        czDialog = new PayGuideDialog(this, context, mode, callback, money);
        czDialog.setStep(2);
        czDialog.setTitle(title).setContentText(content).setCancelText("\u6211\u77e5\u9053\u4e86").setConfirmText("\u7acb\u5373\u5b9e\u540d\u8ba4\u8bc1");
        czDialog.show();
    }

    /**
     * 是否能够调用SDK的logEnterGame接口
     *
     * @return true-能够调用
     */
    final boolean isLogEnterGameAvailable() {
        // Only checks by reflection that the class and a six-argument logEnterGame method exist,
        // without calling it; any Throwable, including a missing class or method, gives false.
        try {
            Class welvaren = Class.forName("com.welvaren.net.Welvaren");
            welvaren.getMethod("logEnterGame", Context.class, String.class, String.class, String.class, String.class, String.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 进入实名认证
     */
    final void startRealNameAuth() {
        // A new guide dialog each time, whose GuideDialogListener wraps this manager so its result
        // returns here; the static gameId must already be set by init.
        RealNameGuideDialog guideDialog = new RealNameGuideDialog(context);
        guideDialog.setGameId(gameId);
        guideDialog.setListener(new GuideDialogListener(this));
        guideDialog.open();
    }

    /**
     * 通知实名过程状态
     */
    final void notifyAuthProcess(int process) {
        // Values go in as strings, e.g. process 5 becomes "5"; the map is built even when no
        // callback is registered.
        Map extra = new HashMap();
        extra.put("state", "" + process);
        extra.put("login_mode", "" + RealnameManager.getInstance().getInfo().loginMode);
        extra.put("pay_mode", "" + RealnameManager.getInstance().getInfo().payMode);
        if (statusCallback != null) {
            // Event code 4 separates progress events from status (the state value) and
            // error/custom-UI events (100).
            statusCallback.onEvent(4, "实名过程回调", extra);
        }
    }

    /*上报防沉迷状态*/
    final void reportChenMiState() {
        // Stop any running report first so a new one always starts with the current user id and a
        // fresh timestamp.
        ChenMiManager.getInstance().stopReport();
        long reportTimestamp = RealnameManager.getInstance().getInfo().timestamp;
        // A timestamp of 0 means none came from the server; the current time in seconds is used
        // instead, e.g. 1700000000123 ms becomes 1700000000.
        if (reportTimestamp == 0) {
            reportTimestamp = System.currentTimeMillis() / 1000L;
        }
        // Temp users are reported with type "guest", everyone else with "normal".
        if (isTemp(context)) {
            ChenMiManager.getInstance().startReport("guest", gameId, RealnameManager.getInstance().getInfo().userId, reportTimestamp);
        } else {
            ChenMiManager.getInstance().startReport("normal", gameId, RealnameManager.getInstance().getInfo().userId, reportTimestamp);
        }
    }

    /**
     * 暂停防沉迷上报
     */
    final void pauseChenMi() {
        ChenMiManager.getInstance().pauseReport();
    }

    private boolean isSwitchUserSupported() {
        // Mode 0 always offers switching; every other mode asks the other SDK by reflection
        // whether it supports "switchUser".
        if (mode == 0) {
            return true;
        } else {
            // 分发版由fnsdk提供
            return checkFnSwitchUser();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean checkFnSwitchUser() {
        // Stays false on any Exception, including a missing class, a failed invoke, or a null
        // result that throws while unboxing to Boolean.
        boolean surportSwitch = false;
        try {
            Class<?> fnSdkClazz = Class.forName("com.lanvelor.fnsdk.core.SsjjFNSDK");
            Method getInstanceMethod = fnSdkClazz.getMethod("getInstance");
            Object invoke = getInstanceMethod.invoke(null);
            Method interfacesGame = fnSdkClazz.getMethod("isSurportFunc", String.class);
            surportSwitch = (Boolean) interfacesGame.invoke(invoke, "switchUser");
        } catch (Exception e) {
        }
        return surportSwitch;
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops a thread that
     * waited on the lock from building a second instance.
     */
    public static RealNameManager getInstance() {
        if (sInstance == null) {
            synchronized (RealNameManager.class) {
                if (sInstance == null) {
                    sInstance = new RealNameManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取是否成年
     *
     * @return true-是成年人
     */
    public static boolean isAdult(Context context) {
        // Defaults to false, so a game with no stored value is treated as not adult.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_ADULT + gameId, false);
    }

    /**
     * 获取是否临时用户状态
     */
    public static boolean isTemp(Context context) {
        // Defaults to false until handleAuthStatus or setTemp writes the flag.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_TEMP + gameId, false);
    }

    /**
     * 获取是否游客状态
     */
    public static boolean isVisitor(Context context) {
        // Defaults to false; written by handleAuthStatus when status 4 arrives with sEnabledFlag
        // set, and cleared on status 5.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_VISITOR + gameId, false);
    }

    /**
     * 获取是否认证中状态
     */
    public static boolean isAuthing(Context context) {
        // Defaults to false; handleAuthResult reads it to decide whether a server message is shown
        // in the guide dialog.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_AUTHING + gameId, false);
    }

    /**
     * 通知用户实名状态
     */
    final void notifyUserStatus(int state) {
        // The whole notification is skipped when no status callback is registered, so the cache
        // reload below also happens only then.
        if (statusCallback != null) {
            // An age of -1 means no age has been loaded yet; for a verified state the JSON cached
            // by saveUserInfo is loaded back into the info object before the auth result is read.
            if (state == 1
                    && RealnameManager.getInstance().getInfo().authInfo.age == -1) {
                DebugLog.info("从缓存中获取用户实名制信息");
                RealnameManager.getInstance().getInfo().setUserInfoJson(getUserInfoJson(context));
            }

            // The age is sent as a string, e.g. 20 becomes "20", together with the current login
            // and pay modes.
            CertifyResult.AuthInfo authInfo = RealnameManager.getInstance().getAuthResult();
            Map extra = new HashMap();
            extra.put("age", authInfo.age + "");
            extra.put("login_mode", "" + RealnameManager.getInstance().getInfo().loginMode);
            extra.put("pay_mode", "" + RealnameManager.getInstance().getInfo().payMode);
            String message;
            // Only state 1 counts as verified; every other value, such as -1 from
            // setStatusCallback, gets the unverified message.
            if (state == 1) {
                message = "玩家已实名";
            } else {
                message = "玩家未实名";
            }
            // The state itself is the event code, so listeners tell status events (1, -1) apart
            // from progress (4) and error/custom events (100).
            statusCallback.onEvent(state, message, extra);
        }
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfoJson(Context context) {
        // Returns an empty string when nothing has been saved under this game id.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_INFO + gameId, "");
    }

    /**
     * 通知错误
     */
    final void notifyError(int error, String message) {
        // Errors always use event code 100, with the specific code, e.g. 103 from
        // submitCustomInfo, stored as an Integer under "state".
        Map extra = new HashMap();
        extra.put("state", error);
        if (statusCallback != null) {
            statusCallback.onEvent(100, message, extra);
        }
    }

    /**
     * 检查充值限制
     *
     * @param mode     模式
     * @param money    钱
     * @param callback 回调
     */
    final void checkCharge(final Context context, final int mode, final int money, final ResultCallback<Integer> callback) {
        // RechargeQueryCallback carries the context, mode, money and original callback so it can
        // show a limit dialog or let the payment go on once the query returns.
        RealnameManager.getInstance().checkCharge(context, money, new RechargeQueryCallback(this, callback, context, mode, money));
    }

    /**
     * 支付/充值前的实名检查入口
     *
     * @param mode     模式
     * @param money    钱
     * @param callback 回调
     * @param failMode 失败模式
     */
    final void applyConfig(final Context context, final int mode, final int money, final ResultCallback<Integer> callback, final int failMode) {
        // Java precedence makes this (disabled && auth result present && limitState 0) ||
        // unrestricted; either case lets the payment go on without any check.
        if (!isRealNameEnabled(this.context) && RealnameManager.getInstance().getAuthResult() != null && RealnameManager.getInstance().getAuthResult().limitState == 0
                || RealnameManager.getInstance().isUnrestricted()) {
            callback.onSuccess(RESULT_CONTINUE);
            return;
        }
        // From the branch comments, isRefused means payments need a real-name check and
        // isChargeEnabled means recharges do; if neither holds, the else branch continues at once.
        if (RealnameManager.getInstance().isRefused() || RealnameManager.getInstance().isChargeEnabled()) {
            // The three inner branches cover every combination the outer test allows, and each one
            // returns.
            if (RealnameManager.getInstance().isRefused() && !RealnameManager.getInstance().isChargeEnabled()) { //支付需要检测实名，充值不需要检测实名
                // Status 4 with real-name enabled shows the real-name dialog in the "pay" scene;
                // otherwise payment continues, since recharge limits are not checked here.
                if (isRealNameEnabled(this.context) && RealnameManager.getInstance().getInfo().authInfo.status == 4) {
                    //展示身份实名确认弹框
                    showRealNameDialog(context, mode, "pay", money, callback);
                } else {
                    callback.onSuccess(RESULT_CONTINUE);
                }
                return;
            }
            if (RealnameManager.getInstance().isRefused() && RealnameManager.getInstance().isChargeEnabled()) { //支付和充值都需要检测实名
                if (isRealNameEnabled(this.context) && RealnameManager.getInstance().getInfo().authInfo.status == 4) {
                    //展示身份实名确认弹框
                    showRealNameDialog(context, mode, "pay", money, callback);
                } else {
                    // When both checks apply but the dialog is not needed, checkPayRealName still
                    // applies the charge limits.
                    checkPayRealName(this.context, mode, money, callback);
                }
                return;
            }
            if (!RealnameManager.getInstance().isRefused() && RealnameManager.getInstance().isChargeEnabled()) { //充值需要检测实名
                // Temp users cannot recharge: mode 0 shows the pay-fail dialog with display mode
                // 1, other modes show the recharge dialog with a fixed title and server option
                // text 10.
                if (isTemp(this.context)) { //临时用户
                    if (getInstance().getMode() == 0) {
                        //展示充值失败弹框
                        showPayFailDialog(this.context, 1, money, "pay", callback);
                    } else {
                        showRechargeDialog(context, mode, money, "\u5145\u503c\u5931\u8d25", RealnameManager.getInstance().getOptionName(10), callback);
                    }
                } else {
                    // Verified users in mode 0 confirm auth first through checkPayRealName; mode 1
                    // queries the charge limit directly; any other mode leaves the callback
                    // uncalled here.
                    if (this.mode == 0) {
                        checkPayRealName(this.context, mode, money, callback);
                    } else if (this.mode == 1) {
                        checkCharge(context, mode, money, callback);
                    }
                }
                return;
            }
        } else { //不需要检查实名认证，直接走支付流程
            callback.onSuccess(RESULT_CONTINUE);
        }
    }

    /**
     * 显示充值失败弹框
     *
     * @param mode      显示模式
     * @param money     钱
     * @param from      弹框来源
     * @param callback  回调
     */
    final void showPayFailDialog(final Context context, final int mode, final int money, final String from, final ResultCallback<Integer> callback) {
        // The event is logged before the dialog is built, and the dialog uses the stored context
        // rather than the parameter.
        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SHOW, "");
        if (czDialog != null) { // 关闭充值弹框
            czDialog.dismiss();
            czDialog = null;
        }
        czDialog = new ChoiceDialog(this, this.context, mode, callback, from, money);
        String content = "";
        // Only the "pay" source gets body text (server option 8); any other source leaves the
        // content empty.
        if (from.equalsIgnoreCase("pay")) {
            content = RealnameManager.getInstance().getOptionName(8);
        }
        czDialog.setStep(2);
        // With loginMode 1 the later button is hidden, so the player has to pick one of the two
        // remaining actions.
        if (RealnameManager.getInstance().getInfo().loginMode == 1) { // 不显示关闭按钮
            czDialog.setLaterVisible(false);
        }
        czDialog.setTitle("\u5145\u503c\u5931\u8d25").setContentText(content).setCancelText("\u6211\u77e5\u9053\u4e86").setConfirmText("\u7acb\u5373\u8eab\u4efd\u8ba4\u8bc1");
        czDialog.show();
    }

    /**
     * 切换账号
     */
    final void switchUser() {
        try {
            // Mode 0 reflects one SDK whose switchUser takes a Context; every other mode reflects
            // another whose switchUser takes an Activity.
            if (mode == 0) { // 单机版
                Class WelvarenSDK = Class.forName("com.welvaren.sdk.WelvarenSDK");
                Method getInstance = WelvarenSDK.getMethod("getInstance");
                Object welvarenSDK = getInstance.invoke(WelvarenSDK);

                Method method = WelvarenSDK.getMethod("switchUser", Context.class);
                if (method != null)
                    method.invoke(welvarenSDK, context);
            } else { // 分发版

                Class<?> fnSdkClazz = Class.forName("com.lanvelor.fnsdk.core.SsjjFNSDK");
                Method getInstanceMethod = fnSdkClazz.getMethod("getInstance");
                Object invoke = getInstanceMethod.invoke(null);
                Method switchUserMethod = fnSdkClazz.getMethod("switchUser", Activity.class);
                // Invoking with a Context that is not an Activity throws IllegalArgumentException;
                // like every reflection failure here, it is caught and only printed.
                switchUserMethod.invoke(invoke, context);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示充值弹框
     *
     * @param mode     模式
     * @param money    钱
     * @param title    标题
     * @param content  内容
     * @param callback 回调
     */
    final void showRechargeDialog(final Context context, final int mode, final int money, final String title, final String content, final ResultCallback<Integer> callback) {
        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SHOW, "");
        if (czDialog != null) {
            czDialog.dismiss();
            czDialog = null;
        }
        // ModifyAuthDialog gets this manager so its buttons can continue the flow with the same
        // mode, money and callback.
        czDialog = new ModifyAuthDialog(this, context, mode, money, callback);
        int dialogType = RealnameManager.getInstance().getInfo().authInfo.dialogType;
        // Step 2 only when dialogType is exactly 1; for example 0 or 3 gives step 1 and 1 gives
        // step 2.
        if (dialogType == 0 || dialogType != 1) {
            czDialog.setStep(1);
        } else {
            czDialog.setStep(2);
        }
        // In mode 1 the step set above is replaced: step 2 only when forced auth and real-name
        // enabled hold together, otherwise step 1.
        if (getInstance().getMode() == 1) {
            if (RealnameManager.getInstance().isForceAuth() && isRealNameEnabled(this.context)) {
                czDialog.setStep(2);
            } else {
                czDialog.setStep(1);
            }
        }
        czDialog.setTitle(title).setContentText(content).setCancelText("\u6211\u77e5\u9053\u4e86");

        // The confirm label depends on the enabled flag, so verified players with the flag cleared
        // see different wording.
        if (isRealNameEnabled(this.context)) {
            czDialog.setConfirmText("\u7acb\u5373\u8eab\u4efd\u8ba4\u8bc1");
        } else {
            czDialog.setConfirmText("\u5b8c\u5584\u8eab\u4efd\u4fe1\u606f");
        }
        czDialog.show();
    }

    /**
     * 检测实名认证
     *
     * @param mode     模式
     * @param callback 回调
     */
    final void examineRealName(final Context context, final int mode, final ResultCallback<Integer> callback) {
        // RealNameAuthCallback keeps the context and mode so it can pass the result on, e.g. to
        // handleAuthResult.
        RealnameManager.getInstance().examineAuth(context, new RealNameAuthCallback(this, context, mode, callback));
    }

    /**
     * 处理认证结果
     *
     * @param mode     模式
     * @param authInfo 认证信息
     */
    final void handleAuthResult(final Context context, final int mode, CertifyResult.AuthInfo authInfo) {
        // Status 4 under forced auth asks non-temp users to verify; temp users skip this block and
        // fall through to handleRealNameStatus at the end.
        if (authInfo.status == 4 && RealnameManager.getInstance().isForceAuth()) {
            if (!isTemp(this.context)) {
                PayStatusCallback realNameCallback = new PayStatusCallback(this, context, mode);
                // A server message combined with a stored authing flag shows that message in a
                // guide dialog instead of the input dialog.
                if (!TextUtils.isEmpty(authInfo.message) && isAuthing(this.context)) {
                    // 引导用户
                    YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.RE_REALNAME_GUIDE);
                    YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SHOW, "");
                    AuthGuideDialog loginDialog = new AuthGuideDialog(this, context, mode, realNameCallback);
                    loginDialog.setStep(1);
                    loginDialog.setTitle("实名认证").setContentText(authInfo.message);
                    loginDialog.show();
                    (new AuthCountdownTimer(this, 3000L, 1000L, loginDialog, mode, realNameCallback)).start();
                    return;
                }
                // The dialog is always shown in the "login" scene with money 0, since no payment
                // is involved.
                showRealNameDialog(this.context, mode, "login", 0, realNameCallback);
                return;
            }
        } else if (authInfo.status == 5) {
            // With anti-addiction disabled, reporting stops and no real-name prompt is shown even
            // for users who would otherwise need one.
            if (RealnameManager.getInstance().isChenMiDisabled()) {
                ChenMiManager.getInstance().stopReport();
                return;
            }
            // If the guide is not needed, control falls through to handleRealNameStatus to set up
            // reporting.
            if (shouldShowRealName(context)) {
                startRealNameAuth();
                return;
            }
        } else if (authInfo.status == 2) { // 实名信息已提交，等待认证
            String authingTips = null;
            // The server message wins; a fixed default text is shown only when it is null or
            // empty.
            if (!TextUtils.isEmpty(authInfo.message)) {
                authingTips = authInfo.message;
            } else {
                authingTips = "\u5b9e\u540d\u4fe1\u606f\u63d0\u4ea4\u6210\u529f\uff0c\u7b49\u5f85\u7cfb\u7edf\u8ba4\u8bc1\n\u8ba4\u8bc1\u7ed3\u679c\u8fd4\u56de\u4e4b\u524d\uff0c\u60a8\u53ef\u6b63\u5e38\u6e38\u620f";
            }
            showCountdownDialog(this.context, authingTips);
            // Reporting stops while the submission is pending, and handleRealNameStatus is skipped
            // for this status.
            ChenMiManager.getInstance().stopReport();
            return;
        }
        handleRealNameStatus(authInfo);
    }

    /**
     * 检测是否已实名后再检查充值限制
     */
    private void checkPayRealName(final Context context, final Integer mode, final int money, final ResultCallback<Integer> callback) {
        // limitState 1 means the user is already known to be limited, so the charge check runs
        // directly; otherwise auth is examined first and PayResultCallback continues with the same
        // money and callback.
        if (RealnameManager.getInstance().getInfo().authInfo.limitState == 1) {
            checkCharge(context, mode, money, callback);
        } else {
            RealnameManager.getInstance().examineAuth(context, new PayResultCallback(this, callback, context, mode, money));
        }
    }

    /**
     * Shows an informational dialog that an EntryCountdownTimer of 3000 ms with 1000 ms ticks
     * works on after it opens.
     */
    final void showCountdownDialog(final Context context, String msg) {
        GameEntryDialog dialog = new GameEntryDialog(this, context);
        dialog.setStep(1);
        dialog.setTitle("\u5b9e\u540d\u8ba4\u8bc1").setContentText(msg);
        dialog.show();

        (new EntryCountdownTimer(this, 3000L, 1000L, dialog)).start();
    }

    /**
     * 获取是否开启实名制
     */
    public static boolean isRealNameEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so until handleAuthStatus stores a value every check treats real-name
        // as still required.
        return sharedPreferences.getBoolean(KEY_ENABLED + gameId, true);
    }

    /**
     * 设置是否成年
     *
     * @return true 设置成功
     */
    public static boolean setAdult(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded; setTemp, setVisitor
        // and setAuthing work the same way.
        return preferences.edit().putBoolean(KEY_ADULT + gameId, flag).commit();
    }

    /**
     * 设置是否临时用户对象
     *
     * @param flag true-临时用户
     */
    public static boolean setTemp(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.edit().putBoolean(KEY_TEMP + gameId, flag).commit();
    }

    /**
     * 设置是否游客状态
     *
     * @param flag true-游客状态
     */
    public static boolean setVisitor(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.edit().putBoolean(KEY_VISITOR + gameId, flag).commit();
    }

    /**
     * 处理返回的用户实名信息
     *
     * @param response 认证信息
     */
    final void handleRealNameStatus(CertifyResult.AuthInfo response) {
        // Either a limited user or a temp user under forced auth starts reporting, e.g. a temp
        // user with limitState 0 under forced auth still reports; limitState 0 otherwise stops it,
        // and any other value changes nothing.
        if (response.limitState == 1 || (isTemp(context) && RealnameManager.getInstance().isForceAuth())) {
            // The guest guide appears only for temp users whose info allows guest play, and
            // reporting starts either way.
            if (isTemp(context) && RealnameManager.getInstance().getInfo().isGuestAllowed()) {
                showGuestDialog(response, 1);
            }
            reportChenMiState();
        } else if (response.limitState == 0) {
            DebugLog.info("===用户不受防沉迷限制===");
            ChenMiManager.getInstance().stopReport();
        }
    }

    /**
     * 设置是否已开启实名制
     *
     * @param flag true
     */
    public static void setRealNameEnabled(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Unlike the other setters, the commit result is not returned to the caller.
        preferences.edit().putBoolean(KEY_ENABLED + gameId, flag).commit();
    }

    /**
     * 展示游客引导弹框
     *
     * @param authInfo
     * @param showType
     */
    private void showGuestDialog(final CertifyResult.AuthInfo authInfo, final int showType) {
        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.GUEST_GUIDE);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SHOW, "");
        // guestDialog is kept so dismissDialogs can close it later.
        guestDialog = new VisitorGuideDialog(this, this.context);
        guestDialog.setTitle("\u5b9e\u540d\u8ba4\u8bc1");
        guestDialog.setContentText(RealnameManager.getInstance().getOptionName(2));
        guestDialog.setCancelText("\u5f00\u59cb\u8bd5\u73a9(3\u79d2)");
        guestDialog.setConfirmText("\u7acb\u5373\u5b9e\u540d\u8ba4\u8bc1");
        // Step 2 by default; in mode 1 without forced auth it drops to step 1.
        guestDialog.setStep(2);
        if (getInstance().getMode() == 1) {
            if (!RealnameManager.getInstance().isForceAuth()) {
                guestDialog.setStep(1);
            }
        }
        guestDialog.show();
        (new GuestCountdownTimer(this, 3000L, 1000L)).start();
    }

    /**
     * 设置是否认证中状态
     *
     * @param flag true-认证中状态
     */
    public static boolean setAuthing(Context context, boolean flag) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.edit().putBoolean(KEY_AUTHING + gameId, flag).commit();
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, String param) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // apply writes in the background but updates the in-memory preferences at once, so
        // getUserInfoJson in the same process sees the value right away.
        sharedPreferences.edit().putString(KEY_INFO + gameId, param).apply();
    }

    public void clearSdkSession() {
        // The heartbeat lifecycle calls here and below only forward to HeartbeatManager with a
        // null second argument.
        HeartbeatManager.getInstance().clearSession(null);
    }

    public void onSdkPause() {
        HeartbeatManager.getInstance().onSdkPause(null);
    }

    public void onSdkResume() {
        HeartbeatManager.getInstance().onSdkResume(null);
    }

    public void initSdkHelper(Context context) {
        HeartbeatManager.getInstance().initHelper(context, null);
    }

    public void onSdkExit() {
        HeartbeatManager.getInstance().onSdkExit(null);
    }

    public void setChenMiListener(ChenMiListener listener) {
        // The listener goes straight to ChenMiManager; this class keeps no copy.
        ChenMiManager.getInstance().setListener(listener);
    }

    public void setCustomUi(boolean custonUi) {
        this.customUi = custonUi;
    }

    /**
     * 设置实名状态回调
     *
     * @param statusCallback
     */
    public void setStatusCallback(ActionCallback statusCallback) {
        // The callback is stored first; before init there is no context, so no status event is
        // sent yet.
        this.statusCallback = statusCallback;
        if (context == null) { //没有初始化SDK
            return;
        }
        // An enabled flag means not yet verified and sends -1; otherwise 1 is sent, which may
        // reload cached user info in notifyUserStatus.
        final int state = isRealNameEnabled(context) ? -1 : 1;
        notifyUserStatus(state);
    }

    /**
     * 防沉迷策略回调入口
     *
     * @param callback
     */
    public void setConfigCallback(DataCallback callback) {
        this.configCallback = callback;
        // init passes configCallback to ChenMiManager.init, so ChenMiManager only gets this
        // callback when it is set before init; RealnameManager gets it right away.
        RealnameManager.getInstance().setApiClient(callback);
    }

    /**
     * 实名弹窗事件上报
     *
     * @param tag  弹窗来源：login、pay、chenmi
     * @param mode 实名制约束类型
     */
    public void logRealNameEvent(String tag, int mode) {
        // With custom UI, "pay" uses payMode and every other tag uses loginMode; for example "pay"
        // with payMode 2 logs REALNAME_GAME_FORCE.
        if (this.isCustomUi()) {
            if (tag.equals("pay") ? RealnameManager.getInstance().getInfo().payMode == 2
                    : RealnameManager.getInstance().getInfo().loginMode == 2) { // 强制实名认证
                YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_GAME_FORCE);
            } else { // 可关闭实名认证
                YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_GAME_UNFORCE);
            }
        } else {
            if (tag.equals("login")) {
                if (isTemp(context)) { // 临时用户的实名认证
                    if (RealnameManager.getInstance().getInfo().loginMode == 2) { // 强制实名认证
                        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_GUEST_FORCE);
                    } else { // 可关闭实名认证
                        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_GUEST_UNFORCE);
                    }
                } else {
                    // For non-temp login the mode argument decides force, not the stored
                    // loginMode, so callers must pass the mode the dialog will actually use.
                    if (mode == 2) { // 强制实名认证
                        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_LOGIN_FORCE);
                    } else { // 可关闭实名认证
                        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_LOGIN_UNFORCE);
                    }
                }
            } else if (tag.equals("chenmi")) { // 防沉迷弹窗中的实名认证
                // For "chenmi" and "pay", a cleared enabled flag logs REALNAME_MODIFY whatever the
                // mode is.
                if (isRealNameEnabled(context)) {
                    if (isTemp(context)) {
                        if (RealnameManager.getInstance().getInfo().loginMode == 2) { // 强制实名认证
                            YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_ADDICTION_GUEST_FORCE);
                        } else { // 可关闭实名认证
                            YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_ADDICTION_GUEST_UNFORCE);
                        }
                    } else {
                        if (RealnameManager.getInstance().getInfo().loginMode == 2) {
                            YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_ADDICTION_FORCE);
                        } else {
                            YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_ADDICTION_UNFORCE);
                        }
                    }
                } else {
                    YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_MODIFY);
                }
            } else if (tag.equals("pay")) {
                if (isRealNameEnabled(context)) {
                    if (RealnameManager.getInstance().getInfo().payMode == 2) { // 强制实名认证
                        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_PAY_FORCE);
                    } else { // 可关闭实名认证
                        YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_PAY_UNFORCE);
                    }
                } else {
                    YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_MODIFY);
                }
            } else { // 其他情况下的实名认证
                YDLogManager.getInstance().logTag("realname", YDLogManager.EventTag.REALNAME_ATHOR);
            }
        }
    }

    /**
     * 通过回调交给游戏方展示自定义实名UI
     *
     * @param context
     * @param mode     实名制约束类型
     * @param from     触发实名制的位置 (pay,login,chenmi)
     * @param money    充值的金额
     * @param callback 实名制结果回调
     */
    public void showCustomUi(Context context, int mode, String from, int money,
                             ResultCallback<Integer> callback) {
        // Packs everything the game needs to show its own form, including the live callback and
        // context, under event code 100 with state 101.
        DebugLog.info("==传进来的mode=" + mode);
        Map extra = new HashMap();
        extra.put("state", 101);
        extra.put("mode", mode);
        extra.put("from", from);
        extra.put("money", money);
        extra.put("callBack", callback);
        extra.put("context", context);
        // The copy is taken before the pay override below, so pendingParams keeps the original
        // mode; for example pay with mode 2 shows mode 1 to the game while onLaterClick still sees
        // 2.
        pendingParams = new HashMap(extra);
        if ("pay".equals(from)) {
            extra.put("mode", 1);
        }
        if (statusCallback != null) {
            statusCallback.onEvent(100, "自定义实现实名认证ui", extra);
        }
    }

    /**
     * 显示实名制弹框
     *
     * @param context 上下文
     * @param mode    实名制约束类型
     * @param from    触发实名制的位置 (pay,login,chenmi)
     * @param money   充值的金额
     */
    public void showRealNameDialog(Context context, int mode, String from, int money, ResultCallback<Integer> call) {
        // The event is logged even when the custom path is taken or when the call is null.
        logRealNameEvent(from, mode);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SHOW, "");
        if (isCustomUi()) { /**自定义弹窗,通过接口形式*/
            showCustomUi(context, mode, from, money, call);
            return;
        }
        // Without a result callback the built-in dialog is not shown, because its choice could not
        // be reported.
        if (call == null) return;

        // 关闭旧弹窗
        if (loginDialog2 != null) {
            // The previous dialog is hidden and dropped so two real-name dialogs never stack.
            loginDialog2.hide();
            loginDialog2 = null;
        }

        // Progress 5 tells listeners the built-in dialog is about to show.
        notifyAuthProcess(5);
        RealNameDialogListener dialogCallback = new RealNameDialogListener(this, context, from, mode, money, call);
        loginDialog2 = new LoginRealNameDialog(this, context, dialogCallback);
        loginDialog2.setMode(mode);
        loginDialog2.setSceneType(from);
        // The pay scene always uses display mode 1, whatever mode was passed in.
        if (from.equalsIgnoreCase("pay")) {
            loginDialog2.setMode(1);
        }

        /**支持切换账号时显示切换按钮*/
        if (isSwitchUserSupported()) {
            loginDialog2.setSwitchVisible(true);
        }

        loginDialog2.show();
    }

    /**
     * 稍后按钮处理
     */
    @SuppressWarnings("unchecked")
    public void onLaterClick() {
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.LATER_CLICK, "");
        // Only acts after showCustomUi stored parameters; they are cleared at once, so a second
        // click does nothing.
        if (pendingParams != null) {
            RequestParams params = new RequestParams().parseParams(pendingParams);
            pendingParams = null;

            int result;
            if ("pay".equalsIgnoreCase(params.from)) { //支付
                // A forced pay mode (2) or a limited user goes on to the limit dialogs; any other
                // pay request continues, e.g. mode 1 with limitState 0 gives RESULT_CONTINUE.
                if (2 == params.mode || RealnameManager.getInstance().getInfo().authInfo.limitState == 1) {
                    // With real-name enabled, temp users get the pay-fail dialog and others the
                    // charge-limit dialog with server option 7; in both cases the callback is
                    // answered later by that dialog.
                    if (isRealNameEnabled(context)) {
                        if (isTemp(context)) {
                            showPayFailDialog(context, params.mode, params.money, "pay", params.callBack);
                        } else {
                            String action = RealnameManager.getInstance().getOptionName(7);
                            showChargeLimitDialog(context, params.mode, params.money, "\u5145\u503c\u5931\u8d25", action, params.callBack);
                        }
                        return;
                    }
                } else {
                    if (params.callBack == null) return;
                    params.callBack.onSuccess(RESULT_CONTINUE);
                    return;
                }
                // If real-name is disabled, a forced or limited payment is reported as cancelled
                // with RESULT_PAY.
                result = RESULT_PAY;
                if (params.callBack == null) return;
            } else if ("chenmi".equalsIgnoreCase(params.from)) { //防沉迷
                if (params.callBack == null) return;
                result = RESULT_CHENMI;
            } else if ("login".equalsIgnoreCase(params.from)) { //登录
                if (params.callBack == null) return;
                result = RESULT_LOGIN;
            } else {
                return;
            }
            params.callBack.onSuccess(result);
        }
    }

    /**
     * 游戏方提交
     *
     * @param name     姓名
     * @param idNumber 身份证号
     */
    @SuppressWarnings("unchecked")
    public void submitCustomInfo(String name, String idNumber) {
        // Reads but does not clear pendingParams, so the game can resubmit after a validation
        // error.
        RequestParams params = new RequestParams().parseParams(pendingParams);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_CLICK, "game submit custom real name info");
        // Checks run in a fixed order (empty name, empty id, name format, validator message,
        // invalid id); the first failure shows a toast, sends error 103, logs SAVE_FAIL and stops.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u59d3\u540d");
            notifyError(103, "name is null");
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "\u8f93\u5165\u59d3\u540d\u4e3a\u7a7a");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7");
            notifyError(103, "idnumber is null");
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "\u8f93\u5165\u8eab\u4efd\u8bc1\u4e3a\u7a7a");
            return;
        }
        if (!RealNameValidator.isValidName(name)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u683c\u5f0f\u7684\u59d3\u540d");
            notifyError(103, "name format is err ");
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "\u59d3\u540d\u683c\u5f0f\u9519\u8bef");
            return;
        }

        // A non-empty string from validateIdCard is the message for the player, shown as the toast
        // and sent as the error text.
        String alert = RealNameValidator.validateIdCard(idNumber);

        if (!TextUtils.isEmpty(alert)) {
            ToastUtil.show(context, alert);
            notifyError(103, alert);
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "\u8eab\u4efd\u8bc1\u65e0\u6548");
            return;
        }
        if (RealNameValidator.isIdCardInvalid(idNumber)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7");
            notifyError(103, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7");
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "\u8eab\u4efd\u8bc1\u65e0\u6548");
            return;
        }
        // Only fully validated input reaches authenticate; SubmitCallback gets the parsed
        // parameters to finish the original flow.
        RealnameManager.getInstance().authenticate(context, name, idNumber, new SubmitCallback(this, params));
    }

    /**
     * 查询当前的实名状态
     *
     * @param callback
     */
    public void queryRealNameStatus(ResultCallback<Integer> callback) {
        // Uses the context stored by init; LoginCheckCallback turns the loaded info into a result
        // for the callback.
        RealnameManager.getInstance().loadInfo(context, new LoginCheckCallback(this, callback));
    }

    /**
     * 检测实名认证
     *
     * @param money
     * @param callback
     */
    public void checkAuthStatus(final int money, final ResultCallback<Integer> callback) {
        // PayCallbackWrapper receives the money and callback once the charge info has been loaded.
        RealnameManager.getInstance().ensureChargeInfo(context, new PayCallbackWrapper(this, money, callback));
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialogs() {
        // An automatic-dismiss event is logged only for a dialog still on screen; every slot is
        // closed and cleared either way.
        if (loginDialog2 != null) {
            if (loginDialog2.isShowing()) {
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.DISMISS_AUTO, "\u7a0b\u5e8f\u5173\u95ed\uff0c\u975e\u7528\u6237\u64cd\u4f5c\u5173\u95ed");
            }
            loginDialog2.hide();
            loginDialog2 = null;
        }
        if (czDialog != null) {
            if (czDialog.isShowing()) {
                YDLogManager.getInstance().logTagAction("realname", YDLogManager.EventTag.CZ_LIMIT, YDLogManager.EventAction.DISMISS_AUTO, "\u7a0b\u5e8f\u5173\u95ed\uff0c\u975e\u7528\u6237\u64cd\u4f5c\u5173\u95ed");
            }
            czDialog.dismiss();
            czDialog = null;
        }

        if (guestDialog != null) {
            if (guestDialog.isShowing()) {
                YDLogManager.getInstance().logTagAction("realname", YDLogManager.EventTag.GUEST_GUIDE, YDLogManager.EventAction.DISMISS_AUTO, "\u7a0b\u5e8f\u5173\u95ed\uff0c\u975e\u7528\u6237\u64cd\u4f5c\u5173\u95ed");
            }
            guestDialog.dismiss();
            guestDialog = null;
        }
    }

    /**
     * 获取实名开关状态
     *
     * @return "0"、"1" 或 "2"
     */
    @SuppressWarnings("unchecked")
    public String getRealNameStatus() {
        // For example, enabled with sEnabledFlag gives "1", enabled as a visitor gives "1",
        // enabled with guests allowed gives "2", and anything else, including disabled, gives "0".
        if (isRealNameEnabled(context)) {
            if (sEnabledFlag) {
                return "1";
            }
            if (isRealNameEnabled(context) && isVisitor(context)) {
                return "1";
            }
            if (RealnameManager.getInstance().getInfo().isGuestAllowed()) {
                return "2";
            }
        }
        return "0";
    }

    /**
     * 返回防沉迷模式
     *
     * @return 结果模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 获取游戏ID
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * Order matters: resetState closes the earlier session's dialogs and reporting before the
     * context and game id are replaced, and the static gameId is set before the sub-managers start
     * and may read preferences.
     */
    public void init(final Context context, int mode, String gameId, boolean enabled, String userInfo) {
        DebugLog.init(context);
        DebugLog.info("初始化实名制库。版本号：1.0.11");
        resetState();
        this.context = context;
        this.mode = mode;
        startTime = System.currentTimeMillis() / 1000L;
        RealNameManager.gameId = gameId;
        sEnabledFlag = enabled;
        RealnameManager.getInstance().init(context, mode, userInfo);
        // ChenMiManager receives whatever configCallback holds now, which is why setConfigCallback
        // must come first.
        ChenMiManager.getInstance().init(context, configCallback);
        HeartbeatManager.getInstance().init(context);
        EventReporter.getInstance().init(this.context);
    }


    /**
     * 读取应用元数据FN_IS_BAN_SHU
     */
    public boolean isBanShu(Context context) {
        // A missing package gives false through the outer catch, and a null metaData bundle throws
        // inside the inner try and also gives false.
        try {
            PackageManager pm = context.getPackageManager();

            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            try {
                return ai.metaData.getBoolean("FN_IS_BAN_SHU", false);
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isCustomUi() {
        return customUi;
    }


    /**
     * 判断是否是初始化后的15s内
     *
     * @return 是则返回true
     */
    public boolean isRecentlyChecked() {
        // For example, init at 1000 s and a check at 1014 s gives 14, which is true, while 1015 s
        // gives false; with no init startTime is 0, so the result is false.
        long now = System.currentTimeMillis() / 1000L;
        long interval = now - startTime;
        if (interval < 15) {
            return true;
        }
        return false;
    }

    /**
     * 判断防沉迷信息是否开启
     *
     * @return true, 开启, false, 关闭
     */
    public boolean isStateOn() {
        // True only when the flag value is exactly the string "1".
        return RealnameManager.getInstance().getInfo().flags.value.equals("1");
    }


    /**
     * 防沉迷上报停止
     */
    public void onPause() {
        // Pauses anti-addiction and heartbeat together; onResume restarts both in the same order.
        ChenMiManager.getInstance().onPause();
        HeartbeatManager.getInstance().pause();
    }

    /**
     * 防沉迷上报开启
     */
    public void onResume() {
        ChenMiManager.getInstance().onResume();
        HeartbeatManager.getInstance().resume();
    }

    /**
     * 处理认证状态
     *
     * @param context  上下文
     * @param authInfo 认证信息
     */
    public void handleAuthStatus(Context context, final CertifyResult.AuthInfo authInfo) {
        // With no context nothing changes, not even the verified flag.
        if (context == null) {
            return;
        }
        // Cleared on every status, so only status 2 leaves it true.
        RealnameManager.getInstance().setRealnameVerified(false);
        switch (authInfo.status) {
            case 4:
                // For status 4, with sEnabledFlag the user becomes a temp visitor; guest-allowed
                // info also marks temp; temp is cleared only when neither sEnabledFlag nor the
                // visitor flag is set.
                setRealNameEnabled(this.context, true);
                if (sEnabledFlag) {
                    setVisitor(this.context, true);
                    setTemp(this.context, true);
                }
                if (RealnameManager.getInstance().getInfo().isGuestAllowed()) {
                    setTemp(this.context, true);
                } else if (!sEnabledFlag && !isVisitor(this.context)) {
                    setTemp(this.context, false);
                }
                break;
            case 5:
                // Status 5 clears every pending flag and turns real-name off; the adult flag is
                // only ever set to true here, never cleared, and it is written through the
                // parameter context.
                setRealNameEnabled(this.context, false);
                setTemp(this.context, false);
                setVisitor(this.context, false);
                setAuthing(this.context, false);
                if (authInfo.age >= 18) {
                    setAdult(context, true);
                }
                break;
            case 2:
                RealnameManager.getInstance().setRealnameVerified(true);
                // Any other status only clears the verified flag.
                break;
        }
    }

    /**
     * 重置状态，关闭弹窗
     */
    public void resetState() {
        // Used by init and callable on its own: closes every dialog and stops anti-addiction
        // reporting, but leaves stored preferences untouched.
        dismissDialogs();
        ChenMiManager.getInstance().stopReport();
    }
}
