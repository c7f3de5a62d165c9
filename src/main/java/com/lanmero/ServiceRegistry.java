/*
 * Registers one LifecycleDelegate, created once at class load, under AppLifecycle at key 0 and
 * exposes that map through ServiceMapProvider.
 */
package com.lanmero;

import android.util.SparseArray;

import app.ads.lifecycle.LifecycleDelegate;
import adkit.platform.framework.core.service.ServiceMapProvider;
import app.sdk.core.common.service.lifecycle.AppLifecycle;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> promoInfo = new SparseArray<>();
        promoInfo.put(0, new LifecycleDelegate());
        providers.put(AppLifecycle.class, promoInfo);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the shared static map itself, so any change a caller makes is seen by all.
        return providers;
    }
}
