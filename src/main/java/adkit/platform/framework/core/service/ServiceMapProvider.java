/*
 * Exposes a map from each service class to a SparseArray of implementation objects keyed by int
 * index; the interface only defines the lookup, and the implementing module fills the map.
 */
package adkit.platform.framework.core.service;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A module's service registry: each service interface with its implementations (by index).
 * The registries are listed in {@code com.app.config.ClassConfig} and read by {@code com.app.config.ModuleLoader}.
 */
public interface ServiceMapProvider {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
