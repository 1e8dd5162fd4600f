/*
 * Hostname check tied to one expected host: when the request defaults ask for verification, it
 * runs the platform default verifier against that host; otherwise it accepts the session.
 */
package com.lanvelor.common.bgp2.flow;

import com.lanvelor.common.bgp2.utils.LogUtil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DelegatingHostnameVerifier implements HostnameVerifier {
    final RequestDefault requestDefault;
    final String host;

    DelegatingHostnameVerifier(RequestDefault requestDefault, String host) {
        this.requestDefault = requestDefault;
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean verified = true;

        if (requestDefault.shouldVerifyHost()) {
            LogUtil.i("RequestDefault verify hostname: " + hostname + " hhost:" + host);
            // Checks the session against the stored host rather than the hostname the connection
            // reports.
            verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
        return verified;
    }
}
