/*
 * Routes the game's lifecycle calls to the plugin. The attached and started flags make attach and
 * start run once. The activity last created, started or resumed is kept weakly as a fallback. init
 * loads the ad settings, and refresh reloads the slots that are still idle. The game's position
 * calls find a slot by position name or unit id and hand it to the plugin. Slot events come back
 * from AdInfo and go out to two listener lists: AdStateListener for ad state and BannerListener
 * for the splash.
 */
package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.boot.SdkManager;
import app.asset.config.Logger2;
import app.sdk.ads.event.AdEvent;
import app.sdk.ads.event.AdExtra;

/**
 * The hub between the game's bridge and the mediation plugin {@link AdController}: it starts the
 * plugin (which loads its ad agents from the packed agent list), registers the ad sources and slots
 * of the app's ad settings, opens and closes ads by the game's position names, and hands every ad
 * event back to the bridge's listeners.
 *
 * <p>The ad settings stand in for the ad config the native library would deliver: the shared
 * preferences {@link #PREFS} hold {@link #KEY_SOURCES}, a JSON array of {"agent", "key"} (an agent
 * and its app key), and {@link #KEY_SLOTS}, a JSON array of ad slot objects (see
 * {@link AdInfo}; "positionName" is the game's position name).
 */
public final class EventDispatcher {
    public static final String TAG = "EventDispatcher";
    public static final String PREFS = "ad_mediation";
    public static final String KEY_SOURCES = "sources";
    public static final String KEY_SLOTS = "slots";

    /**
     * Created lazily by the synchronized getInstance; every caller shares this one instance.
     */
    public static EventDispatcher instance;

    public interface AdStateListener {
        void onStatus(app.sdk.ads.mediation.AdInfo adInfo, int status);

        void onClosed(app.sdk.ads.mediation.AdInfo adInfo);

        void onAction(app.sdk.ads.mediation.AdInfo adInfo, AdEvent adEvent, AdExtra adExtra);

        void onShown(app.sdk.ads.mediation.AdInfo adInfo);
    }

    /** The splash's course, as the game's splash call-back wants it. */
    public interface BannerListener {
        void onError(int code);

        void onLoadFailed();

        void onLoaded();

        void onAdShow();
    }

    public final List<AdStateListener> listeners = new ArrayList<>();
    public final List<BannerListener> eventListeners = new ArrayList<>();
    public Application application;
    public boolean attached;
    public boolean started;
    public boolean hidden;
    /**
     * Held weakly so a destroyed activity is not kept alive. It is cleared on destroy only when it
     * is the same activity.
     */
    private WeakReference<Activity> fallbackActivity = new WeakReference<>(null);

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    private AdController plugin() {
        return AdController.getAdController();
    }

    // ---- the plugin's lifecycle ----

    public void applicationAttachBaseContext(Application app, Context base) {
        application = app;
        // The application is updated on every call, but the plugin's attach runs only once.
        if (!attached) {
            attached = true;
            plugin().applicationAttachBaseContext(app, base);
        }
    }

    public void applicationOnCreate(Application app) {
        applicationAttachBaseContext(app, app);
        // Not guarded: each call reaches the plugin's onCreate again.
        plugin().applicationOnCreate(app);
    }

    public void activityOnCreate(Activity activity) {
        fallbackActivity = new WeakReference<>(activity);
        // An activity that arrives before the application's onCreate starts the plugin from its
        // own application.
        if (application == null) {
            applicationOnCreate(activity.getApplication());
        }
        plugin().activityOnCreate(activity);
    }

    public void activityOnStart(Activity activity) {
        fallbackActivity = new WeakReference<>(activity);
    }

    public void activityOnResume(Activity activity) {
        fallbackActivity = new WeakReference<>(activity);
        plugin().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        plugin().activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        plugin().activityOnDestroy(activity);
        if (fallbackActivity.get() == activity) {
            fallbackActivity = new WeakReference<>(null);
        }
    }

    /** Starts the plugin once (when the app's lifecycle has not already) and registers the ad settings. */
    public void init() {
        if (started) {
            return;
        }
        if (application == null) {
            Application app = SdkManager.getInstance().getApplication();
            if (app == null) {
                Logger2.printWarning(TAG, "init: no application yet");
                // started stays false, so a later call tries again.
                return;
            }
            applicationOnCreate(app);
        }
        // Set before the settings load, so bad settings do not make init run again.
        started = true;
        loadSettings(true);
    }

