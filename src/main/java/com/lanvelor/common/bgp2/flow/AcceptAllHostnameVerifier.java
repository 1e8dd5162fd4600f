/*
 * Hostname check that hands each host and TLS session to the platform's default HttpsURLConnection
 * verifier and returns its answer; the stored request defaults play no part in the decision.
 */
package com.lanvelor.common.bgp2.flow;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
    final RequestDefault requestDefault;

    AcceptAllHostnameVerifier(RequestDefault requestDefault) {
        this.requestDefault = requestDefault;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
