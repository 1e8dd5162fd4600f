/*
 * Tracks a player's playtime in seconds against limits and forbidden hours supplied by the server.
 * The constructor restores per-user counters from the "ssjj_rn" preferences, and wipes them first
 * if the cached server date falls on a different day from the given server time. tick() advances
 * the counters, and shouldReport and needsPeriodicReport test them against report thresholds.
 * queryServerTime, reportOnlineTime and reportDayOnlineTime send record_online_time requests, and
 * their callbacks resync serverTime and onlineTime. enforceTimeLimit combines the subclass's
 * isInPlayPeriod with the remaining time and tells the listener when play must stop.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import app.realname.DataCallback;
import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.PrefsUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 防沉迷计时任务
 */

public abstract class ChenMiTask extends TimerTask {
    /**
     * Seconds played on the current server day. It is restored from the_day_play_time, advanced
     * and written back by every tick(), and zeroed by resetDayTimeIfNewDay when the day changes.
     */
    volatile long dayPlayTime = 0;
    /**
     * Set from the cache at start and from the server in refreshRemainTime. getRemainGameTime does
     * not read it; that method computes gameTimeLimit minus onlineTime instead.
     */
    volatile long remainPlayTime = 0;   //剩余可玩时间 = 总时长 - 在线时长
    volatile long onlineTime = 0; //在线总时长（秒）
    /**
     * Grown by addPendingTime and folded into getCurrentTime. refreshServerTime clears it,
     * together with sessionTime, once a new server base arrives.
     */
    volatile long pendingTime = 0;  //需要后加的时间单位(秒)
    /**
     * Together with serverTime this forms the local clock. Each tick adds tickStep to it, and both
     * server refresh methods set it back to zero.
     */
    volatile long sessionTime = 0; //距上次校时累计的时长(秒)
    /**
     * Seconds since the last report. tick() increases it and shouldReport() compares it with
     * reportInterval.
     */
    long timeSinceReport = 0; //上报时间 ==300秒（5分钟）即：可上报时间
    /**
     * Compared with 120 seconds by needsPeriodicReport; tick() adds tickStep to it on each run.
     */
    volatile long unreportedTime = 0; //待上报时间，达到120秒后需要上报
    /**
     * Restored from report_failed_count and raised by UploadOnlineTimeCallback.onError.
     * refreshRemainTime charges 300 seconds of online time for each failure counted here.
     */
    long reportFailCount = 0;//上报失败次数
    /**
     * Stored in seconds; setReportInterval converts its minute argument into this unit.
     */
    private long reportInterval = 300; //默认上报时间300秒；
    Context context;
    String userName;
    boolean active = true;//是否启动计时中
    /**
     * Seconds added by each tick() and each addPendingTime() call; setTickStep changes it.
     */
    long tickStep = 1; // 定时器执行步进(秒)

    /**
     * Holds playHours, playMinutes and the forbidden-window strings. enforceTimeLimit does nothing
     * while it is null.
     */
    CertifyResult.PlayConfig serverConfig;
    /**
     * Fetched from the ChenMiManager singleton at the end of the constructor. When it is null, the
     * three record_online_time requests are skipped.
     */
    private DataCallback dataProvider;
    /**
     * Server clock base in seconds. Only refreshServerTime replaces it, and only when
     * DateUtil.isValidTimestamp accepts the new value.
     */
    private volatile long serverTime; //服务器时间基准（秒）
    ChenMiTask(Context context, CertifyResult.PlayConfig config, final String userName, long serverTime) {
        this.context = context;
        this.userName = userName;
        this.sessionTime = 0;
        this.serverConfig = config;
        //游客：剩余游戏时间 = 总时长(*60*60) - 已经在线时长(登录时长)
        if ("guest".equals(getUserType())) {
            // getUserType runs here, before any subclass constructor body, so a subclass must
            // answer it without relying on its own fields. The gameTimeLimit = 0 field initializer
            // runs before this body even though it appears later in the class, so this assignment
            // is the one that stands.
            this.gameTimeLimit = (long) (config.playHours * 60 * 60);
            //正式：剩余游戏时间 = 总游戏时长 - 计时器在线时长
        } else {
            // Example: playMinutes 90 gives a limit of 5400 seconds.
            this.gameTimeLimit = config.playMinutes * 60;
            // Only non-guest users get the one-time cache wipe.
            initCacheIfNeeded(context, userName);
        }
        this.serverTime = serverTime;
        //跨天时清理缓存
        clearInvalidCache(context, serverConfig, serverTime, userName);
        this.reportFailCount = getReportFailCount(context, userName);
        this.timeSinceReport = loadReportTime(context, userName);
        this.onlineTime = loadOnlineTime(context, userName);
        //剩余游戏时间
        this.remainPlayTime = computeRemainTime(context, gameTimeLimit, this.userName);
        this.dayPlayTime = loadDayPlayTime(context, userName);
        DebugLog.logInfo("chenMiTask", "服务器下发时间配置：" + config.toString());
        DebugLog.logInfo("chenMiTask", "当前服务器时间：" + DateUtil.formatDateTime(this.serverTime) + ",在线时间：" + onlineTime
                + ",剩余可玩时间：" + remainPlayTime + ",上次记录上报时间：" + this.timeSinceReport);
        dataProvider = ChenMiManager.getInstance().getDataProvider();
        this.active = true;
    }

