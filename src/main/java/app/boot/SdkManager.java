/*
 * A process-wide hub that holds the application, the base context, weak references to the active
 * and top activities, the SDK's preferences store, and a start that runs once. startOrDefer marks
 * a start as requested and runs it at once if any context exists; otherwise LaunchBootstrap's call
 * to onContextReady runs it later. start sets sdkReady once and tells every registered
 * StatusCallback and ResultListener, while callbacks added afterwards are told at once. The rest
 * serves the game's bridge calls: pages opened from stored addresses, game-system reports,
 * online-config notices sent to NativeBridge, a blocked-word filter, and setters that pass
 * callbacks to native classes.
 */
package app.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.bridge.NativeBridge;
import com.elrivex.LogBridge;
import com.engine.EngineBridge;
import com.jejeno.NativeLogBridge;
import com.nativecore.NativeCore;
import com.selnobex.WebViewActivity2;

import app.asset.config.EventReporter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.config.AppConfig;

import app.config.xml.XmlConfig;
import sdk.core.runtime.boot.manager.DownloadRequest;
import sdk.core.runtime.boot.manager.PromoInfo;

/**
 * The SDK core: the application, the activity in front, the SDK's settings and its start.
 * The application and the activities are handed in by {@link LaunchBootstrap}.
 */
public class SdkManager {

    public static final int STATUS_READY = 0;
    public static final String KEY_AD_CONFIG = "ad_config";
    public static final String KEY_PS_OPEN_FLAG = "ps_open_flag";
    public static final String KEY_PS_IPS = "ps_ips";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SdkManager instance;

    private Application application;
    private Context baseContext;
    /**
     * Weak references let destroyed activities be collected even if clearActivity is never reached
     * for them.
     */
    private WeakReference<Activity> activeActivity;
    private WeakReference<Activity> topActivity;
    private boolean sdkReady;
    private XmlConfig adConfig;
    /**
     * This remembers a start that was asked for before any context existed, so that onContextReady
     * can run it.
     */
    private boolean startRequested;
    private int logLevel;
    /**
     * Both lists are guarded by this object; start copies them under the lock and calls them
     * outside it.
     */
    private final List<StatusCallback> statusCallbacks = new ArrayList<>();
    private final List<ResultListener> resultListeners = new ArrayList<>();

    public interface StatusCallback {
        void onStatus(int status);
    }

    public interface ResultListener {
        void onResult(DownloadRequest request, PromoInfo promo);
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    void attachBaseContext(Context base) {
        baseContext = base;
    }

    void setApplication(Application app) {
        application = app;
    }

    /** The activity that was last resumed (kept until the next one resumes). */
    void setActiveActivity(Activity activity) {
        activeActivity = new WeakReference<>(activity);
        topActivity = new WeakReference<>(activity);
    }

