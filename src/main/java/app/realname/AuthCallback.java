/*
 * Handles the result of a submitted real-name authentication and moves the dialog and session to
 * match. onFinish puts the dialog in its verifying state, and onError and onSuccess take it out.
 * On success, the result code picks one of three paths. Code 0 shows a failure toast. Code 1 exits
 * the SDK flow, hides the dialog and hands follow-up to RealnameManager.examineAuth with a
 * PostAuthCallback. Code 2 shows a countdown dialog and stops ChenMiManager. Context, callback,
 * controller and source all come from the RealNameDialogListener that created this callback.
 */
package app.realname;

import android.text.TextUtils;

import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.realname.dialog.RealNameDialog2;
import app.realname.model.AuthResult;
import app.util.DebugLog;
import app.util.ToastUtil;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

class AuthCallback implements ResultCallback<AuthResult> {

    /**
     * May be null; every use below checks for that first.
     */
    final RealNameDialog2 dialog;
    final RealNameDialogListener parent;
    AuthCallback(RealNameDialogListener parent, RealNameDialog2 dialog){
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.showVerifying();
        }
    }

    @Override
    public void onError(String errMsg) {
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "errMsg:" + errMsg);
        if (dialog != null) {
            dialog.hideVerifying();
        }
        // The error goes to the listener's callback before it is shown as a toast.
        parent.callback.onError(errMsg);
        ToastUtil.show(parent.context,errMsg);
    }

    @Override
    public void onSuccess(AuthResult result) {
        if (dialog != null) {
            dialog.hideVerifying();
        }
        String msg;
        // A null result still hides the verifying state, but nothing is reported to the callback
        // and no toast is shown.
        if (result == null) {
            DebugLog.info("==认证返回结果为空==");
            return;
        }

        // Codes other than 0, 1 and 2 match no case, so nothing happens beyond hiding the
        // verifying state.
        switch(result.code){
            case 0:
                DebugLog.info("==认证返回结果失败==");
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "实名制认证失败");
                // A non-empty showMsg from the result replaces the default text; a null or empty
                // one falls back to it.
                msg = TextUtils.isEmpty(result.showMsg)?
                        "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登":result.showMsg;
                ToastUtil.show(parent.context,msg);
                break;
            case 1:
                parent.controller.onSdkExit();
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_SUCC, "");
                if (dialog != null) {
                    dialog.hide();
                }
                // PostAuthCallback reports the final outcome for the "pay", "chenmi" and "login"
                // sources once examineAuth answers.
                RealnameManager.getInstance().examineAuth(parent.context,new PostAuthCallback(this));
                // Source must not be null here. "assi" gets RESULT_CONTINUE straight away, without
                // waiting for examineAuth.
                if(parent.source.equalsIgnoreCase("assi")){
                    parent.callback.onSuccess(RealNameManager.RESULT_CONTINUE);
                }
                break;
            case 2:
                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_WAIT, "");
                msg = TextUtils.isEmpty(result.showMsg)?
                        "实名信息提交成功，等待系统认证\n认证结果返回之前，您可正常游戏":result.showMsg;
                if (dialog != null) {
                    dialog.hide();
                }

                // The wait state lets play go on with a countdown dialog, and the ChenMi timer is
                // stopped.
                parent.controller.showCountdownDialog(parent.context,msg);
                ChenMiManager.getInstance().stop();
                break;
        }
    }
}
