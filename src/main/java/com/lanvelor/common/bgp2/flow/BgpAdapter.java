package com.lanvelor.common.bgp2.flow;

/**
 * What the client needs from its platform: threads, timers, name resolution and event reports.
 */
public interface BgpAdapter {

    interface AsyncOperation {
        void onAsyncBack();
    }

    interface DelayBack {
        void onBack();
    }

    interface HttpDnsBack {
        /**
         * @param ips the host's IPs joined by ",", empty on failure
         */
        void onHttpDnsBack(String errorMessage, String ips);
    }

    void async(AsyncOperation operation);

    void delay(long millis, DelayBack back);

    void httpDns(String host, HttpDnsBack back);

    String getHost(String url);

    void onEvent(int code, String requestUrl, String url, BgpResponse response);
}
