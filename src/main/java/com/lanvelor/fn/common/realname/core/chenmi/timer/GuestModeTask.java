/*
 * Runs the anti-addiction timer for guest users on top of ChenMiTask, with the play limit taken
 * from playHours. clearInvalidCache keeps a stored first-play time per user and wipes the saved
 * counters once playDays have passed since then. The first run, while active is true, queries
 * server time, enforces the limit once and clears active. Each later foreground run advances the
 * counters, saves state when needsPeriodicReport asks, and enforces the limit; background runs
 * only add pending time. Unlike the normal mode, run sends no online-time report, and the
 * time-period check applies only when isBanShu is true.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import android.content.Context;

import app.realname.RealNameManager;
import app.realname2.CertifyResult;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.PrefsUtil;

public class GuestModeTask extends ChenMiTask {
    public GuestModeTask(Context context, CertifyResult.PlayConfig playCfg, String userName, long currentTime) {
        super(context, playCfg, userName, currentTime);
        // 本地游戏时长
        this.setGameTimeLimit((long) (playCfg.playHours * 60.0 * 60.0));
        DebugLog.logInfo("chenMiTask", "===============游客模式防沉迷:" + userName + "===============");
    }

    @Override
    protected String getUserType() {
        return "guest";
    }

    @Override
    void tick() {
        this.onlineTime += this.tickStep;
        this.sessionTime += this.tickStep;
        this.timeSinceReport += this.tickStep;
        this.unreportedTime += this.tickStep;
        this.dayPlayTime += this.tickStep;
        // The day total is written to preferences after every tick, so a restart on the same day
        // resumes from the stored value.
        PrefsUtil.putLong(context, "ssjj_rn", this.buildKey(this.userName, "the_day_play_time"), this.getDayOnlineTime());
    }

    @Override
    void clearInvalidCache(Context context, CertifyResult.PlayConfig playCfg, long currentTime, String userName) {
        // A non-positive day count is treated as a parse failure and falls back to 15 days.
        if (playCfg.playDays <= 0) {
            DebugLog.logError("chenMiTask", "解析错误，使用默认游玩天数:" + playCfg.playDays);
            playCfg.playDays = 15;
        }
        DebugLog.logError("chenMiTask", "游玩天数:" + playCfg.playDays);
        // A default of -1 means no first-play time was stored, so the guest counts as new.
        long guestFirstTime = PrefsUtil.getLong(this.context, "ssjj_rn", this.buildKey(userName, "guest_first_play_time"), -1L);
        if (guestFirstTime <= 0) {
            //首次创建
            DebugLog.logInfo("chenMiTask", "首日游客登录，允许进入");
            // Only a valid timestamp is stored; otherwise the next call sees no first-play time
            // and takes this branch again.
            if (DateUtil.isValidTimestamp(currentTime)) {
                PrefsUtil.putLong(this.context, "ssjj_rn", this.buildKey(userName, "guest_first_play_time"), currentTime);
            }
        } else {
            DebugLog.logInfo("chenMiTask", "进入游客清缓存函数，当前时间：" + DateUtil.formatDate(currentTime) + "，首登时间：" + DateUtil.formatDate(guestFirstTime));
            //检测游客是否超过可玩天数,若是则清除玩家游戏时间
            if ((currentTime - guestFirstTime) >= playCfg.playDays * 24 * 60 * 60) {
                DebugLog.logError("chenMiTask", "游客登录超过15天，清除游客玩家游戏时间");
                // Remaining time goes to -1, and the first-play time is set to now, which starts a
                // new window of playDays.
                PrefsUtil.putLong(context, "ssjj_rn", this.buildKey(userName, "remain_play_time"), -1L);
                PrefsUtil.putLong(context, "ssjj_rn", this.buildKey(userName, "guest_first_play_time"), currentTime);
                PrefsUtil.putLong(context, "ssjj_rn", this.buildKey(userName, "oneline_time"), 0L);
                PrefsUtil.putLong(context, "ssjj_rn", this.buildKey(userName, "report_time"), 0L);
                PrefsUtil.putLong(context, "ssjj_rn", this.buildKey(userName, "report_failed_count"), 0L);
            }
        }
        // The day counter is checked for rollover on both branches, after any window reset.
        this.resetDayTimeIfNewDay(context, currentTime, userName);
    }

    @Override
    protected boolean isInPlayPeriod(CertifyResult.PlayConfig playCfg) {
        //处于游客模式，开启了游客封神，则需要判断时间段，否则认为可以继续进行游戏
        if (RealNameManager.getInstance().isBanShu(this.context)) {
            // The forbidden-period check applies to guests only when isBanShu is true; otherwise
            // any time of day is allowed.
            return checkForbiddenPeriod(playCfg);
        }
        return true;
    }

    @Override
    public void run() {
        super.run();
        if (!this.active) {
            //实时判断App当前状态
            if (this.isAppForeground()) {
                //app处于前台，模拟时钟滴答声
                this.tick();
                // Returning here skips saving and enforcement, although the tick has already
                // advanced the counters.
                if (this.gameTimeLimit <= 0) {
                    DebugLog.logError("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + this.remainPlayTime);
                    return;
                }
                //需要进行上报了
                if (this.needsPeriodicReport()) {
                    // The day rollover is checked before saving, so the saved state belongs to the
                    // current day.
                    this.resetDayTimeIfNewDay(context, this.getCurrentTime(), this.userName);
                    this.saveState(context, userName, this.getCurrentTime(), this.getRemainGameTime(), this.timeSinceReport, this.reportFailCount, getOnlineTime());
                    this.unreportedTime = 0L;
                }
                //防沉迷时间判断
                this.enforceTimeLimit(true);
            } else {
                //app在后台
                DebugLog.logInfo("chenMiTask", "不用计时状态..." + this.pendingTime);
                this.addPendingTime();
            }
        } else {
            //首次进入计时器
            DebugLog.logError("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            // Runs only on the first pass, while active is true: server time is queried before the
            // first enforcement, and clearing active afterwards sends every later run into the
            // polling branch.
            this.queryServerTime();
            //防沉迷时间判断
            this.enforceTimeLimit(true);
            //进入轮询
            this.active = false;
        }
    }
}
