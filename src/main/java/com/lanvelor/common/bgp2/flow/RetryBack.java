/*
 * Decides what happens after a request attempt. Results that pass go straight to the caller.
 * Failures either switch to fallback mode or are retried with an incremented count until the
 * parameter's limit is reached.
 */
package com.lanvelor.common.bgp2.flow;

// 请求 重试
class RetryBack implements BgpBack {
    final BgpBack back;
    final BgpParam param;
    final int retryCount;
    final BgpClientProxy proxy;
    final String url;
    final HostInfo hostInfo;
    final String hostName;

    RetryBack(BgpClientProxy proxy, BgpBack back, int retryCount, BgpParam param, String url, HostInfo info,
            String hostName) {
        this.proxy = proxy;
        this.back = back;
        this.retryCount = retryCount;
        this.param = param;
        this.url = url;
        hostInfo = info;
        this.hostName = hostName;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {
        boolean passed = proxy.urlCheckPassed(code, response);
        if (!passed) {
            // In fallback mode the failing host is marked and a fallback request takes over; retry
            // counting is skipped entirely.
            if (proxy.isFallbackMode()) {
                proxy.reportEvent(1113, response.requestUrl, hostName, response);
                proxy.markHostFailed(proxy.adapter.getHost(response.rawUrl));
                proxy.requestByFallback(param, hostInfo, hostName, new ResponseFallbackBack(this, response));
                return;
            }
            // 请求错误重试
            if (this.retryCount < param.maxRetry) {
                proxy.retryRequest(this.retryCount + 1, this.url, param, hostInfo, hostName, back);
                return;
            } else {
                proxy.reportEvent(1121, response.requestUrl, hostName, response);
            }
        }
        // Reached on success or after retries are exhausted; in the second case the last failing
        // response is delivered.
        proxy.invokeBack(back, code, url, response);
    }

}
