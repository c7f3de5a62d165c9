/*
 * Registers one CoreServiceImpl, created once at class load, under AuthListener at key 0 and
 * exposes that map through ServiceMapProvider.
 */
package com.fennemex;

import android.util.SparseArray;

import adkit.platform.framework.core.service.ServiceMapProvider;
import app.core.monitor.listener.AuthListener;
import app.core.service.CoreServiceImpl;

import java.util.HashMap;

public final class ComponentRegistry implements ServiceMapProvider {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> initializers = new SparseArray<>();
        initializers.put(0, new CoreServiceImpl());
        providers.put(AuthListener.class, initializers);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the shared static map itself, so any change a caller makes is seen by all.
        return providers;
    }
}
