/*
 * Holds the shared real-name and charge state and sends its requests through apiClient, which must
 * be set before any request method runs. init builds the CertifyResult held in info; login_init
 * replies refill it and the status getters read it. Each request names a server action, passes a
 * parameter map and gets a listener that parses the reply and calls the given ResultCallback.
 */
package app.realname2;

import app.realname.DataCallback;
import app.realname.RealNameManager;
import app.util.DebugLog;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RealnameManager {

    private static RealnameManager instance;
    /**
     * Lazy singleton, created on first call under a class lock.
     */
    public static RealnameManager getInstance() {
        if (instance == null) {
            synchronized (RealnameManager.class) {
                if (instance == null)
                    instance = new RealnameManager();
            }
        }
        return instance;
    }

    DataCallback apiClient;

    private boolean realnameVerified = false;

    /**
     * Shared with the listeners in this package, which parse replies into it or replace it.
     */
    CertifyResult info;

    /**
     * Falls back to the built-in name when there is no info, the list is shorter than index+1 or
     * the entry is empty: index 2 with two names returns OPTION_NAMES[2].
     */
    public String getOptionName(int index) {
        if (info != null && info.optionNames != null && info.optionNames.size() > index
                && !TextUtils.isEmpty(info.optionNames.get(index))) {
            return info.optionNames.get(index);
        }
        return CertifyResult.OPTION_NAMES[index];
    }

    public void checkCharge(final Context context, int money, final ResultCallback<CertifyResult.ChargeResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The amount is sent as a decimal string.
        params.put("money", money + "");
        apiClient.getData("check_charge", params,
                new ChargeCheckListener(this,callback));
    }
    public void applyConfig(Context context, int type, String data) {
        // The type only matters on the first call: later calls re-parse the existing object,
        // whatever type is passed.
        if (info == null) {
            if (type == 0) {
                info = new ChargeConfigA();
            } else if(type == 1) {
                info = new ChargeConfigB();
            }

        }
        info.parse(data);
    }
    /**
     * 初始化：解析游戏传入的配置，加载界面主题（StyleConfig 在此之前没有颜色）。
     */
    public void init(Context context, int mode, String userInfo) {
        // Config goes first so that the theme loads after the config data exists.
        applyConfig(context, mode, userInfo);
        ThemeManager.getInstance().init(context);
    }

    public void loadInfo(Context context,
                         final ResultCallback<CertifyResult> callback) {
        if (callback == null) return;
        // onFinish is called before the request is sent, not when it completes.
        callback.onFinish();
        requestLoginInit(context, new LoginInitCallback(this,callback));
    }


    public void authenticate(final Context context, final String name,
                                    final String idcard,
                                    final ResultCallback<app.realname.model.AuthResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("idcard", idcard);
        // Visitor status is read from the other RealNameManager.
        params.put("is_visitor", RealNameManager.getInstance().getRealNameStatus());
        apiClient.getData("authentication", params,
                new AuthListener(this,context,callback));
    }

    public void setApiClient(DataCallback apiClient) {
        this.apiClient = apiClient;
    }


    public void setRealnameVerified(boolean realnameVerified) {
        this.realnameVerified = realnameVerified;
    }

    public void showKefu() {
        // Sent without parameters or listener, so the reply is ignored.
        apiClient.getData("rn_show_kefu",null,null);
    }

    public void ensureChargeInfo(Context context,
                                 final ResultCallback<Integer> callback) {
        if (callback == null) return;
        callback.onFinish();
        // A configured info answers from memory; otherwise login_init is fetched and
        // ChargeInfoCallback stores it.
        if (info != null && info.isConfigured()) {
            DebugLog.info("已经有充值配置信息，不需要去请求服务器" + info.refuseType);
            callback.onSuccess(info.refuseType);
        } else {
            requestLoginInit(context, new ChargeInfoCallback(this,callback));
        }
    }

    public void requestLoginInit(final Context context, final ResultCallback<CertifyResult> callback) {
        apiClient.getData("login_init", null,

                        new LoginInitListener(this,callback));
    }

    public boolean isKefuShown() {
        // The array starts true and only changes if apiClient calls the listener before getData
        // returns; otherwise true is returned.
        final boolean[] result = {true};
        apiClient.getData("rn_is_show_kefu", null,
                        new KefuShowListener(this,result));
        return result[0];
    }


    public CertifyResult getInfo() {
        return info;
    }


    public void examineAuth(final Context context,
                            final ResultCallback<CertifyResult.AuthInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("is_visitor", RealNameManager.getInstance().getRealNameStatus());
        apiClient.getData("authentication_examine", params,
                        new AuthExamineListener(this,context,callback));
    }

    public CertifyResult.AuthInfo getAuthResult() {
        if (info != null) {
            return info.authInfo;
        }
        return null;
    }

    public boolean isChargeEnabled() {
        if (info == null){
            return false;
        }
        int status = info.chargeStatus;
        // Charge status 1 and 2 count as enabled; refuse types 1 and 2 below count as refused.
        return  status == 1 || status == 2;
    }

    public boolean isRefused() {
        if (info == null){
            return false;
        }
        int refuseType = info.refuseType;
        return refuseType == 1 || refuseType == 2;
    }


    public boolean isSpecialMode() {
        if (info == null){
            return false;
        }
        return info != null && info.specialMode ==1;
    }

    public boolean isAuthPassed() {
        // authState 1 makes isAuthPassed true and 0 makes isAuthPending true; no info makes both
        // false.
        return getAuthResult()!=null && getAuthResult().authState == 1;
    }

    public boolean isAuthPending() {
        return getAuthResult()!=null && getAuthResult().authState == 0;
    }


    public boolean isForceAuth() {
        if (info == null){
            return false;
        }
        return info != null && info.forceAuth == 1;
    }

    public boolean isUnrestricted() {
        return info != null && info.unrestricted == 1;
    }

    public boolean isChenMiDisabled() {
        return info != null && info.chenMiDisabled == 1;
    }

    public boolean isRealnameVerified() {
        return realnameVerified;
    }



    public int getChargeLimit() {
        // Without info the limit is 180.
        return getInstance().getInfo()!=null ? getInstance().getInfo().chargeLimit : 180;
    }
}
