/*
 * Builds one HTTP exchange from a BgpParam: its params become a URL-encoded query, appended to the
 * url for a GET or written as the form body of a POST, the Host header can be set apart from the
 * url, and the body is read into a BgpResponse whatever the status. BgpBack hears the result once,
 * after the connection is closed.
 */
package com.lanvelor.common.bgp2.flow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * IBgpRequest over HttpURLConnection. A 2xx answer is code 1; any other status or an exception
 * is -1, with the reason in msg.
 */
public class RequestDefault implements IBgpRequest {

    private final boolean verifyHost = true;

    /**
     * Whether a url that names an IP is checked against the host it stands for.
     */
    boolean shouldVerifyHost() {
        return verifyHost;
    }

    @Override
    public void request(String url, BgpParam param, BgpBack back) {
        BgpResponse response = new BgpResponse();
        response.requestUrl = url;
        response.rawUrl = param.url;
        // Stays -1 unless a 2xx status is read, so an exception anywhere reports -1.
        int code = -1;
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : param.params.entrySet()) {
                // A null value goes out as the text null, since "" + null gives that.
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode("" + entry.getValue(), "UTF-8"));
            }
            boolean post = "POST".equalsIgnoreCase(param.method);
            String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(param.timeout);
            conn.setReadTimeout(param.timeout);
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(param.host == null
                        ? new AcceptAllHostnameVerifier(this) : new DelegatingHostnameVerifier(this, param.host));
            }
            if (param.host != null) {
                conn.setRequestProperty("Host", param.host);
            }
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            response.httpCode = conn.getResponseCode();
            // From 400 up the error stream is read; it can be null, and then data stays empty.
            InputStream in = response.httpCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            response.data = body.toString("UTF-8");
            if (response.httpCode / 100 == 2) {
                code = 1;
            } else {
                response.msg = "http " + response.httpCode;
            }
        } catch (Exception e) {
            response.msg = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // This call is outside the try, so an exception from back reaches the caller rather than
        // becoming msg; url is the one given, without the added query.
        back.onBack(code, url, response);
    }
}
