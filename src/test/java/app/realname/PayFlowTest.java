/*
 * Drives the pay flow under Robolectric. Each test starts the example GameActivity with a fake
 * server, sets age or config, calls pay with an amount, then checks the last callback the game
 * heard or the dialog on screen. One test feeds CertifyResult.ChargeResult values straight into
 * RechargeQueryCallback to check which tip each refuse type shows.
 */
package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.realname2.ResultCallback;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import example.GameActivity;
import example.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    @After
    public void stopTimer() {
        // Stops any timing a login started, as ChenMiManager is a singleton.
        ChenMiManager.getInstance().stop();
    }

    private static String last(GameActivity game) {
        // Throws if nothing was heard yet.
        return game.heard.get(game.heard.size() - 1);
    }

    @Test
    public void unverifiedUserGetsThePayDialog() {
        GameActivity game = Screen.start();
        game.pay(30);
        // Paying without a login still fetches login_init.
        assertTrue(game.server.requests.contains("login_init"));
        assertTrue(Screen.shown(), Screen.shown().contains("保存") && Screen.shown().contains("稍后认证"));
    }

    @Test
    public void tempUserGetsPayFailed() {
        GameActivity game = Screen.start();
        game.server.config.put("guest_allowed", 1);
        // A guest login first makes the user temp, so the pay is refused.
        game.login();
        game.pay(30);
        String shown = Screen.shown();
        assertTrue(shown, shown.contains("充值失败") && shown.contains("游客模式下无法充值"));
    }

    @Test
    public void minorOverTheLimitGetsTheServersTipWithTheMoneyLeft() {
        GameActivity game = Screen.start();
        game.server.age = 11;
        // The clone changes index 10 for this server only, leaving CertifyResult.OPTION_NAMES as
        // it was.
        String[] options = CertifyResult.OPTION_NAMES.clone();
        options[10] = "单次充值超限，本次还可充值{charge_money}元";
        game.server.config.put("options", Arrays.asList(options));
        game.pay(30);
        assertEquals("pay result 1", last(game));
        game.pay(100);
        String shown = Screen.shown();
        // The tip shows 20 where the template had {charge_money}.
        assertTrue(shown, shown.contains("充值失败") && shown.contains("单次充值超限，本次还可充值20元"));
    }

    @Test
    public void adultAndUnrestrictedUsersContinue() {
        GameActivity game = Screen.start();
        game.server.age = 30;
        game.pay(1000);
        assertEquals("pay result 1", last(game));

        game = Screen.start();
        // A fresh start with unrestricted set also pays 1000 with no dialog.
        game.server.config.put("unrestricted", 1);
        game.pay(1000);
        assertEquals("pay result 1", last(game));
        assertEquals("", Screen.shown());
    }

    @Test
    public void applyConfigBranches() {
        // pay check only: an unverified user is asked, a verified one continues
        GameActivity game = Screen.start();
        game.server.config.put("refuse_type", 1);
        game.server.config.put("charge_status", 0);
        game.server.config.put("login_mode", 1);
        game.login();
        // Clears the login dialog so the next Screen.shown is the pay dialog.
        RealNameManager.getInstance().dismissDialogs();
        game.pay(30);
        assertTrue(Screen.shown(), Screen.shown().contains("保存"));
        RealNameManager.getInstance().dismissDialogs();
        game.server.age = 15;
        // Logging in again at age 15 gives a verified user, whose pay continues.
        game.login();
        game.pay(30);
        assertEquals("pay result 1", last(game));

        // neither check: continue without asking
        game = Screen.start();
        game.server.config.put("charge_status", 0);
        game.pay(30);
        assertEquals("pay result 1", last(game));
        // No authentication_examine is sent at all, since neither check runs.
        assertTrue(game.server.requests.toString(), !game.server.requests.toString().contains("authentication_examine"));
    }

    @Test
    public void rechargeQueryPicksTheTipOfTheRefuseType() {
        GameActivity game = Screen.start();
        // A pay of 0 runs the flow once; its dialog is then dismissed so only the callbacks'
        // dialogs are checked.
        game.pay(0);
        RealNameManager.getInstance().dismissDialogs();
        int[] types = {1, 2, -2, 3};
        // Refuse types 1, 2, -2 and 3 show option tips 10, 11, 7 and 9 in turn, e.g. type -2 shows
        // tip 7.
        int[] tips = {10, 11, 7, 9};
        for (int i = 0; i < types.length; i++) {
            CertifyResult.ChargeResult result = new CertifyResult.ChargeResult();
            result.chargeType = types[i];
            result.chargeMoney = -5;
            new RechargeQueryCallback(RealNameManager.getInstance(), null, game, 0, 100).onSuccess(result);
            // chargeMoney -5 is expected to appear as 0 in place of {charge_money}.
            String tip = RealnameManager.getInstance().getOptionName(tips[i]).replace("{charge_money}", "0");
            assertTrue(Screen.shown(), Screen.shown().contains(tip));
        }
        // Uses a one-element array so the anonymous callback can hand its result out.
        final int[] answer = {0};
        CertifyResult.ChargeResult allowed = new CertifyResult.ChargeResult();
        allowed.resultCode = 1;
        new RechargeQueryCallback(RealNameManager.getInstance(), new ResultCallback<Integer>() {
            public void onSuccess(Integer result) {
                answer[0] = result;
            }

            public void onError(String result) {
            }

            public void onFinish() {
            }
        }, game, 0, 100).onSuccess(allowed);
        // resultCode 1 answers RESULT_CONTINUE through onSuccess.
        assertEquals(RealNameManager.RESULT_CONTINUE, answer[0]);
    }
}
