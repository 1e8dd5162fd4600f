/*
 * Adapts a login_init result for ensureChargeInfo: stores the CertifyResult as the manager's info
 * and hands only its refuseType to the caller's Integer callback. onFinish is empty because
 * ensureChargeInfo already called the caller's onFinish.
 */
package app.realname2;

class ChargeInfoCallback implements ResultCallback<CertifyResult> {
        final RealnameManager manager;
final ResultCallback  callback;
    ChargeInfoCallback(RealnameManager manager, ResultCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }@Override
        public void onFinish() {
        }
        @Override
        public void onError(String msg) {
            this.callback.onError(msg);
        }@Override
        public void onSuccess(CertifyResult info) {
            this.manager.info = info;
            this.callback.onSuccess(info.refuseType);
        }

            }
