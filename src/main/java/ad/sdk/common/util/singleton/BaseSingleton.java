/*
 * Creates one instance per subclass on first request and caches it in a shared static map; lookup
 * and creation both run under the class lock, so concurrent first calls create only one instance.
 */
package ad.sdk.common.util.singleton;

import java.util.HashMap;

/** One instance per subclass, made on first use with its no-argument constructor. */
public abstract class BaseSingleton {
    public static final HashMap<Class<?>, BaseSingleton> instances = new HashMap<>();

    public static synchronized BaseSingleton getInstance(Class<? extends BaseSingleton> type) {
        BaseSingleton instance = instances.get(type);
        if (instance == null) {
            try {
                // The constructor must take no arguments and be accessible from here; on failure
                // nothing is cached, so the next call tries again.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
