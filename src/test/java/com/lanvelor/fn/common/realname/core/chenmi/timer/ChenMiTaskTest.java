/*
 * Tests the anti-addiction play timer. ChenMiTask subclasses are driven by calling run() directly
 * against a RealNameServer instance, and each run after the first stands for one second. Full
 * logins through the example game show the timer as the app runs it. setUp binds the ChenMiManager
 * singleton to that server and puts it in the foreground state. The shared PlayConfig allows 90
 * minutes for normal users and 1 hour for guests, keeps guest time for 15 days, and forbids play
 * from 22:00 to 08:00.
 */
package com.lanvelor.fn.common.realname.core.chenmi.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.realname.DataCallback;
import app.realname.ResponseListener;
import app.realname2.CertifyResult;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.chenmi.model.OnlineTimeResult;

import example.GameActivity;
import example.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stub.server.RealNameServer;

@RunWith(RobolectricTestRunner.class)
public class ChenMiTaskTest {

    private final RealNameServer server = new RealNameServer();
    /**
     * Collects the lines heard by the listener that normal() attaches.
     */
    private final List<String> heard = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final CertifyResult.PlayConfig config = new CertifyResult.PlayConfig();

    @Before
    public void setUp() {
        ChenMiManager.getInstance().init(context, server);
        ChenMiManager.getInstance().onResume();
        config.playMinutes = 90;
        config.playHours = 1;
        config.playDays = 15;
        config.forbidStartTime = "22:00";
        config.forbidEndTime = "08:00";
    }

    @After
    public void stopTimer() {
        ChenMiManager.getInstance().stop();
    }

