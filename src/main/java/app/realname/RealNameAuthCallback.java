/*
 * Processes the result of a real-name check. On error it stops ChenMi and forwards the message. On
 * success it may report an enter-game heartbeat, notifies the user status and reports syState. It
 * then hands the result to the owner's handleAuthResult with the saved context and type.
 */
package app.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import sdk.heartbeat.HeartbeatManager;
import app.util.DebugLog;

/**
 * 认证结果回调处理
 */
class RealNameAuthCallback implements ResultCallback<CertifyResult.AuthInfo> {

    final RealNameManager owner;
    final Context context;
    final int type;
    final ResultCallback callback;

    RealNameAuthCallback(RealNameManager owner, Context context, int type, ResultCallback callback) {
        this.owner = owner;
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
        DebugLog.info("网络请求错误，关闭防沉迷" + msg);
        ChenMiManager.getInstance().stop();
        callback.onError(msg);
    }

    @Override
    public void onSuccess(CertifyResult.AuthInfo result) {
        if (0 == owner.mode && !owner.isLogEnterGameAvailable()) {
            //模式为0且未开启进入游戏上报时，补报进入游戏心跳
            HeartbeatManager.getInstance2().reportEnterGameHeartbeat(null);
        }
        DebugLog.info("账号为游客模式isTemp：" + RealNameManager.sEnabledFlag + " isRegardVisitor" + RealnameManager.getInstance().isForceAuth());
        // authType 5 maps to user status 1; any other authType, e.g. 4, maps to -1.
        int userStatus = 5 == result.authType ? 1 : -1;
        owner.notifyUserStatus(userStatus);
        /**
         * 异常状态上报
         */
        owner.reportSyState(result.syState);
        // Status and syState are reported before this call, so they are sent whatever
        // handleAuthResult decides next.
        owner.handleAuthResult(context, type, result);
    }
}
