/*
 * Drives router-based recovery for one host. An error from the router-list request may trigger an
 * HTTPDNS lookup or move on to the next IP in the list. A non-empty router list starts a reserve
 * speed test, whose outcome ReserveTestCallback passes on. ReserveTestCallback and SpeedResultBack
 * read its fields.
 */
package com.lanvelor.common.bgp2.flow;

import java.util.List;

class RouterCallback implements BgpClientProxy.RouterBack {

    final BgpBack back;
    final List list;
    final BgpParam param;
    final BgpClientProxy proxy;
    final String host;
    final int retryIndex;
    final String url;

    RouterCallback(BgpClientProxy proxy, String url, BgpParam param, BgpBack back, String host, int retryIndex,
            List ipList) {
        this.proxy = proxy;
        this.url = url;
        this.param = param;
        this.back = back;
        this.host = host;
        this.retryIndex = retryIndex;
        list = ipList;
    }

    @Override
    public void onError(boolean secure, String urlKey, BgpResponse response) {
        proxy.reportEvent(secure ? 1116 : 1115,
                response.requestUrl, url, response);
        // Only a plain (non-secure) failure tries HTTPDNS; the HTTPDNS path reports its failures
        // as secure, so this cannot loop.
        if (!secure && param.useHttpDns) {
            // 失败时通过 httpdns 重新解析 IP
            proxy.requestHttpDns(urlKey, host, this);
            return;
        }
        // Example: a retryIndex of 0 moves on to the IP at index 1 of the list.
        int index = retryIndex + 1;
        proxy.requestNextIp(index, host, list, param, url, back);
    }

    @Override
    public void onRouterList(boolean secure, String urlKey, List<String> routers, BgpResponse response) {
        proxy.reportEvent(secure ? 1124 : 1123,
                response.requestUrl, url, response);

        // An empty list is how RouterListBack reports a response without usable entries.
        if (routers != null && routers.size() > 0) {
            // 测速
            proxy.testReserveSpeed(routers, url, new ReserveTestCallback(this));
        } else {
            proxy.reportEvent(1117, response.requestUrl, url, response);
            proxy.resetHost(host);
            proxy.invokeBack(back, -1, "router back list is null", new BgpResponse());
        }
    }
}
