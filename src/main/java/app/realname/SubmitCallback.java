/*
 * Handles the server reply to a submitted real-name form. Code 0 toasts a failure and reports 103.
 * Code 2 shows a countdown dialog, stops ChenMi and reports 104. Code 1 calls onSdkExit, clears
 * pendingParams, reports 102 and starts an auth examination whose AuthSuccessCallback answers most
 * callers. Any other code returns with no report.
 */
package app.realname;

import android.text.TextUtils;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.ydlog.YDLogManager;

import app.realname2.RealnameManager;
import app.realname2.RequestParams;
import app.realname2.ResultCallback;
import app.realname.model.AuthResult;
import app.util.ToastUtil;

/**
 * 请求实名认证结果处理
 */
class SubmitCallback implements ResultCallback<AuthResult> {
    
    final RealNameManager owner;
    final RequestParams info;

    SubmitCallback(RealNameManager owner, RequestParams info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
        YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "errMsg:" + msg);
        ToastUtil.show(owner.context, msg);
        if (info.callBack != null) {
            info.callBack.onError(msg);
        }
        // A network failure uses the same 103 code as a rejected form, with the message given a
        // network-error prefix.
        owner.notifyError(103, "网络错误：" + msg);
    }

    @Override
    public void onSuccess(AuthResult result) {
        String showMsg;
        int errCode;
        int code = result.code;
        if (code == 0) {        //认证失败
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_FAIL, "实名制认证失败");
            String tips = "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登";
            // The server's showMsg is used when non-empty; otherwise the default tip is shown.
            showMsg = !TextUtils.isEmpty(result.showMsg) ? result.showMsg : tips;
            ToastUtil.show(owner.context, showMsg);
            errCode = 103;
        } else if (code == 1) {  //认证成功
            owner.onSdkExit();
            YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_SUCC, "");
            owner.pendingParams = null;
            showMsg = "认证成功";
            errCode = 102;
            // Code 1 reports here and then returns, so the shared notifyError at the end of the
            // method runs only for codes 0 and 2.
            owner.notifyError(errCode, showMsg);
            RealnameManager.getInstance().examineAuth(owner.context, new AuthSuccessCallback(this));
            // Only an "assi" caller gets RESULT_CONTINUE here. Callers from pay, chenmi and login are
            // answered in AuthSuccessCallback.
            if (!"assi".equalsIgnoreCase(info.from)) {
                return;
            }
            if (info.callBack != null) {
                info.callBack.onSuccess(RealNameManager.RESULT_CONTINUE);
                return;
            }
            return;
        } else {
            if (code == 2) {//提交成功，等待认证

                YDLogManager.getInstance().logAction("realname", YDLogManager.EventAction.SAVE_WAIT, "");
                String tips2 = "实名信息提交成功，等待系统认证\n认证结果返回之前，您可正常游戏";
                // As with code 0, a non-empty server showMsg replaces the default text.
                showMsg = !TextUtils.isEmpty(result.showMsg) ? result.showMsg : tips2;
                owner.showCountdownDialog(owner.context, showMsg);
                ChenMiManager.getInstance().stop();
                errCode = 104;
            } else {
                // Codes other than 0, 1 and 2 return with no toast, report or callback.
                return;
            }
        }
        owner.notifyError(errCode, showMsg);
    }
}
