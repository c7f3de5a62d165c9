/*
 * Supplies a service map holding one LifecycleServiceImpl under the LifecycleService key. The map
 * is built once in the static initializer, and every getServiceMap call returns the same shared
 * HashMap.
 */
package com.norrelio;

import android.util.SparseArray;

import adkit.platform.framework.core.service.ServiceMapProvider;
import adkit.platform.framework.core.service.api.LifecycleService;
import app.extension.LifecycleServiceImpl;

import java.util.HashMap;

public final class ModuleRegistry implements ServiceMapProvider {
    public static final HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Index 0 is the only entry, so lookups for any other index under this key find nothing.
        sparseArray.put(0, new LifecycleServiceImpl());
        modules.put(LifecycleService.class, sparseArray);

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return modules;
    }
}
