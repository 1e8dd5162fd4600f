package app.realname.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class AuthResult {

    public int code;
    public String msg;

    public String showMsg;

    /**
     * Only keys present in the JSON overwrite fields. Malformed JSON is swallowed, keeping any
     * fields already parsed, and this is returned for chaining.
     */
    public AuthResult parse(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject log = new JSONObject(data);
                if (log.has("code")) {
                    this.code = log.getInt("code");
                }

                if (log.has("msg")) {
                    this.msg = log.getString("msg");
                }

                if(log.has("show_msg")){
                    showMsg = log.getString("show_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
