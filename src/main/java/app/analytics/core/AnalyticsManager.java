/*
 * Singleton that forwards events and payments to every registered TrackingCallback. Each call
 * re-checks readiness against app.navigation.AppContext.context. Events are logged first, then
 * delivered only to callbacks ready at that moment. While that context is null no callback is
 * ready, so events are logged but go nowhere. The callback list is a plain ArrayList without
 * locking.
 */
package app.analytics.core;

import android.content.Context;

import app.asset.config.Logger2;
import app.navigation.AppContext;
import app.startup.callback.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's analytics fan-out: hands events and payments to each analytics adapter
 * ({@link TrackingCallback}) that is registered and ready in the app's context.
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static AnalyticsManager instance;

    public final List<TrackingCallback> callbacks = new ArrayList<>();
    public int activeFlag;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void register(TrackingCallback callback) {
        // Ignores null and callbacks already registered, so repeated registration does not cause
        // duplicate delivery.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    /**
     * Rebuilt on every call, so a callback that becomes ready later starts receiving events with
     * no re-registration. Loops iterate this copy, not callbacks itself.
     */
    private List<TrackingCallback> readyCallbacks() {
        Context context = AppContext.context;
        List<TrackingCallback> ready = new ArrayList<>();
        for (TrackingCallback callback : callbacks) {
            if (context != null && callback.isReady(context)) {
                ready.add(callback);
            }
        }
        return ready;
    }

    public void event(String name, HashMap<String, String> params) {
        Logger2.printDebug(TAG, "event " + name + " " + params);
        for (TrackingCallback callback : readyCallbacks()) {
            callback.onEventWithParams(AppContext.context, name, params);
        }
    }

    public void event(String name, String value) {
        Logger2.printDebug(TAG, "event " + name + " " + value);
        for (TrackingCallback callback : readyCallbacks()) {
            callback.onCustomEvent(AppContext.context, name, value);
        }
    }

    public void keyBehaviorEvent(String name, HashMap<String, String> params) {
        Logger2.printDebug(TAG, "key behavior " + name + " " + params);
        // Goes to EventReporter whatever the callbacks' readiness, then to the ready callbacks.
        EventReporter.getInstance().dispatchEvent(name, params);
        for (TrackingCallback callback : readyCallbacks()) {
            callback.onTrackedEvent(AppContext.context, name, params);
        }
    }

    /**
     * The five-argument form reaches onPurchase, while the three-argument form below reaches
     * onLocation.
     */
    public void pay(double order, String info, int code, double price, int number) {
        Logger2.printDebug(TAG, "pay " + order + " " + info + " " + code + " " + price + " " + number);
        for (TrackingCallback callback : readyCallbacks()) {
            callback.onPurchase(order, info, code, price, number);
        }
    }

    public void pay(double order, double price, int number) {
        Logger2.printDebug(TAG, "pay " + order + " " + price + " " + number);
        for (TrackingCallback callback : readyCallbacks()) {
            callback.onLocation(order, price, number);
        }
    }
}
