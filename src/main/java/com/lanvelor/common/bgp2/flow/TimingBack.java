/*
 * Stamps each response with its elapsed time and with fallback URLs before passing it to the
 * wrapped callback; a null response is replaced by an empty one.
 */
package com.lanvelor.common.bgp2.flow;

// 请求 计时
class TimingBack implements BgpBack {
    final BgpParam param;
    final BgpBack back;
    final long startTime;
    final BgpClientProxy proxy;
    final String url;

    TimingBack(BgpClientProxy proxy, long startTime, String url, BgpParam param, BgpBack back) {
        this.proxy = proxy;
        this.startTime = startTime;
        this.url = url;
        this.param = param;
        this.back = back;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {
        if (response == null)
            response = new BgpResponse();

        // Example: a request started at 1000 ms and answered at 1350 ms gets a time of 350.
        response.time = System.currentTimeMillis() - startTime;
        // Only missing URLs are filled, so values set by the request layer are kept; requestUrl
        // defaults to the sent URL and rawUrl to the caller's original URL.
        if (proxy.isEmpty(response.requestUrl)) {
            response.requestUrl = this.url;
        }
        if (proxy.isEmpty(response.rawUrl)) {
            response.rawUrl = this.param.url;
        }
        proxy.invokeBack(back, code, url, response);
    }
}
