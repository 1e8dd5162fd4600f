/*
 * Handles the reply to an authentication submission: parses it into an AuthResult, records on the
 * RealnameManager singleton whether verification passed and passes the result on.
 */
package app.realname2;

import app.realname.RealNameManager;
import app.realname.ResponseListener;
import app.util.DebugLog;

import android.content.Context;

class AuthListener implements ResponseListener {
    final RealnameManager manager;
    final Context context;
    final ResultCallback  callback;
    AuthListener(RealnameManager manager, Context context, ResultCallback callback){
            this.manager = manager;
            this.context = context;
            this.callback = callback;
        }@Override
        public void onError(int code, String msg) {
            this.callback.onError("实名制验证失败，请尝试重新认证");
        }
        @Override
        public void onResult(int code, String msg, String key, Object body) {
            handleAuthResult(code, msg, key, (String) body);
        }
        public void handleAuthResult(int code, String msg, String key, String data) {
            try {
                DebugLog.info("result is " + data);
                app.realname.model.AuthResult result = new app.realname.model.AuthResult().parse(data);
                // Only code 2 counts as verified, and it also marks authing in RealNameManager;
                // any other code, including 0 from a reply that failed to parse, clears the
                // verified flag.
                if (result.code == 2) {
                    RealNameManager.setAuthing(context, true);
                    RealnameManager.getInstance().setRealnameVerified(true);
                } else {
                    RealnameManager.getInstance().setRealnameVerified(false);
                }
                // The callback gets the result whatever its code, so the caller must read
                // result.code itself.
                if (this.callback != null)
                    this.callback.onSuccess(result);
            } catch (Exception e) {
                this.callback.onError("实名制验证失败，请尝试重新认证");
            }
        }
        }
