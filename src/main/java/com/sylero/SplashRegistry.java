/*
 * Provides a one-entry service map that binds ConfigService to a ConfigServiceImpl instance, built
 * when the class loads. getServiceMap returns the static map itself.
 */
package com.sylero;

import android.util.SparseArray;

import adkit.platform.framework.core.service.ServiceMapProvider;
import app.lib.analytics.upload.config.api.ConfigService;
import app.service.ConfigServiceImpl;

import java.util.HashMap;

public final class SplashRegistry implements ServiceMapProvider {
    public static final HashMap<Class, SparseArray<Object>> adapters = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        // This instance is created once at class load, so every consumer of the map shares this
        // one ConfigServiceImpl.
        sparseArray.put(0, new ConfigServiceImpl());
        adapters.put(ConfigService.class, sparseArray);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return adapters;
    }
}
