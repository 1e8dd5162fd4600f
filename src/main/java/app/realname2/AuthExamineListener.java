/*
 * Handles the reply to the authentication_examine request: parses the body into the shared manager
 * info, updates the other RealNameManager's auth state and saved user data, then reports to the
 * caller.
 */
package app.realname2;

import app.realname.RealNameManager;
import app.realname.ResponseListener;
import app.util.DebugLog;

import android.content.Context;

class AuthExamineListener implements ResponseListener {
    final RealnameManager manager;
    final Context context;
    final ResultCallback  callback;

    AuthExamineListener(RealnameManager manager, Context context, ResultCallback callback) {
            this.manager = manager;
            this.context = context;
            this.callback = callback;
        }@Override
        public void onError(int code, String msg) {
            // A null callback is skipped.
            if (this.callback!= null) {
            this.callback.onError("网络访问失败 msg ： " + msg);
            }
        }@Override
        public void onResult(int code, String msg, String key, Object body) {
            handleExamineResult(code, msg, key, (String) body);
        }public void handleExamineResult(int code, String msg, String key, String data) {
            DebugLog.logInfo("==authentication_examine==", data);

            // manager.info must already exist; the auth status and the raw reply are stored before
            // the callback sees the result.
            if (manager.info.parseAuthInfo(data)) {
                RealNameManager.getInstance().handleAuthStatus(this.context, manager.info.authInfo);
                RealNameManager.saveUserInfo(this.context,data);
                 if (callback!= null){
                    callback.onSuccess(manager.info.authInfo);}
            }else {
                if (callback!= null){
                    // A reply that does not parse is reported as an error, not passed on.
                    callback.onError("获取数据解析失败");}
            }
        }
        }