    /** Seconds of today at hour:minute, local time. */
    static long at(int hour, int minute) {
        // Uses today's date. Seconds are zeroed, and the integer division drops the milliseconds.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }

    private ChenMiTask normal(String user, long time) {
        ChenMiTask task = new NormalModeTask(context, config, user, time);
        task.setListener(new ChenMiListener() {
            public void onPlayTimeExceeded(String type, String msg) {
                heard.add("exceeded " + type);
            }

            public void onOutOfPlayPeriod(String type, String msg) {
                heard.add("period " + type);
            }
        });
        return task;
    }

    @Test
    public void limitedUserIsTimedEachSecondWithTheServersMinutes() throws InterruptedException {
        GameActivity game = Screen.start();
        game.server.age = 15;
        // At 12:00 with 90 online minutes, the user has already used the 90-minute limit. The
        // exceeded line is therefore heard again on each tick.
        game.server.serverTime = at(12, 0);
        game.server.onlineMinutes = 90;
        game.login();
        assertTrue(Screen.await(game.server.requests, "record_online_time{isRecord=0}"));
        assertTrue(game.heard.toString(), Screen.keepsHearing(game.heard, "chenmi normal 超过游戏时间"));
    }

    @Test
    public void minorHearsTheReminderOnceTenMinutesBeforeTheLimit() throws InterruptedException {
        GameActivity game = Screen.start();
        game.server.age = 15;
        game.server.serverTime = at(12, 0);
        game.server.config.put("timestamp", at(12, 0));
        // With 80 of 90 minutes used, the reminder appears soon after login and reads 9 minutes
        // once ticking has begun. After 1.5 s more, still exactly one dialog is shown, so the
        // reminder is not repeated every second.
        game.server.onlineMinutes = 80;
        game.login();
        for (int i = 0; i < 40 && !Screen.shown().contains("即将下线"); i++) {
            Thread.sleep(50);
            Screen.idle(0);
        }
        assertTrue(Screen.shown(), Screen.shown().contains("还有9分钟即将下线"));
        Thread.sleep(1500);
        Screen.idle(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aServerTimeThatIsNoNumberStopsNoTimer() throws InterruptedException {
        final GameActivity game = Screen.start();
        game.server.age = 15;
        game.server.config.put("timestamp", at(23, 0));
        // The record_online_time answer has a non-numeric server_time, and every other request
        // goes to the game's server. The timer keeps ticking, and with the config timestamp at
        // 23:00, inside the forbidden window, it keeps reporting the out-of-period line.
        ChenMiManager.getInstance().init(game, new DataCallback<String>() {
            @Override
            public void getData(String url, Map<String, String> params, ResponseListener<String> listener) {
                if (url.equals("record_online_time")) {
                    listener.onResult(1, "ok", url, "{\"server_time\":\"soon\",\"online_time\":0}");
                } else {
                    game.server.getData(url, params, listener);
                }
            }
        });
        game.login();
        assertTrue(game.heard.toString(), Screen.keepsHearing(game.heard, "chenmi normal 不在规定时间段"));
    }

    @Test
    public void normalUserReportsEachIntervalAndMakesUpFailedReports() {
        server.serverTime = at(12, 0);
        ChenMiTask task = normal("u1", at(12, 0));
        task.setReportInterval(1);
        server.failing.add("record_online_time");
        // With report interval 1, 61 runs reach one report. That report fails, so reportFailCount
        // becomes 1.
        for (int i = 0; i <= 60; i++) {
            task.run();
        }
        assertEquals(1, task.reportFailCount);
        server.failing.clear();
        server.onlineMinutes = 10;
        // The next 60 runs reach the next report, which now succeeds.
        for (int i = 0; i < 60; i++) {
            task.run();
        }
        assertTrue(server.requests.contains("record_online_time{isRecord=1}"));
        // 15 server minutes after this report, and the failed one made up with 300 s
        assertEquals(5400 - 15 * 60 - 300, task.remainPlayTime);
        assertEquals(15 * 60 + 300, task.onlineTime);
    }

    @Test
    public void stateSurvivesANewTaskOnTheSameDayAndNotOnTheNext() {
        server.serverTime = at(12, 0);
        ChenMiTask task = normal("u2", at(12, 0));
        // The first run counts nothing, so 121 runs leave 120 online seconds.
        task.run();
        for (int i = 0; i < 120; i++) {
            task.run();
        }
        // Online time is kept per user and day. A new task for the same user later that day
        // resumes at 120, and a task one day later starts at 0.
        assertEquals(120, normal("u2", at(13, 0)).getOnlineTime());
        assertEquals(0, normal("u2", at(12, 0) + 86400).getOnlineTime());
    }

    @Test
    public void limitsAndTheReminderBeforeThem() {
        server.serverTime = at(23, 0);
        ChenMiTask task = normal("u3", at(23, 0));
        task.run();
        // At 23:00, inside the forbidden window, the first run already reports the out-of-period
        // event.
        assertEquals("period normal", heard.get(0));

        GameActivity game = Screen.start();
        // The manager is rebound to the activity so the reminder dialog can be shown. 21:52 is 8
        // minutes before the 22:00 start of the forbidden window, and two runs show one dialog.
        // Screen.idle(5100) moves the UI clock 5.1 s, after which the dialog is gone.
        ChenMiManager.getInstance().init(game, server);
        server.serverTime = at(21, 52);
        task = new NormalModeTask(game, config, "u4", at(21, 52));
        task.run();
        task.run();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(Screen.shown(), Screen.shown().contains("还有8分钟即将下线"));
        Screen.idle(5100);
        assertEquals("", Screen.shown());

        task = normal("u5", at(12, 0));
        task.refreshRemainTime("89", task.gameTimeLimit);
        // onlineTime is one second below the 5400-second limit, so this run reaches the limit and
        // reports exceeded.
        task.onlineTime = 5399;
        task.active = false;
        task.run();
        assertEquals("exceeded normal", heard.get(heard.size() - 1));
    }

    @Test
    public void guestTimeIsLocalAndResetAfterThePlayDays() {
        server.serverTime = at(12, 0);
        ChenMiTask guest = new GuestModeTask(context, config, "g1", at(12, 0));
        // A guest's limit comes from playHours: 1 hour gives 3600 s.
        assertEquals(3600, guest.gameTimeLimit);
        for (int i = 0; i <= 120; i++) {
            guest.run();
        }
        // Guest time is not reported each interval. It is stored locally, so a new task for the
        // same guest later that day reads 120, and a task 15 days later reads 0.
        assertFalse(server.requests.contains("record_online_time{isRecord=1}"));
        assertEquals(120, new GuestModeTask(context, config, "g1", at(12, 30)).getOnlineTime());
        assertEquals(0, new GuestModeTask(context, config, "g1", at(12, 0) + 15 * 86400).getOnlineTime());
        // The day report sends whole minutes: 120 s gives 2 minutes.
        guest.reportDayOnlineTime();
        assertEquals(2, server.visitorMinutes);
    }

    @Test
    public void backgroundMovesTheClockNotThePlayTime() {
        server.serverTime = at(12, 0);
        ChenMiTask task = normal("u6", at(12, 0));
        task.run();
        ChenMiManager.getInstance().onPause();
        // In the background each run still advances the clock, but not the online time. Since the
        // first run adds nothing, three runs give 12:00 plus 2 s and no online seconds.
        task.run();
        task.run();
        assertEquals(0, task.getOnlineTime());
        assertEquals(at(12, 0) + 2, task.getCurrentTime());
        ChenMiManager.getInstance().onResume();
        task.run();
        assertEquals(1, task.getOnlineTime());
    }

    @Test
    public void forbiddenPeriodOnBothSidesAndAcrossMidnight() {
        // checkForbiddenPeriod returns false from start to end, both ends included, and true
        // outside that window. A window crossing midnight works the same way, and an empty start
        // gives true.
        config.forbidStartTime = "12:00";
        config.forbidEndTime = "14:00";
        assertTrue(normal("p", at(11, 59)).checkForbiddenPeriod(config));
        assertFalse(normal("p", at(12, 0)).checkForbiddenPeriod(config));
        assertFalse(normal("p", at(14, 0)).checkForbiddenPeriod(config));
        assertTrue(normal("p", at(14, 1)).checkForbiddenPeriod(config));
        config.forbidStartTime = "22:00";
        config.forbidEndTime = "08:00";
        assertFalse(normal("p", at(23, 30)).checkForbiddenPeriod(config));
        assertFalse(normal("p", at(7, 59)).checkForbiddenPeriod(config));
        assertTrue(normal("p", at(8, 1)).checkForbiddenPeriod(config));
        assertTrue(normal("p", at(21, 59)).checkForbiddenPeriod(config));
        config.forbidStartTime = "";
        assertTrue(normal("p", at(23, 30)).checkForbiddenPeriod(config));
    }

    @Test
    public void remainTimeRulesAndBadServerData() {
        ChenMiTask task = normal("r", at(12, 0));
        // Two failed reports each take 300 s. So 30 used minutes give 5400 − 1800 − 600 = 3000 s
        // remaining. The values 0, 1440 and a non-number are rejected.
        task.reportFailCount = 2;
        assertFalse(task.refreshRemainTime("0", 5400));
        assertFalse(task.refreshRemainTime("1440", 5400));
        assertFalse(task.refreshRemainTime("x", 5400));
        assertTrue(task.refreshRemainTime("30", 5400));
        assertEquals(5400 - 1800 - 600, task.remainPlayTime);

        // Remaining time is stored in the ssjj_rn preferences under the user ID followed by
        // remain_play_time. A stored value above the 5400-second limit is ignored and the task
        // starts at 5400, while 0 and 100 are taken as stored.
        String key = "r" + "remain_play_time";
        context.getSharedPreferences("ssjj_rn", 0).edit().putLong(key, 9999).commit();
        assertEquals(5400, normal("r", at(12, 0)).remainPlayTime);
        context.getSharedPreferences("ssjj_rn", 0).edit().putLong(key, 0).commit();
        assertEquals(0, normal("r", at(12, 0)).remainPlayTime);
        context.getSharedPreferences("ssjj_rn", 0).edit().putLong(key, 100).commit();
        assertEquals(100, normal("r", at(12, 0)).remainPlayTime);

        // parse returns null when online_time is missing, the text is not JSON or the input is
        // null. Otherwise getOnlineTime returns the value as text.
        assertNull(new OnlineTimeResult().parse("{\"server_time\":1}"));
        assertNull(new OnlineTimeResult().parse("not json"));
        assertNull(new OnlineTimeResult().parse(null));
        assertEquals("7", new OnlineTimeResult().parse("{\"server_time\":1,\"online_time\":7}").getOnlineTime());
    }
}
