/*
 * Routes ad requests to seven format-specific handlers and holds them back until SdkInitializer
 * reports it is initialized. Requests enter through submit, submitEvent or dispatchByType. Until
 * then they are queued in pendingItem (with a type) or pendingItems (by id), and syncWithServer
 * starts one initialization. Its success callback replays pendingItem through dispatchItem and
 * then pendingItems through dispatchByType, clearing each map. Once initialized, a handler is
 * picked by comparing the request type with decoded string constants: dispatchByType loads,
 * routeTo shows with a callback, routeAction releases, and distribute tears down across every
 * handler.
 */
package ad.banner.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every handler field and both queues are public and mutable, and the static accessors at the end
 * return these same map objects, so clearing through them empties the fields.
 */
public class TaskDispatcher {

    public BannerAdManager store;
    public InterstitialAdCache channelHandler;
    public TemplateAdController messageHandler;
    public FeedAdLoader processHandler;
    public InterstitialAdDispatcher eventHandler;
    public RewardVideoAdManager actionHandler;
    public InterstitialAdManager tracker;

    /**
     * Set to true when syncWithServer starts initialization. Nothing in this class sets it back,
     * so every later call to syncWithServer on this instance returns without starting another
     * init.
     */
    public boolean requesting = false;

    // Requests queued until the SDK is initialized, keyed by their id.
    public Map<String, AdInfo> pendingItems = new HashMap<>();
    /**
     * Holds requests waiting for init together with the type given to submit or submitEvent. A
     * LinkedHashMap keeps insertion order, so the success callback replays requests in the order
     * they were submitted. Putting an AdInfo that equals one already queued keeps its original
     * position and replaces its type.
     */
    public Map<AdInfo, String> pendingItem = new LinkedHashMap<>();

    public static TaskDispatcher instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * field and the constructor are public, so other code can still build or swap instances.
     */
    public static TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    /**
     * Builds all seven handlers and calls one setup method on each, in a fixed order; any value
     * those calls return is discarded.
     */
    public TaskDispatcher() {
        store = new BannerAdManager();
        store.updateAdWidth();
        channelHandler = new InterstitialAdCache();
        channelHandler.isAvailable();
        messageHandler = new TemplateAdController();
        messageHandler.init();
        processHandler = new FeedAdLoader();
        processHandler.init();
        eventHandler = new InterstitialAdDispatcher();
        eventHandler.isSupported();
        actionHandler = new RewardVideoAdManager();
        actionHandler.isSupported();
        tracker = new InterstitialAdManager();
        tracker.isSupported();
    }

    /**
     * Only the first argument is used, so at least one string must be passed. The slot id starts
     * init with a null type, and the method returns true whatever happens.
     */
    public boolean syncFirst(String... strings) {
        syncWithServer(strings[0], null);
        return true;
    }

    /**
     * Before init, the request is queued with its type and its slot id is used to start init; once
     * init is running, later calls only queue. After init, the request is dispatched at once.
     */
    public void submit(AdInfo intentRouter, final String type) {
        if (!SdkInitializer.getInstance().isInitialized()) {
            pendingItem.put(intentRouter, type);
            syncWithServer(intentRouter.getSlotId(), type);
        } else {
            dispatchItem(intentRouter, type);
        }
    }

