/*
 * Handles the recharge query made before a payment. Errors are logged and forwarded. Any non-zero
 * resultCode lets the payment continue. resultCode 0 shows a recharge-failure dialog whose text is
 * chosen by chargeType.
 */
package app.realname;

import android.content.Context;

import app.realname2.CertifyResult;
import app.realname2.RealnameManager;
import app.realname2.ResultCallback;
import app.util.DebugLog;

/**
 * 充值查询
 */
class RechargeQueryCallback implements ResultCallback<CertifyResult.ChargeResult> {

    final RealNameManager owner;
    final ResultCallback callback;
    final Context context;
    final int type;
    final int amount;

    RechargeQueryCallback(RealNameManager owner, ResultCallback callback, Context context, int type, int amount) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
        this.type = type;
        this.amount = amount;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
        //充值查询接口返回失败
        DebugLog.error("====请求充值查询接口返回失败===");
        callback.onError(msg);
    }

    @Override
    public void onSuccess(CertifyResult.ChargeResult result) {
        // The condition comes down to resultCode != 0; e.g. both 1 and 5 continue, and only 0
        // reaches the dialog.
        if (result.resultCode == 1 || result.resultCode != 0) {
            callback.onSuccess(RealNameManager.RESULT_CONTINUE);
        } else {
            // chargeType 1, 2, -2 and 3 pick option texts 10, 11, 7 and 9; any other chargeType
            // leaves the message empty.
            String showMsg = "";
            if (result.chargeType == 1) {
                showMsg = RealnameManager.getInstance().getOptionName(10);
            } else if (result.chargeType == 2) {
                showMsg = RealnameManager.getInstance().getOptionName(11);
            } else if (result.chargeType == -2) {
                showMsg = RealnameManager.getInstance().getOptionName(7);
            } else if (result.chargeType == 3) {
                showMsg = RealnameManager.getInstance().getOptionName(9);
            }
            //充值失败提示
            result.chargeMoney = result.chargeMoney < 0 ? 0 : result.chargeMoney;
            if (showMsg.contains("{charge_money}")) {
                showMsg = showMsg.replace("{charge_money}", result.chargeMoney + "");
            }
            // The dialog receives type, amount and the original callback, so the caller's answer
            // comes from that dialog rather than from this method.
            owner.showRechargeDialog(context, type, amount, "充值失败", showMsg, callback);
        }
    }
}
