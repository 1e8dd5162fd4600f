package com.lanvelor.fn.common.realname.core.chenmi;

import android.content.Context;

import app.realname.DataCallback;
import app.realname2.RealnameManager;
import app.util.DebugLog;

import com.lanvelor.fn.common.realname.core.chenmi.timer.ChenMiTask;
import com.lanvelor.fn.common.realname.core.chenmi.timer.GuestModeTask;
import com.lanvelor.fn.common.realname.core.chenmi.timer.NormalModeTask;

import java.util.Timer;

/**
 * 防沉迷计时：one task at a time, run each second on a java.util.Timer with the PlayConfig from
 * login_init. While the game is in the background the task moves its clock on as pending time
 * instead of play time.
 */
public class ChenMiManager {

    private static ChenMiManager instance;
    private Context context;
    private DataCallback dataProvider;
    private ChenMiListener listener;
    private Timer timer;
    private ChenMiTask task;
    private volatile boolean inBackground = false;

    public static ChenMiManager getInstance() {
        if (instance == null) {
            synchronized (ChenMiManager.class) {
                if (instance == null) {
                    instance = new ChenMiManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, DataCallback dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    public DataCallback getDataProvider() {
        return dataProvider;
    }

    public void setListener(ChenMiListener listener) {
        this.listener = listener;
        if (task != null) {
            task.setListener(listener);
        }
    }

    /**
     * @param type "guest" 游客，其他为正式用户
     */
    public synchronized void startReport(String type, String gameId, String userId, long timestamp) {
        stopReport();
        DebugLog.logInfo("chenMiTask", "开始防沉迷计时：" + type);
        if ("guest".equals(type)) {
            task = new GuestModeTask(context, RealnameManager.getInstance().getInfo().playConfig, gameId + userId, timestamp);
        } else {
            task = new NormalModeTask(context, RealnameManager.getInstance().getInfo().playConfig, gameId + userId, timestamp);
        }
        task.setListener(listener);
        timer = new Timer("chenmi");
        timer.schedule(task, 0, 1000);
    }

    /**
     * Ends the running task. A guest's day total is sent to the server as the task ends.
     */
    public synchronized void stopReport() {
        if (task instanceof GuestModeTask) {
            task.reportDayOnlineTime();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        task = null;
    }

    /**
     * Called right after a verified player's task is started: that task goes on counting, as only
     * the game's own onPause/onResume hold and release its clock.
     */
    public void pauseReport() {
    }

    public void stop() {
        stopReport();
    }

    public void onPause() {
        inBackground = true;
    }

    public void onResume() {
        inBackground = false;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
