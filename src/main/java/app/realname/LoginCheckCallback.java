/*
 * Handles the login-time certification check. Errors go straight to the callback. On success the
 * SDK is resumed first. If charge, special mode and refused are all off, state -2 is reported and
 * no callback is made. Otherwise controller.mode picks the path. Mode 0 always examines real name
 * with the result's loginMode. Mode 1 does so only when charge is enabled. The do/while(false)
 * lets that early break skip the mode switch.
 */
package app.realname;

import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.util.DebugLog;

class LoginCheckCallback implements ResultCallback<CertifyResult> {
    final RealNameManager controller;
    final ResultCallback callback;
    LoginCheckCallback(RealNameManager controller, ResultCallback callback){
        this.controller = controller;
        this.callback = callback;
    }
    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String errMsg) {
        callback.onError(errMsg);
    }

    @Override
    public void onSuccess(CertifyResult result) {
        controller.onSdkResume();
        do{
            if (!RealnameManager.getInstance().isChargeEnabled()&&!RealnameManager.getInstance().isSpecialMode()
                    &&!RealnameManager.getInstance().isRefused()){
                controller.reportSyState(-2);
                break;
            }
            int loginMode = result.loginMode;
            // Modes other than 0 and 1 match no case and get no callback.
            switch(controller.mode){
                case 0:
                    controller.examineRealName(controller.context,loginMode,callback);
                    break;
                case 1:
                    // mode 1 only runs the internal flow when real-name is on itself
                    if(RealnameManager.getInstance().isChargeEnabled()){
                        DebugLog.info("============开启了实名制走内部实名制防沉迷逻辑=============");
                        controller.examineRealName(controller.context,loginMode,callback);
                    }else if(RealnameManager.getInstance().isSpecialMode()){
                        DebugLog.info("============未实名制，开启了防沉迷，实名制外部开启=============");
                        controller.reportSyState(-2);
                        callback.onSuccess(RealNameManager.RESULT_SKIP);
                    }
                    break;
            }
        }while(false);
    }
}
