/*
 * Reports analytics events for an escalating launch level and fetches remote text over HTTP.
 * raiseLevel only ever moves the shared static level upward, records the time of the first raise
 * in startTime, picks an event name for the new level and sends it with the CPU ABI and a capped,
 * rounded elapsed time. Every event passes through trackEvent into sendEvent, which logs it and
 * hands a copied map to AnalyticsUtils. fetchRemoteConfig posts to a URL from a TaskExecutor task
 * and passes the response body, or an empty string, to a callback.
 */
package app.boot;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.norlaro.AnalyticsUtils;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.asset.config.SessionTimer;
import app.net.http.ApiClient;
import app.net.http.HttpResponse;
import app.task.core.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EventTracker {

    /**
     * Highest level reached so far; starting at -1 lets a first raise to 0 or above be accepted.
     */
    public static int level = -1;
    /**
     * Epoch milliseconds of the first accepted raise; 0 means not yet set, and nothing here resets
     * it.
     */
    public static long startTime = 0;

    public static void raiseLevel(int target) {
        // Equal or lower targets are ignored, so the level never drops and each level value can
        // trigger its events at most once.
        if (target <= level) {
            return;
        }
        level = target;
        // Only the first accepted raise sets the clock, so every later elapsed time is measured
        // from that moment.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        String eventName;
        switch (level) {
            case 1:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 64);
                break;
            case 2:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 6);
                break;
            case 3:
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 23);
                break;
            // Levels other than 1 to 3, including 0, keep an empty name and so send nothing below.
            default:
                eventName = "";
                break;
        }

        if (eventName.length() > 0) {
            Map<String, String> extra = new ArrayMap<>(1);

            String abi = Build.CPU_ABI;
            extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 85)
                    , abi);

            long elapsedTime = System.currentTimeMillis() - startTime;
            String trackTime;

            // elapsed time is capped at ten minutes and rounded down to 100 ms
            if (elapsedTime > 600000) {
                trackTime = "" + 600000;
            } else {
                // A negative difference, as when the wall clock moves backwards, is reported as -1
                // instead of a negative time.
                if (elapsedTime < 0) {
                    trackTime = "" + -1;
                } else {
                    // Integer division floors the value: 12345 ms gives 123, which becomes 12300.
                    long roundedTime = elapsedTime / 100;
                    trackTime = "" + (roundedTime * 100);
                }
            }
            extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 66)
                    , trackTime);

            // For one particular name an extra event is sent first, using the same extras map.
            if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 1), extra);
            }
            trackEvent(eventName, extra);

            // For one particular name a one-off follow-up event carries the SessionTimer elapsed
            // milliseconds; it is sent only while a stored integer reads 0, and a stored integer
            // is set to 1 before sending.
            if (TextUtils.equals(eventName, HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                int has = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 81), 0);
                if (has == 0) {
                    Map<String, String> paid = new HashMap<>();
                    String paidTime = SessionTimer.shared().getElapsedMillis() + "";
                    paid.put(HexDecryptUtils.decrypt(new byte[]{}, 27), paidTime);
                    KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 67), 1);
                    trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 70), paid);
                }
            }
        }
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Receives the response body on HTTP 200, or an empty string for any other status code.
     */
    public interface ResultCallback {
        void onResult(String res);
    }

    /**
     * The POST has an empty body; the callback is invoked from the Runnable submitted to
     * TaskExecutor and is skipped when null.
     */
    public static void fetchRemoteConfig(String url, ResultCallback callback) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 46) + url;
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 68), msg);
        TaskExecutor.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                ApiClient client = new ApiClient();
                HttpResponse response = client.postString(url, "");
                if (response.getCode() == 200) {
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 220) + response.getText();
                    Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 146), msg);
                    if (callback != null) {
                        callback.onResult(response.getText());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                            HexDecryptUtils.decrypt(new byte[]{}, 22));
                }
            }
        });
    }

    /**
     * Sends an event whose name is also its single extra key and value.
     */
    public static void trackName(String name) {
        trackPair(name, name);
    }

    public static void trackEvent(String eventName, Map<String, String> extras) {
        sendEvent(eventName, extras, false);
    }

    public static void trackPair(String key, String value) {
        Map<String, String> extra = new ArrayMap<>(1);
        extra.put(key, value);
        trackEvent(key, extra);
    }

    /**
     * Copies extras into a fresh HashMap so the analytics call gets its own map; null extras yield
     * an empty payload.
     */
    public static void sendEvent(String eventName, Map<String, String> extras,
                                  boolean isProcessName) {
        HashMap payload = new HashMap<>();
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                payload.put(key, extras.get(key));
            }
        }

        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 81) + eventName;
        Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{}, 192), msg);

        AnalyticsUtils.trackEventWithMap(eventName, payload);
    }
}
