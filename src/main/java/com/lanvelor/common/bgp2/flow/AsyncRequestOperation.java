/*
 * Deferred request as an async operation: it captures a URL, the parameters, the result callback
 * and the request object, and when called back it logs a marker and passes them unchanged to the
 * proxy's doRequest.
 */
package com.lanvelor.common.bgp2.flow;

import com.lanvelor.common.bgp2.utils.LogUtil;

class AsyncRequestOperation implements BgpAdapter.AsyncOperation {
    final BgpClientProxy proxy;
    final String url;
    final BgpParam param;
    final BgpBack back;
    final IBgpRequest request;

    AsyncRequestOperation(BgpClientProxy proxy, String url, BgpParam param, BgpBack back, IBgpRequest request) {
        this.proxy = proxy;
        this.url = url;
        this.param = param;
        this.back = back;
        this.request = request;
    }

    @Override
    public void onAsyncBack() {
        LogUtil.i("==========onAsyncBack===========");
        proxy.doRequest(url, param, back, request);
    }
}
