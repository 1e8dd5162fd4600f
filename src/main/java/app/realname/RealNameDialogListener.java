/*
 * Created for each real-name dialog to hold the context, scene, requestCode, source, callback and
 * controller. AuthCallback and PostAuthCallback read these later through their parent field.
 * onSubmit runs its input checks in a fixed order and stops at the first failure with a toast,
 * field focus and a SAVE_FAIL log. Only input that passes every check reaches
 * RealnameManager.authenticate, with a new AuthCallback. The switch-account and customer-service
 * (kefu) actions are forwarded unchanged.
 */
package app.realname;

import android.content.Context;
import android.text.TextUtils;

import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog2;
import app.util.DebugLog;
import app.util.RealNameValidator;
import app.util.ToastUtil;
import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

/**
 * Turns the real-name dialog's button events into result codes on callback. The source ("pay",
 * "chenmi", "login", or "assi" in AuthCallback) picks the branch and is compared ignoring case.
 * Any other source gets no callback from onClose, the "later" link.
 */
class RealNameDialogListener implements RealNameDialog2.RealNameListener{
    final Context context;
    /**
     * In the "pay" branch of onClose, the value 2 leads to the restricted path, just as
     * forcePayAuth 1 does.
     */
    final int scene;
    final int requestCode;
    final String source;
    /**
     * Receives every result this listener or its AuthCallback produces.
     */
    final ResultCallback callback;
    final RealNameManager controller;

    RealNameDialogListener(RealNameManager controller, Context context, String source, int scene, int requestCode, ResultCallback callback) {
        this.controller = controller;
        this.context = context;
        this.source = source;
        this.scene = scene;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        DebugLog.logInfo("chenmi","from:"+source);
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.LATER_CLICK, "");
        if ("pay".equalsIgnoreCase(source)) {
            DebugLog.info(scene+"============1================"+ RealnameManager.getInstance().getInfo().forcePayAuth);
            // Example: scene 1 with forcePayAuth 0 gives RESULT_CONTINUE; scene 2 with real name
            // disabled gives RESULT_PAY.
            if (scene == 2 || RealnameManager.getInstance().getInfo().forcePayAuth == 1) {
                // With real-name enabled, a temp account is sent to showPayFailDialog and any other account
                // gets the pay failure with option text 7. With it disabled, RESULT_PAY is
                // reported.
                if (RealNameManager.isRealNameEnabled(controller.context)) {
                    if (RealNameManager.isTemp(controller.context)) {
                        // Passes "pay" as the source so the follow-up dialog keeps the pay branch.
                        controller.showPayFailDialog(controller.context, scene, requestCode, "pay", callback);
                    } else {
                        String tips = RealnameManager.getInstance().getOptionName(7);
                        // Unlike the other calls here, this one uses the listener's own context
                        // instead of controller.context.
                        controller.showChargeLimitDialog(context,scene,requestCode, "充值失败", tips, callback);
                    }
                } else {
                    callback.onSuccess(RealNameManager.RESULT_PAY);
                }
            }
            else {
                callback.onSuccess(RealNameManager.RESULT_CONTINUE);
            }
        } else if ("chenmi".equalsIgnoreCase(source)) {
            callback.onSuccess(RealNameManager.RESULT_CHENMI);
        } else if ("login".equalsIgnoreCase(source)) {
            callback.onSuccess(RealNameManager.RESULT_LOGIN);
        }
    }

    @Override
    public void onSubmit(RealNameDialog2 dialog, String name, String idNum) {
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_CLICK, "");

        // Each failed check breaks out of the do/while(false). Success returns right after
        // authenticate starts.
        do {
            // Order matters. Empty checks come before format checks, so an empty name is reported
            // as missing rather than malformed.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入姓名");
                dialog.nameInput.requestFocus();
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "输入姓名为空");
                break;
            }
            if (TextUtils.isEmpty(idNum)) {
                ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入身份证号");
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "输入身份证为空");
                dialog.idInput.requestFocus();
                break;
            }

            if (!RealNameValidator.isValidName(name)) {
                ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入正确格式的姓名");
                dialog.nameInput.requestFocus();
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "姓名格式错误");
                break;
            }
            // A null or empty message means the ID passed this validator; any other text is shown
            // as it stands.
            String errorMsg = RealNameValidator.validateIdCard(idNum);
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.show(dialog.getContext().getApplicationContext(), errorMsg);
                dialog.idInput.requestFocus();
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "身份证无效");
                break;
            }

            // Runs only after validateIdCard returned no message, as a second independent
            // rejection.
            if (RealNameValidator.isIdCardInvalid(idNum)) {
                ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入正确的身份证号");
                dialog.idInput.requestFocus();
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "身份证无效");
                break;
            }

            DebugLog.info("=========================点击提交实名信息============================");
            // The AuthCallback gets this listener as its parent, so its results reach the same
            // callback and context.
            RealnameManager.getInstance().authenticate(context, name, idNum, new AuthCallback(this,dialog));
            return;
        } while (false);
    }

    @Override
    public void onSwitchAccount() {
        controller.switchUser();
    }

    @Override
    public void onKefuClick(){
        RealnameManager.getInstance().showKefu();
    }

    @Override
    public boolean isKefuShown() {
        return RealnameManager.getInstance().isKefuShown();
    }
}
