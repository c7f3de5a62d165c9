/*
 * Publishes a fixed service map through ServiceMapProvider. The static initializer registers one
 * AdInitService under the AppLifecycle key, and getServiceMap returns that shared map.
 */
package com.belderel;

import android.util.SparseArray;

import adkit.platform.framework.core.service.ServiceMapProvider;
import app.ad.core.common.module.lifecycle.AppLifecycle;
import app.ad.service.AdInitService;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Slot 0 holds the only implementation for this key. The map field itself is returned, so
        // callers share it and can change it.
        sparseArray.put(0, new AdInitService());
        services.put(AppLifecycle.class, sparseArray);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return services;
    }
}
