/*
 * Parses a router-list response. On code 1 it reads the "list" key into string entries and hands
 * them to the router callback. Any other code, or a parsing exception, is passed on as an error
 * together with the secure flag.
 */
package com.lanvelor.common.bgp2.flow;

import java.util.ArrayList;
import java.util.List;

// 请求 ip 列表
class RouterListBack implements BgpBack {
    final boolean secure;
    final BgpClientProxy proxy;
    final String url;
    final BgpClientProxy.RouterBack callback;

    RouterListBack(BgpClientProxy proxy, BgpClientProxy.RouterBack callback, boolean secure, String url) {
        this.proxy = proxy;
        this.callback = callback;
        this.secure = secure;
        this.url = url;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {
        if (code == 1) {
            ArrayList<String> list = new ArrayList<>();
            try {
                BgpJson json = new BgpJsonIpm(response.data);
                if (json.hasKey("list")) {
                    List vec = json.getList("list");
                    if (vec != null && vec.size() > 0) {
                        for (Object o : vec) {
                            // Non-string entries are dropped, so a list made only of numbers ends
                            // up empty.
                            if (o instanceof String) {
                                list.add((String) o);
                            }
                        }
                    }
                }
                // A missing or empty key still yields an empty list, which the callback must
                // handle.
                if (callback != null)
                    callback.onRouterList(secure, this.url, list, response);
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onError(secure, this.url, response);
            }
        } else {
            if (callback != null)
                callback.onError(secure, this.url, response);
        }
    }

}
