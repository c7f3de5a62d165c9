package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.app.ActionReceiver;
import com.xiaomi.onetrack.concurrent.LocalRecordStore;
import com.xiaomi.onetrack.concurrent.UploadManager;
import com.xiaomi.onetrack.concurrent.WorkerThread;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.database2.ConfigManager2;
import com.xiaomi.onetrack.database2.RemoteConfigManager;
import com.xiaomi.onetrack.events.model.EventBatch;
import com.xiaomi.onetrack.events.model.EventRecord;
import com.xiaomi.onetrack.events.scheduler.UploadScheduler;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.PrefUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The OneTrack pipeline as the app's start runs it (InitializerRegistry -> OneTrackInitializer).
 * Its table names, SQL, HTTP method and cipher names are hidden strings (empty at run time), so the
 * stores cannot open and no request leaves: these tests pin what the pipeline does with that.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startPipelineAndServer() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (OneTrack.getConfiguration() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("OneTrack started at the app's start", OneTrack.getConfiguration());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"code\":0}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PrefUtils.putString(HostProvider.KEY_UPLOAD_URL, base + "/upload");
        PrefUtils.putString(HostProvider.KEY_CONFIG_URL, base + "/config");
        PrefUtils.putString(HostProvider.KEY_REMOTE_CONFIG_URL, base + "/remote");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void drainWorker() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        WorkerThread.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** A tracked event is taken by the queue; without a token nothing is uploaded. */
    @Test
    public void trackedEventIsQueuedAndNothingIsUploadedWithoutAToken() throws Exception {
        Map<String, Object> params = Collections.singletonMap("level", (Object) 3);
        OneTrack.track("level_up", params);
        drainWorker();
        assertEquals("", ConfigManager.getInstance().getTokens()[0]);
        assertFalse(ConfigManager2.shouldUpload());
        // an upload run finds no readable batch and ends without sending
        assertTrue(UploadManager.getInstance().uploadTask(2));
        assertEquals(0, requests.get());
    }

    /** Screen and network actions: the receiver hands them to an upload of the event queue and the ping queue. */
    @Test
    public void screenOrNetworkActionTriggersAnUpload() throws Exception {
        UploadScheduler.UploadHandler pings = UploadScheduler.getHandler(UploadScheduler.getInstance());
        pings.cancelAll();
        new ActionReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(""));
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(pings.hasMessages(0));
    }

    /** No key can be exchanged, so the token stays empty; upload intervals and per-event config use their defaults. */
    @Test
    public void tokenBootstrapFailsClosedAndDefaultsApply() {
        assertNull(ConfigManager.getInstance().fetchConfig());
        assertEquals("", ConfigManager.getInstance().getTokens()[1]);
        RemoteConfigManager.forceFetch();
        assertEquals(0, requests.get());
        Map<Integer, Integer> intervals = RemoteConfigManager.getIntervalMap();
        assertEquals(Integer.valueOf(1000), intervals.get(1));
        assertEquals(15000, ConfigManager2.getIntervalForLevel(1));
        assertEquals(900000, ConfigManager2.getIntervalForLevel(2));
        com.xiaomi.onetrack.database2.ConfigManager events = com.xiaomi.onetrack.database2.ConfigManager.getInstance();
        assertEquals(7, events.getIntConfig("level_up", "game", "priority", 7));
        assertEquals(100, events.getSampleRate("level_up", "game"));
    }

    /** A payload without the nested object is still kept: the batch is built, with no URLs. */
    @Test
    public void payloadWithoutNestedObjectIsKept() {
        EventBatch batch = new EventBatch("view", "app1", "ad", "{}");
        assertEquals(0, batch.getPayload().length());
        assertNull(batch.getEvents());
    }

    /** An ad event's tracking URLs become ping-queue rows, retried on the queue's schedule; the first-launch cache. */
    @Test
    public void trackingUrlsBecomeQueueRowsAndRetryRules() {
        String json = "{\"\":{\"\":[\"http://127.0.0.1:1/view\",\"http://127.0.0.1:1/click\"]}}";
        EventBatch batch = new EventBatch("view", "app1", "ad", json);
        List<EventRecord> urls = batch.getEvents();
        assertEquals(2, urls.size());
        assertEquals("http://127.0.0.1:1/click", urls.get(1).getPackageName());
        assertEquals("view", urls.get(1).getEventId());
        assertTrue(urls.get(0).isValid());
        assertFalse(batch.getPayload().optJSONObject("").has(""));
        // no URL, nothing to ping: done
        assertTrue(HttpUtil.resolveRedirects(""));

        // first-launch cache: its file and flag names are hidden (empty), so they name the files folder
        // itself; nothing is kept and no launch counts as the first, so nothing is replayed
        final List<String> replayed = new ArrayList<>();
        LocalRecordStore.saveRecord("game", "{}");
        LocalRecordStore.loadCachedRecords((category, data) -> replayed.add(category));
        assertFalse(LocalRecordStore.isFirstLaunch());
        assertTrue(replayed.isEmpty());

        EventStore queue = EventStore.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(queue.isRetryDue(now, now, 0));
        assertFalse(queue.isRetryDue(now, now - 30000, 1));
        assertTrue(queue.isRetryDue(now, now - 61000, 1));
        assertFalse(queue.isRetryDue(now, now - 4 * 60000, 2));
        assertFalse(queue.isRetryDue(now, 0, 4));
    }

    /** Its cipher names are hidden (empty), so decryption fails: the hex helper answers null, not an exception. */
    @Test
    public void failedDecryptionAnswersNull() {
        assertNull(com.xiaomi.onetrack.config.AesUtils.decryptHex("00112233445566778899aabbccddeeff", "0123456789abcdef"));
    }
}