    public boolean isStarted() {
        return started;
    }

    /** Registers the ad sources (once) and the slots of the ad settings that are not loaded. */
    public void loadSettings(boolean withSources) {
        if (application == null) {
            return;
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // One try covers both arrays. A malformed source entry stops all the slots from loading,
        // and a bad slot stops the slots after it. Missing keys read as "[]" and register nothing.
        try {
            if (withSources) {
                JSONArray sources = new JSONArray(prefs.getString(KEY_SOURCES, "[]"));
                for (int i = 0; i < sources.length(); i++) {
                    JSONObject source = sources.getJSONObject(i);
                    plugin().loadFromConfig(new RemoteConfig(source.optString("agent"), source.optString("key")));
                }
            }
            JSONArray slots = new JSONArray(prefs.getString(KEY_SLOTS, "[]"));
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                // A slot object without an id looks up -1.
                AdInfo known = plugin().getAdInfo(slot.optInt(AdInfo.KEY_ID, -1));
                // Unknown slots and idle known slots are registered again. A loaded slot, or one
                // with a running request, is left alone so its ad and pending result survive a
                // refresh.
                if (known == null || (!known.loaded && !known.requesting)) {
                    plugin().registerAd(slot.toString());
                }
            }
        } catch (Exception e) {
            Logger2.printWarning(TAG, "bad ad settings: " + e.getMessage());
        }
    }

