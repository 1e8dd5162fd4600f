package com.lanvelor.fn.common.realname.core.chenmi.model;

import org.json.JSONObject;

/**
 * record_online_time 的返回：服务器时间（秒）与在线时长（分钟）。
 */
public class OnlineTimeResult {
    private String serverTime;
    private String onlineTime;

    /**
     * @return this, or null when the data is no JSON, lacks either value or its server time is no
     * number
     */
    public OnlineTimeResult parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (!json.has("server_time") || !json.has("online_time")) {
                return null;
            }
            serverTime = String.valueOf(Long.parseLong(json.getString("server_time")));
            onlineTime = json.getString("online_time");
            return this;
        } catch (Exception e) {
            return null;
        }
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }
}
