/*
 * Reacts to a status code. RESULT_LOGIN hands the stored auth result to handleRealNameStatus. Code
 * 1 with authType 4 passes that result to handleAuthResult with the saved context and type. Errors
 * and all other codes are ignored.
 */
package app.realname;

import android.content.Context;

import app.realname2.RealnameManager;
import app.realname2.ResultCallback;

/**
 * 根据返回结果进入游戏或继续处理认证结果
 */
class PayStatusCallback implements ResultCallback<Integer> {

    final RealNameManager owner;
    final Context context;
    final int type;

    PayStatusCallback(RealNameManager owner, Context context, int type) {
        this.owner = owner;
        this.context = context;
        this.type = type;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onSuccess(Integer msgType) {
        //判断是否可以直接进入游戏
        if (msgType != null && msgType == RealNameManager.RESULT_LOGIN) {
            owner.handleRealNameStatus(RealnameManager.getInstance().getAuthResult());
        } else if (1 == msgType && 4 == RealnameManager.getInstance().getAuthResult().authType) {
            owner.handleAuthResult(context, type, RealnameManager.getInstance().getAuthResult());
        }
    }
}
