/*
 * Receives an HTTPDNS lookup result and either turns it into a router-list request over the secure
 * path or reports an error to the router callback.
 */
package com.lanvelor.common.bgp2.flow;

// 获取httpdns 回调接口
class HttpDnsCallback implements BgpAdapter.HttpDnsBack {
    final String url;
    final BgpClientProxy.RouterBack callback;
    final BgpClientProxy proxy;
    final String host;

    HttpDnsCallback(BgpClientProxy proxy, String url, String host, BgpClientProxy.RouterBack backCallback) {
        this.proxy = proxy;
        this.url = url;
        this.host = host;
        callback = backCallback;
    }

    @Override
    public void onHttpDnsBack(String errorMessage, String ips) {
        // An empty result or the literal "0" counts as a failed lookup.
        if (proxy.isEmpty(ips) || ips.equals("0")) {
            // 获取httpdns 失败
            BgpResponse rsp = new BgpResponse();
            rsp.msg = "get httpdns ip err";
            // The error is flagged secure, so RouterCallback.onError does not start another
            // HTTPDNS lookup and moves on to the next IP instead.
            callback.onError(true, url, rsp);
        } else {
            // 获取httpdns 成功
            proxy.requestRouters(true, url, ips, host, callback);
        }
    }
}
