/*
 * Handles the reply to reportOnlineTime. A failure increments the task's reportFailCount, while a
 * success checks for a new day and then resyncs the server time and online time from the response.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import app.realname.ResponseListener;
import app.util.DateUtil;
import app.util.DebugLog;

import com.lanvelor.fn.common.realname.core.chenmi.model.OnlineTimeResult;

/**
 * 上报在线总时长回调
 */

class UploadOnlineTimeCallback implements ResponseListener {

    final ChenMiTask task;

    UploadOnlineTimeCallback(ChenMiTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        // This count reaches storage only when saveState next runs. On the next successful
        // refresh, each counted failure adds 300 seconds in refreshRemainTime.
        task.reportFailCount++;
        DebugLog.logError("chenMiTask", "请求统计时长接口失败：code" + code + ",msg:" + message + ",ReportFailCount:" + task.reportFailCount);
    }

    @Override
    public void onResult(int code, String msg, String key, Object body) {
        handleResponse(code, msg, key, (String) body);
    }

    public void handleResponse(int code, String message, String key, String data) {
        DebugLog.info("============== :  " + data);
        if ("record_online_time".equals(key)) {
            OnlineTimeResult onlineTime = new OnlineTimeResult().parse(data);
            if (onlineTime != null) {
                DebugLog.logInfo("chenMiTask", "上传服务器成功，刷新时间，" + DateUtil.formatDateTime(Long.valueOf(onlineTime.getServerTime())) + "," + onlineTime.getOnlineTime());
                //上传到服务器每天游戏时间更新
                task.clearInvalidCache(task.context, task.serverConfig, Long.valueOf(onlineTime.getServerTime()), task.userName);
                // The day-change check above has already run while cur_server_time still held the
                // previous date. These refreshes then zero sessionTime, so the local clock
                // restarts from the returned time.
                task.refreshServerTime(onlineTime.getServerTime());
                task.refreshRemainTime(onlineTime.getOnlineTime(), task.gameTimeLimit);
            }
        }
    }
}
