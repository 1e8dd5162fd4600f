/*
 * Checks a direct request's result against the proxy's URL check: results that pass are reported
 * and delivered, and failures are reported and handed to the router-based path with the same
 * caller callback.
 */
package com.lanvelor.common.bgp2.flow;

import com.lanvelor.common.bgp2.utils.LogUtil;

// 根据 url 进行请求配置结果检查
class UrlCheckBack implements BgpBack {

    final BgpBack back;
    final BgpParam param;
    final BgpClientProxy proxy;
    final String url;
    final HostInfo hostInfo;

    UrlCheckBack(BgpClientProxy proxy, String url, BgpBack back, BgpParam param, HostInfo hostInfo) {
        this.proxy = proxy;
        this.url = url;
        this.back = back;
        this.param = param;
        this.hostInfo = hostInfo;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {
        boolean passed = proxy.urlCheckPassed(code, response);

        if (passed) {
            proxy.reportEvent(1122, response.requestUrl, this.url, response);
            proxy.invokeBack(back, code, url, response);
        } else {
            LogUtil.i("bgp url 的错误日志");
            proxy.reportEvent(1114, response.requestUrl, this.url, response);
            // The caller callback is passed along, so the router path answers the caller instead
            // of this object.
            proxy.requestByRouter(param, hostInfo, this.url, back);
        }
    }
}
