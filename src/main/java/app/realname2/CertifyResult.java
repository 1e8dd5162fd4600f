/*
 * Holds the real-name settings from the login_init JSON and the user's verification answer, each
 * read by overlaying onto the current field values. parse reads the top-level keys, the optional
 * options array and play object, and then sets configured; parseAuthInfo fills only authInfo. Both
 * may be called again and again, and each call merges: a key absent from the JSON keeps what an
 * earlier call or the field's default left.
 */
package app.realname2;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * login_init 下发的实名配置，以及 authentication_examine 返回的用户实名信息。
 * Only keys present in the JSON overwrite fields; parse and parseAuthInfo return false on bad JSON.
 */
public class CertifyResult {

    /**
     * Built-in texts, replaced index by index by the server's "options". 0 later link, 1 dialog
     * notice, 2 guest tip, 4/6 time-left toasts, 7-11 pay and recharge tips, 12 dialog tips.
     */
    public static final String[] OPTION_NAMES = {
            "稍后认证",
            "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。",
            "您当前为游客模式，游客体验时长有限，完成实名认证后可正常游戏。",
            "",
            "您今日可游戏的时段即将结束",
            "",
            "您今日可游戏的时长即将用完",
            "根据国家相关规定，未实名认证的用户无法充值，请先完成实名认证。",
            "游客模式下无法充值，请先完成实名认证。",
            "根据国家相关规定，未满8周岁的用户无法充值。",
            "根据国家相关规定，您本次最多可充值{charge_money}元。",
            "根据国家相关规定，您本月还可充值{charge_money}元。",
            "温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏"
    };

    public int loginMode;
    public int payMode;
    public long timestamp;
    /**
     * Stays empty until a parse sees user_id.
     */
    public String userId = "";
    public int chargeStatus;
    public int refuseType;
    public int specialMode;
    public int forceAuth;
    public int forcePayAuth;
    public int guestAllowed;
    public int unrestricted;
    public int chenMiDisabled;
    /**
     * Stays 180 until a parse sees charge_limit.
     */
    public int chargeLimit = 180;
    public List<String> optionNames = new ArrayList<>();
    public Flags flags = new Flags();
    public StateConfig stateConfig = new StateConfig();
    public Text notice = new Text();
    public Text tips = new Text();
    public IdRule idRule = new IdRule();
    public IdFormat idFormat = new IdFormat();
    public PlayConfig playConfig = new PlayConfig();
    public AuthInfo authInfo = new AuthInfo();
    /**
     * Set by the first parse whose JSON parses; parseAuthInfo never touches it.
     */
    private boolean configured = false;

    public static class Flags {
        public String value = "0";
    }

    public static class StateConfig {
        public String tips = "";
    }

    public static class Text {
        public String text = "";
    }

    public static class IdRule {
        public int enabled;
    }

    public static class IdFormat {
        public String example = "";
    }

    /**
     * 防沉迷时长配置：游客可玩小时数与天数，正式用户每日分钟数，禁止游戏时段 "HH:mm"。
     */
    public static class PlayConfig {
        public double playHours;
        public int playMinutes;
        public int playDays;
        public String forbidStartTime = "";
        public String forbidEndTime = "";
    }

    /**
     * status 4 未实名，2 认证中，5 已实名。age stays -1 until a real answer is parsed.
     */
    public static class AuthInfo {
        public int status;
        public int age = -1;
        public int limitState;
        public int dialogType;
        public String message = "";
        public int authType;
        public int syState;
        /**
         * Like age, starts at -1 and keeps it until an answer carries auth_state.
         */
        public int authState = -1;
        public int resultCode;
    }

    public static class ChargeResult {
        public int resultCode;
        public int chargeType;
        public int chargeMoney;
    }

    public boolean parse(String data) {
        try {
            // Only this constructor can throw here; null or malformed data lands in the catch
            // before any field is assigned, so a false return leaves the object unchanged.
            JSONObject json = new JSONObject(data);
            // Each opt call takes the current value as fallback, so missing keys change nothing;
            // Android's org.json also reads numeric strings, so "charge_limit":"200" gives 200
            // while "abc" leaves 180.
            loginMode = json.optInt("login_mode", loginMode);
            payMode = json.optInt("pay_mode", payMode);
            // optLong keeps values beyond the int range whole.
            timestamp = json.optLong("timestamp", timestamp);
            userId = json.optString("user_id", userId);
            chargeStatus = json.optInt("charge_status", chargeStatus);
            refuseType = json.optInt("refuse_type", refuseType);
            specialMode = json.optInt("special_mode", specialMode);
            forceAuth = json.optInt("force_auth", forceAuth);
            forcePayAuth = json.optInt("force_pay_auth", forcePayAuth);
            guestAllowed = json.optInt("guest_allowed", guestAllowed);
            unrestricted = json.optInt("unrestricted", unrestricted);
            chenMiDisabled = json.optInt("chenmi_disabled", chenMiDisabled);
            chargeLimit = json.optInt("charge_limit", chargeLimit);
            flags.value = json.optString("state", flags.value);
            stateConfig.tips = json.optString("state_tips", stateConfig.tips);
            notice.text = json.optString("notice", notice.text);
            tips.text = json.optString("tips", tips.text);
            idRule.enabled = json.optInt("id_rule", idRule.enabled);
            idFormat.example = json.optString("id_example", idFormat.example);
            JSONArray options = json.optJSONArray("options");
            // An absent options key keeps the old list; a present one replaces it outright, so []
            // empties it.
            if (options != null) {
                optionNames.clear();
                for (int i = 0; i < options.length(); i++) {
                    optionNames.add(options.optString(i));
                }
            }
            JSONObject play = json.optJSONObject("play");
            // Only keys inside play overlay playConfig; without a play object the whole config
            // stays as it was.
            if (play != null) {
                // Read as a double, so a fractional value such as 1.5 is kept.
                playConfig.playHours = play.optDouble("hours", playConfig.playHours);
                playConfig.playMinutes = play.optInt("minutes", playConfig.playMinutes);
                playConfig.playDays = play.optInt("days", playConfig.playDays);
                playConfig.forbidStartTime = play.optString("forbid_start", playConfig.forbidStartTime);
                playConfig.forbidEndTime = play.optString("forbid_end", playConfig.forbidEndTime);
            }
            // Reached whenever the text parsed, so JSON with only a few keys still counts as
            // configured.
            configured = true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean parseAuthInfo(String data) {
        // Null or empty input returns false at once without reaching the parser.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(data);
            authInfo.status = json.optInt("status", authInfo.status);
            // The fallback is the current age, so -1 survives answers that omit age.
            authInfo.age = json.optInt("age", authInfo.age);
            authInfo.limitState = json.optInt("limit_state", authInfo.limitState);
            authInfo.dialogType = json.optInt("dialog_type", authInfo.dialogType);
            authInfo.message = json.optString("message", authInfo.message);
            authInfo.authType = json.optInt("auth_type", authInfo.authType);
            authInfo.syState = json.optInt("sy_state", authInfo.syState);
            authInfo.authState = json.optInt("auth_state", authInfo.authState);
            authInfo.resultCode = json.optInt("result_code", authInfo.resultCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 读取缓存的 authentication_examine 返回内容。
     */
    public void setUserInfoJson(String json) {
        // The result is dropped: cached text that is empty or malformed leaves authInfo as it was,
        // with no signal to the caller.
        parseAuthInfo(json);
    }

    public boolean isConfigured() {
        return configured;
    }

    public boolean isGuestAllowed() {
        // Only exactly 1 counts; 0, 2 or any other value reads as not allowed.
        return guestAllowed == 1;
    }
}
