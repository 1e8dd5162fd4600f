package com.lanvelor.common.bgp2.flow;

import com.lanvelor.common.bgp2.utils.LogUtil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DelegatingHostnameVerifier implements HostnameVerifier {
    final RequestDefault requestDefault;
    final String host;

    DelegatingHostnameVerifier(RequestDefault requestDefault, String hhost) {
        this.requestDefault = requestDefault;
        host = hhost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean v = true;

        if (requestDefault.shouldVerifyHost()) {
            LogUtil.i("RequestDefault verify hostname: " + hostname + " hhost:" + host);
            v = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
        return v;
    }
}
