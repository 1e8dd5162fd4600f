/*
 * Delayed retry step: it holds everything needed for one request attempt and, when the delay
 * fires, runs executeRequest with the stored retry index, URL, parameters, host info and caller
 * callback.
 */
package com.lanvelor.common.bgp2.flow;

class RetryDelayBack implements BgpAdapter.DelayBack {
    final BgpBack back;
    final BgpParam param;
    final BgpClientProxy proxy;
    final String url;
    final HostInfo hostInfo;
    final String hostName;
    final int retryIndex;

    RetryDelayBack(BgpClientProxy proxy, int retry, String url, BgpParam param, HostInfo info, String hostName,
            BgpBack back) {
        this.proxy = proxy;
        this.retryIndex = retry;
        this.url = url;
        this.param = param;
        hostInfo = info;
        this.hostName = hostName;
        this.back = back;
    }

    @Override
    public void onBack() {
        proxy.executeRequest(retryIndex, url, param, hostInfo, hostName, back);
    }
}
