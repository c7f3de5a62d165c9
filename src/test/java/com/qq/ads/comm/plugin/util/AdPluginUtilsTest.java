/*
 * Exercises the ad plugin's utility classes under Robolectric against a local HTTP server that
 * records every request it receives. setUp initialises SdkContext with the app, starts the server
 * on a free loopback port and points the report URL key at its /stat path, so reports that the
 * utilities send land in the shared requests list. awaitRequest polls that list by prefix, which
 * lets tests wait for background sends without knowing their timing. The tests cover digest and
 * encryption fallbacks, ad checks and deadlines, report and bid notices, token-bucket throttling,
 * the template switch, app probes, file moving and cache trimming.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PluginRequest;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.CrashReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.DigestUtil;
import com.qq.e.comm.plugin.util.Encoder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The ad plugin's utilities, run in the plugin's context (SdkContext) on this app. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginUtilsTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them; iteration still has to hold the list's lock, as awaitRequest does.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private String base;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkContext.getInstance().init(app);
        // Clears the entry under the empty key, which adsFromJsonAreCheckedAndExpire sets to 1 to
        // turn budget counting on, so each test starts with it unset on the shared SdkContext.
        SdkContext.getInstance().getConfig().put("", null);
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            // Only a single read of up to 64 KiB is taken; read returns -1 on an empty body, and
            // Math.max turns that into 0 so the String constructor gets a valid length.
            byte[] body = new byte[65536];
            int n = Math.max(0, in.read(body));
            // Entries look like "POST /stat {...}", the shape the prefixes passed to awaitRequest
            // are written against.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(body, 0, n, "UTF-8"));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // getAddress gives the port actually bound, since 0 was requested.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SdkContext.getInstance().getConfig().put(ReportManager.URL_KEY, base + "/stat");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String awaitRequest(String prefix) throws InterruptedException {
        // 500 rounds of 10 ms give about a five-second wait before null is returned, which the
        // callers' assertions then fail on.
        for (int i = 0; i < 500; i++) {
            synchronized (requests) {
                for (String r : requests) {
                    if (r.startsWith(prefix)) {
                        return r;
                    }
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static AdItem ad(String json) throws Exception {
        return new AdItem(new JSONObject(json));
    }

    @Test
    public void cryptoAndDigestsFallBackWhileTheirAlgorithmsAreHidden() {
        // algorithm names are hidden strings, the cipher bodies run in the protection VM: the documented fallbacks
        assertEquals("payload", DigestUtil.stringDigest("payload"));
        assertEquals("", DigestUtil.fileDigest(new File(app.getCacheDir(), "missing")));
        assertEquals("", PublicKeyEncryptUtil.encryptToBase64("payload"));
        assertEquals("", Encoder.buildPayload("pos1"));
    }

    @Test
    public void adsFromJsonAreCheckedAndExpire() throws Exception {
        assertFalse(CheckerRegistry.passesAllChecks(ad("{\"posId\":\"p1\"}"))); // no metadata
        // no cache id: the ad must be in the plugin's cache, which holds none here
        assertFalse(CheckerRegistry.passesAllChecks(ad("{\"posId\":\"p1\",\"metadata\":{}}")));
        // a cache id passes unless it is the refused one (a hidden string, empty here)
        AdItem cached = ad("{\"posId\":\"p1\",\"metadata\":{\"cacheId\":\"c1\",\"minBudget\":10,\"maxBudget\":100}}");
        assertTrue(CheckerRegistry.passesAllChecks(cached));
        // With budget counted, the same cached ad (bounds 10 and 100) passes with 50 available and
        // fails with 5.
        SdkContext.getInstance().getConfig().put("", 1); // the (hidden) check switches on: budget counts
        SdkContext.getInstance().getConfig().put("availableBudget", 50);
        assertTrue(CheckerRegistry.passesAllChecks(cached));
        SdkContext.getInstance().getConfig().put("availableBudget", 5);
        assertFalse(CheckerRegistry.passesAllChecks(cached));

        long now = SystemClock.elapsedRealtime();
        // 10 minutes from the ad give 600,000 ms past elapsedRealtime; the 1,000 ms delta absorbs
        // the time between reading now and the call.
        assertEquals(10 * 60_000L, ValueUtils.getDeadline(ad("{\"posId\":\"p1\",\"minutes\":10}")) - now, 1_000);
        // With no minutes field the deadline is 1560 minutes, that is 26 hours, ahead.
        assertEquals(1560 * 60_000L, ValueUtils.getDeadline(ad("{\"posId\":\"p1\"}")) - now, 1_000);
        assertTrue(ValueUtils.isElapsed(now - 1));
        // A deadline of 0 counts as not elapsed, although it lies before now.
        assertFalse(ValueUtils.isElapsed(0));
    }

    @Test
    public void reportsAndBidNoticesReachTheServer() throws Exception {
        // Points bid-result notices at /bid so the GET from reportBidResult can be awaited.
        SdkContext.getInstance().getConfig().put(BiddingTracker.ERROR_URL_KEY, base + "/bid");
        // reportAd sends a GET to the ad's own reportUrl, which here is this server's /ping.
        ReportUtil.reportAd(ad("{\"reportUrl\":\"" + base + "/ping\"}"));
        assertTrue(awaitRequest("GET /ping") != null);

        StatReporter.reportStart(new CrashReportListener().setPosId("p9"));
        // The prefix stops mid-value, so only the id's leading digits are matched.
        String stat = awaitRequest("POST /stat {\"kind\":\"report\",\"id\":1401000");
        assertTrue(stat, stat.contains("\"posId\":\"p9\""));

        BiddingTracker.reportBidResult(1, 2, "tok", "bid1", null, null, new IBidding() { });
        assertTrue(awaitRequest("GET /bid") != null);
        assertTrue(awaitRequest("POST /stat {\"kind\":\"event\",\"id\":1408005") != null);

        InstallReporter.reportInstall(app, "com.other.game", 0L, new PluginRequest("p2", AdType.SPLASH), "s1");
        String install = awaitRequest("POST /stat {\"kind\":\"sender\",\"id\":1006");
        assertTrue(install, install.contains("\"subRequestId\":\"s1\"") && install.contains("\"posId\":\"p2\""));
    }

    @Test
    public void reportBranchesAndTokenBucketLimit() throws Exception {
        // a missing package is reported (code 5) when the sample threshold lets it through, not otherwise
        assertNull(AppVersionUtil.getPackageVersion("no.such.pkg", 0));
        // Of the two lookups only the one with threshold 10000 sends a report; the size check
        // below shows the threshold-0 call sent nothing.
        assertNull(AppVersionUtil.getPackageVersion("no.such.pkg", 10000));
        String report = awaitRequest("POST /stat {\"kind\":\"report\",\"id\":100192");
        assertTrue(report, report.contains("\"code\":5"));
        assertEquals(1, requests.size());

        // tryConsume answers true once the bucket is empty (throttled)
        TokenBucket bucket = new TokenBucket(2);
        assertFalse(bucket.tryConsume());
        assertFalse(bucket.tryConsume());
        assertFalse(bucket.tryConsume());
        assertTrue(bucket.tryConsume());
        // calls every 3 s (a tenth of a token at 2 a minute) still refill the bucket
        int passed = 0;
        for (int i = 0; i < 20; i++) {
            // Under Robolectric, SystemClock.sleep advances the simulated clock instead of
            // blocking, so 20 rounds cover 60 s of refill at once.
            SystemClock.sleep(3000);
            passed += bucket.tryConsume() ? 0 : 1;
        }
        assertTrue(passed > 0);
    }

    @Test
    public void templateAdNeedsItsPositionSwitch() throws Exception {
        // extraData nests two objects under empty keys around {"a":1}.
        String extra = new JSONObject().put("", new JSONObject().put("", new JSONObject().put("a", 1))).toString();
        // The switch is looked up per position as "@" plus posId: t1 is set to 0 and is not a
        // template ad, while t2 has no entry and is.
        SdkContext.getInstance().getConfig().put("@t1", 0); // the (hidden) template switch is off for t1
        assertFalse(AdStateUtil.isTemplateAd(ad(new JSONObject().put("posId", "t1").put("extraData", extra).toString())));
        assertTrue(AdStateUtil.isTemplateAd(ad(new JSONObject().put("posId", "t2").put("extraData", extra).toString())));
    }

    @Test
    public void probesSeeThisApp() {
        assertTrue(AppUtil.isCurrentPackage(app));
        assertFalse(AppUtil.isSystemApp(app));
        assertTrue(NetworkUtils.isRedirectCode(302));
        assertFalse(NetworkUtils.isRedirectCode(200));
    }

    /**
     * Writes size zero bytes and sets the modification time age ms in the past, giving the cleaner
     * files of chosen size and age.
     */
    private static File file(File dir, String name, int size, long age) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(System.currentTimeMillis() - age);
        return f;
    }

    @Test
    public void filesAreMovedAndOldCacheTrimmedByTheRemainder() throws Exception {
        File root = new File(app.getCacheDir(), "t5");
        File src = file(root, "a.bin", 100, 0);
        File dst = new File(root, "new/sub/a.bin"); // rename fails: no parent; copy makes it
        assertTrue(FileUtil.renameOrCopy(src, dst));
        assertEquals(100, dst.length());

        // 100 hours is 360,000,000 ms.
        long old = 100L * 3600_000L; // older than the expiry
        File d1 = new File(root, "d1");
        File d2 = new File(root, "d2");
        file(d1, "x", 100, old);
        // z1 is one millisecond older than z2, which makes it d2's oldest file and the one
        // removed.
        file(d2, "z1", 100, old + 1);
        file(d2, "z2", 100, old);
        file(d2, "fresh", 100, 0);
        new CacheCleaner().trimFiles(Arrays.asList(d1, d2), 150);
        // 150 bytes asked: d1 gives 100, d2 only the 50 left (its oldest file); fresh files stay
        assertFalse(new File(d1, "x").exists());
        assertFalse(new File(d2, "z1").exists());
        assertTrue(new File(d2, "z2").exists());
        assertTrue(new File(d2, "fresh").exists());
    }
}
