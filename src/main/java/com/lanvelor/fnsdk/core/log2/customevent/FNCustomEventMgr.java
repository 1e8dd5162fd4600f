/*
 * A singleton that prepares the SDK logging environment and posts custom events. init runs once:
 * it records the launch time, starts the helpers, fills the static ChannelEnv from manifest
 * meta-data and device info, then creates or loads a stored random device id, the post control and
 * the event start-time map. Each logEvent overload first runs lazy init from the current activity.
 * It then builds the value string, appends an invoke_time for paired _start and end events, and
 * posts everything under the GAME_LAUNCH event through FNLog2Manager.
 */
package com.lanvelor.fnsdk.core.log2.customevent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.BgpMgr;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.http.FNIHttpListener;
import com.lanvelor.fnsdk.core.log2.ChannelEnv;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.core.tLog.TLogManager;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.PhoneUtils;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.sharepref.SharePrefGet;
import com.lanvelor.fnsdk.core.util.common.sharepref.SharePrefSet;
import com.lanvelor.fnsdk.lang.SsjjFNLang;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

import java.util.HashMap;

public class FNCustomEventMgr {
    private static FNCustomEventMgr instance = null;
    /**
     * Maps an event's "<prefix>_start" name to its start time in milliseconds; it stays null until
     * init, and until then no timing is recorded.
     */
    private HashMap<String, Long> eventStartTimes;
    private boolean initialized = false;
    private CustomLogControl logControl;
    private String randomDid;
    /**
     * Stays -1 until setLauncherStartTime records the first launch time.
     */
    private long launchStartTime = -1;


