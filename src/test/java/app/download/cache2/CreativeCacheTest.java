package app.download.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.AdServerStandIn;

/** Creative cache: CacheManager (made at the app's start) hands back a cached creative's local path; a failed fetch reports failure. */
@RunWith(RobolectricTestRunner.class)
public class CreativeCacheTest {
    /** The cache's callbacks as they arrive. */
    private static List<String> record(CacheManager cache) {
        final List<String> events = new CopyOnWriteArrayList<>();
        cache.addListener(new ResourceLoader.ResourceListener() {
            public void onLoaded(String url) { events.add("loaded " + url); }
            public void onFailed(String url) { events.add("failed " + url); }
        });
        return events;
    }

    @Test
    public void cachedCreativeIsHandedBackAndFailedFetchReportsFailure() throws Exception {
        RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.getInstance();
        assertNotNull("the app's start creates the creative cache", cache);
        final List<String> events = record(cache);

        // A creative an earlier download committed: its local file comes back, no fetch.
        String cachedUrl = "http://127.0.0.1:9/cached.png";
        String cached = AdServerStandIn.cacheCreative(cachedUrl, new byte[] {9, 8, 7});
        assertEquals(cached, cache.getCachedPath(cachedUrl, false));
        assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(Paths.get(cached)));

        // A fetch (with the hidden, empty HTTP method name every fetch fails): the loader tells a failed download
        // through onLoaded (its loaders take onFailed as the success), nothing is cached.
        String newUrl = "http://127.0.0.1:9/new.png";
        cache.load(newUrl, false);
        AdServerStandIn.waitFor(() -> !events.isEmpty());
        assertEquals(java.util.Arrays.asList("loaded " + newUrl), events);
        assertNull(cache.getCachedPath(newUrl, false));
    }

    @Test
    public void aFailedFetchCanBeFetchedAgain() throws Exception {
        RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.getInstance();
        final List<String> events = record(cache);
        String url = "http://127.0.0.1:9/again.png";
        cache.load(url, false);
        AdServerStandIn.waitFor(() -> events.size() == 1);
        cache.load(url, false); // the second fetch also runs and fails
        AdServerStandIn.waitFor(() -> events.size() == 2);
        assertEquals(java.util.Arrays.asList("loaded " + url, "loaded " + url), events);
    }

    @Test
    public void aWifiOnlyFetchWithoutWifiReportsFailureAndClosesItsEntry() {
        RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.getInstance();
        final List<String> events = record(cache);
        String url = "http://127.0.0.1:9/wifi-only.png";
        cache.enqueue(url, false, true); // Robolectric's network is mobile, not Wi-Fi
        assertEquals(java.util.Arrays.asList("loaded " + url), events);
        assertFalse(cache.pending.contains(url));
        assertFalse(((DiskCache) cache.cache).openEditors.containsKey(url));
    }
}
