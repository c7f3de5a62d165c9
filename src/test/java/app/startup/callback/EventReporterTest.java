/*
 * Tests the conversion-event path: ResponseHandler loads rule groups over HTTP, EventReporter
 * decides when a group's rules have fired and uploads it with retries, and AnalyticsDispatcher
 * feeds events into it. One loopback HttpServer serves /rules with the fixed RULES JSON and
 * /event, whose first two requests get 500 and later ones 200, so one upload takes exactly three
 * requests. Each test writes the server address into the app setting the code reads, then waits on
 * shared state because loading and uploading run off the test thread. The last test checks that
 * the stored start of the active-time window survives reloads within a day and starts again after
 * one.
 */
package app.startup.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.reyun.tracking.utils.az;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.asset.config.KvStore;
import app.boot.SdkManager;
import app.sdk.analytics.core.model.ItemGroup;

/**
 * Conversion events: rules fetched from the rules server (a stand-in on 127.0.0.1 whose address is in the app's
 * settings), a group whose rules fired is uploaded to the event server (address from the app's settings too),
 * retried up to three times.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private HttpServer server;
    /**
     * Counts every /event request of the test; the handler uses it to fail twice and then succeed.
     */
    private final AtomicInteger eventRequests = new AtomicInteger();
    /**
     * Synchronized because the handler thread adds while the test thread reads.
     */
    private final List<String> eventQueries = Collections.synchronizedList(new ArrayList<String>());
    private String base;

    /**
     * One group, pay_group, holding two rules: r1 with status required and r2 with status other.
     */
    private static final String RULES = "[{\"name\":\"pay_group\",\"kind\":1,\"value\":\"v1\",\"items\":["
            + "{\"id\":\"r1\",\"event\":\"pay\",\"status\":\"required\",\"type\":3,\"rule_type\":4},"
            + "{\"id\":\"r2\",\"event\":\"level\",\"status\":\"other\",\"type\":3,\"rule_type\":4}]}]";

    @Before
    public void setUp() throws Exception {
        // Bound to the loopback address on port 0 so the OS picks a free port, read back into
        // base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rules", exchange -> answer(exchange, 200, RULES));
        server.createContext("/event", exchange -> {
            eventQueries.add(exchange.getRequestURI().getQuery());
            // the first two tries fail, the third is taken
            if (eventRequests.incrementAndGet() < 3) {
                answer(exchange, 500, "busy");
            } else {
                answer(exchange, 200, "{\"\":200}");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Sends the status and exact byte length before the body; closing the stream ends the
     * exchange.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls every 10 ms for up to 1000 tries, about 10 s, and returns quietly on timeout, leaving
     * the failure to the assertions that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void rulesLoadAndFiredGroupIsUploadedWithRetries() throws Exception {
        SdkManager.getInstance().getConfig().edit().putString(ResponseHandler.KEY_RULES_URL, base + "/rules").commit();
        ResponseHandler rules = ResponseHandler.getInstance();
        // The handler is a shared singleton; clearing parsed keeps the wait below from returning
        // at once on an earlier load.
        rules.parsed = false;
        rules.loadAsync();
        waitFor(() -> rules.parsed);
        assertTrue(rules.parsed);
        assertEquals(1, rules.items.size());
        ItemGroup group = rules.items.get(0);
        assertEquals("pay_group", group.getName());
        assertEquals(2, group.getItems().size());

        EventReporter reporter = EventReporter.getInstance();
        // the group is complete once its required rule and one other rule fired
        assertFalse(reporter.validateChildSizes(group));
        ItemGroup.ItemInfo required = group.getItems().get(0);
        // Only the required rule fired, which is not enough.
        required.markMatched(required.getItemId(), required);
        assertFalse(reporter.validateChildSizes(group));
        ItemGroup.ItemInfo other = group.getItems().get(1);
        other.markOtherFired(other.getItemId(), other);
        // The required rule plus one other completes the group.
        assertTrue(reporter.validateChildSizes(group));

        // the event server's address is an app setting (the tracking settings read by az)
        Context context = RuntimeEnvironment.getApplication();
        // The event URL ends in "?d=", and the payload is appended to it as the query.
        context.getSharedPreferences(az.PREFS, Context.MODE_PRIVATE).edit().putString("", base + "/event?d=").commit();
        reporter.onSendComplete(false, group);
        waitFor(() -> eventRequests.get() >= 3);
        // The extra pause leaves room for a fourth request; exactly three shows the reporter
        // stopped at the first 200.
        Thread.sleep(200);
        assertEquals(3, eventRequests.get());
        // The first query is "d=" plus the payload; substring(2) drops "d=" and
        // ByteStringCodec.decode turns the payload back into JSON text.
        JSONObject body = new JSONObject(app.asset.config.ByteStringCodec.decode(eventQueries.get(0).substring(2)));
        assertTrue(body.toString().contains("pay_group"));
        // sent: the fired rules wait to fire again
        assertFalse(reporter.validateChildSizes(group));
    }

    /** The analytics path hands each event, with its params, to the conversion rules. */
    @Test
    public void analyticsEventsReachTheConversionRules() {
        final List<String> seen = new ArrayList<>();
        // Replaces the singleton with a subclass that records each dispatched event; the finally
        // block clears it so later tests do not get this recorder.
        EventReporter.instance = new EventReporter() {
            @Override
            public void dispatchEvent(String eventName, HashMap<String, String> params) {
                seen.add(eventName + params);
            }
        };
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("level", "3");
            AnalyticsDispatcher.getInstance().event(RuntimeEnvironment.getApplication(), "pay", params);
            AnalyticsDispatcher.getInstance().finishLevel("3", "ok");
            // Each entry is the name followed by the map's toString: the event brings {level=3},
            // and finishLevel dispatches the level "3" with null params.
            assertEquals("[pay{level=3}, 3null]", seen.toString());
        } finally {
            EventReporter.instance = null;
        }
    }

    @Test
    public void activeTimeWindowKeepsItsStartForADay() throws InterruptedException {
        final String windowStart = Base64DecryptUtils.decrypt(new byte[]{}, 144); // the key the reporter reads
        EventReporter reporter = EventReporter.getInstance();
        // A stored start of 0 means no window yet, so loadStoredState has to begin one at the
        // current time.
        KvStore.putLong(windowStart, 0);
        reporter.loadStoredState();
        long start = KvStore.getLong(windowStart, 0);
        assertTrue(start > 0);
        Thread.sleep(5); // the window holds times after its start
        assertTrue(reporter.isWithinLastDay());
        // a later start within the day keeps the window
        reporter.loadStoredState();
        // The start stays exactly what the first load stored.
        assertEquals(start, KvStore.getLong(windowStart, 0));
        // after a day the window starts again
        KvStore.putLong(windowStart, System.currentTimeMillis() - 2L * 24 * 3600 * 1000);
        assertFalse(reporter.isWithinLastDay());
        reporter.loadStoredState();
        // Restarting the window also resets the seconds counted for the last day to 0.
        assertEquals(0, reporter.last24hSeconds);
        Thread.sleep(5);
        assertTrue(reporter.isWithinLastDay());
    }
}
