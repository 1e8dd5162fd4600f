package com.lanvelor.fnsdk.core.http;

/**
 * Result of an SDK request: code 1 on success, with the answer or the reason.
 */
public interface FNIHttpListener {
    void onCallback(int code, String result);
}
