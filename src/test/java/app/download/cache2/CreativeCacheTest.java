package app.download.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.AdServerStandIn;

/** Creative cache: CacheManager (made at the app's start) hands back a cached creative's local path; a failed fetch reports failure. */
@RunWith(RobolectricTestRunner.class)
public class CreativeCacheTest {
    HttpServer server;
    final AtomicInteger hits = new AtomicInteger();
    final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[] {1, 2, 3});
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Test
    public void cachedCreativeIsHandedBackAndFailedFetchReportsFailure() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        assertNotNull("the app's start creates the creative cache", cache);
        cache.addListener(new ResourceLoader.ResourceListener() {
            @Override
            public void onLoaded(String url) {
                events.add("loaded " + url);
            }

            @Override
            public void onFailed(String url) {
                events.add("failed " + url);
            }
        });

        // A creative an earlier download committed: its local file comes back, no fetch.
        String cached = AdServerStandIn.cacheCreative(url("cached.png"), new byte[] {9, 8, 7});
        assertNotNull(cached);
        assertEquals(cached, cache.getCachedPath(url("cached.png"), false));
        assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(Paths.get(cached)));

        // A fetch: with the hidden HTTP method name the connection refuses it, so the listener hears onFailed
        // and nothing is cached.
        cache.load(url("new.png"), false);
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).equals("failed " + url("new.png")));
        assertNull(cache.getCachedPath(url("new.png"), false));
        assertEquals(0, hits.get());
    }
}