    /** The activity that was last created; it stands as the top one until another is resumed. */
    void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    void clearActivity(Activity activity) {
        if (activeActivity != null && activeActivity.get() == activity) {
            activeActivity = null;
        }
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The fallback order is the Application, then the active activity's application context, then
     * the base context from attachBaseContext; the result is null only before any of these is
     * known.
     */
    public Context getSafeContext() {
        if (application != null) {
            return application;
        }
        Activity activity = getActiveActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return baseContext;
    }

    public Activity getActiveActivity() {
        return activeActivity == null ? null : activeActivity.get();
    }

    public Activity getTopActivity() {
        Activity activity = topActivity == null ? null : topActivity.get();
        // When the top activity has been collected or cleared, the active activity stands in for
        // it.
        return activity != null ? activity : getActiveActivity();
    }

    /** The SDK's settings store, or null before the app has a context. */
    public SharedPreferences getConfig() {
        Context context = getSafeContext();
        if (context == null) {
            return null;
        }
        // The file name follows the package: a package "com.x.game" reads "com.x.game.sdk_config".
        return context.getSharedPreferences(context.getPackageName() + ".sdk_config", Context.MODE_PRIVATE);
    }

    /** The ad config stored in the SDK settings; null when there is none. */
    public XmlConfig getAdConfig() {
        // While getConfig still returns null, adConfig stays null and the read is tried again at
        // the next call; once it is set, it is never re-read.
        if (adConfig == null) {
            SharedPreferences prefs = getConfig();
            if (prefs != null) {
                adConfig = XmlConfig.fromString(prefs.getString(KEY_AD_CONFIG, ""));
            }
        }
        return adConfig;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /** The debug settings screen's log switch: debug logging on or off. */
    public void setLoggingEnabled(boolean enabled) {
        setLogLevel(enabled ? android.util.Log.DEBUG : android.util.Log.INFO);
    }

    /** The "ps open" flag shown by the debug settings screen (SDK setting, 0 when unset). */
    public int getPsOpenFlind() {
        SharedPreferences prefs = getConfig();
        return prefs == null ? 0 : prefs.getInt(KEY_PS_OPEN_FLAG, 0);
    }

    /** The "ps" server addresses shown by the debug settings screen (SDK setting, "" when unset). */
    public String getPsIps() {
        SharedPreferences prefs = getConfig();
        return prefs == null ? "" : prefs.getString(KEY_PS_IPS, "");
    }

    public synchronized void addStatusCallback(StatusCallback callback) {
        if (callback == null) {
            return;
        }
        statusCallbacks.add(callback);
        // A callback added after the start gets READY at once, inside the lock, so it cannot miss
        // the event.
        if (sdkReady) {
            callback.onStatus(STATUS_READY);
        }
    }

    public synchronized void addListener(ResultListener listener) {
        if (listener == null) {
            return;
        }
        resultListeners.add(listener);
        if (sdkReady) {
            // As with status callbacks, a listener added after the start gets the success result
            // at once.
            listener.onResult(DownloadRequest.SUCCESS, PromoInfo.defaultPromo);
        }
    }

    /**
     * Starts the SDK now if the app has a context, else when it gets one
     * ({@link LaunchBootstrap#onAppCreate}). Listeners hear of the start once.
     */
    public void startOrDefer() {
        startRequested = true;
        // Without any context the start waits, and the flag set above lets onContextReady run it
        // later.
        if (getSafeContext() == null) {
            return;
        }
        start();
    }

    void onContextReady() {
        if (startRequested) {
            start();
        }
    }

    private void start() {
        List<StatusCallback> callbacks;
        List<ResultListener> listeners;
        synchronized (this) {
            // The check is made under the lock so that the start runs only once, even if
            // startOrDefer and onContextReady race.
            if (sdkReady) {
                return;
            }
            // the SDK's native core answers the online config once the SDK is ready
            AppConfig.initLibrary();
            sdkReady = true;
            // The copies let callbacks register further listeners without changing the lists
            // mid-loop, and they keep the lock free while the callbacks run.
            callbacks = new ArrayList<>(statusCallbacks);
            listeners = new ArrayList<>(resultListeners);
        }
        for (StatusCallback callback : callbacks) {
            callback.onStatus(STATUS_READY);
        }
        for (ResultListener listener : listeners) {
            listener.onResult(DownloadRequest.SUCCESS, PromoInfo.defaultPromo);
        }
    }

    // ---- the game's calls through the bridge (GameSdkBridge): pages, reports, notices, word filter ----
    // Page and server addresses come from the SDK's settings (getConfig()), so a run can point them anywhere;
    // the notice and filter texts come from the online config (AppConfig).

    public static final String KEY_GAME_SYSTEM_URL = "game_system_url";
    public static final String KEY_USER_AGREEMENT_URL = "user_agreement_url";
    public static final String KEY_PRIVACY_URL = "privacy_url";
    public static final String KEY_FEEDBACK_URL = "feedback_url";
    public static final String KEY_RANK_URL = "rank_url";
    public static final String KEY_CLIENT_CENTER_URL = "client_center_url";
    public static final String KEY_ACTIVITY_NOTICE_URL = "activity_notice_url";
    public static final String KEY_ACTIVITY_PAGE_URL = "activity_page_url";
    public static final String KEY_MORE_GAME_URL = "more_game_url";
    public static final String CONFIG_LOGIN_NOTICE = "login_notice";
    public static final String CONFIG_GAME_NOTICE = "game_notice";
    public static final String CONFIG_MAIL = "mail";
    public static final String CONFIG_BLACK_LIST = "black_list";
    public static final String CONFIG_USER_DATA = "user_data";
    public static final String CONFIG_BLOCKED_WORDS = "blocked_words";
    public static final String EVENT_GAME_SYSTEM = "game_system";

    private final List<String> blockedWords = new ArrayList<>();

    private String setting(String key) {
        // Every stored address is read fresh on each call; the result is "" when the key is unset
        // or before a context exists.
        SharedPreferences prefs = getConfig();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /** Opens a page of the game in the web activity; nothing when there is no address or no activity. */
    public void openUrl(String url) {
        // An active activity is preferred so the page opens in its task; with only an application
        // context, the NEW_TASK flag added below is needed to start an activity.
        Context context = getActiveActivity() != null ? getActiveActivity() : getSafeContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity2.class);
        // the web activity's address extra (the key it reads)
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 103), url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void openPage(String key, String query) {
        String url = setting(key);
        // The query is appended with "?" or "&" depending on whether the address already has a
        // "?": "page" with "a=1" becomes "page?a=1", and "page?x=2" becomes "page?x=2&a=1". An
        // empty address stays empty, so openUrl then does nothing.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(query)) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        openUrl(url);
    }

    private static String param(String name, String value) {
        // Name and value are both percent-encoded, and a null value becomes empty, so ("item",
        // null) gives "item=".
        return Uri.encode(name) + "=" + Uri.encode(value == null ? "" : value);
    }

    public void showUserAgreement() {
        openPage(KEY_USER_AGREEMENT_URL, null);
    }

    /** The navigator of the account pages: the SDK core. */
    public static SdkManager getNavigator() {
        return getInstance();
    }

    /** The privacy policy page. */
    public void openPrivacyPolicy() {
        openPage(KEY_PRIVACY_URL, null);
    }

    /** A page of the game's own site (openInnerUrl). */
    public void openInnerUrl(String path) {
        openUrl(path);
    }

    /** A web dialog: the game gives (url, name); the page address comes first. */
    public void showDialog(String url, String name) {
        openUrl(url);
    }

    /** The event page of one activity of the game: the game gives (url, name). */
    public void openActivityWeb(String url, String name) {
        openUrl(url);
    }

    /** The activity notice page. */
    public void openActivityNotice() {
        openPage(KEY_ACTIVITY_NOTICE_URL, null);
    }

    /** The activity list page. */
    public void openActivityPage() {
        openPage(KEY_ACTIVITY_PAGE_URL, null);
    }

    public void openRankPage() {
        openPage(KEY_RANK_URL, null);
    }

    public void openClientCenter(String key, String value, boolean enabled) {
        // When enabled is false, the page opens without the query.
        openPage(KEY_CLIENT_CENTER_URL, enabled ? param(key, value) : null);
    }

    /** The feedback page, for one feedback item of one app. */
    public void openFeedback(String item, String appId) {
        // The two parameters are joined with "&", giving e.g. "item=x&appId=7" before openPage
        // appends it.
        openPage(KEY_FEEDBACK_URL, param("item", item) + "&" + param("appId", appId));
    }

    /** The store page of a package (the channel's store when named). */
    public void openMarketPlus(String packageName, String channel) {
        Context context = getSafeContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // The market: scheme asks a store app for the details page of the package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(channel)) {
            intent.setPackage(channel);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // If the named channel's store is missing, the package restriction is dropped so any
            // store may answer; if none can, the call does nothing.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ignored) {
                // no app can show the store page
            }
        }
    }

