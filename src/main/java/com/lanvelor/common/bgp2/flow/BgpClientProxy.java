package com.lanvelor.common.bgp2.flow;

import com.lanvelor.common.bgp2.utils.LogUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP client that survives a failing host. A request is timed and retried up to maxRetry (or
 * sent to a fallback host in fallback mode); after a network failure the host's IPs are asked for
 * a router list (resolved again by httpdns when useHttpDns), the routers are speed-tested on
 * speedPath and the request goes to the reserve url of the first that answers. The caller hears
 * exactly one answer on its BgpBack, on a background thread; when nothing answered, its url
 * argument tells why. Each request runs on its own proxy, which shares this client's adapter,
 * request and host caches and keeps its own speed-test state.
 */
public class BgpClientProxy {

    /** Answer of the router speed test: hasValid, the router that answered first. */
    public interface SpeedTestBack {
        void onSpeedBack(boolean hasValid, String urlKey, String reqId, BgpResponse response);
    }

    /** Answer of a router list request; secure is true when the IPs came from httpdns. */
    public interface RouterBack {
        void onError(boolean secure, String urlKey, BgpResponse response);

        void onRouterList(boolean secure, String urlKey, List<String> routers, BgpResponse response);
    }

    final BgpAdapter adapter;
    private final IBgpRequest request;
    private final Map<String, List<String>> hostIps;
    private final Set<String> failedHosts;
    private boolean fallbackMode = false;
    /** Path asked on the host's IPs for the router list {"list": [router base urls]}. */
    public String routerPath = "/router";
    /** Path the routers are speed-tested on; it answers {"dc_duration": seconds}. */
    public String speedPath = "/dc_duration";
    volatile boolean dcDurationReceived = false;
    /** Seconds this request's speed test holds, 7200 when the router gave a negative one. */
    volatile long dcDuration = 0;