    /**
     * Uses TextUtils.equals, so a null type causes no exception and just falls to the else branch.
     * One decoded constant selects bindSlot; every other type goes to loadFeed.
     */
    public final void dispatchItem(AdInfo intentRouter, String type) {
        if (TextUtils.equals(type, Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
            eventHandler.bindSlot(intentRouter);
        } else {
            processHandler.loadFeed(intentRouter);
        }
    }

    /**
     * Packs the four arguments into a new AdInfo, each under a decoded key, and then follows the
     * same queue-or-dispatch path as submit. Here value serves both as a stored parameter and as
     * the type.
     */
    public void submitEvent(String eventName, String slotId, String creativeId, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 87), eventName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 21), slotId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), creativeId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), value);
        // Two fixed decoded key/value pairs are added to every event, next to the four
        // caller-supplied ones.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 134));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 3));
        AdInfo intentRouter = new AdInfo(params);
        if (!SdkInitializer.getInstance().isInitialized()) {
            pendingItem.put(intentRouter, value);
            syncWithServer(slotId, value);
        } else {
            dispatchItem(intentRouter, value);
        }
    }

    // A slot's numeric id stands as the key the SDK starts with.
    public void syncWithServer(int slotId, String type) {
        syncWithServer(String.valueOf(slotId), type);
    }

    // Starts SDK initialization once; on success the pending requests and the queued ones are dispatched.
    public void syncWithServer(final String slotId, final String type) {
        // Once init has succeeded, this method does nothing.
        if (!SdkInitializer.getInstance().isInitialized()) {
            if (requesting) {
               return;
            }
            requesting = true;
            // Only onSuccess is overridden, so nothing here runs if init fails, and the queued
            // requests stay where they are.
            SdkInitializer.getInstance().init(slotId, new SdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // The logged count is the size of pendingItems, not of pendingItem.
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 224) + getPendingItems(TaskDispatcher.this).size();
                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 160), message);
                    // pendingItem is replayed first and pendingItems after it, so typed requests
                    // reach their handlers before requests queued by id.
                    for (Map.Entry<AdInfo, String> entry : getPendingItem(TaskDispatcher.this).entrySet()) {
                        dispatchPending(TaskDispatcher.this, entry.getKey(), entry.getValue());
                    }
                    // Clearing happens after the loop, because removing entries while iterating
                    // over entrySet would break the iteration.
                    getPendingItem(TaskDispatcher.this).clear();
                    if (getPendingItems(TaskDispatcher.this) != null && getPendingItems(TaskDispatcher.this).size() > 0) {
                        // getPendingItems returns a raw Map, so the values are cast to reach the
                        // AdInfo elements.
                        for (AdInfo intentRouter : (Collection<AdInfo>) getPendingItems(TaskDispatcher.this).values()) {
                            TaskDispatcher.this.dispatchByType(intentRouter);
                        }
                        getPendingItems(TaskDispatcher.this).clear();
                    }
                }
            });
        }
    }

    /**
     * Static bridge that the anonymous callback uses to reach dispatchItem on this dispatcher.
     */
    public static void dispatchPending(TaskDispatcher taskDispatcher, AdInfo intentRouter, String type) {
        taskDispatcher.dispatchItem(intentRouter, type);
    }

    public void bindActivity(Activity activity) {

    }

    /**
     * Calls the cleanup method of every handler, in a fixed order, whatever the request's type is,
     * so each handler drops any state it holds for this AdInfo.
     */
    public void distribute(AdInfo intentRouter) {
        store.removeAd(intentRouter);
        channelHandler.destroyAd(intentRouter);
        messageHandler.releaseAd(intentRouter);
        processHandler.release(intentRouter);
        eventHandler.finish(intentRouter);
        actionHandler.destroyAd(intentRouter);
        tracker.destroyAd(intentRouter);
    }

    /**
     * The type must not be null, because equals is called on it. Before init, the request is
     * stored by id and is replayed by the success callback.
     */
    public void dispatchByType(AdInfo intentRouter) {
        String type = intentRouter.getType();
        if (!SdkInitializer.getInstance().isInitialized()) {
            // The key is the id turned into a string, so a second request with the same id
            // replaces the earlier one.
            pendingItems.put(intentRouter.getId() + "", intentRouter);
        } else {
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 209) + type + HexDecryptUtils.decrypt(new byte[]{}, 224) + intentRouter.getId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 136) + pendingItems.size());
            // The first matching constant wins, and a type that matches none is ignored without
            // any log. Several types share a handler: two go to tracker.loadAd and four go to
            // processHandler.handle.
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 149) + type + Base64DecryptUtils.decrypt(new byte[]{}, 45) + intentRouter.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 149) + intentRouter.getDetail());
                actionHandler.loadAd(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                store.storeAd(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 32) + type + HexDecryptUtils.decrypt(new byte[]{}, 214) + intentRouter.getId() + HexDecryptUtils.decrypt(new byte[]{}, 246) + intentRouter.getDetail());
                tracker.loadAd(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 143) + type + Base64DecryptUtils.decrypt(new byte[]{}, 25) + intentRouter.getId() + HexDecryptUtils.decrypt(new byte[]{}, 239) + intentRouter.getDetail());
                tracker.loadAd(intentRouter);
            } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                processHandler.handle(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 212))) {
                processHandler.handle(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                eventHandler.attach(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                messageHandler.requestTemplateAd(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                processHandler.handle(intentRouter);
            } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
                processHandler.handle(intentRouter);
            }
        }
    }

    /**
     * Unlike dispatchByType, this method does not check init state; it logs the type and then
     * sends the request to the matching handler's release or close method. Unmatched types are
     * ignored.
     */
    public void routeAction(AdInfo intentRouter) {
        String type = intentRouter.getType();
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 19) + type);
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
            actionHandler.finishRequest(intentRouter);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
            store.closeAd(intentRouter);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
            tracker.release(intentRouter);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
            tracker.release(intentRouter);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
            processHandler.dispatch(intentRouter);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
            processHandler.dispatch(intentRouter);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
            eventHandler.release(intentRouter);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
            messageHandler.releaseAdContainer(intentRouter);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 130))) {
            processHandler.dispatch(intentRouter);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
            processHandler.dispatch(intentRouter);
        }
    }

    /**
     * Sends the request to the matching handler's show method along with the caller's AdContent
     * callback. Unmatched types are ignored, and the callback is never used for them.
     */
    public void routeTo(AdInfo intentRouter, AdContent callback) {
        String type = intentRouter.getType();
        if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 197) + type + HexDecryptUtils.decrypt(new byte[]{}, 181) + intentRouter.getId() + HexDecryptUtils.decrypt(new byte[]{}, 71) + intentRouter.getDetail());
            actionHandler.showAd(intentRouter, callback);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
            store.scheduleLoad(intentRouter, callback);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 143) + type + Base64DecryptUtils.decrypt(new byte[]{}, 101) + intentRouter.getId() + HexDecryptUtils.decrypt(new byte[]{}, 182) + intentRouter.getDetail());
            tracker.showAd(intentRouter, callback);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 38) + type + HexDecryptUtils.decrypt(new byte[]{}, 196) + intentRouter.getId() + HexDecryptUtils.decrypt(new byte[]{}, 86) + intentRouter.getDetail());
            tracker.showAd(intentRouter, callback);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
            processHandler.route(intentRouter, callback);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
            processHandler.route(intentRouter, callback);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 133))) {
            eventHandler.show(intentRouter, callback);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
            messageHandler.showAd(intentRouter, callback);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
            processHandler.route(intentRouter, callback);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
            processHandler.route(intentRouter, callback);
        }
    }


    /**
     * Returns the live field rather than a copy, which is why the callback's clear() empties the
     * queue itself.
     */
    public static Map<AdInfo, String> getPendingItem(TaskDispatcher taskDispatcher) {
        return taskDispatcher.pendingItem;
    }

    /**
     * Returns the live pendingItems map, typed raw.
     */
    public static Map getPendingItems(TaskDispatcher taskDispatcher) {
        return taskDispatcher.pendingItems;
    }


}
