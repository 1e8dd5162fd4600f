package app.realname;

import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.util.DebugLog;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

/**
 * Runs once examineAuth answers after a passed authentication. It reaches the original listener's
 * fields through parent.parent.
 */
class PostAuthCallback implements ResultCallback<CertifyResult.AuthInfo> {


    final AuthCallback parent;
    PostAuthCallback(AuthCallback authCallback){
        this.parent = authCallback;

    }
    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String errMsg) {
        parent.parent.callback.onError(errMsg);
    }

    @Override
    public void onSuccess(CertifyResult.AuthInfo result) {
        PostAuthDialog dialog;
        dialog = new PostAuthDialog(this,parent.parent.context);
        dialog.setStep(1);

        // Lines are appended in order: the confirmation, the state tips when state is on, then the
        // minor-restriction notice when resultCode is 1, the user the timing below limits.
        String msg = "您的实名认证信息已认证成功！";
        if(parent.parent.controller.isStateOn()){
            msg+="\n"+ RealnameManager.getInstance().getInfo().stateConfig.tips;
        }
        if(result.resultCode == 1){
            msg+="\n由于您的身份为：<font color='#ff0000'>未成年人</font>，会受到防沉迷相关限制";
        }
        dialog.setTitle("实名认证").setContentText(msg);
        dialog.setLaterVisible(false);
        dialog.show();

        parent.parent.controller.notifyUserStatus(1);
        parent.parent.controller.reportSyState(result.syState);
        // When not pending, resultCode 1 reports and pauses, and 0 calls stop(). Any other value
        // does neither. When pending, stop() always runs.
        if(!RealnameManager.getInstance().isAuthPending()){
            if(parent.parent.controller.shouldShowRealName(parent.parent.context)) {
                parent.parent.controller.startRealNameAuth();
            }
            if( result.resultCode == 1) {
                parent.parent.controller.reportChenMiState();
                parent.parent.controller.pauseChenMi();
            }else if( result.resultCode == 0) {
                DebugLog.info("===用户不受防沉迷限制===");
                ChenMiManager.getInstance().stop();
            }
        }else{
            ChenMiManager.getInstance().stop();
        }

        // "pay" is finished through applyConfig with forcePayAuth. "chenmi" and "login" get RESULT_CONTINUE, and
        // any other source gets nothing here.
        if(parent.parent.source.equalsIgnoreCase("pay")){
            parent.parent.controller.applyConfig(parent.parent.controller.context, parent.parent.scene, parent.parent.requestCode
                    , parent.parent.callback, RealnameManager.getInstance().getInfo().forcePayAuth);
        }else if(parent.parent.source.equalsIgnoreCase("chenmi")||parent.parent.source.equalsIgnoreCase("login")){
            parent.parent.callback.onSuccess(RealNameManager.RESULT_CONTINUE);
        }
    }
}
