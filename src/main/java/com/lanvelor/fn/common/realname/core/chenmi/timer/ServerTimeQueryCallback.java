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

    ServerTimeQueryCallback(ChenMiTask chenTask) {
        task = chenTask;
    }

    @Override
    public void onError(int code, String message) {
        // A failed query only logs the count; it does not increase reportFailCount.
        DebugLog.logError("chenMiTask", (new StringBuilder()).append("查询统计时长接口失败：code").append(code).append(",msg:").append(message).append(",ReportFailCount:").append(task.reportFailCount).toString());
    }

    @Override
    public void onResult(int i, String s, String s2, Object o) {
        // Expects String data; any other payload type throws ClassCastException.
        handleResponse(i, s, s2, (String) o);
    }

    public void handleResponse(int code, String message, String flag, String data) {
        if ("record_online_time".equals(flag)) {
            OnlineTimeResult onlineTime = new OnlineTimeResult().parse(data);
            if (onlineTime != null) {
                DebugLog.logInfo("chenMiTask", (new StringBuilder()).append("查询服务器时间成功，刷新时间，").append(DateUtil.formatDateTime(Long.valueOf(onlineTime.getServerTime()))).append(",在线时间：").append(onlineTime.getOnlineTime()).toString());
                // Server time is refreshed before the remaining time. Each refresh validates its
                // own value, so one may apply while the other is rejected.
                task.refreshServerTime(onlineTime.getServerTime());
                task.refreshRemainTime(onlineTime.getOnlineTime(), task.gameTimeLimit);
            }
        }
    }
}
