/*
 * Drives the real-name dialog end to end through the example game screen. Each test starts a
 * GameActivity, logs in or pays, fills the dialog's name and ID fields and presses 保存 (save), then
 * checks the latest toast, the text on screen, the lines the game heard and the requests its
 * server received. The real-name manager and the ChenMiManager timer are singletons that outlive a
 * test. Each test steers the server's answers through fields of game.server such as failing,
 * answerPending, onlineMinutes and config.
 */
package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.welvaren.sdk.WelvarenSDK;

import example.GameActivity;
import example.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitFlowTest {

    /**
     * The submit tests need ADULT_ID to be answered as an adult and MINOR_ID as a minor. Both must
     * keep a valid check character, because a bad one stops submission at the local check with
     * 身份证校验码错误.
     */
    static final String ADULT_ID = "110101199003071233";
    static final String MINOR_ID = "11010120150307123X";

    @After
    public void stopTimer() {
        // The ChenMiManager timer keeps ticking after a test ends. Stopping it here keeps a
        // running timer from feeding lines into the next test.
        ChenMiManager.getInstance().stop();
    }

    /**
     * Writes straight into the fields of loginDialog2. It only works after login or pay has opened
     * that dialog.
     */
    private static void submit(String name, String id) {
        RealNameManager.getInstance().loginDialog2.nameInput.setText(name);
        RealNameManager.getInstance().loginDialog2.idInput.setText(id);
        Screen.click("保存");
    }

    @Test
    public void eachBadInputHasItsToastAndKeepsTheDialog() {
        Screen.start().login();
        // Each row holds a name, an ID and the toast expected for them. The rows follow the order
        // of the checks: empty name, empty ID, name format, check digit, then the second ID check.
        // The second check rejects the last ID even though its check digit passes.
        String[][] cases = {
                {"", ADULT_ID, "请输入姓名"},
                {"张三", "", "请输入身份证号"},
                {"zhang", ADULT_ID, "请输入正确格式的姓名"},
                {"张三", "110101199003071234", "身份证校验码错误"},
                {"张三", "990101199003071237", "请输入正确的身份证号"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // After every rejected input the dialog with the save button is still open, so the
            // next pass of the loop writes into the same fields.
            assertTrue(Screen.shown().contains("保存"));
        }
    }

    @Test
    public void adultIsVerified() {
        GameActivity game = Screen.start();
        game.login();
        submit("张三", ADULT_ID);
        String shown = Screen.shown();
        assertTrue(shown, shown.contains("您的实名认证信息已认证成功！"));
        assertFalse(shown, shown.contains("未成年人"));
        // A status 1 line carrying pay_mode, login_mode and age is what the game hears once
        // verification succeeds.
        assertTrue(game.heard.toString(), game.heard.contains("status 1 玩家已实名 {pay_mode=2, login_mode=2, age=36}"));
        assertTrue(RealNameManager.isAdult(game));
    }

    @Test
    public void minorGetsTheNoticeAndTiming() throws InterruptedException {
        GameActivity game = Screen.start();
        game.server.onlineMinutes = 90;
        game.login();
        submit("李四", MINOR_ID);
        assertTrue(Screen.shown(), Screen.shown().contains("未成年人"));
        // Timing is only checked after the server has seen the timer's record_online_time request
        // with isRecord=0.
        assertTrue(Screen.await(game.server.requests, "record_online_time{isRecord=0}"));
        // timed in the foreground: the limit, or at night the period, is heard each second
        assertTrue(game.heard.toString(), Screen.keepsHearing(game.heard, "chenmi normal"));
    }

    @Test
    public void pendingAnswerShowsTheCountdownAndAFailedOneItsMessage() {
        GameActivity game = Screen.start();
        game.login();
        // With authentication in failing, the server answers that request as failed. The toast
        // then shows the retry message and the dialog stays open.
        game.server.failing.add("authentication");
        submit("张三", ADULT_ID);
        assertEquals("实名制验证失败，请尝试重新认证", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.shown().contains("保存"));

        game.server.failing.clear();
        // answerPending makes the server answer as pending. Screen.idle(0) runs the posted UI work
        // so that the waiting text appears, and isAuthing then reports the in-progress state.
        game.server.answerPending = true;
        submit("张三", ADULT_ID);
        Screen.idle(0);
        assertTrue(Screen.shown(), Screen.shown().contains("实名信息提交成功，等待系统认证"));
        assertTrue(RealNameManager.isAuthing(game));
    }

    @Test
    public void laterAtPayContinuesOrRefusesWhenPayIsForced() {
        GameActivity game = Screen.start();
        // Pressing 稍后认证 (later) on the dialog opened by pay lets the payment go on with result 1
        // and closes the dialog, as long as force_pay_auth is not set.
        game.pay(10);
        Screen.click("稍后认证");
        assertTrue(game.heard.toString(), game.heard.contains("pay result 1"));
        assertFalse(Screen.shown().contains("保存"));

        game = Screen.start();
        // A fresh start with force_pay_auth=1 turns the same press into a refusal dialog that says
        // unverified users cannot pay.
        game.server.config.put("force_pay_auth", 1);
        game.pay(10);
        Screen.click("稍后认证");
        String shown = Screen.shown();
        assertTrue(shown, shown.contains("充值失败") && shown.contains("未实名认证的用户无法充值"));
    }

    @Test
    public void switchAccountReachesTheHostAndKefuLinkTheServer() {
        GameActivity game = Screen.start();
        game.login();
        // The count is read before the click because the host SDK singleton keeps its count across
        // tests.
        int switches = WelvarenSDK.getInstance().switchUserCount;
        Screen.click("切换账号");
        assertEquals(switches + 1, WelvarenSDK.getInstance().switchUserCount);

        // The contact link is a ClickableSpan inside the TextView's text. Calling its onClick
        // directly stands in for a tap, and that tap must send rn_show_kefu to the server.
        TextView kefu = Screen.find("联系客服");
        ((Spanned) kefu.getText()).getSpans(0, kefu.length(), ClickableSpan.class)[0].onClick(kefu);
        assertTrue(game.server.requests.contains("rn_show_kefu"));
    }

    @Test
    public void customUiHearsTheRequestAndEachSubmission() {
        GameActivity game = Screen.start();
        RealNameManager manager = RealNameManager.getInstance();
        // With custom UI on, login shows nothing. Instead the game hears a status 100 line
        // describing the request: state 101, from=login, mode 2 and money 0.
        manager.setCustomUi(true);
        game.login();
        String request = game.heard.get(game.heard.size() - 1);
        assertTrue(request, request.startsWith("status 100 自定义实现实名认证ui") && request.contains("state=101")
                && request.contains("from=login") && request.contains("mode=2") && request.contains("money=0"));
        assertEquals("", Screen.shown());

        // In custom UI mode each rejection is reported as a status 100 line with state 103. Its
        // text differs from the dialog toasts: English for empty fields and bad name format, and
        // the length message for a short ID.
        String[][] cases = {
                {"", ADULT_ID, "name is null"},
                {"张三", "", "idnumber is null"},
                {"zhang", ADULT_ID, "name format is err "},
                {"张三", "1234", "身份证号码应为18位"},
                {"张三", "990101199003071237", "请输入正确的身份证号"},
        };
        for (String[] c : cases) {
            manager.submitCustomInfo(c[0], c[1]);
            assertEquals("status 100 " + c[2] + " {state=103}", game.heard.get(game.heard.size() - 1));
        }
        // A pending answer is reported as state 104 with the waiting text. A verified answer is
        // reported as state 102, and the success dialog is shown even in custom UI mode.
        game.server.answerPending = true;
        manager.submitCustomInfo("张三", ADULT_ID);
        assertTrue(game.heard.toString(), game.heard.contains("status 100 实名信息提交成功，等待系统认证\n认证结果返回之前，您可正常游戏 {state=104}"));
        game.server.answerPending = false;
        manager.submitCustomInfo("张三", ADULT_ID);
        assertTrue(game.heard.toString(), game.heard.contains("status 100 认证成功 {state=102}"));
        assertTrue(Screen.shown(), Screen.shown().contains("您的实名认证信息已认证成功！"));
        assertFalse(Screen.shown(), Screen.shown().contains("未成年人"));
    }

    @Test
    public void laterInCustomUiAnswersThePendingRequestOnce() {
        GameActivity game = Screen.start();
        RealNameManager.getInstance().setCustomUi(true);
        game.pay(10);
        assertTrue(game.heard.get(game.heard.size() - 1).contains("from=pay"));
        // The second onLaterClick finds no pay request still waiting for an answer. That is why
        // exactly one pay result line is heard.
        RealNameManager.getInstance().onLaterClick();
        RealNameManager.getInstance().onLaterClick();
        assertEquals("pay result 1", game.heard.get(game.heard.size() - 1));
        assertEquals(1, game.heard.stream().filter(l -> l.startsWith("pay result")).count());
    }
}
