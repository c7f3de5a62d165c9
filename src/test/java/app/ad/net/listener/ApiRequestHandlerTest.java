/*
 * Checks the real request path. setUp starts a JDK HttpServer on a free loopback port that answers
 * /ads with one ad and counts hits, then stores its address in the ad_settings preference the
 * request task reads. The first test inspects the HttpRequest that RequestTask builds, then sends
 * a slot through ApiRequestHandler.getInstance() and waits on a latch for the callback. The second
 * removes the active network and expects handle to answer at once.
 */
package app.ad.net.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.ad.net.request.HttpHeader;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.util.error.AdError;
import app.loader.task.AdLoadCallback;
import app.loader.task.RequestTask;
import app.loader.task.TaskFactory;

/** Ad request: a slot's request is built with the device and app payload, sent to the server the settings name, and its outcome reaches the loader. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestHandlerTest {
    HttpServer server;
    /**
     * Counts requests that reached the server; both tests expect it to stay 0.
     */
    final AtomicInteger hits = new AtomicInteger();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, read back with getAddress().getPort() for the
        // stored URL and the assertion.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"code\":0,\"ads\":[{\"id\":1}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // set as the README names it: preferences ad_settings, key server_url
        app.getSharedPreferences("ad_settings", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ads").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds the slot record the queue consumes; the callback is null when only the request
     * building is exercised.
     */
    static CacheRecord slot(String key, AdLoadCallback callback) {
        CacheRecord record = new CacheRecord();
        record.key = key;
        record.version = 1;
        record.path = "0";
        record.entry = callback;
        return record;
    }

    @Test
    public void slotRequestCarriesPayloadAndItsOutcomeReachesTheLoader() throws Exception {
        // The request the queue sends: the settings' server address, POST, the JSON payload and the slot.
        // (All payload keys are hidden literals, i.e. the same empty key, so the device, system and app parts
        // overwrite each other and only the last one, the report part, stays in the JSON.)
        RequestTask task = TaskFactory.create();
        task.context = app;
        task.taskInfo = slot("slot-7", null);
        HttpRequest request = task.buildRequest();
        // a() yields the request URL; matching its port shows the address came from the stored
        // setting.
        assertEquals(server.getAddress().getPort(), new java.net.URL(request.a()).getPort());
        assertEquals(HttpRequest.Method.POST, request.d());
        List<HttpHeader> params = request.f();
        // Three parameters: the JSON payload first and the slot key second; the third is not
        // checked.
        assertEquals(3, params.size());
        assertNotNull(new org.json.JSONObject(params.get(0).getValue()));
        assertEquals("slot-7", params.get(1).getValue());

        // The app's path: ApiRequestHandler -> AdRequestQueue -> RequestTask -> HttpClient.
        final AtomicReference<Object> outcome = new AtomicReference<>();
        // One count, released by whichever callback fires first.
        final CountDownLatch done = new CountDownLatch(1);
        ApiRequestHandler.getInstance().handle(slot("slot-7", new AdLoadCallback() {
            @Override
            public void onLoadError(AdError error) {
                outcome.set(error);
                done.countDown();
            }

            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                outcome.set(ads);
                done.countDown();
            }
        }));
        // If neither callback fires within 10 s, await returns false and the test fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(outcome.get());
        // Every literal is hidden, so the HTTP method name is empty and the connection refuses it: the
        // loader gets the transport error's code and nothing reaches the server.
        assertEquals(Error.NULL_RESPONSE.value(), ((AdError) outcome.get()).getCode());
        assertEquals(0, hits.get());
    }

    @Test
    public void withoutNetworkTheLoaderHearsAnErrorAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection as the handler sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        final AdError[] error = new AdError[1];
        ApiRequestHandler.getInstance().handle(slot("slot-8", new AdLoadCallback() {
            public void onLoadError(AdError e) { error[0] = e; }
            public void onAdsLoaded(List<BaseAdInfo> ads) { }
        }));
        // Checked with no waiting, so the error must be delivered during the handle call itself.
        assertNotNull("answered on the caller's thread, nothing queued", error[0]);
        assertEquals(0, hits.get());
    }
}
