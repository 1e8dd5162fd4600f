/*
 * Holds a server reply to an identity check, filled from a JSON string by parse.
 */
package app.realname.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class AuthResult {

    public int code;
    public String msg;

    public String showMsg;

    /**
     * Absent keys, empty input and invalid JSON leave fields unchanged; errors are printed, not
     * thrown, and the same object is returned for chaining.
     */
    public AuthResult parse(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                if (json.has("code")) {
                    this.code = json.getInt("code");
                }

                if (json.has("msg")) {
                    this.msg = json.getString("msg");
                }

                if(json.has("show_msg")){
                    showMsg = json.getString("show_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
