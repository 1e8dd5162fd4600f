package com.lanvelor.common.bgp2.flow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request and its settings.
 */
public class BgpParam {
    public String url;
    /** "GET" puts the params in the query, "POST" sends them as a form. */
    public String method = "GET";
    public Map<String, String> params = new LinkedHashMap<>();
    public int maxRetry = 2;
    public long retryDelay = 1000;
    public int timeout = 5000;
    /** Resolve the host's IPs again when its routers can't be had. */
    public boolean useHttpDns = false;
    /** Hosts asked instead in fallback mode. */
    public List<String> fallbackHosts = new ArrayList<>();
    /** The host a url that names an IP stands for. */
    public String host;

    public BgpParam(String url) {
        this.url = url;
    }
}
