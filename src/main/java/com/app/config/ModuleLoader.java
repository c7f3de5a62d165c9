/*
 * On first use, builds one map from service interface to implementation objects by instantiating
 * each registry class that ClassConfig lists and merging their service maps. The map is cached in
 * a static field for the life of the process, and access goes through a synchronized method.
 * getServices returns a fresh list on each call, but the implementation objects in it are shared.
 */
package com.app.config;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adkit.platform.framework.core.service.ServiceMapProvider;

/**
 * Reads the module service registries that {@link ClassConfig#clzz} lists and hands out the implementations
 * of a service interface, in the registries' order.
 */
public final class ModuleLoader {

    private static HashMap<Class, List<Object>> services;

    private ModuleLoader() {
    }

    public static synchronized <T> List<T> getServices(Class<T> service) {
        if (services == null) {
            // The first caller pays for loading every registry. A failing registry throws and
            // leaves the cache null, so the next call tries the whole load again.
            services = load(new ClassConfig().clzz);
        }
        List<T> result = new ArrayList<T>();
        List<Object> found = services.get(service);
        if (found != null) {
            for (Object impl : found) {
                result.add(service.cast(impl));
            }
        }
        return result;
    }

    static HashMap<Class, List<Object>> load(Class[] registries) {
        HashMap<Class, List<Object>> all = new HashMap<Class, List<Object>>();
        for (Class registry : registries) {
            ServiceMapProvider provider;
            try {
                provider = (ServiceMapProvider) registry.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                // Each registry class needs an accessible no-argument constructor.
                throw new IllegalStateException("module registry " + registry.getName(), e);
            }
            for (java.util.Map.Entry<Class, SparseArray<Object>> entry : provider.getServiceMap().entrySet()) {
                List<Object> list = all.get(entry.getKey());
                if (list == null) {
                    list = new ArrayList<Object>();
                    all.put(entry.getKey(), list);
                }
                SparseArray<Object> impls = entry.getValue();
                for (int i = 0; i < impls.size(); i++) {
                    // Within a registry, implementations keep the SparseArray's ascending key
                    // order.
                    list.add(impls.valueAt(i));
                }
            }
        }
        return all;
    }
}
