/*
 * Exercises utilities that the app's start sets up. A loopback SNTP responder running one hour
 * ahead lets ElapsedTimeClock sync to a known offset, which is checked within 5 s. The report test
 * registers a recording tracker and sends one event through EventReporter to the installed
 * dispatcher. The last test checks the log levels Logger2 uses and that MessageDispatcher's
 * handler runs posted work on the main looper.
 */
package app.asset.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.upload.MessageDispatcher;
import app.analytics.core.AnalyticsManager;
import app.analytics.core.TrackingCallback;
import app.sdk.core.common.report.ReportDispatcherHolder;

/** The clock, preferences and log facade as the app's start sets them up, and the report hook. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilityLayerTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long SERVER_AHEAD_MS = 3_600_000L;

    /** A plain SNTP server on 127.0.0.1 whose clock runs one hour ahead. */
    private static DatagramSocket startNtpStandIn() throws Exception {
        // Port 0 on loopback picks a free port; the test stores it in the clock's hosts setting.
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            try {
                // 48 bytes is the size of a basic SNTP packet without extensions.
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                // Serves a single request, after which the thread ends.
                socket.receive(request);
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // LI 0, version 3, mode 4 (server)
                reply[1] = 1; // stratum
                System.arraycopy(buf, 40, reply, 24, 8); // origin = client's transmit time
                // Receive and transmit timestamps are both set to now plus one hour, so with a
                // near-zero round trip the client computes an offset of about +3,600,000 ms.
                new NtpClient().writeTimestamp(reply, 32, System.currentTimeMillis() + SERVER_AHEAD_MS);
                new NtpClient().writeTimestamp(reply, 40, System.currentTimeMillis() + SERVER_AHEAD_MS);
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (Exception ignore) {
                // socket closed by the test
            }
        });
        // A daemon thread does not keep the JVM alive if no request ever arrives.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    @Test
    public void appStartSetsUpStoreAndPreferencesAndTheClockSyncsWithTheConfiguredNtpHost() throws Exception {
        // set up by LaunchBootstrap.onAppCreate: KvStore (MMKV) and PreferenceHelper work right away
        KvStore.putInt("launches", 2);
        assertEquals(2, KvStore.getInt("launches", 0));
        PreferenceHelper.putString3("Cls", "name", "v");
        assertEquals("v", PreferenceHelper.getString3("Cls", "name", ""));

        DatagramSocket server = startNtpStandIn();
        try {
            KvStore.putString(ElapsedTimeClock.HOSTS_KEY, "127.0.0.1:" + server.getLocalPort());
            ElapsedTimeClock clock = ElapsedTimeClock.getInstance();
            clock.syncTime();
            // Sync runs asynchronously; this polls up to 300 times at 10 ms each, about 3 s.
            for (int i = 0; i < 300 && !clock.synced; i++) {
                Thread.sleep(10);
            }
            assertTrue(clock.synced);
            long ahead = clock.now().getTime() - System.currentTimeMillis();
            // A 5,000 ms tolerance allows for the time between the server stamping its reply and
            // the test reading the clock.
            assertTrue("offset " + ahead, Math.abs(ahead - SERVER_AHEAD_MS) < 5_000);
        } finally {
            server.close();
        }
    }

    @Test
    public void reportedEventReachesTheAnalyticsAdaptersThroughTheInstalledDispatcher() {
        final List<String> seen = new ArrayList<>();
        // Registered before reporting, so the tracker is in place when the dispatcher forwards the
        // event.
        AnalyticsManager.getInstance().register(new RecordingAdapter(seen));
        assertNotNull(ReportDispatcherHolder.dispatcher);
        HashMap<String, String> params = new HashMap<>();
        EventReporter.report(RuntimeEnvironment.getApplication(), "ad_show", params);
        // the event name travels in the params, the dispatcher hands them to the trackers
        assertTrue(params.containsValue("ad_show"));
        assertEquals(1, seen.size());
    }

    @Test
    public void logLevelsAndMainHandler() {
        ShadowLog.clear();
        Logger2.printWarning("W", "warned");
        Logger2.printError("E", "failed", null);
        // the app logs warnings and errors at debug level
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("W").get(0).type);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("E").get(0).type);

        final boolean[] ran = {false};
        // The posted runnable runs only once the main looper is idled on the next line.
        MessageDispatcher.getHandler().post(() -> ran[0] = true);
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
    }

    /**
     * Records only event names passed to onTrackedEvent and ignores every other callback, so seen
     * counts tracked events alone.
     */
    static final class RecordingAdapter extends TrackingCallback {
        private final List<String> seen;

        RecordingAdapter(List<String> seen) {
            this.seen = seen;
        }

        @Override public boolean isReady(Context context) { return true; }
        @Override public void onTrackedEvent(Context context, String eventName, HashMap<String, String> params) {
            seen.add(eventName);
        }
        @Override public void onActivityCreated(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void onActivityDestroyed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onCustomEvent(Context context, String category, String action) { }
        @Override public void onPurchase(double a, String b, int c, double d, int e) { }
        @Override public void onSimpleEvent(Context context, String eventName) { }
        @Override public void onEventWithParams(Context context, String eventName, HashMap<String, String> params) { }
        @Override public void onLocation(double a, double b, int c) { }
    }
}
