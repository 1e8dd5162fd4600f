/*
 * Handles the outcome of the reserve speed test for a RouterCallback. A valid reserve key leads to
 * one request against the reserve URL built from it; otherwise the original caller gets a -1
 * error.
 */
package com.lanvelor.common.bgp2.flow;

class ReserveTestCallback implements BgpClientProxy.SpeedTestBack {

    final RouterCallback context;

    ReserveTestCallback(RouterCallback context) {
        this.context = context;
    }

    @Override
    public void onSpeedBack(boolean hasValid, String urlKey, String reqId, BgpResponse response) {
        if (hasValid) {
            // 有有效的备用未知
            String rcUrl = context.proxy.buildReserveUrl(context.param.url, urlKey);
            // The reserve request's result goes through SpeedResultBack, which reports it and
            // hands it to the same caller.
            context.proxy.requestReserveUrl(rcUrl, context.param, new SpeedResultBack(this));
        } else {
            // 返回错误
            context.proxy.reportEvent(1119, response.requestUrl, context.url,
                    response);
            context.proxy.invokeBack(context.back, -1, "test reserve speed err, no invalid reserve url", response);
        }
    }
}
