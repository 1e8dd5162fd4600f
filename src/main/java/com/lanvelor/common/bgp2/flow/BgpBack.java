package com.lanvelor.common.bgp2.flow;

/**
 * Answer of a request: code 1 is success, any other code a failure.
 */
public interface BgpBack {
    void onBack(int code, String url, BgpResponse response);
}