    public void registerListener(AdStateListener listener) {
        // Registering a listener starts the plugin, so the game gets events without calling init
        // itself.
        init();
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerEventListener(BannerListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    // ---- the game's calls ----

    /** The slot registered for a position name of the game (or for its unit id). */
    public AdInfo findByPosition(String position) {
        if (TextUtils.isEmpty(position)) {
            return null;
        }
        // Linear scan: the first slot whose position name or unit id matches wins, so when two
        // slots share a name only one of them can be reached.
        for (AdInfo adInfo : plugin().adsById.values()) {
            if (position.equals(adInfo.getPositionName()) || position.equals(adInfo.getUnitId())) {
                return adInfo;
            }
        }
        return null;
    }

    /** Opens the ad of a position; false when the position has no slot or the plugin refused it. */
    public boolean openAd(String position) {
        // Opening an ad starts the plugin first, in case no listener or lifecycle call has done it
        // yet.
        init();
        AdInfo adInfo = findByPosition(position);
        if (adInfo == null) {
            Logger2.printWarning(TAG, "no ad slot for " + position);
            return false;
        }
        return plugin().dispatchAd(adInfo, plugin().createAdListener(adInfo));
    }

    public boolean isReady(String position) {
        AdInfo adInfo = findByPosition(position);
        // A slot with a running request is not ready even when loaded; finish clears loaded when
        // the request ends.
        return adInfo != null && adInfo.loaded && !adInfo.requesting;
    }

    /** The game closes a position: as AdController.closeAd, the slot times out, its show ends, its agent clears it. */
    public void closeAd(String position) {
        AdInfo adInfo = findByPosition(position);
        if (adInfo == null) {
            return;
        }
        // Order: the state becomes expired first, then finish sends the close (only if a request
        // runs), then the agent clears its ad.
        adInfo.markTimedOut();
        endShow(adInfo);
        BaseAdAgent agent = plugin().findAgent(adInfo.getAgentName());
        if (agent != null) {
            agent.clearTimeOutAd(adInfo);
        }
    }

    public void closeNativeAd(app.sdk.ads.mediation.AdInfo adInfo) {
        if (adInfo != null) {
            // Native views are closed by slot id through the native proxy rather than through a
            // slot record here.
            ad.sdk.mediation.base.NativeDispatchProxy.getInstance().closeNativeAdById(adInfo.getId());
        }
    }

    /** Hides the banner layer (the game window got the focus back); {@link #refresh} shows it again. */
    public void hideAd() {
        hidden = true;
        plugin().hideBannerLayout();
    }

    /** Periodic refresh: shows the banner layer again and reloads the slots that are not loaded. */
    public void refresh() {
        if (hidden) {
            hidden = false;
            // Only a previous hideAd brings the layer back; refreshing while the layer is shown
            // does nothing to it.
            plugin().showLayout();
        }
        // false keeps the sources exactly as init registered them; only the slots are reloaded.
        loadSettings(false);
    }

    // ---- the mediation's calls ----

    public void unregister(String key) {
        // A key that is not an integer becomes -1.
        AdInfo adInfo = plugin().getAdInfo(parseId(key));
        if (adInfo != null) {
            plugin().removeAd(adInfo);
        }
    }

    /** A splash slot ended: the game's splash listener is told. */
    public void dispatch(int slotId) {
        AdInfo adInfo = plugin().getAdInfo(slotId);
        // Only a failed slot reaches the splash listeners; a successful end sends nothing here.
        if (adInfo != null && adInfo.failed) {
            for (BannerListener listener : new ArrayList<>(eventListeners)) {
                listener.onLoadFailed();
            }
        }
    }

    /** The game closed (timed out) a slot: its show ends. */
    public void endShow(AdInfo adInfo) {
        if (adInfo != null) {
            // finish sends the close only when the slot's request is running.
            adInfo.finish();
        }
    }

    public Activity getFallbackActivity() {
        return fallbackActivity.get();
    }

    /** One call to each of the game's listeners; a listener that fails is logged and the others still hear. */
    private interface Delivery {
        void to(AdStateListener listener);
    }

    private void deliver(String what, Delivery delivery) {
        // Iterating over a copy lets listeners register during delivery. The catch keeps one
        // failing listener from stopping the rest.
        for (AdStateListener listener : new ArrayList<>(listeners)) {
            try {
                delivery.to(listener);
            } catch (RuntimeException e) {
                Logger2.printError(TAG, "ad listener failed on " + what, e);
            }
        }
    }

    public void onShown(final AdInfo adInfo) {
        deliver("show", new Delivery() {
            @Override
            public void to(AdStateListener listener) {
                // The status comes before onShown, so a listener that only tracks status still
                // sees every show.
                listener.onStatus(adInfo, app.sdk.ads.mediation.AdInfo.EVENT_SHOW);
                listener.onShown(adInfo);
            }
        });
    }

    public void onClicked(final AdInfo adInfo) {
        deliver("click", new Delivery() {
            @Override
            public void to(AdStateListener listener) {
                listener.onAction(adInfo, AdEvent.CLICK, new AdExtra("click"));
            }
        });
    }

    public void onAdEvent(final AdInfo adInfo, final String event) {
        deliver("event", new Delivery() {
            @Override
            public void to(AdStateListener listener) {
                listener.onAction(adInfo, AdEvent.SHOW, new AdExtra(event));
            }
        });
    }

    /** The show request of a slot ended; its state says the result (0 = success). */
    public void onClosed(final AdInfo adInfo) {
        deliver("close", new Delivery() {
            @Override
            public void to(AdStateListener listener) {
                listener.onStatus(adInfo, app.sdk.ads.mediation.AdInfo.EVENT_CLOSE);
                // The extra is the error code for a failed slot, else "close". Listeners get the
                // status, the action and the close in that order.
                listener.onAction(adInfo, AdEvent.CLOSE, new AdExtra(adInfo.failed ? adInfo.errorCode : "close"));
                listener.onClosed(adInfo);
            }
        });
    }

    public void onLoaded(final AdInfo adInfo) {
        deliver("load", new Delivery() {
            @Override
            public void to(AdStateListener listener) {
                listener.onStatus(adInfo, app.sdk.ads.mediation.AdInfo.EVENT_LOAD);
            }
        });
    }

    public void onSplashShown(AdInfo adInfo) {
        for (BannerListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdShow();
        }
    }

    public void onSplashError(AdInfo adInfo, String code) {
        for (BannerListener listener : new ArrayList<>(eventListeners)) {
            // A non-numeric code reaches the listeners as -1.
            listener.onError(parseId(code));
        }
    }

    public void onSlotEvent(AdInfo.SlotKind kind, String placementId) {
        for (BannerListener listener : new ArrayList<>(eventListeners)) {
            // CLICK matches none of the branches, so no splash listener method runs for it.
            if (kind == AdInfo.SlotKind.ERROR || kind == AdInfo.SlotKind.NO_SLOT) {
                listener.onLoadFailed();
            } else if (kind == AdInfo.SlotKind.SHOW) {
                listener.onAdShow();
            } else if (kind == AdInfo.SlotKind.SHOW_DONE) {
                listener.onLoaded();
            }
        }
    }

    private static int parseId(String value) {
        try {
            // Trims before parsing, so " 42 " gives 42. Null, empty or non-numeric text gives -1.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
