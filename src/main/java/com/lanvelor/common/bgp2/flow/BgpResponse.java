package com.lanvelor.common.bgp2.flow;

public class BgpResponse {
    /** Body of the answer. */
    public String data = "";
    /** Why a request failed. */
    public String msg;
    /** The url that was asked at last. */
    public String requestUrl;
    /** The url the caller asked for. */
    public String rawUrl;
    /** Milliseconds from the request to its answer. */
    public long time;
    public int httpCode;
}
