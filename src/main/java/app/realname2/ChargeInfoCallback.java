package app.realname2;

/**
 * Stores the fetched info, but reports only its refuseType to an Integer callback.
 */
class ChargeInfoCallback implements ResultCallback<CertifyResult> {
        final RealnameManager self_;
final ResultCallback  callback;
    ChargeInfoCallback(RealnameManager rn, ResultCallback c) {
            this.self_ = rn;
            this.callback = c;
        }@Override
        public void onFinish() {
        }
        @Override
        public void onError(String s) {
            this.callback.onError(s);
        }@Override
        public void onSuccess(CertifyResult info) {
            this.self_.info = info;
            // Callers of ensureChargeInfo receive the same refuseType value the cached path
            // returns.
            this.callback.onSuccess(info.refuseType);
        }

            }
