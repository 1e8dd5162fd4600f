/*
 * Wraps the caller's callback for loadInfo: on success it stores the CertifyResult as the
 * manager's info before forwarding it, and it forwards errors unchanged; onFinish does nothing.
 */
package app.realname2;

 class LoginInitCallback implements ResultCallback<CertifyResult>{
final RealnameManager manager;
final ResultCallback  callback;
    LoginInitCallback(RealnameManager manager, ResultCallback callback) {
            this.manager = manager;
            this.callback = callback;
            }@Override
            public void onFinish() {
            }@Override
            public void onError(String msg) {
            this.callback.onError(msg);
            }@Override
            public void onSuccess(CertifyResult data) {
            this.manager.info = data;
            this.callback.onSuccess(data);
            }
            }
