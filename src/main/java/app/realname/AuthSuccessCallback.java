/*
 * Handles the auth examination started after a successful submission, reaching owner, context and
 * request info through the SubmitCallback that created it. Errors go to the request's callback. On
 * success it shows a success dialog, notifies user status 1, reports syState and adjusts ChenMi.
 * It then resumes whatever started the request, chosen by parent.info.from.
 */
package app.realname;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.util.DebugLog;

/**
 * 实名认证成功后的回调处理
 */
class AuthSuccessCallback implements ResultCallback<CertifyResult.AuthInfo> {

    final SubmitCallback parent;

    AuthSuccessCallback(SubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String msg) {
        if (parent.info.callBack != null) {
            parent.info.callBack.onError(msg);
        }
    }

    @Override
    public void onSuccess(CertifyResult.AuthInfo result) {
        AuthSuccessDialog dialog = new AuthSuccessDialog(this, parent.owner.context);
        dialog.setStep(1);
        String title = "实名认证";
        String tips = "您的实名认证信息已认证成功！";
        // The state tips line is added when isStateOn, and the minor warning when resultCode is 1,
        // the user the timing below limits.
        if (parent.owner.isStateOn()) {
            tips = tips + "\n" + RealnameManager.getInstance().getInfo().stateConfig.tips;
        }
        if (result.resultCode == 1) {
            tips = tips + "\n由于您的身份为：<font color='#ff0000'>未成年人</font>，会受到防沉迷相关限制";
        }
        dialog.setTitle(title).setContentText(tips);
        dialog.show();
        parent.owner.notifyUserStatus(1);
        //异常状态上报
        parent.owner.reportSyState(result.syState);
        // While auth is still pending, ChenMiManager is stopped and the resultCode branches below
        // are skipped.
        if (RealnameManager.getInstance().isAuthPending()) {
            ChenMiManager.getInstance().stop();
        } else {
            // Otherwise the owner may restart its real-name flow first. Then resultCode 1 reports
            // ChenMi state and pauses it, resultCode 0 stops it, and any other code leaves it as
            // it is.
            if (parent.owner.shouldShowRealName(parent.owner.context)) {
                parent.owner.startRealNameAuth();
            }

            if (result.resultCode == 1) {
                parent.owner.reportChenMiState();
                parent.owner.pauseChenMi();
            } else if (result.resultCode == 0){
                DebugLog.info("===用户不受防沉迷限制===");
                ChenMiManager.getInstance().stop();
            }
        }
        //如果是支付发起的回调，需要继续支付
        if ("pay".equalsIgnoreCase(parent.info.from)) {
            // A pay caller is resumed by running applyConfig again with its saved mode, money and
            // callback under the current forcePayAuth. A from value other than pay, chenmi or
            // login gets no answer here.
            parent.owner.applyConfig(parent.owner.context, parent.info.mode, parent.info.money,
                    parent.info.callBack, RealnameManager.getInstance().getInfo().forcePayAuth);
        } else if ("chenmi".equalsIgnoreCase(parent.info.from)) {
            //如果是防沉迷发起的回调，需要继续游戏
            if (parent.info.callBack != null) {
                parent.info.callBack.onSuccess(RealNameManager.RESULT_CONTINUE);
            }
        } else if ("login".equalsIgnoreCase(parent.info.from)) {
            //如果是从登陆页面发起的，申请实名，直接返回
            if (parent.info.callBack != null) {
                parent.info.callBack.onSuccess(RealNameManager.RESULT_CONTINUE);
            }
        }
    }
}