    /** Downloads a file (an app) through the system's handler of the address. */
    public void downloadApp(String url) {
        Context context = getSafeContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Signs the account out: the stored login flag is cleared. */
    public void closeAccount() {
        SharedPreferences prefs = getConfig();
        if (prefs != null) {
            // Only the login flag is removed; the other SDK settings are kept.
            prefs.edit().remove(app.config.xml.SplashAd2.KEY_LOGGED_IN).apply();
        }
    }

    // ---- game-system reports: sent as events to the report dispatcher, with the game-system address ----

    public void setGameSystemUrl(String url) {
        SharedPreferences prefs = getConfig();
        if (prefs != null) {
            prefs.edit().putString(KEY_GAME_SYSTEM_URL, url).apply();
        }
    }

    private void report(String kind, String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        params.put("kind", kind);
        params.put("url", setting(KEY_GAME_SYSTEM_URL));
        // The pairs are read two at a time as key then value; a trailing key without a value is
        // dropped, and a pair that repeats "kind" or "url" overrides those entries.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        EventReporter.report(getSafeContext(), EVENT_GAME_SYSTEM, params);
    }

    public void gameSystemBind(String ip, String address, String imei, String position, String extra, int port) {
        report("bind", "ip", ip, "address", address, "imei", imei, "position", position, "extra", extra,
                "port", String.valueOf(port));
    }

    public void gameSystemLogin(int type, String uid, String imei, String sdk, String ip, int sex, int level,
                                  int position, int idfa, String extend, String androidId, String idfv, String country) {
        report("event", "type", String.valueOf(type), "uid", uid, "imei", imei, "sdk", sdk, "ip", ip,
                "sex", String.valueOf(sex), "level", String.valueOf(level), "position", String.valueOf(position),
                "idfa", String.valueOf(idfa), "extend", extend, "androidId", androidId, "idfv", idfv, "country", country);
    }

    public void gameSystemReport(int type, String uid, int sex, int level, int position, String extend,
                              String androidId, String vid) {
        report("session", "type", String.valueOf(type), "uid", uid, "sex", String.valueOf(sex),
                "level", String.valueOf(level), "position", String.valueOf(position), "extend", extend,
                "androidId", androidId, "vid", vid);
    }

    // ---- notices and configs: read from the online config, answered through the native core's sinks ----

    /** 0 = there is a value (the readers, e.g. GameSdkBridge.CallNoticeConfigListener, show it on 0), -1 = none. */
    private static int status(String value) {
        // For example, null or "" gives -1 and "hello" gives 0.
        return TextUtils.isEmpty(value) ? -1 : 0;
    }

    /** The login notice: the bridge's notice listener and the game (code 23) hear it. */
    public void getLoginNoticeConfig() {
        String notice = AppConfig.getConfigValue(CONFIG_LOGIN_NOTICE);
        NativeBridge.dispatchNoticeConfig(CONFIG_LOGIN_NOTICE, status(notice), notice);
    }

    /** The in-game notice (the game, code 4). */
    public void getGameNoticeConfig() {
        String notice = AppConfig.getConfigValue(CONFIG_GAME_NOTICE);
        NativeBridge.dispatchStatus(notice, status(notice));
    }

    /** The mail config for the game's data (the game, code 4). */
    public void getMailConfig(String data) {
        String mail = AppConfig.getConfigValue(CONFIG_MAIL);
        NativeBridge.dispatchStatus(mail, status(mail));
    }

    /** The black list under a key (the game, code 12). */
    public void getBlackConfig(String key) {
        String list = AppConfig.getConfigValue(CONFIG_BLACK_LIST);
        NativeBridge.dispatchReport(status(list), list, key);
    }

    /** The stored user data (the game, code 23). */
    public void getReportUserData() {
        String data = AppConfig.getConfigValue(CONFIG_USER_DATA);
        NativeBridge.dispatchNoticeConfig(CONFIG_USER_DATA, status(data), data);
    }

    /** A value of the online config. */
    public String getConfigValue(String key) {
        return AppConfig.getConfigValue(key);
    }

    /** Reloads the blocked-word list (comma separated) from the online config. */
    public void reloadBlockedWords() {
        String words = AppConfig.getConfigValue(CONFIG_BLOCKED_WORDS);
        // Clearing and refilling happen under one lock, so filterWords never sees a half-filled
        // list.
        synchronized (blockedWords) {
            blockedWords.clear();
            // Entries are trimmed and blanks are skipped, so "a, b,,c " gives the list [a, b, c].
            for (String word : words.split(",")) {
                if (!word.trim().isEmpty()) {
                    blockedWords.add(word.trim());
                }
            }
        }
    }

    /** The text with each blocked word replaced by as many '*'. */
    public String filterWords(String text) {
        if (text == null) {
            return null;
        }
        synchronized (blockedWords) {
            for (String word : blockedWords) {
                // Each word becomes as many '*' as it has characters, applied in list order, so a
                // later word only matches what earlier ones left: with [ab, b], "abc" becomes
                // "**c".
                text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return text;
    }

    /** Reloads the ad settings (updateADCfg). */
    public void reloadAdConfig() {
        ad.mediation.base.EventDispatcher.getInstance().refresh();
    }

    // ---- the native core's call-backs, handed to its sinks ----

    public void setStatusCallback(NativeBridge.StatusCallback callback) {
        // This and the setters below only pass their callback on to the native class they name.
        NativeBridge.setStatusCallback(callback);
    }

    public void setReportCallback(NativeBridge.ReportCallback callback) {
        NativeBridge.setReportCallback(callback);
    }

    public void setResponseCallback(NativeBridge.ResponseCallback callback) {
        NativeBridge.setResponseCallback(callback);
    }

    public void setNoticeConfigCallback(NativeBridge.NoticeConfigCallback callback) {
        NativeBridge.setNoticeConfigCallback(callback);
    }

    public void setNativeCoreCallback(NativeCore.Callback callback) {
        NativeCore.setCallback(callback);
    }

    public void setLogListener(LogBridge.LogListener listener) {
        LogBridge.setListener(listener);
    }

    public void setEngineCallback(EngineBridge.Callback callback) {
        EngineBridge.setCallback(callback);
    }

    public void setNativeLogListener(NativeLogBridge.LogListener listener) {
        NativeLogBridge.setListener(listener);
    }
}
