/*
 * Gives pay plugins default lifecycle hooks, lazy setup and a result path. canLoad initializes at
 * most once: it returns at once when the plugin is initialized, and otherwise stores a context
 * through load and marks the plugin ready through init. An order goes from pay to showAd to
 * handleResult, which informs the plugin's own callback first and PayManager second. Subclasses
 * override pay or showAd to do real work.
 */
package com.jf.pgt;

import android.app.Activity;
import android.content.Context;

import app.sdk.pay.order.PayManager;
import app.ui.dialog.ConfigParams;

/**
 * Base of the app's pay plugins (channel pay, pay chooser). {@link PayManager} creates
 * and attaches them; a plugin answers each order it is given through {@link #handleResult}.
 */
public abstract class AbstractAdHelper {

    public interface ResultCallback {
        void onResult(ConfigParams params);
    }

    public Context context;
    public boolean initialized;
    public ResultCallback resultCallback;

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Takes the context the plugin works in; false when there is none. */
    public boolean load(Context ctx) {
        if (ctx == null) {
            return false;
        }
        Context app = ctx.getApplicationContext();
        // The application context is kept in preference, so a long-lived plugin does not hold an
        // activity; the given context is kept only when no application context is returned.
        context = app != null ? app : ctx;
        return true;
    }

    public void init() {
        initialized = true;
    }

    public boolean canLoad(Context ctx) {
        if (isInitialized()) {
            return true;
        }
        // A failed load leaves initialized false, so the next canLoad tries again.
        if (load(ctx)) {
            init();
            return true;
        }
        return false;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public int getSdkType() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    /** The pay type this plugin serves (an order's level). */
    public int getAdType() {
        return 0;
    }

    public String getPlacementId() {
        return "";
    }

    /** Pays an order; a plugin that does not pay by itself shows its own UI for it. */
    public void pay(Activity activity, ConfigParams params) {
        showAd(activity, params);
    }

    /** Shows the plugin's UI for an order; a plugin without one fails the order. */
    public void showAd(Activity activity, ConfigParams params) {
        params.setStatus(1);
        handleResult(params);
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    /** Hands an order's result to the plugin's own callback and to the pay front. */
    public void handleResult(ConfigParams params) {
        // Copying the field first means the null check and the call see the same callback, even if
        // setResultCallback runs meanwhile.
        ResultCallback callback = resultCallback;
        if (callback != null) {
            callback.onResult(params);
        }
        PayManager.getSdk().onPluginResult(this, params);
    }
}
