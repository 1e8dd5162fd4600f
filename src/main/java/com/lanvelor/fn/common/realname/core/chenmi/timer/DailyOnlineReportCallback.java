/*
 * Handles the reply to reportDayOnlineTime. On a record_online_time result it first checks for a
 * day change against the returned server time, then resyncs the task's clock and online time from
 * the response. An error is only logged and changes no task state.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import app.realname.ResponseListener;
import app.util.DateUtil;
import app.util.DebugLog;

import com.lanvelor.fn.common.realname.core.chenmi.model.OnlineTimeResult;

/**
 * 每日上报在线时长
 */

class DailyOnlineReportCallback implements ResponseListener {

    final ChenMiTask task;

    DailyOnlineReportCallback(ChenMiTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        DebugLog.logError("chenMiTask", "上报玩家当天在线时间失败：code" + code + ",msg:" + message);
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
                // A non-numeric server time makes Long.valueOf throw here, with no try around it,
                // so none of the steps below run.
                DebugLog.logInfo("chenMiTask", "上报玩家当天在线时间，刷新时间，" + DateUtil.formatDateTime(Long.valueOf(onlineTime.getServerTime())) + "," + onlineTime.getOnlineTime());
                // Runs before refreshServerTime, so the day comparison sets the returned time
                // against the previously cached date.
                task.clearInvalidCache(task.context, task.serverConfig, Long.valueOf(onlineTime.getServerTime()), task.userName);
                task.refreshServerTime(onlineTime.getServerTime());
                // Each refresh checks its own input, so the online time can still be applied when
                // the server time is rejected, and the reverse.
                task.refreshRemainTime(onlineTime.getOnlineTime(), task.gameTimeLimit);
            }
        }
    }
}
