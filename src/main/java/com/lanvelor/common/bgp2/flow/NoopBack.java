/*
 * Result callback that ignores every outcome, for requests whose response is not needed.
 */
package com.lanvelor.common.bgp2.flow;

class NoopBack implements BgpBack {
    final BgpClientProxy proxy;

    NoopBack(BgpClientProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {

    }
}
