/*
 * Implements BgpAdapter with a cached thread pool for async, one daemon Timer for delay, a
 * resolver lookup run as an async task for httpDns, URL parsing for getHost and a log line for
 * onEvent. httpDns answers on the pool thread that did the lookup.
 */
package com.lanvelor.common.bgp2.flow;

import com.lanvelor.common.bgp2.utils.LogUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * BgpAdapter on plain Java: a thread pool, a timer, the system resolver, events to the log.
 */
public class BgpAdapterImpl implements BgpAdapter {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Daemon, so pending delays don't keep the JVM alive; its single thread runs every delayed
     * back in turn, so a slow one holds up the rest.
     */
    private final Timer timer = new Timer("bgp2", true);

    @Override
    public void async(AsyncOperation operation) {
        executor.execute(new AsyncOperationTask(this, operation));
    }

    @Override
    public void delay(long millis, DelayBack back) {
        timer.schedule(new DelayBackTask(this, back), millis);
    }

    @Override
    public void httpDns(final String host, final HttpDnsBack back) {
        async(new AsyncOperation() {
            @Override
            public void onAsyncBack() {
                StringBuilder ips = new StringBuilder();
                String error = null;
                try {
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        // Commas go only between entries, so two addresses give "a,b".
                        ips.append(ips.length() > 0 ? "," : "").append(address.getHostAddress());
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                // Called once either way: a null error with the list on success, the exception
                // text with an empty list on failure.
                back.onHttpDnsBack(error, ips.toString());
            }
        });
    }

    @Override
    public String getHost(String url) {
        // A url that doesn't parse yields "" rather than an exception.
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onEvent(int code, String requestUrl, String url, BgpResponse response) {
        LogUtil.i("event " + code + " " + requestUrl + " " + url + " " + (response == null ? "" : response.msg));
    }
}
