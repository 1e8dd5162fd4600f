/*
 * Acts as the game's side of the real-name library. onCreate first hands the stub server over as
 * the config callback, then calls init. It then registers a status callback and an anti-addiction
 * listener. login and pay start the library's checks, and onResume and onPause are passed on.
 * Every callback becomes one line in heard, which the tests read.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import app.realname.ActionCallback;
import app.realname.RealNameManager;
import app.realname2.ResultCallback;

import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.server.RealNameServer;

/**
 * A game's part, and no more: hand the library its server, listen, check at login and before paying.
 */
public class GameActivity extends Activity {

    /**
     * Each Activity has its own server, so each Screen.start begins with a fresh player.
     */
    public final RealNameServer server = new RealNameServer();
    /**
     * Synchronized because callbacks may add lines from other threads while Screen.await iterates
     * under the list's own lock.
     */
    public final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RealNameManager realName = RealNameManager.getInstance();
        // before init: anti-addiction takes the callback that is set when init runs
        realName.setConfigCallback(server);
        realName.init(this, 0, "1001", false, "");
        realName.setStatusCallback(new ActionCallback() {
            @Override
            public void onEvent(int code, String msg, Map<String, String> params) {
                // Lines look like "status 1 玩家已实名 {pay_mode=2, login_mode=2, age=11}", which
                // ExampleRun asserts.
                hear("status " + code + " " + msg + " " + params);
            }
        });
        realName.setChenMiListener(new ChenMiListener() {
            @Override
            public void onPlayTimeExceeded(String type, String msg) {
                hear("chenmi " + type + " " + msg);
            }

            @Override
            public void onOutOfPlayPeriod(String type, String msg) {
                hear("chenmi " + type + " " + msg);
            }
        });
    }

    /** At login. */
    public void login() {
        RealNameManager.getInstance().queryRealNameStatus(result("login"));
    }

    /** Before paying money yuan. */
    public void pay(int money) {
        // The amount goes to the check as given, e.g. 100 for pay(100).
        RealNameManager.getInstance().checkAuthStatus(money, result("pay"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        RealNameManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // The manager is paused before the Activity's own onPause, and resumed after
        // super.onResume.
        RealNameManager.getInstance().onPause();
        super.onPause();
    }

    /**
     * Labels each outcome with what, e.g. "login result 1" or "pay error network error"; onFinish
     * adds nothing.
     */
    private ResultCallback<Integer> result(final String what) {
        return new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                hear(what + " result " + result);
            }

            @Override
            public void onError(String msg) {
                hear(what + " error " + msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    void hear(String line) {
        // Adds the line to heard, which tests read, and also prints it to the console.
        heard.add(line);
        System.out.println("game hears: " + line);
    }
}
