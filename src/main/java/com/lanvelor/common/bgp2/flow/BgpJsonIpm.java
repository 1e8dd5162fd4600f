/*
 * Implements BgpJson with org.json and reads every value leniently instead of throwing.
 */
package com.lanvelor.common.bgp2.flow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * BgpJson over org.json. Data that is no JSON object reads as an empty one.
 */
public class BgpJsonIpm implements BgpJson {
    private JSONObject json;

    public BgpJsonIpm(String data) {
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    @Override
    public boolean hasKey(String key) {
        return json.has(key);
    }

    @Override
    public long getLong(String key) {
        // 0 when the key is missing or not numeric.
        return json.optLong(key);
    }

    @Override
    public List getList(String key) {
        // A fresh list on each call: empty when the key is absent or not an array, otherwise its
        // raw elements.
        List<Object> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }
}