    /**
     * Returns "" for an empty name, missing meta-data, a null value or any exception, so callers
     * never get null.
     */
    private String readMetaData(Context context, String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    Object obj = appInfo.metaData.get(name);
                    if (obj == null) {
                        return "";
                    }
                    String value = obj.toString();
                    return TextUtils.isEmpty(value) ? "" : value;
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        } else {
            return "";
        }
    }

    /**
     * Returns -1 when no launch time is set or the clock now reads earlier than the stored start.
     */
    private long getLaunchElapsed() {
        if (launchStartTime > 0 && System.currentTimeMillis() > launchStartTime) {
            return System.currentTimeMillis() - launchStartTime;
        }
        return -1;
    }


    /**
     * A "_start" event stores the current time. For a "_succ", "_fail" or "_cancel" event, the
     * text from the last underscore is cut off and "_start" is added; for example, "login_fail"
     * looks up "login_start", and the result is the elapsed milliseconds as an invoke_time
     * element. An end event with no stored start returns "".
     */
    private String getInvokeTimeValue(CustomEventName eventName) {

        if (eventName.value().endsWith("_start")) {
            if (eventStartTimes != null) {
                eventStartTimes.put(eventName.value(), System.currentTimeMillis());
            }

        } else if (eventName.value().endsWith("_succ") ||
                eventName.value().endsWith("_fail") ||
                eventName.value().endsWith("_cancel")) {

            int index = eventName.value().lastIndexOf("_");
            String startKey = eventName.value().substring(0, index) + "_start";

            if (eventStartTimes != null && eventStartTimes.containsKey(startKey)) {
                Long startTime = eventStartTimes.get(startKey);
                // The start entry is removed, so each start pairs with one end event; a second end
                // event gets no timing.
                eventStartTimes.remove(startKey);
                return CustomEventValueUtils.getElementValue("invoke_time", "" + (System.currentTimeMillis() - startTime));
            }
        }
        return "";
    }


    /**
     * Lazy init uses the current FNSDK activity, and any Throwable it throws is swallowed, so
     * logging goes on without init.
     */
    private void initIfNeeded() {
        if (!initialized) {
            try {
                Activity currentActivity = FNSDK.getActivity();
                if (currentActivity != null) {
                    init(currentActivity);
                } else {
                    LogUtil.e("还未调用蜂鸟初始化接口，context is null");
                }
            } catch (Throwable er) {

            }
        }
    }


    private void initChannelEnv(Context context) {
        ChannelEnv.fnpid = readMetaData(context, "com.lanvelor.fnsdk.FNPID");
        ChannelEnv.fnptag = readMetaData(context, "com.lanvelor.fnsdk.EXTEND");
        ChannelEnv.fngid = readMetaData(context, "com.lanvelor.fnsdk.FNGID");
        ChannelEnv.pkg = context.getPackageName();

        ChannelEnv.projectId = readMetaData(context, "fnweb_projectid");
        ChannelEnv.fngtag = readMetaData(context, "com.lanvelor.fnsdk.FNGTAG");
        ChannelEnv.fnchannel = readMetaData(context, "com.lanvelor.fnsdk.PLAT_CHANNEL");
        ChannelEnv.buildTime = readMetaData(context, "com.lanvelor.fnsdk.FNBUILDID");
        ChannelEnv.appVer = ApkUtil.getAppVersion(context);
        ChannelEnv.screen = PhoneUtils.getPhonePixels(context);
        ChannelEnv.deviceName = Build.MODEL == null ? "" : Build.MODEL;
        ChannelEnv.appName = ApkUtil.getAppName(context);
        ChannelEnv.sdkVer = "3.1.8.67.0";
        ChannelEnv.osVer = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
        ChannelEnv.phoneBrand = ApkUtil.getPhoneBrand();

        String tlogGameTag = readMetaData(context, "com.lanvelor.fnsdk.TLOGGAMETAG");
        // The tlog fields are replaced only by non-empty meta-data, which keeps any values already
        // set.
        if (!TextUtils.isEmpty(tlogGameTag)) {
            ChannelEnv.tlogGameTag = tlogGameTag;
        }
        String tlogGamePlat = readMetaData(context, "com.lanvelor.fnsdk.TLOGGAMEPLAT");
        if (!TextUtils.isEmpty(tlogGamePlat)) {
            ChannelEnv.tlogGamePlat = tlogGamePlat;
        }

        if (TextUtils.isEmpty(ChannelEnv.rid)) {
            // The run id is created once: current milliseconds followed by 7 random characters.
            ChannelEnv.rid = System.currentTimeMillis() + StringUtil.getRandomString(7);
        }

    }

    private void postCustomEvent(CustomEvent event, CustomEventName name, String eventInfo, FNIHttpListener listener) {
        try {
            SsjjFNParams nParams = new SsjjFNParams();
            nParams.put("event", event.value());
            nParams.put("eventname", name.value());
            nParams.put("eventvalue", eventInfo);
            FNLog2Manager.getInstance().logCustomEvent(event.value(), nParams, listener);
        } catch (Throwable er) {
            er.printStackTrace();
        }
    }


    /**
     * Created lazily, with a second null check inside the class lock so that concurrent first
     * calls make only one instance.
     */
    public static FNCustomEventMgr getInstance() {
        if (instance == null) {
            synchronized (FNCustomEventMgr.class) {
                if (instance == null) {
                    instance = new FNCustomEventMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Before init there is no control, so every event is posted.
     */
    public boolean checkNeedPostEvent(String eventName, String eventValue) {
        if (logControl != null) {
            return logControl.checkNeedPost(eventName, eventValue);
        }
        return true;
    }

    /**
     * The unit is picked by the largest threshold passed; for example, 3 hours (10800000 ms, above
     * 7200000) gives "3.00hour", and 90 s gives "90.00s". It returns "-1" when no launch time is
     * known.
     */
    public String getOnlineTime() {
        long launchElapsed = getLaunchElapsed();
        if (launchElapsed > 0) {
            if (launchElapsed > 86400000L * 2L) {
                return String.format("%.2fday", launchElapsed * 1f / 86400000L);
            } else if (launchElapsed > 3600000L * 2L) {
                return String.format("%.2fhour", launchElapsed * 1f / 3600000L);
            } else if (launchElapsed > 2 * 60000L) {
                return String.format("%.2fmin", launchElapsed * 1f / 60000L);
            } else {
                return String.format("%.2fs", launchElapsed * 1f / 1000);
            }
        } else {
            return "-1";
        }
    }

    /**
     * The id is cached in the field, then read from preferences, and otherwise generated. A new id
     * is "I", the current milliseconds, an 8-character part and 10 random characters. The
     * 8-character part is the first and last 4 characters of an MD5 of brand, model and screen, or
     * 8 random characters when all three are empty. A new id is saved, and ChannelEnv.initDeviceId
     * is set whenever the field started empty.
     */
    public String getRandDid(Context context) {
        if (TextUtils.isEmpty(randomDid)) {
            randomDid = SharePrefGet.getStringParam(context, "fn_before_init", "fn_random_did", "");

            if (TextUtils.isEmpty(randomDid)) {

                String randomPrex = "";

                if (TextUtils.isEmpty(ChannelEnv.phoneBrand) && TextUtils.isEmpty(ChannelEnv.deviceName) && TextUtils.isEmpty(ChannelEnv.screen)) {
                    randomPrex = StringUtil.getRandomString(8);
                } else {
                    String md5DeviceInfo = SsjjFNUtility.md5(ChannelEnv.phoneBrand + ChannelEnv.deviceName + ChannelEnv.screen);
                    randomPrex = md5DeviceInfo.substring(0, 4);
                    randomPrex += md5DeviceInfo.substring(md5DeviceInfo.length() - 4);
                }

                randomDid = "I" + System.currentTimeMillis() + randomPrex + StringUtil.getRandomString(10);

                SharePrefSet.setStringParam(context, "fn_before_init", "fn_random_did", randomDid);

            }
            ChannelEnv.initDeviceId = randomDid;
        }

        return randomDid;
    }

    /**
     * The order matters: initChannelEnv must run before getRandDid, because the device fields feed
     * the id hash. initialized becomes true only after the helpers are set up, so a repeat call
     * does nothing.
     */
    public void init(Context context) {
        if (!initialized) {
            setLauncherStartTime();
            LogUtil.init(context);
            BgpMgr.init(context);
            SsjjFNLang.checkNeedHideUrl();
            initChannelEnv(context);
            getRandDid(context);
            FNLog2Manager.getInstance().initStart(context);
            FNInfo.initBeforeFnInit();
            logControl = new CustomLogControl(context);
            initialized = true;
            eventStartTimes = new HashMap<>();
            TLogManager.getInstance().init(context);
        }
    }

    /**
     * Replaces the tlog tag and platform taken from meta-data with the values passed in.
     */
    public void initLogCustomEvent(Activity activity, SsjjFNParams params) {
        if (params != null) {
            ChannelEnv.tlogGamePlat = params.get("tlogGamePlat");
            ChannelEnv.tlogGameTag = params.get("tlogGameTag");
        }
    }


    /**
     * Before init there is no control, so the server config is ignored.
     */
    public void loadCustomConfig(String config) {
        if (logControl != null) {
            logControl.parseSerConfig(config);
        }
    }

    public void logEvent(CustomEventName eventName) {
        initIfNeeded();
        this.logEvent(eventName, "");
    }

    public void logEvent(CustomEventName eventName, FNIHttpListener listener) {
        initIfNeeded();
        this.logEvent(eventName, listener, "");
    }

    /**
     * The other overloads reach this one only after initIfNeeded; calling it directly skips lazy
     * init. Any timing element is joined to the value string with "|".
     */
    public void logEvent(CustomEventName name, FNIHttpListener listener, String... values) {
        String eventInfo = CustomEventValueUtils.getEventValue(values);
        String invokeTimeValue = getInvokeTimeValue(name);
        if (!TextUtils.isEmpty(invokeTimeValue)) {
            eventInfo = eventInfo + "|" + invokeTimeValue;
        }
        // Every custom event is posted under the GAME_LAUNCH category, whatever its name.
        postCustomEvent(CustomEvent.GAME_LAUNCH, name, eventInfo, listener);
    }

    public void logEvent(CustomEventName eventName, String... values) {
        initIfNeeded();
        this.logEvent(eventName, null, values);
    }

    /**
     * Only the first call takes effect, so later calls keep the original launch time.
     */
    public void setLauncherStartTime() {
        if (launchStartTime <= 0) {
            launchStartTime = System.currentTimeMillis();
        }
    }


}
