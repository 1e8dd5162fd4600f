/*
 * Builds each custom event as a POST. The event is dropped if FNCustomEventMgr turns it off, and
 * refused if initStart found no log url or BgpMgr has no client. Otherwise it is sent with ten
 * channel values plus the caller's params, and the listener hears the result as code 0, -1 or 1.
 */
package com.lanvelor.fnsdk.core.log2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanvelor.common.bgp2.flow.BgpBack;
import com.lanvelor.common.bgp2.flow.BgpParam;
import com.lanvelor.common.bgp2.flow.BgpResponse;
import com.lanvelor.fnsdk.core.BgpMgr;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.http.FNIHttpListener;
import com.lanvelor.fnsdk.core.log2.customevent.FNCustomEventMgr;

/**
 * Posts custom events, with the channel values, to the log endpoint that the manifest meta-data
 * com.lanvelor.fnsdk.LOG2_URL names, through the bgp2 client.
 */
public class FNLog2Manager {
    private static final FNLog2Manager INSTANCE = new FNLog2Manager();
    /**
     * Stays empty until initStart reads it, and also after a failed read.
     */
    private String logUrl = "";

    public static FNLog2Manager getInstance() {
        return INSTANCE;
    }

    public void initStart(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws here and is caught, so logUrl keeps its value.
            logUrl = info.metaData.getString("com.lanvelor.fnsdk.LOG2_URL", "");
        } catch (Exception e) {
            LogUtil.e("no log url: " + e);
        }
    }

    public void logCustomEvent(String event, SsjjFNParams params, final FNIHttpListener listener) {
        if (!FNCustomEventMgr.getInstance().checkNeedPostEvent(params.get("eventname"), params.get("eventvalue"))) {
            answer(listener, 0, "event is off");
            return;
        }
        // BgpMgr.init must have run before events can be sent.
        if (logUrl.isEmpty() || BgpMgr.getClient() == null) {
            answer(listener, -1, "no log url");
            return;
        }
        BgpParam param = new BgpParam(logUrl);
        param.method = "POST";
        param.params.put("did", ChannelEnv.initDeviceId);
        param.params.put("rid", ChannelEnv.rid);
        param.params.put("pkg", ChannelEnv.pkg);
        param.params.put("fnpid", ChannelEnv.fnpid);
        param.params.put("fngid", ChannelEnv.fngid);
        param.params.put("app_ver", ChannelEnv.appVer);
        param.params.put("sdk_ver", ChannelEnv.sdkVer);
        param.params.put("os_ver", ChannelEnv.osVer);
        param.params.put("device", ChannelEnv.deviceName);
        param.params.put("screen", ChannelEnv.screen);
        // These are added last, so a caller's key such as pkg replaces the channel value of the
        // same name.
        param.params.putAll(params);
        BgpMgr.getClient().request(logUrl, param, new BgpBack() {
            @Override
            public void onBack(int code, String url, BgpResponse response) {
                // On failure the listener gets the url, not the response's msg.
                answer(listener, code == 1 ? 1 : -1, code == 1 ? response.data : url);
            }
        });
    }

    private void answer(FNIHttpListener listener, int code, String result) {
        // With a null listener the result is dropped.
        if (listener != null) {
            listener.onCallback(code, result);
        }
    }
}
