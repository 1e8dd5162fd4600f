package com.lanvelor.common.bgp2.flow;

/**
 * Sends one request and answers on back, on the calling thread.
 */
public interface IBgpRequest {
    void request(String url, BgpParam param, BgpBack back);
}
