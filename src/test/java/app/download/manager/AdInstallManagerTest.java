/*
 * Drives AdInstallManager's download path end to end under Robolectric. Each test serves a canned
 * response from a local HttpServer, starts a task for a BaseAdInfo that points at it, and records
 * every AdRenderer callback through a dynamic proxy. A CountDownLatch is released by the first
 * status-change or progress callback, so a test waits for the background download before it
 * asserts the recorded order, the task's status and its file path. The last test also feeds
 * package-added broadcasts to the receiver held for DownloadTaskManager and checks which
 * DownloadListener calls follow.
 */
package app.download.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.miui.zeus.landingpage.sdk.DownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.download.cache.DownloadTaskManager;
import app.download.cache.PackageReceiverHolder;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdInstallManagerTest {
    /**
     * Kept in a field so tearDown can stop the server the test started; stop(0) shuts it down
     * without waiting for open exchanges.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Binding to port 0 lets the system pick a free port, which is read back for the URL. The
     * context on "/" answers every path, so the "/app.apk" suffix only shapes the URL the manager
     * sees. An empty body is sent with length -1, which HttpServer takes as no response body:
     * serve(500, new byte[0]) yields a bare 500.
     */
    private String serve(int code, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    /** Records the callbacks by name, as AdClickHandler's DownloadCallback receives them. */
    private static AdRenderer recorder(List<String> calls, CountDownLatch end) {
        return (AdRenderer) Proxy.newProxyInstance(AdRenderer.class.getClassLoader(),
                new Class<?>[]{AdRenderer.class}, (proxy, method, args) -> {
                    // Only the second argument is recorded, and only when there are at least two.
                    // A one-argument call such as onInstallFailed(3) is therefore logged as plain
                    // "onInstallFailed".
                    calls.add(method.getName() + (args != null && args.length > 1 ? ":" + args[1] : ""));
                    // Every latch in these tests starts at one, so the first status change or
                    // progress call releases the waiting test. Later callbacks still append to the
                    // concurrent list.
                    if (method.getName().equals("onStatusChanged") || method.getName().equals("onDownloadProgress")) {
                        end.countDown();
                    }
                    return null;
                });
    }

    private static BaseAdInfo ad(String url, String pkg) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.actionUrl = url;
        ad.packageName = pkg;
        return ad;
    }

    @Test
    public void adAppDownloadReportsStartProgressAndTheDownloadedFile() throws Exception {
        // (byte) i wraps every 256 values, giving a 20000-byte repeating pattern. Comparing it
        // with the saved file catches truncated, shifted or reordered chunks.
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        String url = serve(200, apk);
        List<String> calls = new CopyOnWriteArrayList<>();
        CountDownLatch end = new CountDownLatch(1);
        Context context = RuntimeEnvironment.getApplication();

        DownloadHelper task = AdInstallManager.getInstance()
                .getOrStartTask(context, ad(url, "com.example.game"), recorder(calls, end));

        // The ten-second cap turns a stalled download into a failed assertion instead of a hang.
        assertTrue(end.await(10, TimeUnit.SECONDS));
        assertEquals("onDownloadStart", calls.get(0));
        assertTrue(calls.contains("onErrorCode:100"));
        // The final callback carries the downloaded file's path, so the path the renderer hears
        // must match the one the task exposes.
        assertEquals("onStatusChanged:" + task.filePath, calls.get(calls.size() - 1));
        assertEquals(8, task.status);
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(task.filePath)));
    }

    @Test
    public void aSecondCallerOfTheSameAdHearsTheRestartedDownload() throws Exception {
        // A bodyless 500 makes the download fail. The same ad object is reused, so both callers
        // ask for one ad.
        String url = serve(500, new byte[0]);
        BaseAdInfo ad = ad(url, "com.example.again");
        CountDownLatch firstEnd = new CountDownLatch(1);
        AdInstallManager.getInstance().getOrStartTask(RuntimeEnvironment.getApplication(), ad,
                recorder(new CopyOnWriteArrayList<>(), firstEnd));
        assertTrue(firstEnd.await(10, TimeUnit.SECONDS));
        List<String> calls = new CopyOnWriteArrayList<>();
        CountDownLatch end = new CountDownLatch(1);
        // The second caller starts only after the first task has reported. The exact two-entry
        // list then shows that it gets its own start followed by a progress call carrying 500.
        AdInstallManager.getInstance().getOrStartTask(RuntimeEnvironment.getApplication(), ad, recorder(calls, end));
        assertTrue(end.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("onDownloadStart", "onDownloadProgress:500"), calls);
    }

    @Test
    public void installEventsReachTheCallersRenderer() {
        List<String> calls = new CopyOnWriteArrayList<>();
        AdRenderer logging = new AdInstallManager.LoggingCallback(recorder(calls, new CountDownLatch(1)));
        logging.onInstallStart();
        logging.onInstallSuccess();
        logging.onInstallFailed();
        logging.onInstallFailed(3);
        // onInstallFailed(3) has a single argument, so it is recorded without a suffix, and the
        // four calls must arrive in order.
        assertEquals(List.of("onInstallStart", "onInstallSuccess", "onInstallFailed", "onInstallFailed"), calls);
    }

    @Test
    public void failedDownloadIsReportedAndAnInstalledPackageReachesTheListeners() throws Exception {
        String url = serve(500, new byte[0]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN); // no external storage
        List<String> calls = new CopyOnWriteArrayList<>();
        CountDownLatch end = new CountDownLatch(1);
        DownloadHelper task = AdInstallManager.getInstance()
                .getOrStartTask(RuntimeEnvironment.getApplication(), ad(url, "com.example.other"), recorder(calls, end));
        assertTrue(end.await(10, TimeUnit.SECONDS));
        assertEquals("onDownloadProgress:500", calls.get(calls.size() - 1));
        assertEquals(16, task.status);
        // With external storage reported unavailable, the task's file must lie under the app's
        // internal files directory.
        assertTrue(task.filePath.startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));

        // install tracking: the package receiver that DownloadTaskManager registers hears the package added
        List<String> installed = new CopyOnWriteArrayList<>();
        DownloadListener listener = (DownloadListener) Proxy.newProxyInstance(DownloadListener.class.getClassLoader(),
                new Class<?>[]{DownloadListener.class}, (proxy, method, args) -> {
                    // Records the method name with its first argument, here the package name.
                    installed.add(method.getName() + ":" + args[0]);
                    return null;
                });
        DownloadTaskManager.getInstance().addListener(listener);
        DownloadTaskManager.installingPackages.put("com.example.game", "");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        PackageReceiverHolder.instance.receiver.onReceive(RuntimeEnvironment.getApplication(), added);
        // The same package-added broadcast is delivered twice, yet only one onInstallSuccess is
        // expected, so the repeat must not notify listeners again.
        PackageReceiverHolder.instance.receiver.onReceive(RuntimeEnvironment.getApplication(), added);
        assertEquals(List.of("onInstallSuccess:com.example.game"), installed);
    }
}
