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
        public void onResult(int i, String s1, String s2, Object object) {
            handleAuthResult(i, s1, s2, String.class.cast(object));
        }
        /**
         * Response code 2 marks authentication as in progress and sets the verified flag. Any
         * other code clears the flag, so a stale true never survives a new attempt.
         */
        public void handleAuthResult(int i, String s, String s1, String data_) {
            try {
                DebugLog.info("result is " + data_);
                // AuthResult.parse swallows its own errors, so malformed data gives default fields
                // rather than reaching the catch below.
                app.realname.model.AuthResult log = new app.realname.model.AuthResult().parse(data_);
                if (log.code == 2) {
                    RealNameManager.setAuthing(context, true);
                    RealnameManager.getInstance().setRealnameVerified(true);
                } else {
                    RealnameManager.getInstance().setRealnameVerified(false);
                }
                if (this.callback != null)
                    this.callback.onSuccess(log);
            } catch (Exception e) {
                // Reached on exceptions from setAuthing or from the callback itself. Either one is
                // reported as a failed verification.
                this.callback.onError("实名制验证失败，请尝试重新认证");
            }
        }
        }
