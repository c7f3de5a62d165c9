package com.tencent.ams.cache.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.ads.comm.plugin.util.AdSwitchUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ams.monitor.core.util.CacheStore;
import com.tencent.ams.monitor.core.util.TextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Tracking-url macros: the ad plugin's report of a tracking url goes out with the monitor config's macros and signature. */
@RunWith(RobolectricTestRunner.class)
public class AdTemplateEngineTest {
    HttpServer server;
    /**
     * A blocking queue lets the test thread wait for the server's handler thread; it holds request
     * URIs as the server sees them, without scheme or host.
     */
    final BlockingQueue<String> hits = new LinkedBlockingQueue<>();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, which the test reads back through getAddress to
        // build its urls.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            // A length of -1 sends no body, as a 204 response requires.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The monitor config the library cached from its config server: for urls of 127.0.0.1 append
        // &aid=<ad id>&os=<os>, then &sign=<signature>.
        String config = "{\"items\":[{\"targetRule\":{\"domain\":\"127.0.0.1\"},\"adId\":\"ad-42\","
                + "\"prefix\":\"&\",\"suffix\":\"=\",\"actionInfo\":{\"name\":\"sign\"},\"macroConfig\":{\"entries\":["
                + "{\"enabled\":true,\"name\":\"aid\",\"key\":\"ad_id\"},{\"enabled\":true,\"name\":\"os\",\"key\":\"os\"},"
                + "{\"enabled\":false,\"name\":\"off\",\"key\":\"os\"}]}}]}";
        // commit writes synchronously, so the config is stored before SdkContext is initialised;
        // the disabled "off" entry must add nothing to the rewritten url.
        CacheStore.prefs(app).edit().putString(CacheStore.KEY_CONFIG, config).commit();
        SdkContext.getInstance().init(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void reportedTrackingUrlCarriesMacrosAndSignature() throws Exception {
        // The base url already has a query (x=1), so each macro is appended with the config's "&"
        // prefix and "=" suffix.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/track?x=1";
        AdSwitchUtils.handleResult(base);
        String hit = hits.poll(10, TimeUnit.SECONDS);
        String unsigned = "/track?x=1&aid=ad-42&os=android";
        assertEquals(unsigned + "&sign=" + TextUtil.sign(app, base.replace("/track?x=1", "") + unsigned), hit);

        // Rules: a url of another host, or no url, is not rewritten (render gives null, nothing is reported).
        AdTemplateEngine engine = AdTemplateEngine.getInstance();
        assertNull(engine.render("http://example.invalid/track"));
        assertNull(engine.render(""));
        assertTrue(engine.render(base).startsWith(base + "&aid=ad-42&os=android&sign="));
        // A short wait on hits proves render only builds the url, so handleResult alone sends the
        // report.
        assertNull(hits.poll(500, TimeUnit.MILLISECONDS));
    }
}
