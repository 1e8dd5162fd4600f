/*
 * Final step of the reserve path: it reports whether the reserve-URL response passed the URL check
 * and delivers the response to the original caller either way.
 */
package com.lanvelor.common.bgp2.flow;

class SpeedResultBack implements BgpBack {
    final ReserveTestCallback context;

    SpeedResultBack(ReserveTestCallback context) {
        this.context = context;
    }

    @Override
    public void onBack(int code, String url, BgpResponse response) {
        boolean passed = context.context.proxy.urlCheckPassed(code, response);
        if (passed) {
            context.context.proxy.reportEvent(1126, response.requestUrl, context.context.url,
                    response);
        } else {
            context.context.proxy.reportEvent(1120, response.requestUrl, context.context.url,
                    response);
        }
        // Unlike in UrlCheckBack, a failure here is not rerouted again.
        context.context.proxy.invokeBack(context.context.back, code, url, response);
    }

}