    /**
     * Returns -1 when nothing is cached; computeRemainTime maps that to the full gameTimeLimit.
     */
    private long getRemainPlayTime(Context context, String userName) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(userName, "remain_play_time"), -1);
    }

    private long getReportFailCount(Context context, String userName) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(userName, "report_failed_count"), 0);
    }

    private long loadOnlineTime(Context context, String userName) {
        // The key suffix "oneline_time" is also used by saveState, initCacheIfNeeded and
        // clearInvalidCache, so every place must use the same spelling.
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(userName, "oneline_time"), 0);
    }

    private long loadDayPlayTime(Context context, String userName) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(userName, "the_day_play_time"), 0);
    }

    //计算是否少于十分钟
    private void warnIfNearLimit() {
        // Its only caller, canContinuePlaying, has already required fewer than 600 seconds left.
        if (this.getRemainGameTime() <= 10 * 60) {
            //剩余十分钟
            showLowTimeTip(context);
        }
    }

    //剩余十分钟提示，提示只能弹一次
    private boolean isShowLowRemindTime = false;

    private void showLowTimeTip(Context context) {
        // The flag makes this tip show at most once per task instance. It is set even when
        // showToast shows nothing because the context is not an Activity.
        if (!isShowLowRemindTime) {
            DebugLog.logError("chenMiTask", "提示玩家游戏时长仅剩下10分钟 1 : " + RealnameManager.getInstance().getOptionName(6));
            showToast(context, RealnameManager.getInstance().getOptionName(6), getRemainGameTime());
            isShowLowRemindTime = true;
        }
    }

    private void initCacheIfNeeded(Context context, String userName) {
        // The before_cache flag is written at the end, so each user name gets this reset only
        // once. The reset leaves cur_server_time and the_day_play_time untouched.
        boolean hasCachedIt = PrefsUtil.getBoolean(context, "ssjj_rn", buildKey(userName, "before_cache"), false);
        if (!hasCachedIt) {
            DebugLog.logError("chenMiTask", "热更清除首次缓存");
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "remain_play_time"), -1);
            //上报出错，请求上报总时长接口失败次数
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "report_failed_count"), 0);
            //在线总时长（秒）
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "oneline_time"), 0);
            //上报游戏时间(秒)
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "report_time"), 0);

            PrefsUtil.putBoolean(context, "ssjj_rn", buildKey(userName, "before_cache"), true);
        }
    }

    /**
     * 刷新当前服务器时间，游戏记时器、防沉迷
     */
    final boolean refreshServerTime(String serverTime) {
        try {
            // Non-numeric input throws NumberFormatException, which the catch below swallows, so
            // the method returns false and the old base stays.
            long value = Long.valueOf(serverTime);
            DebugLog.logInfo("chenMiTask", "刷新计时器时间：" + DateUtil.formatDateTime(getCurrentTime()) + ",当前服务器时间：" + DateUtil.formatDateTime(value));
            if (DateUtil.isValidTimestamp(value)) {
                this.serverTime = value;
                // Zeroing both offsets makes getCurrentTime equal the new server value until the
                // next tick.
                this.sessionTime = 0;
                this.pendingTime = 0;
                return true;
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * 刷新服务器玩游戏总时长，来自record_online_time返回
     */
    final boolean refreshRemainTime(String serverOnlineTime, long gameTimeLimit) {
        try {
            long value = Long.valueOf(serverOnlineTime);
            // Non-positive values and the exact text "1440" are rejected, leaving all state
            // unchanged.
            if (value <= 0 || "1440".equals(serverOnlineTime)) {
                return false;
            }
            // value is in minutes. Example: gameTimeLimit 5400, value "30" and reportFailCount 1
            // give remainPlayTime 5400 - 1800 - 300 = 3300 and onlineTime 1800 + 300 = 2100.
            this.remainPlayTime = gameTimeLimit - (value * 60) - reportFailCount * 300;//剩余游戏时间=总时长-服务器在线时长-上报失败补偿
            this.onlineTime = value * 60;
            this.onlineTime = this.onlineTime + reportFailCount * 300;
            DebugLog.logInfo("chenMiTask", "===============刷新剩余时间：" + remainPlayTime + ",服务器玩家游戏时长时间：" + serverOnlineTime + "===============");
            this.sessionTime = 0;
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 游戏剩余时间
     */
    private long computeRemainTime(Context context, long gameTimeLimit, String userName) {
        long remainPlayTime = getRemainPlayTime(context, userName);
        DebugLog.info("剩余可玩时间：" + remainPlayTime);
        // Example with gameTimeLimit 5400: a cached 3000 returns 3000, a cached 0 returns 0, and a
        // cached -1 or 6000 returns 5400.
        if (remainPlayTime > 0 && remainPlayTime <= gameTimeLimit) {
            return remainPlayTime;
        } else if (remainPlayTime == 0) {
            return 0;
        } else {
            return gameTimeLimit;
        }
    }

    private long loadReportTime(Context context, String userName) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(userName, "report_time"), 0);
    }

    /**
     * 是否可以继续游戏。
     * 检查游戏剩余时间
     */
    private boolean canContinuePlaying(boolean notifyWarn) {
        long time = getRemainGameTime();
        DebugLog.logInfo("chenMiTask", "游戏剩余时间：" + time + "，当前玩家在线时间： " + getOnlineTime());
        // A remaining time of zero or below means play must stop.
        boolean ret = time > 0;
        if (ret) {
            // All three conditions must hold: the caller asked for a warning, fewer than 600
            // seconds are left, and the user type is "normal". Other user types never get this
            // toast from here.
            if (notifyWarn && time < 10 * 60 && "normal".equals(getUserType())) {
                warnIfNearLimit();
            }
        }
        return ret;
    }

    protected abstract String getUserType();

    // 游戏时间数值统一为秒单位
    long gameTimeLimit = 0;

    /**
     * 读取本地缓存的服务器时间
     */
    private long loadCachedServerTime(Context context, String userName) {
        return PrefsUtil.getLong(context, "ssjj_rn", buildKey(userName, "cur_server_time"), -1);
    }

    /**
     * 服务器校时 record_online_time.isRecord=0 可以累计在线和刷新基准服务器时间和剩余时间
     */
    void queryServerTime() {
        DebugLog.logInfo("chenMiTask", "查询服务器时间");
        Map<String, String> map = new HashMap<String, String>();
        map.put("isRecord", "0");//查询

        if (dataProvider != null) {
            // The callback keeps a reference to this task and resyncs it when the reply arrives.
            dataProvider.getData("record_online_time", map, new ServerTimeQueryCallback(ChenMiTask.this));
        } else {
            DebugLog.logError("chenMiTask", "查询统计时长失败mIRealNameDataProvider == null");
        }

    }

    /**
     * 统计上传在线总时长 record_online_time.isRecord=1
     */
    void reportOnlineTime() {
        DebugLog.logError("chenMiTask", "上报服务器玩家在线时间");
        if (dataProvider != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("isRecord", "1");//上报
            // With no provider the report is skipped silently, without the log line that
            // queryServerTime writes.
            dataProvider.getData("record_online_time", map, new UploadOnlineTimeCallback(ChenMiTask.this));
        }
    }

    /**
     * 统计上传当天在线总时长 record_online_time.isRecord=2
     */
    public void reportDayOnlineTime() {
        DebugLog.logError("chenMiTask", "上报玩家当天在线时间:" + getDayOnlineTime());
        if (dataProvider != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("isRecord", "2");//上报当天
            //int 分钟
            map.put("visitor_online_mins", (getDayOnlineTime() / 60 + ((getDayOnlineTime() % 60) == 0 ? 0 : 1)) + "");
            dataProvider.getData("record_online_time", map, new DailyOnlineReportCallback(ChenMiTask.this));
        }
    }

    /**
     * 是否需要上报在线时间，已经达到上报间隔
     */
    boolean shouldReport() {
        // Nothing here resets timeSinceReport. With the default interval of 300, a report becomes
        // due after 300 one-second ticks.
        return this.timeSinceReport >= reportInterval;
    }

    boolean needsPeriodicReport() {
        return unreportedTime >= 120;
    }

    /**
     * 当前时间戳（秒）
     */
    long getCurrentTime() {
        // Example: base 1,000,000, forty 1-second ticks since the last sync, and pendingTime 5
        // give 1,000,045.
        return serverTime + sessionTime + pendingTime;
    }

    /**
     * 获取游戏剩余时间（秒）
     */
    long getRemainGameTime() {
        // Goes negative once onlineTime passes the limit; canContinuePlaying treats any value not
        // above zero as exhausted.
        return gameTimeLimit - getOnlineTime();
    }

    long getOnlineTime() {
        return onlineTime;
    }

    long getDayOnlineTime() {
        return dayPlayTime;
    }

    /**
     * 当前应用是否在前台运行
     */
    boolean isAppForeground() {
        boolean inBackground = ChenMiManager.getInstance().isInBackground();
        if (inBackground) {
            DebugLog.logInfo("chenMiTask", "应用在后台，或者锁屏状态...");
        } else {
            return true;
        }
        return false;
    }

    String buildKey(String userName, String key) {
        // Plain concatenation with no separator, so every per-user key in "ssjj_rn" is the user
        // name followed by the suffix.
        return userName + key;
    }

    void tick() {
        this.onlineTime += tickStep;
        this.sessionTime += tickStep;
        this.timeSinceReport += tickStep;
        this.unreportedTime += tickStep;
        this.dayPlayTime += tickStep;
        // Only dayPlayTime is persisted on each tick; the other counters reach storage only
        // through saveState.
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "the_day_play_time"), getDayOnlineTime());
    }

    public void setTickStep(int step) {
        this.tickStep = step;
    }

    public void setReportInterval(long val) {
        // The argument is in minutes: 10 gives 600 seconds, and zero or a negative value falls
        // back to 300.
        this.reportInterval = val > 0 ? val * 60 : 300;
    }

    /**
     * 剩余10分钟提示，提示只能弹一次
     */
    private boolean isShowRemindTime = false;

    void showSessionWarning(Context context, long lastTime) {
        // Uses a separate one-shot flag from the low-time tip, so the forbidden-period warning and
        // the remaining-time warning can each appear once.
        if (!isShowRemindTime) {
            DebugLog.logError("chenMiTask", "提示玩家游戏时间段仅剩下10分钟 2");
            showToast(context, RealnameManager.getInstance().getOptionName(4), lastTime);
            isShowRemindTime = true;
        }
    }

    /**
     * 跨天清除当天的游戏时间
     */
    void resetDayTimeIfNewDay(Context context, long nowServerTime, String userName) {
        long lastServerTime = this.loadCachedServerTime(context, userName);
        DebugLog.logError("chenMiTask", lastServerTime + "缓存上次时间:" + DateUtil.formatDate(lastServerTime) + ",当前时间：" + DateUtil.formatDate(nowServerTime));
        // Only on a different day does it zero dayPlayTime and store nowServerTime as
        // cur_server_time. On the same day the cached date stays as it was.
        if (!DateUtil.isSameDay(DateUtil.toDate(nowServerTime), DateUtil.toDate(lastServerTime))) {
            DebugLog.logError("chenMiTask", "清掉当天的游戏时间");
            dayPlayTime = 0;
            //清除当天游戏时间缓存
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "the_day_play_time"), 0);
            //缓存当前服务器时间
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "cur_server_time"), nowServerTime);
        }
    }

    /**
     * 跨天清除无效缓存
     */
    void clearInvalidCache(Context context, CertifyResult.PlayConfig serverConfig, long nowServerTime, String userName) {
        long lastServerTime = this.loadCachedServerTime(context, userName);
        DebugLog.logError("chenMiTask", lastServerTime + ",进入清除数据函数，缓存上次服务器时间:" + DateUtil.formatDate(lastServerTime) + ",当前服务器时间：" + DateUtil.formatDate(nowServerTime));
        //不是同一天则清除
        if (!DateUtil.isSameDay(DateUtil.toDate(nowServerTime), DateUtil.toDate(lastServerTime))) {
            DebugLog.logError("chenMiTask", "清除无效缓存");
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "remain_play_time"), -1);
            //在线总时长（秒）
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "oneline_time"), 0);
            //上报游戏时间(秒)
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "report_time"), 0);
            //上报出错，请求上报总时长接口失败次数
            PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "report_failed_count"), 0);
        }
        // Must come after the check above, because resetDayTimeIfNewDay overwrites
        // cur_server_time. Called first, it would make this method see the same day and skip the
        // clearing.
        resetDayTimeIfNewDay(context, nowServerTime, userName);
    }

    void showToast(Context context, String toast, long lastTime) {
        // Toasts are posted only for an Activity context; ReminderTask then runs on that
        // Activity's UI thread.
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ReminderTask(this, lastTime, context, toast));
        }
    }

    //保存当前计时状态到本地缓存
    void saveState(Context context, String userName, long currentServerTime, long remainPlayTime, long timeSinceReport, long reportFailCount, long onLineTime) {
        DebugLog.logError("chenMiTask", "===============存储当前游戏时间：" + DateUtil.formatDateTime(currentServerTime) + "," +
                "当前玩家游戏时间：" + onLineTime + ",当天游戏时间：" + getDayOnlineTime() + "，当前游戏剩余时间：" + remainPlayTime + ",需要上报时间："
                + timeSinceReport + "上报服务端失败次数：" + this.reportFailCount + "===============");
        //缓存当前服务器时间
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "cur_server_time"), currentServerTime);
        //剩余可玩时间
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "remain_play_time"), remainPlayTime);
        //上报游戏时间(秒)
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "report_time"), timeSinceReport);
        //上报出错，请求上报总时长接口失败次数
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "report_failed_count"), reportFailCount);
        //在线总时长（秒）
        PrefsUtil.putLong(context, "ssjj_rn", buildKey(userName, "oneline_time"), onLineTime);
    }

    private ChenMiListener listener;

    public void setListener(ChenMiListener listener) {
        this.listener = listener;
    }

    /**
     * 检测允许游戏时间
     * 玩家在线时间>游戏时长=过多游戏
     * 服务器时间不在允许游戏时间内
     */
    void enforceTimeLimit(boolean needToast) {
        if (this.serverConfig != null) {
            boolean bIsInPlayPeriod = isInPlayPeriod(serverConfig);
            if (bIsInPlayPeriod) {
                boolean canPlay = canContinuePlaying(needToast);
                if (!canPlay) {
                    DebugLog.logError("chenMiTask", "超过游戏时间:" + getUserType());
                    // Storing 0 as the remaining time means a restart reads 0 from the cache, and
                    // computeRemainTime then keeps it at 0.
                    this.saveState(context, userName, getCurrentTime(), 0, timeSinceReport, reportFailCount, getOnlineTime());
                    if (listener != null)
                        listener.onPlayTimeExceeded(getUserType(), "超过游戏时间");
                }
            } else {
                DebugLog.logError("chenMiTask", "不在规定时间段");
                // Outside the allowed period, the current remaining time is saved rather than 0.
                this.saveState(context, userName, getCurrentTime(), getRemainGameTime(), timeSinceReport, reportFailCount, getOnlineTime());
                if (listener != null)
                    listener.onOutOfPlayPeriod(getUserType(), "不在规定时间段");
            }
        }
    }


    /**
     * @return 是否允许游戏
     */
    protected abstract boolean isInPlayPeriod(CertifyResult.PlayConfig serverConfig);

    @Override
    public void run() {
        // This implementation only logs the local clock; it calls neither tick() nor
        // enforceTimeLimit.
        DebugLog.logInfo("chenMiTask", "===============进入计时===============");
        DebugLog.logInfo("chenMiTask", "当前本地时间：" + DateUtil.formatDateTime(getCurrentTime()) + ",时间戳：" + getCurrentTime());
    }

    void addPendingTime() {
        this.pendingTime += tickStep;
    }

    void setGameTimeLimit(long limit) {
        this.gameTimeLimit = limit;
    }

    /**
     * @return 是否允许游戏
     */
    protected boolean checkForbiddenPeriod(CertifyResult.PlayConfig serverConfig) {
        String startTime = serverConfig.forbidStartTime;
        String endTime = serverConfig.forbidEndTime;
        // An empty forbidStartTime means there is no forbidden window, and the method returns
        // true.
        if (!TextUtils.isEmpty(startTime)) {
            try {
                // getCurrentTime is in seconds, so it is multiplied by 1000 for formatDate, and
                // the parsed times are divided by 1000 back into seconds.
                String dayStr = DateUtil.formatDate(getCurrentTime() * 1000);
                String startTimeStr = dayStr + " " + startTime;
                String endTimeStr = dayStr + " " + endTime;
                long startTimeLong = DateUtil.parseDefault(startTimeStr).getTime() / 1000, endTimeLong = DateUtil.parseDefault(endTimeStr).getTime() / 1000;
                //结束时间小于开始时间，说明结束时间在明天
                if (endTimeLong - startTimeLong < 0) {
                    long mEndTimeLong = endTimeLong + 3600 * 24;
                    String nextDayStr = DateUtil.formatDate(mEndTimeLong * 1000);

                    String zero2StartTimeStr = dayStr + " 00:00";
                    String endTimeStrToday = dayStr + " " + endTime;
                    String startTimeStrToday = dayStr + " " + startTime;
                    String endTimeStrNextDay = nextDayStr + " 00:00";
                    long zero2StartTimeLong = DateUtil.parseDefault(zero2StartTimeStr).getTime() / 1000, endTimeStrTodayTimeLong = DateUtil.parseDefault(endTimeStrToday).getTime() / 1000;
                    long startTimeStrTodayTimeLong = DateUtil.parseDefault(startTimeStrToday).getTime() / 1000, endTimeStrNextDayTimeLong = DateUtil.parseDefault(endTimeStrNextDay).getTime() / 1000;
                    DebugLog.logInfo("chenMiTask", "禁止时间段1：" + zero2StartTimeStr + "," + zero2StartTimeLong + "，结束时间：" + DateUtil.formatDate(endTimeStrTodayTimeLong) + "," + endTimeStrTodayTimeLong);
                    DebugLog.logInfo("chenMiTask", "禁止时间段2:" + startTimeStrToday + "," + startTimeStrTodayTimeLong + ",结束时间：" + DateUtil.formatDate(endTimeStrNextDayTimeLong) + "," + endTimeStrNextDayTimeLong);
                    long currentTime = getCurrentTime();
                    // Both bounds are inclusive, and being inside either window returns false.
                    if ((currentTime >= zero2StartTimeLong && currentTime <= endTimeStrTodayTimeLong) || (currentTime >= startTimeStrTodayTimeLong && currentTime <= endTimeStrNextDayTimeLong)) {
                        DebugLog.logError("chenMiTask", "不在规定时间玩游戏:" + DateUtil.formatDateTime(currentTime));
                        return false;
                    } else {
                        //提示玩家游戏时间
                        long lastTimeDawn = (zero2StartTimeLong - currentTime);
                        if (lastTimeDawn <= 10 * 60 && lastTimeDawn > 0) {
                            showSessionWarning(context, lastTimeDawn);
                        }
                        // Example with start 22:00: at 21:52 lastTimeNoon is 480, which lies in
                        // the 1 to 600 second range, so the warning fires once with 480.
                        long lastTimeNoon = (startTimeStrTodayTimeLong - currentTime);
                        if (lastTimeNoon <= 10 * 60 && lastTimeNoon > 0) {
                            showSessionWarning(context, lastTimeNoon);
                        }

                    }
                } else {
                    DebugLog.logInfo("chenMiTask", "禁止玩时间段开始时间：" + startTimeStr + "," + startTimeLong + ",结束时间：" + DateUtil.formatDate(endTimeLong) + "," + endTimeLong);
                    long currentTime = getCurrentTime();
                    // Example with start "12:00" and end "14:00": 13:00 is inside and returns
                    // false, while 11:55 is outside and leads to a warning with 300 seconds left.
                    if (currentTime >= startTimeLong && currentTime <= endTimeLong) {
                        DebugLog.logError("chenMiTask", "不在规定时间玩游戏:" + DateUtil.formatDateTime(currentTime));
                        return false;
                    } else {
                        long lastTime = (startTimeLong - currentTime);
                        if (lastTime <= 10 * 60 && lastTime > 0) {
                            showSessionWarning(context, lastTime);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure is swallowed, and the method falls through to return true.
                e.printStackTrace();
            }
        }
        return true;
    }


}
