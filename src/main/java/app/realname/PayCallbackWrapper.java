package app.realname;

import app.realname2.RealnameManager;
import app.realname2.ResultCallback;

/**
 * Forwards errors to the caller. On success it hands msgType and money to applyConfig with the
 * current forcePayAuth.
 */
class PayCallbackWrapper implements ResultCallback<Integer> {

    final RealNameManager owner;
    final int money;
    final ResultCallback callback;

    PayCallbackWrapper(RealNameManager owner, int money, ResultCallback callback) {
        this.owner = owner;
        this.money = money;
        this.callback = callback;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String msg) {
        this.callback.onError(msg);
    }

    @Override
    public void onSuccess(Integer msgType) {
        owner.applyConfig(owner.context, msgType, money, callback, RealnameManager.getInstance().getInfo().forcePayAuth);
    }
}
