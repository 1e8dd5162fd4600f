package com.lanvelor.common.bgp2.flow;

import java.util.List;

/**
 * A host, the IPs it resolved to and the hosts to ask instead of it.
 */
public class HostInfo {
    public final String host;
    public final List<String> ips;
    public final List<String> fallbackHosts;

    public HostInfo(String host, List<String> ips, List<String> fallbackHosts) {
        this.host = host;
        this.ips = ips;
        this.fallbackHosts = fallbackHosts;
    }
}