    public BgpClientProxy(BgpAdapter adapter, IBgpRequest request) {
        this(adapter, request, new ConcurrentHashMap<String, List<String>>(),
                Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
    }

    private BgpClientProxy(BgpAdapter adapter, IBgpRequest request, Map<String, List<String>> hostIps, Set<String> failedHosts) {
        this.adapter = adapter;
        this.request = request;
        this.hostIps = hostIps;
        this.failedHosts = failedHosts;
    }

    /**
     * Sends a request asynchronously on its own proxy; back hears its one answer.
     */
    public void request(String url, BgpParam param, BgpBack back) {
        BgpClientProxy proxy = new BgpClientProxy(adapter, request, hostIps, failedHosts);
        proxy.fallbackMode = fallbackMode;
        proxy.routerPath = routerPath;
        proxy.speedPath = speedPath;
        adapter.async(new AsyncRequestOperation(proxy, url, param, back == null ? new NoopBack(proxy) : back, request));
    }

    public void setFallbackMode(boolean fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    boolean isFallbackMode() {
        return fallbackMode;
    }

    void doRequest(String url, BgpParam param, BgpBack back, IBgpRequest request) {
        String host = adapter.getHost(url);
        HostInfo info = new HostInfo(host, ipsOf(host), param.fallbackHosts);
        BgpBack checked = new UrlCheckBack(this, url, new TimingBack(this, System.currentTimeMillis(), url, param, back), param, info);
        request.request(url, param, new RetryBack(this, checked, 0, param, url, info, host));
    }

    void executeRequest(int retry, String url, BgpParam param, HostInfo info, String hostName, BgpBack back) {
        request.request(url, param, new RetryBack(this, back, retry, param, url, info, hostName));
    }

    void retryRequest(int retry, String url, BgpParam param, HostInfo info, String hostName, BgpBack back) {
        LogUtil.i("retry " + retry + " " + url);
        adapter.delay(param.retryDelay, new RetryDelayBack(this, retry, url, param, info, hostName, back));
    }

    /**
     * @return true when the answer stands as it is; false sends the request on to a retry, a
     * fallback host or the routers
     */
    boolean urlCheckPassed(int code, BgpResponse response) {
        return code == 1 && response != null;
    }

    void markHostFailed(String host) {
        failedHosts.add(host);
    }

    void resetHost(String host) {
        failedHosts.remove(host);
        hostIps.remove(host);
    }

    void requestByFallback(BgpParam param, HostInfo info, String hostName, BgpBack back) {
        for (String fallback : info.fallbackHosts) {
            if (!failedHosts.contains(adapter.getHost("http://" + fallback))) {
                request.request(withAuthority(param.url, fallback), param, back);
                return;
            }
        }
        BgpResponse response = new BgpResponse();
        response.msg = "no fallback host for " + hostName;
        back.onBack(-1, param.url, response);
    }

    void requestByRouter(BgpParam param, HostInfo info, String url, BgpBack back) {
        requestNextIp(0, info.host, info.ips, param, url, back);
    }

    void requestNextIp(int index, String host, List list, BgpParam param, String url, BgpBack back) {
        if (list == null || index >= list.size()) {
            invokeBack(back, -1, "router back list is null", new BgpResponse());
            return;
        }
        requestRouters(false, url, (String) list.get(index), host, new RouterCallback(this, url, param, back, host, index, list));
    }

    void requestHttpDns(String urlKey, String host, RouterBack back) {
        adapter.httpDns(host, new HttpDnsCallback(this, urlKey, host, back));
    }

    /**
     * Asks the first of ips (joined by ",") for the routers of host.
     */
    void requestRouters(boolean secure, String url, String ips, String host, RouterBack back) {
        String ip = ips.split(",")[0].trim();
        String routerUrl = routerPath;
        try {
            URL parsed = new URL(url);
            routerUrl = parsed.getProtocol() + "://" + (ip.contains(":") ? "[" + ip + "]" : ip)
                    + (parsed.getPort() == -1 ? "" : ":" + parsed.getPort()) + routerPath;
        } catch (Exception e) {
            LogUtil.e("router url of " + url + ": " + e);
        }
        BgpParam param = new BgpParam(routerUrl);
        param.host = host;
        param.params.put("host", host);
        request.request(routerUrl, param, new RouterListBack(this, back, secure, url));
    }

    /**
     * Asks every router at once; the first that answers wins.
     */
    void testReserveSpeed(List<String> routers, String url, SpeedTestBack back) {
        dcDurationReceived = false;
        AtomicInteger counter = new AtomicInteger();
        for (final String router : routers) {
            final BgpParam param = new BgpParam(router.replaceAll("/+$", "") + speedPath);
            final BgpBack collect = new DcDurationBack(this, counter, url, back, router, param, routers);
            adapter.async(new BgpAdapter.AsyncOperation() {
                @Override
                public void onAsyncBack() {
                    request.request(param.url, param, new BgpBack() {
                        @Override
                        public void onBack(int code, String u, BgpResponse response) {
                            synchronized (BgpClientProxy.this) {
                                collect.onBack(code, u, response);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The raw url's path and query on the router's base url.
     */
    String buildReserveUrl(String rawUrl, String router) {
        try {
            return router.replaceAll("/+$", "") + new URL(rawUrl).getFile();
        } catch (Exception e) {
            return router;
        }
    }

    void requestReserveUrl(String url, BgpParam param, BgpBack back) {
        request.request(url, param, back);
    }

    /**
     * On a failure that no request answered, url carries the reason instead.
     */
    void invokeBack(BgpBack back, int code, String url, BgpResponse response) {
        if (back != null) {
            back.onBack(code, url, response);
        }
    }

    void reportEvent(int code, String requestUrl, String url, BgpResponse response) {
        adapter.onEvent(code, requestUrl, url, response);
    }

    boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    private List<String> ipsOf(String host) {
        List<String> ips = hostIps.get(host);
        if (ips == null) {
            ips = new ArrayList<>();
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    ips.add(address.getHostAddress());
                }
                hostIps.put(host, ips);
            } catch (Exception e) {
                LogUtil.e("resolve " + host + ": " + e);
            }
        }
        return ips;
    }

    private String withAuthority(String url, String authority) {
        try {
            URL parsed = new URL(url);
            return parsed.getProtocol() + "://" + authority + parsed.getFile();
        } catch (Exception e) {
            return url;
        }
    }
}
