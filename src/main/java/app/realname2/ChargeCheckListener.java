package app.realname2;

import app.realname.ResponseListener;
import app.util.DebugLog;

import android.text.TextUtils;

import org.json.JSONObject;

    class ChargeCheckListener implements ResponseListener{
    final RealnameManager manager;
final   ResultCallback  callback;

    ChargeCheckListener(RealnameManager rn,ResultCallback c ) {
    this.manager = rn;
    this.callback = c;
}@Override
public void onError(int code, String msg) {
    this.callback.onError("网络访问失败");
}@Override
public void onResult(int code, String msg, String extra, Object data) {
    handleChargeResult(code, msg, extra, String.class.cast(data));
}public void handleChargeResult(int code, String msg, String extra, String data_) {
    try {
        DebugLog.info("result is " + data_);
        if (!TextUtils.isEmpty(data_)){
            CertifyResult.ChargeResult result = new CertifyResult.ChargeResult();
            JSONObject log = new JSONObject(data_);
            if (log.has("code")) {
                result.resultCode = log.getInt("code");
            }

            if (log.has("charge_money")) {
                // getInt throws on a non-numeric value, which the catch turns into "获取数据失败".
                result.chargeMoney = log.getInt("charge_money");
            }

            if (log.has("refuse_type")) {
                result.chargeType = log.getInt("refuse_type");
            }

            // The callback runs inside the try. An exception it throws is therefore reported back
            // to it through onError.
            callback.onSuccess(result);
        }else{
            callback.onError("获取数据为空");
        }
    } catch (Exception e) {
        callback.onError("获取数据失败");
    }
}
}
