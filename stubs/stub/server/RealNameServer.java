package stub.server;

import app.realname.DataCallback;
import app.realname.ResponseListener;
import app.util.RealNameValidator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the game's real-name server, answering on the caller's thread what the game's
 * DataCallback would fetch. It keeps one player: the ID number's birth date gives the age, a
 * submission can be left pending, a minor's charges are refused over the limit, and the online
 * minutes grow with each report. Each url key answers from the request and that state; a key in
 * {@link #failing} answers with a network error instead.
 */
public class RealNameServer implements DataCallback<String> {

    /** The login_init answer. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final Set<String> failing = new HashSet<>();
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The next valid submission is left for review. */
    public boolean answerPending;
    public int age = -1;
    public boolean pending;
    public int minorChargeLimit = 50;
    public int charged;
    public int onlineMinutes;
    public int visitorMinutes;
    /** Server clock in seconds; 0 follows the machine's clock. */
    public long serverTime;

    public RealNameServer() {
        Map<String, Object> play = new LinkedHashMap<>();
        play.put("hours", 1);
        play.put("minutes", 90);
        play.put("days", 15);
        play.put("forbid_start", "22:00");
        play.put("forbid_end", "08:00");
        config.put("login_mode", 2);
        config.put("pay_mode", 2);
        config.put("user_id", "10001");
        config.put("charge_status", 1);
        config.put("refuse_type", 0);
        config.put("force_auth", 1);
        config.put("guest_allowed", 0);
        config.put("state", "1");
        config.put("state_tips", "适度游戏益脑，沉迷游戏伤身");
        config.put("play", play);
    }

    @Override
    public void getData(String url, Map<String, String> params, ResponseListener<String> listener) {
        if (params == null) {
            params = new HashMap<>();
        }
        requests.add(params.isEmpty() || url.equals("yd_log") ? url : url + params);
        if (failing.contains(url)) {
            if (listener != null) {
                listener.onError(-1, "network error");
            }
            return;
        }
        JSONObject body = new JSONObject();
        try {
            switch (url) {
                case "login_init":
                    body = new JSONObject(config);
                    break;
                case "authentication":
                    String id = params.get("idcard");
                    if (!RealNameValidator.isValidName(params.get("realname")) || id == null
                            || !RealNameValidator.validateIdCard(id).isEmpty()) {
                        body.put("code", 0).put("show_msg", "姓名与身份证号不一致");
                    } else if (answerPending) {
                        pending = true;
                        body.put("code", 2);
                    } else {
                        pending = false;
                        age = ageOf(id);
                        body.put("code", 1);
                    }
                    break;
                case "authentication_examine":
                    body = examine();
                    break;
                case "check_charge":
                    int money = Integer.parseInt(params.get("money"));
                    if (age >= 18 || money <= minorChargeLimit - charged) {
                        charged += age >= 18 ? 0 : money;
                        body.put("code", 1);
                    } else {
                        body.put("code", 0).put("charge_money", minorChargeLimit - charged).put("refuse_type", 1);
                    }
                    break;
                case "record_online_time":
                    if ("1".equals(params.get("isRecord"))) {
                        onlineMinutes += 5;
                    } else if ("2".equals(params.get("isRecord"))) {
                        visitorMinutes = Integer.parseInt(params.get("visitor_online_mins"));
                    }
                    body.put("server_time", now()).put("online_time", onlineMinutes);
                    break;
                case "yd_log":
                    events.add(new HashMap<>(params));
                    break;
                case "rn_show_kefu":
                case "rn_is_show_kefu":
                    break;
                default:
                    if (listener != null) {
                        listener.onError(404, "unknown url " + url);
                    }
                    return;
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(500, String.valueOf(e));
            }
            return;
        }
        if (listener != null) {
            listener.onResult(1, "ok", url, body.toString());
        }
    }

    private JSONObject examine() throws Exception {
        JSONObject body = new JSONObject();
        if (pending) {
            return body.put("status", 2).put("auth_type", 2);
        }
        if (age < 0) {
            return body.put("status", 4).put("auth_type", 4).put("limit_state", 0).put("result_code", 1);
        }
        int minor = age < 18 ? 1 : 0;
        return body.put("status", 5).put("auth_type", 5).put("age", age).put("limit_state", minor)
                .put("result_code", minor).put("auth_state", 1);
    }

    private long now() {
        return serverTime > 0 ? serverTime : System.currentTimeMillis() / 1000L;
    }

    private int ageOf(String id) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(RealNameValidator.birthDate(id));
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now() * 1000L);
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? years - 1 : years;
    }
}
