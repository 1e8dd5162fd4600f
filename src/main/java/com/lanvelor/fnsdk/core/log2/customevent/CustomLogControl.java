package com.lanvelor.fnsdk.core.log2.customevent;

import android.content.Context;

import com.lanvelor.fnsdk.core.util.common.sharepref.SharePrefGet;
import com.lanvelor.fnsdk.core.util.common.sharepref.SharePrefSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Which custom events are posted. The server's config {"off": [event names]} turns events off; it
 * is kept for the next start. Config that can't be read changes nothing.
 */
public class CustomLogControl {
    private final Context context;
    private Set<String> offEvents = new HashSet<>();

    public CustomLogControl(Context context) {
        this.context = context;
        parse(SharePrefGet.getStringParam(context, "fn_custom_log", "config", ""));
    }

    public boolean checkNeedPost(String eventName, String eventValue) {
        return !offEvents.contains(eventName);
    }

    public void parseSerConfig(String config) {
        if (parse(config)) {
            SharePrefSet.setStringParam(context, "fn_custom_log", "config", config);
        }
    }

    private boolean parse(String config) {
        try {
            JSONArray off = new JSONObject(config).getJSONArray("off");
            Set<String> events = new HashSet<>();
            for (int i = 0; i < off.length(); i++) {
                events.add(off.getString(i));
            }
            offEvents = events;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
