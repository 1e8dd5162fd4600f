package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.GameActivity;
import example.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void unverifiedUserSeesTheForcedDialog() {
        GameActivity game = Screen.start();
        game.login();
        System.out.println(game.heard + " / " + Screen.shown() + " / " + game.server.requests);
        assertTrue(Screen.shown().contains("切换账号"));
    }
}
