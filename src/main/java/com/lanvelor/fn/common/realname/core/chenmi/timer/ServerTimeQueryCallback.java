/*
 * Handles the reply to queryServerTime by resyncing the task's server time base and online time
 * from the response, without clearing any cache. An error is only logged and leaves
 * reportFailCount unchanged.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import app.realname.ResponseListener;
import app.util.DateUtil;
import app.util.DebugLog;

import com.lanvelor.fn.common.realname.core.chenmi.model.OnlineTimeResult;

/**
 * 查询服务器时间回调
 */

class ServerTimeQueryCallback implements ResponseListener {

    final ChenMiTask task;

    ServerTimeQueryCallback(ChenMiTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        DebugLog.logError("chenMiTask", "查询统计时长接口失败：code" + code + ",msg:" + message + ",ReportFailCount:" + task.reportFailCount);
    }

    @Override
    public void onResult(int code, String msg, String key, Object body) {
        // body must be a String, since this cast throws ClassCastException for any other type.
        handleResponse(code, msg, key, (String) body);
    }

    public void handleResponse(int code, String message, String key, String data) {
        if ("record_online_time".equals(key)) {
            OnlineTimeResult onlineTime = new OnlineTimeResult().parse(data);
            if (onlineTime != null) {
                DebugLog.logInfo("chenMiTask", "查询服务器时间成功，刷新时间，" + DateUtil.formatDateTime(Long.valueOf(onlineTime.getServerTime())) + ",在线时间：" + onlineTime.getOnlineTime());
                // Resets sessionTime and pendingTime when the time is accepted, so the local clock
                // restarts from the returned value.
                task.refreshServerTime(onlineTime.getServerTime());
                task.refreshRemainTime(onlineTime.getOnlineTime(), task.gameTimeLimit);
            }
        }
    }
}
