/*
 * Runs the example flow end to end. It starts the game, logs in, and saves an empty form. Then it
 * fills the form with a 2015 birth date and pays 100. After each step it prints the dialog's texts
 * and the latest toast. The form's fields are reached through the private loginDialog2 field by
 * reflection.
 */
package example;

import static org.junit.Assert.assertTrue;

import app.realname.RealNameManager;
import app.realname.dialog.RealNameDialog2;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The README's example run: a new player logs in, verifies as a minor, then tries to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private static void print(String step) {
        System.out.println("[" + step + "] screen: " + Screen.shown().replace("\n", " ")
                + "  toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPlayerLogsInVerifiesAndPays() throws Exception {
        GameActivity game = Screen.start();
        game.login();
        print("login");
        // Saving with nothing filled in must leave the form on screen for the next step.
        Screen.click("保存");
        print("save with nothing filled in");

        Field dialog = RealNameManager.class.getDeclaredField("loginDialog2");
        dialog.setAccessible(true);
        RealNameDialog2 form = (RealNameDialog2) dialog.get(RealNameManager.getInstance());
        form.nameInput.setText("李四");
        form.idInput.setText("11010120150307123X");
        Screen.click("保存");
        print("save 李四, born 2015");
        // Dismisses the notice shown after saving.
        Screen.click("我知道了");

        game.pay(100);
        print("pay 100");
        // The anti-addiction timer is stopped before the assertions, so it does not keep running
        // after the test.
        ChenMiManager.getInstance().stop();
        assertTrue(game.heard.toString(), game.heard.contains("status 1 玩家已实名 {pay_mode=2, login_mode=2, age=11}"));
        // The server's minor limit is 50 and nothing has been charged, so a charge of 100 is
        // refused and 50 − 0 = 50 is offered.
        assertTrue(Screen.shown().contains("本次最多可充值50元"));
    }
}
