/*
 * Runs the anti-addiction timer for normal users, with the limit set from the server's
 * playMinutes. It follows the guest mode flow: the first run queries server time and enforces the
 * limit once, and later foreground runs tick, report and save, then enforce. Here, though, online
 * time is reported whenever shouldReport asks, and the forbidden-period check always applies.
 * Background runs only add pending time.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import android.content.Context;

import app.realname2.CertifyResult;
import app.util.DebugLog;

public class NormalModeTask extends ChenMiTask {
    public NormalModeTask(Context context, CertifyResult.PlayConfig playCfg, String userName, long currentTime) {
        super(context, playCfg, userName, currentTime);
        //服务器可玩时长
        this.setGameTimeLimit(playCfg.playMinutes * 60L);
        DebugLog.logInfo("chenMiTask", "===============普通模式防沉迷 :" + userName + "===============");
    }

    @Override
    protected String getUserType() {
        return "normal";
    }

    @Override
    protected boolean isInPlayPeriod(CertifyResult.PlayConfig playCfg) {
        //普通未成年人和普通成年人检测是否处在非法时段
        return checkForbiddenPeriod(playCfg);
    }

    @Override
    public void run() {
        super.run();
        if (!this.active) {
            //实时判断App当前状态
            if (this.isAppForeground()) {
                //app处于前台
                //模拟时钟滴答声
                this.tick();
                // A non-positive limit stops this run after the tick, before any report, save or
                // enforcement.
                if (this.gameTimeLimit <= 0) {
                    DebugLog.logError("chenMiTask", "服务器可玩时长有误，不启动防沉迷" + this.remainPlayTime);
                    return;
                }
                //判断上报时间
                if (this.shouldReport()) {
                    this.reportOnlineTime();
                    // The counter is reset as soon as reportOnlineTime returns, whatever the
                    // outcome.
                    this.timeSinceReport = 0L;
                }
                if (this.needsPeriodicReport()) {
                    // This runs after the report reset, so if both fire on the same tick,
                    // timeSinceReport is saved as 0.
                    this.saveState(context, userName, this.getCurrentTime(), this.getRemainGameTime(), this.timeSinceReport, this.reportFailCount, getOnlineTime());
                    this.unreportedTime = 0L;
                }
                this.enforceTimeLimit(true);
            } else {
                //app在后台
                DebugLog.logInfo("chenMiTask", "不用计时状态.." + this.pendingTime);
                this.addPendingTime();
            }
        } else {
            //首次进入计时器
            DebugLog.logError("chenMiTask", "首次进入计时器，判断当前游戏时间和时段是否非法");
            this.queryServerTime();
            //防沉迷时间判断
            this.enforceTimeLimit(true);
            //进入轮询
            this.active = false;
        }
    }
}
