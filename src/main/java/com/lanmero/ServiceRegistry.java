package com.lanmero;

import android.util.SparseArray;

import app.ads.lifecycle.LifecycleDelegate;
import app.sdk.core.base.registry.ServiceMapProvider;
import app.sdk.core.base.registry.api.PromoInfo;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {

    public static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> promoInfo = new SparseArray<>();
        promoInfo.put(0, new LifecycleDelegate());
        providers.put(PromoInfo.class, promoInfo);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
