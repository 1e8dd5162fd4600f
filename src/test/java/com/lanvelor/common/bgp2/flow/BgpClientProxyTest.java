/*
 * Runs BgpClientProxy against HttpServer instances on loopback. The tests cover direct success,
 * retries of the same URL, fallback hosts, and the router path. On the router path the failing
 * host's /router lists reserve bases, each base is timed through /dc_duration, and the request is
 * resent to a chosen base. The adapter subclass records every event code and can answer httpDns
 * itself. serve tracks every server it starts so that stop() can close them after each test, and
 * failures counts non-200 answers so tests can count attempts.
 */
package com.lanvelor.common.bgp2.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each test runs the client against HTTP servers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class BgpClientProxyTest {

    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Synchronized because the client's callbacks add codes while the test thread reads the list.
     */
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Counts every non-200 answer from any server the test started, which lets a test count failed
     * attempts.
     */
    private final AtomicInteger failures = new AtomicInteger();
    /** Answer of httpdns in the tests; null asks the system resolver. */
    private String dnsAnswer;

    private final BgpAdapterImpl adapter = new BgpAdapterImpl() {
        @Override
        public void httpDns(String host, HttpDnsBack back) {
            if (dnsAnswer == null) {
                super.httpDns(host, back);
            } else {
                // A set answer goes straight to the callback as the resolved address, and the
                // system resolver is skipped.
                back.onHttpDnsBack(null, dnsAnswer);
            }
        }

        @Override
        public void onEvent(int code, String requestUrl, String url, BgpResponse response) {
            events.add(code);
        }
    };
    /**
     * The client shares the adapter, so every event it reports lands in events.
     */
    private final BgpClientProxy client = new BgpClientProxy(adapter, new RequestDefault());

    /** A server on address:port answering path with status and body ("404" for any other path). */
    private HttpServer serve(String address, int port, final String... routes) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
        // routes is read in triples of path, status and body. Port 0 lets the system choose a free
        // port, which callers read back through getAddress().
        for (int i = 0; i < routes.length; i += 3) {
            final int status = Integer.parseInt(routes[i + 1]);
            final byte[] body = routes[i + 2].getBytes("UTF-8");
            server.createContext(routes[i], exchange -> {
                // The failure is counted before the answer is sent, so the count is already
                // current when the client sees the response.
                if (status != 200) {
                    failures.incrementAndGet();
                }
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        servers.add(server);
        return server;
    }

    /**
     * Binds port 0 and closes the socket at once. This yields a port with nothing listening, so
     * connections to it fail.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @After
    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** Sends and waits for the answer, its url argument in msg; a second answer fails the test. */
    private BgpResponse send(String url, BgpParam param, int[] code) throws Exception {
        // Capacity 4 lets extra callbacks be queued, so the second poll can see a duplicate
        // answer.
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(4);
        client.request(url, param, (c, u, response) -> answers.add(new Object[]{c, response, u}));
        // Waits up to 10 s for the first answer, then 300 ms more to make sure no second answer
        // follows.
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        assertEquals(null, answers.poll(300, TimeUnit.MILLISECONDS));
        code[0] = (Integer) answer[0];
        ((BgpResponse) answer[1]).msg = (String) answer[2];
        return (BgpResponse) answer[1];
    }

    private BgpParam param(String url, int maxRetry) {
        BgpParam param = new BgpParam(url);
        param.maxRetry = maxRetry;
        // A 10 ms retry delay keeps tests with several retries fast.
        param.retryDelay = 10;
        return param;
    }

    @Test
    public void healthyUrlAnswersWithTheBodyAndTiming() throws Exception {
        int port = serve("127.0.0.1", 0, "/ok", "200", "hello").getAddress().getPort();
        String url = "http://127.0.0.1:" + port + "/ok";
        int[] code = new int[1];
        BgpResponse response = send(url, param(url, 2), code);
        assertEquals(1, code[0]);
        assertEquals("hello", response.data);
        assertEquals(url, response.requestUrl);
        assertEquals(url, response.rawUrl);
        assertTrue(response.time >= 0);
        // A direct success reports exactly one event, 1122.
        assertEquals(Collections.singletonList(1122), events);
    }

    @Test
    public void failingUrlIsRetriedThenAFallbackHostAsked() throws Exception {
        int port = serve("127.0.0.1", 0, "/api", "500", "down").getAddress().getPort();
        String url = "http://127.0.0.1:" + port + "/api";
        int[] code = new int[1];
        BgpResponse response = send(url, param(url, 2), code);
        assertEquals(-1, code[0]);
        // maxRetry 2 means 1 attempt plus 2 retries, so there are 3 failed answers before the
        // error code -1.
        assertEquals(3, failures.get());
        assertTrue(events.toString(), events.contains(1121) && events.contains(1114));

        int backup = serve("127.0.0.1", 0, "/api", "200", "backup").getAddress().getPort();
        // failures rising from 3 to 4 shows that, in fallback mode, the original URL is asked once
        // more before the fallback host answers.
        client.setFallbackMode(true);
        BgpParam param = param(url, 2);
        param.fallbackHosts.add("localhost:" + backup);
        response = send(url, param, code);
        assertEquals(1, code[0]);
        assertEquals("backup", response.data);
        assertEquals(4, failures.get());
        assertTrue(events.contains(1113));
    }

    @Test
    public void networkFailureGoesThroughTheFastestRouter() throws Exception {
        // The router server answers the timing path and /api. The failing host's /router lists the
        // router server's base.
        HttpServer router = serve("127.0.0.1", 0, "/dc_duration", "200", "{\"dc_duration\":-1}", "/api", "200", "reserve");
        String routerBase = "http://127.0.0.1:" + router.getAddress().getPort();
        int port = serve("127.0.0.1", 0, "/api", "502", "bad gateway",
                "/router", "200", "{\"list\":[\"" + routerBase + "\"]}").getAddress().getPort();
        String url = "http://127.0.0.1:" + port + "/api?x=1";
        int[] code = new int[1];
        // With maxRetry 0, one failure goes straight to the router path. The reply's requestUrl
        // keeps the original path and query on the chosen base.
        BgpResponse response = send(url, param(url, 0), code);
        assertEquals(1, code[0]);
        assertEquals("reserve", response.data);
        assertEquals(routerBase + "/api?x=1", response.requestUrl);
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(1114, 1123, 1125, 1126)));
    }

    @Test
    public void overlappingRequestsEachHearOneAnswer() throws Exception {
        HttpServer router = serve("127.0.0.1", 0, "/api", "200", "reserve");
        // /dc_duration answers after 500 ms. The second request is sent 200 ms after the first, so
        // the two router lookups overlap.
        router.createContext("/dc_duration", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        String routerBase = "http://127.0.0.1:" + router.getAddress().getPort();
        int port = serve("127.0.0.1", 0, "/api", "500", "down",
                "/router", "200", "{\"list\":[\"" + routerBase + "\"]}").getAddress().getPort();
        String url = "http://127.0.0.1:" + port + "/api";
        List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        client.request(url, param(url, 0), (c, u, response) -> answers.add("first " + c));
        Thread.sleep(200);
        client.request(url, param(url, 0), (c, u, response) -> answers.add("second " + c));
        // Waits up to 5 s for two answers, then 300 ms more to catch any extra. Sorting removes
        // any dependence on answer order.
        for (int i = 0; i < 100 && answers.size() < 2; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        Collections.sort(answers);
        assertEquals(java.util.Arrays.asList("first 1", "second 1"), answers);
    }

    @Test
    public void httpDnsResolvesTheHostAgainOrEndsInAnError() throws Exception {
        HttpServer router = serve("127.0.0.1", 0, "/dc_duration", "200", "{\"dc_duration\":60}", "/api", "200", "reserve");
        String routerBase = "http://127.0.0.1:" + router.getAddress().getPort();
        int port = serve("127.0.0.1", 0, "/api", "500", "down", "/router", "500", "no routers").getAddress().getPort();
        serve("127.0.0.2", port, "/router", "200", "{\"list\":[\"" + routerBase + "\"]}");
        String url = "http://127.0.0.1:" + port + "/api";
        BgpParam param = param(url, 0);
        param.useHttpDns = true;
        dnsAnswer = "127.0.0.2";
        int[] code = new int[1];
        BgpResponse response = send(url, param, code);
        assertEquals(1, code[0]);
        assertEquals("reserve", response.data);
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(1115, 1124)));

        // With an empty DNS answer the request ends in the error code and the message that the
        // router list is missing.
        dnsAnswer = "";
        response = send(url, param, code);
        assertEquals(-1, code[0]);
        assertEquals("router back list is null", response.msg);
    }

    @Test
    public void nothingAnsweringGivesOneErrorWithTheReason() throws Exception {
        // Nothing listens on that port, so the attempt, its retry and the /router lookup all fail.
        String url = "http://127.0.0.1:" + freePort() + "/api";
        int[] code = new int[1];
        assertEquals("router back list is null", send(url, param(url, 1), code).msg);
        assertEquals(-1, code[0]);

        int port = serve("127.0.0.1", 0, "/api", "500", "down",
                "/router", "200", "{\"list\":[\"http://127.0.0.1:" + freePort() + "\"]}").getAddress().getPort();
        url = "http://127.0.0.1:" + port + "/api";
        assertEquals("test reserve speed err, no invalid reserve url", send(url, param(url, 0), code).msg);
        assertTrue(events.toString(), events.contains(1118) && events.contains(1119));
    }

    @Test
    public void urlCheckReserveUrlAndBadJson() {
        BgpResponse response = new BgpResponse();
        assertTrue(client.urlCheckPassed(1, response));
        assertFalse(client.urlCheckPassed(-1, response));
        // The reserve base replaces scheme, host and port while the path and query are kept. The
        // base's trailing slash does not produce a double slash.
        assertEquals("http://127.0.0.1:81/a/b?x=1", client.buildReserveUrl("https://game.example/a/b?x=1", "http://127.0.0.1:81/"));
        // Malformed JSON gives no keys and an empty list instead of throwing.
        BgpJson json = new BgpJsonIpm("{not json");
        assertFalse(json.hasKey("list"));
        assertTrue(json.getList("list").isEmpty());
        assertEquals(2, new BgpJsonIpm("{\"list\":[\"a\",\"b\"]}").getList("list").size());
    }
}
