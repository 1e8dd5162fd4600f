/*
 * Handles the reply to a check_charge request by copying code, charge_money and refuse_type into a
 * ChargeResult and passing it to the callback; empty or unreadable replies become errors.
 */
package app.realname2;

import app.realname.ResponseListener;
import app.util.DebugLog;

import android.text.TextUtils;

import org.json.JSONObject;

    class ChargeCheckListener implements ResponseListener{
    final RealnameManager manager;
final   ResultCallback  callback;

    ChargeCheckListener(RealnameManager manager,ResultCallback callback ) {
    this.manager = manager;
    this.callback = callback;
}@Override
public void onError(int code, String msg) {
    this.callback.onError("网络访问失败");
}@Override
public void onResult(int code, String msg, String key, Object body) {
    handleChargeResult(code, msg, key, (String) body);
}public void handleChargeResult(int code, String msg, String key, String data) {
    try {
        DebugLog.info("result is " + data);
        if (!TextUtils.isEmpty(data)){
            CertifyResult.ChargeResult result = new CertifyResult.ChargeResult();
            JSONObject json = new JSONObject(data);
            if (json.has("code")) {
                // Missing keys leave the ChargeResult defaults in place.
                result.resultCode = json.getInt("code");
            }

            if (json.has("charge_money")) {
                result.chargeMoney = json.getInt("charge_money");
            }

            // refuse_type is stored in chargeType.
            if (json.has("refuse_type")) {
                result.chargeType = json.getInt("refuse_type");
            }

            callback.onSuccess(result);
        }else{
            callback.onError("获取数据为空");
        }
    } catch (Exception e) {
        callback.onError("获取数据失败");
    }
}
}
