/*
 * Collects the answers of parallel dc_duration probes that share one counter and one IP list. The
 * first success parses dc_duration into the proxy and fires the speed callback once. Failure is
 * reported only after every probe has answered and none succeeded.
 */
package com.lanvelor.common.bgp2.flow;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// 收集 dcduration 返回数据
class DcDurationBack implements BgpBack {
    final AtomicInteger counter;
    final BgpClientProxy.SpeedTestBack callback;
    final BgpParam param;
    final BgpClientProxy proxy;
    final List list;
    final String url;
    final String host;

    DcDurationBack(BgpClientProxy proxy, AtomicInteger counter, String url, BgpClientProxy.SpeedTestBack callback,
            String host, BgpParam param, List ipList) {
        this.proxy = proxy;
        this.counter = counter;
        this.url = url;
        this.callback = callback;
        this.host = host;
        this.param = param;
        list = ipList;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {
        // The counter is shared by all probes of one round, so this is the number of answers so
        // far, including this one.
        int answered = counter.incrementAndGet();
        if (code == 1) {
            proxy.reportEvent(1125, response.requestUrl, this.url, response);
            if (!proxy.dcDurationReceived) { // 成功只回调一次
                proxy.dcDurationReceived = true;
                BgpJson json = new BgpJsonIpm(response.data);
                if (json.hasKey("dc_duration")) {
                    proxy.dcDuration = json.getLong("dc_duration");
                    // For example, a returned -1 is stored as 7200; a missing key leaves the
                    // proxy's previous value unchanged.
                    if (proxy.dcDuration < 0)
                        proxy.dcDuration = 7200;
                }
                if (callback != null)
                    callback.onSpeedBack(true, host, param.url, response);
                return;
            }
        } else {
            proxy.reportEvent(1118, response.requestUrl, this.url, response);
        }
        // Example with three IPs that all fail: answers 1 and 2 fall through, and the third
        // reaches 3 >= 3 and reports failure. A success that arrives after the flag is set also
        // lands here, but the flag blocks it.
        if (answered >= list.size() && !proxy.dcDurationReceived) {
            // 全部回调完成，没有成功的，返回错误
            callback.onSpeedBack(false, host, param.url, response);
        }
    }
}
