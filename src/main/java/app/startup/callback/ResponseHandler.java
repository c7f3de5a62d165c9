/*
 * Lazily created singleton that holds the current conversion-event rule groups. loadAsync reads
 * the rules address from the SDK settings on the caller's thread, then runs load on a TaskExecutor
 * task. load fetches the text with an HTTP GET, and parse turns it into groups. Readers use the
 * public items list and the parsed flag. The list is copy-on-write, so iterating it while a parse
 * replaces it does not throw.
 */
package app.startup.callback;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.asset.config.Logger2;
import app.boot.SdkManager;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.sdk.analytics.core.model.ItemGroup;
import app.task.core.TaskExecutor;

/**
 * The conversion-event rules of {@link EventReporter}: fetched from the rules server whose address is the app's
 * SDK setting {@link #KEY_RULES_URL}, as a JSON array of groups ({@link ItemGroup#fromJson}).
 */
public class ResponseHandler {

    public static final String KEY_RULES_URL = "event_rules_url";
    private static final String TAG = "ResponseHandler";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ResponseHandler instance;

    /**
     * Becomes true only after a successful parse and is never reset to false.
     */
    public volatile boolean parsed;
    public final CopyOnWriteArrayList<ItemGroup> items = new CopyOnWriteArrayList<>();

    public static ResponseHandler getInstance() {
        if (instance == null) {
            synchronized (ResponseHandler.class) {
                if (instance == null) {
                    instance = new ResponseHandler();
                }
            }
        }
        return instance;
    }

    /** Fetches the rules off the main thread, when a rules address is set. */
    public void loadAsync() {
        // The address is read before the task is queued; an empty or missing setting means nothing
        // is fetched and items stay as they were.
        final String url = rulesUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                load(url);
            }
        });
    }

    /** Fetches and parses the rules; true when they were read. */
    public boolean load(String url) {
        // Any status other than 200, or no response at all, is logged (the code is -1 when there
        // is no response) and leaves the earlier rules in place.
        HttpResponse response = HttpClientManager.getInstance().get(url);
        if (response == null || response.getCode() != 200) {
            Logger2.printInfo(TAG, "rules not loaded: " + (response == null ? -1 : response.getCode()));
            return false;
        }
        return parse(response.getText());
    }

    /**
     * Parses a JSON array of groups and returns true on success. Entries that are not objects are
     * skipped, so "[{..}, 5, {..}]" yields two groups. The groups are built into a local list
     * first, so malformed text or a failing ItemGroup.fromJson throws before items is touched and
     * the previous rules survive.
     */
    public boolean parse(String text) {
        try {
            JSONArray array = new JSONArray(text);
            List<ItemGroup> groups = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject group = array.optJSONObject(i);
                if (group != null) {
                    groups.add(ItemGroup.fromJson(group));
                }
            }
            items.clear();
            items.addAll(groups);
            parsed = true;
            return true;
        } catch (Exception e) {
            Logger2.printInfo(TAG, "rules not read: " + e);
            return false;
        }
    }

    private static String rulesUrl() {
        SharedPreferences prefs = SdkManager.getInstance().getConfig();
        // "" when the SDK has no settings, which loadAsync treats as no address.
        return prefs == null ? "" : prefs.getString(KEY_RULES_URL, "");
    }
}
