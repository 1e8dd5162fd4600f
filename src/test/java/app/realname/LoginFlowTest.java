/*
 * Runs the real-name login flow under Robolectric. Screen.start launches the example GameActivity
 * with a fake server, and each test sets that server's config, age or pending state before login.
 * Each test then checks what the game heard, what the server was asked and which dialog text is on
 * screen. Timing started by a login lives in the ChenMiManager singleton, so it is stopped after
 * each test.
 */
package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import example.GameActivity;
import example.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.heartbeat.HeartbeatManager;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @After
    public void stopTimer() {
        // Cancels the chenmi Timer so its one-second task does not run on into the next test.
        ChenMiManager.getInstance().stop();
    }

    @Test
    public void statusCallbackHearsUnverifiedThenVerifiedFromTheCache() {
        GameActivity game = Screen.start();
        // With nothing cached, the first status callback is unverified with age -1.
        assertTrue(game.heard.get(0).startsWith("status -1 玩家未实名 {"));
        assertTrue(game.heard.get(0).contains("age=-1"));
        // verified in an earlier run: the cached examine answer gives the age
        RealNameManager.setRealNameEnabled(game, false);
        RealNameManager.saveUserInfo(game, "{\"status\":5,\"age\":30}");
        game = Screen.start();
        assertTrue(game.heard.get(0), game.heard.get(0).startsWith("status 1 玩家已实名 {"));
        assertTrue(game.heard.get(0).contains("age=30"));
    }

    @Test
    public void forcedModeHidesLaterAndShowsSwitchAccount() {
        GameActivity game = Screen.start();
        game.login();
        // Forced mode asks login_init first and authentication_examine second; the message shows
        // the first two requests when this fails.
        assertTrue(game.server.requests.subList(0, 2).toString(),
                game.server.requests.get(0).equals("login_init") && game.server.requests.get(1).startsWith("authentication_examine"));
        String shown = Screen.shown();
        assertTrue(shown, shown.contains("切换账号") && shown.contains("保存"));
        assertFalse(shown, shown.contains("稍后认证"));
    }

    @Test
    public void optionalModeShowsLater() {
        GameActivity game = Screen.start();
        // Set before login, so login_init returns the optional mode.
        game.server.config.put("login_mode", 1);
        game.login();
        String shown = Screen.shown();
        assertTrue(shown, shown.contains("稍后认证"));
        assertFalse(shown, shown.contains("切换账号"));
        // the later link and the art beside it (a placeholder image, not the grey fallback)
        ViewGroup later = (ViewGroup) Screen.find("稍后认证").getParent();
        assertTrue(later.getChildAt(0).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void pendingUserGetsTheEnterGameCountdown() {
        GameActivity game = Screen.start();
        game.server.pending = true;
        game.login();
        Screen.idle(0);
        // (?s) lets .* run over line breaks in the dialog text; \\d expects a single-digit count.
        assertTrue(Screen.shown(), Screen.shown().matches("(?s).*进入游戏\\(\\d秒\\).*"));
        // After idling 3.1 seconds, the countdown has closed the dialog.
        Screen.idle(3100);
        assertEquals("", Screen.shown());
    }

    @Test
    public void guestGuideForATempUserStartsGuestTiming() {
        GameActivity game = Screen.start();
        game.server.config.put("guest_allowed", 1);
        game.login();
        Screen.idle(0);
        assertTrue(Screen.shown(), Screen.shown().matches("(?s).*开始试玩\\(\\d秒\\).*"));
        // The guest is held as a temp user, and its timing's first request reports isRecord=0.
        assertTrue(RealNameManager.isTemp(game));
        assertTrue(Screen.await(game.server.requests, "record_online_time{isRecord=0}"));
    }

    @Test
    public void limitedUserStartsAntiAddictionReporting() {
        GameActivity game = Screen.start();
        game.server.age = 15;
        game.login();
        // A verified minor gets no dialog; its status carries the server's modes and the age 15.
        assertEquals("", Screen.shown());
        assertTrue(game.heard.toString(), game.heard.contains("status 1 玩家已实名 {pay_mode=2, login_mode=2, age=15}"));
        assertTrue(Screen.await(game.server.requests, "record_online_time{isRecord=0}"));
    }

    @Test
    public void banShuPackageGuidesAMinorAndEntersTheGame() {
        // Set before Screen.start so the launched game sees it.
        Screen.metaData().putBoolean("FN_IS_BAN_SHU", true);
        GameActivity game = Screen.start();
        game.server.age = 15;
        game.login();
        assertTrue(Screen.shown(), Screen.shown().contains("不再提醒"));
        // No timing request may appear while the guide is open; timing starts only after 进入游戏 is
        // clicked.
        assertFalse(Screen.await(game.server.requests, "record_online_time"));
        Screen.click("进入游戏");
        assertEquals("", Screen.shown());
        assertTrue(Screen.await(game.server.requests, "record_online_time{isRecord=0}"));
    }

    @Test
    public void uiTypeStyleOverridesTheTitleColour() {
        GameActivity game = Screen.start();
        game.login();
        TextView title = Screen.find("实名认证");
        // Checks the default title colour; dismissDialogs then clears this dialog so find sees the
        // next one.
        assertEquals(0xFF393D40, title.getCurrentTextColor());
        RealNameManager.getInstance().dismissDialogs();

        // With PLAT_UI_TYPE 1, the same title turns 0xFF1E63B4.
        Screen.metaData().putInt("PLAT_UI_TYPE", 1);
        game = Screen.start();
        game.login();
        assertEquals(0xFF1E63B4, Screen.find("实名认证").getCurrentTextColor());
    }

    @Test
    public void flowEventsReachTheServer() {
        GameActivity game = Screen.start();
        game.login();
        String events = game.server.events.toString();
        // The tag and action arrive as the lower-case names of EventTag.REALNAME_LOGIN_FORCE and
        // EventAction.SHOW.
        assertTrue(events, events.contains("tag=realname_login_force") && events.contains("action=show"));
        assertTrue(events, events.contains("game_id=1001"));
    }

    @Test
    public void dismissPauseAndResumeReachDialogsTimerAndHeartbeat() {
        GameActivity game = Screen.start();
        game.server.config.put("guest_allowed", 1);
        game.login();
        assertTrue(Screen.await(game.server.requests, "record_online_time{isRecord=0}"));
        RealNameManager.getInstance().onPause();
        // One pause reaches both the anti-addiction timer and the heartbeat; the || in the next
        // assert needs resume to clear both.
        assertTrue(ChenMiManager.getInstance().isInBackground() && HeartbeatManager.getInstance().paused);
        RealNameManager.getInstance().onResume();
        assertFalse(ChenMiManager.getInstance().isInBackground() || HeartbeatManager.getInstance().paused);
        // resetState must leave no dialog on screen.
        RealNameManager.getInstance().resetState();
        assertEquals("", Screen.shown());
        // the guest's day total is sent as the timing stops
        assertTrue(game.server.requests.toString(), Screen.await(game.server.requests, "isRecord=2"));
    }
}
