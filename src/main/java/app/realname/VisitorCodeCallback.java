/*
 * Callback handed by the visitor guide dialog to the real-name flow; every method ignores its
 * input, so results and errors have no effect.
 */
package app.realname;

import app.realname2.ResultCallback;

/**
 * 游客引导弹框发起认证的结果回调
 */
class VisitorCodeCallback implements ResultCallback<Integer> {

    final VisitorGuideDialog owner;

    VisitorCodeCallback(VisitorGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(Integer type) {
        if (type != null && type == RealNameManager.RESULT_LOGIN) {
            //结果无需额外处理
        }
    }
}
