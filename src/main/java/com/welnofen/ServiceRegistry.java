/*
 * Supplies a static map from a service interface class to a SparseArray of implementations, filled
 * once when the class loads. getServiceMap returns that same map object on every call, so all
 * instances and callers share it.
 */
package com.welnofen;

import android.util.SparseArray;

import adkit.platform.framework.core.service.ServiceMapProvider;
import app.ui.core.common.service.lifecycle.SdkLifecycleCallbacks;
import app.ui.dialog.SdkServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {
    /**
     * Static, so every instance shares one map filled by the static block.
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    // Registers the implementation under its interface as key, at index 0.
    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new SdkServiceImpl());
        services.put(SdkLifecycleCallbacks.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return services;
    }
}
