/*
 * Handles an auth check made during payment. Errors go straight to the caller. For resultCode 1,
 * authType 4 reopens the real-name dialog and any other authType moves on to checkCharge. Every
 * other resultCode lets the payment continue.
 */
package app.realname;

import android.content.Context;

import app.realname2.CertifyResult;
import app.realname2.ResultCallback;

class PayResultCallback implements ResultCallback<CertifyResult.AuthInfo> {

    final RealNameManager owner;
    final ResultCallback callback;
    final Context context;
    final Integer value;
    final int extra;

    PayResultCallback(RealNameManager owner, ResultCallback callback, Context context, Integer value, int extra) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
        callback.onError(msg);
    }

    @Override
    public void onSuccess(CertifyResult.AuthInfo result) {
        // Only resultCode 1 enters this branch; e.g. resultCode 2 falls through to
        // RESULT_CONTINUE.
        if (result.resultCode != 0 && result.resultCode == 1) {
            if (4 == result.authType) {
                owner.showRealNameDialog(context, value, "pay", extra, callback);
            } else {
                owner.checkCharge(context, value, extra, callback);
            }
        } else {
            callback.onSuccess(RealNameManager.RESULT_CONTINUE);
        }
    }
}
