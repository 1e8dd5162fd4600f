/*
 * Tests the custom event logger against a loopback HTTP server that keeps the URL-decoded body of
 * each post in a queue, with the manifest meta-data pointing the log URL at that server and
 * setting the pid to 77 before each test. newProcess clears the manager's static instance by
 * reflection, so the next getInstance builds a new manager as a fresh start would. Whatever an
 * assertion still finds after such a reset, such as the device id or the off list, did not live in
 * the instance field. Posts and listener answers arrive on other threads, so the tests wait on
 * blocking queues with timeouts.
 */
package com.lanvelor.fnsdk.core.log2.customevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelor.fnsdk.core.http.FNIHttpListener;
import com.lanvelor.fnsdk.core.log2.ChannelEnv;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.sun.net.httpserver.HttpServer;

import example.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The log endpoint is an HTTP server on loopback, named by the manifest meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class FNCustomEventMgrTest {

    /**
     * Decoded bodies in arrival order, filled on the server's handler thread; a blocking queue
     * lets post() wait for the next one.
     */
    private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /**
     * Records each answer as "code result", e.g. "1 ok" or "0 event is off", for the tests to
     * poll.
     */
    private final FNIHttpListener listener = (code, result) -> answers.add(code + " " + result);
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body to end of stream before answering, so the whole post is queued as one
            // string.
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // Decoding here lets assertions match text such as "eventvalue=order:1|invoke_time:"
            // literally.
            posts.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            // The length 2 must equal the bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        // The URL is built from the port actually bound, since it is only known after create.
        Screen.metaData().putString("com.lanvelor.fnsdk.LOG2_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        Screen.metaData().putString("com.lanvelor.fnsdk.FNPID", "77");
        // Runs before the Activity is set, so each test's first getInstance builds a new manager.
        newProcess();
        FNSDK.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void stop() {
        // A delay of 0 closes the listener at once, so the next test's server does not overlap it.
        server.stop(0);
    }

    private static void newProcess() throws Exception {
        Field instance = FNCustomEventMgr.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Passing null as the target works because the field is static.
        instance.set(null, null);
    }

    private String post() throws InterruptedException {
        // Waits up to five seconds; a null body means nothing reached the server and fails the
        // test with "nothing posted".
        String body = posts.poll(5, TimeUnit.SECONDS);
        assertTrue("nothing posted", body != null);
        return body;
    }

    @Test
    public void firstEventInitialisesTheEnvironmentAndKeepsTheDeviceId() throws Exception {
        // No init call comes first: the first event alone is expected to fill ChannelEnv and send
        // a post.
        FNCustomEventMgr.getInstance().logEvent(CustomEventName.PAY_ORDER_START);
        assertEquals("77", ChannelEnv.fnpid);
        assertEquals("app.realname", ChannelEnv.pkg);
        assertFalse(ChannelEnv.screen.isEmpty());
        String did = ChannelEnv.initDeviceId;
        // The id must be "I", then digits, then 18 word characters; it is also the assertion's
        // message.
        assertTrue(did, did.matches("I\\d+\\w{18}"));
        assertTrue(post().contains("did=" + did));

        // After the reset, init on the new manager must give back the same id, so it outlives the
        // instance.
        newProcess();
        FNCustomEventMgr.getInstance().init(FNSDK.getActivity());
        assertEquals(did, FNCustomEventMgr.getInstance().getRandDid(FNSDK.getActivity()));
    }

    @Test
    public void eventsPostWithInvokeTimeOnceAfterTheirStart() throws Exception {
        FNCustomEventMgr events = FNCustomEventMgr.getInstance();
        events.logEvent(CustomEventName.PAY_ORDER_START, "order:1");
        // A start event posts its value as given, with no invoke_time.
        String start = post();
        assertTrue(start, start.contains("event=game_launch&eventname=pay_order_start&eventvalue=order:1"));
        events.logEvent(CustomEventName.PAY_ORDER_FAIL, listener, "order:1");
        // The fail event after that start carries "|invoke_time:" and digits after its value.
        assertTrue(post().matches(".*eventvalue=order:1\\|invoke_time:\\d+.*"));
        assertEquals("1 ok", answers.poll(5, TimeUnit.SECONDS));
        events.logEvent(CustomEventName.PAY_ORDER_CANCEL, "order:1");
        // A later cancel for the same order gets no invoke_time, so it is added once per start.
        assertFalse(post().contains("invoke_time"));
    }

    @Test
    public void serverConfigTurnsEventsOffAndBadConfigChangesNothing() throws Exception {
        FNCustomEventMgr events = FNCustomEventMgr.getInstance();
        events.init(FNSDK.getActivity());
        events.loadCustomConfig("{\"off\":[\"pay_order_start\"]}");
        // Malformed JSON must leave the off list from the line above in place.
        events.loadCustomConfig("{\"off\":");
        events.logEvent(CustomEventName.PAY_ORDER_START, listener);
        // An event that is off is answered with code 0 through the listener, and nothing is
        // posted.
        assertEquals("0 event is off", answers.poll(5, TimeUnit.SECONDS));
        events.logEvent(CustomEventName.PAY_ORDER_SUCC, listener);
        assertTrue(post().contains("eventname=pay_order_succ"));
        // the config holds on the next start
        newProcess();
        FNCustomEventMgr.getInstance().init(FNSDK.getActivity());
        // After a reset, the off list still applies to pay_order_start and not to pay_order_succ.
        assertFalse(FNCustomEventMgr.getInstance().checkNeedPostEvent("pay_order_start", ""));
        assertTrue(FNCustomEventMgr.getInstance().checkNeedPostEvent("pay_order_succ", ""));
    }

    @Test
    public void aPostThatNothingAnsweredTellsTheListenerWhy() throws Exception {
        // With the server stopped, the post cannot be answered; the listener is given ten seconds
        // to report code -1.
        server.stop(0);
        FNCustomEventMgr.getInstance().logEvent(CustomEventName.PAY_ORDER_SUCC, listener);
        assertEquals("-1 router back list is null", answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void onlineTimeSinceLaunchInItsUnit() throws Exception {
        FNCustomEventMgr events = FNCustomEventMgr.getInstance();
        // Before setLauncherStartTime runs, the online time is "-1".
        assertEquals("-1", events.getOnlineTime());
        events.setLauncherStartTime();
        Field launch = FNCustomEventMgr.class.getDeclaredField("launchStartTime");
        launch.setAccessible(true);
        // Moving the start three hours back, 3 × 3600000 = 10800000 ms, must read "3.00hour".
        launch.set(events, System.currentTimeMillis() - 3 * 3600000L);
        assertEquals("3.00hour", events.getOnlineTime());
        launch.set(events, System.currentTimeMillis() - 90000L);
        // 90000 ms must read as seconds with two decimals, "90.xx s"; the regex allows the few
        // milliseconds that pass while running.
        assertTrue(events.getOnlineTime(), events.getOnlineTime().matches("90\\.\\d\\ds"));
    }
}
