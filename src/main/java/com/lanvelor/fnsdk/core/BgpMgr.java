/*
 * Creates the bgp2 client once, over BgpAdapterImpl and RequestDefault; getClient returns null
 * until init runs.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;

import com.lanvelor.common.bgp2.flow.BgpAdapterImpl;
import com.lanvelor.common.bgp2.flow.BgpClientProxy;
import com.lanvelor.common.bgp2.flow.RequestDefault;

/**
 * Holds the SDK's one bgp2 client.
 */
public class BgpMgr {
    private static BgpClientProxy client;

    public static synchronized void init(Context context) {
        // Later calls keep the first client.
        if (client == null) {
            client = new BgpClientProxy(new BgpAdapterImpl(), new RequestDefault());
        }
    }

    public static BgpClientProxy getClient() {
        return client;
    }
}
