package app.sdk.core.base.registry;

import java.util.HashMap;
import java.util.Map;

public abstract class ComponentRegistry {
    public static final class Store {
        public static Map<Class<? extends ComponentRegistry>, ComponentRegistry> instances = new HashMap<Class<? extends ComponentRegistry>, ComponentRegistry>();

        public static Map<Class<? extends ComponentRegistry>, ComponentRegistry> getInstances() {
            return instances;
        }
    }

    public synchronized static <E extends ComponentRegistry> ComponentRegistry getInstance(Class<E> clazz) {

        ComponentRegistry codec = null;
        if (Store.getInstances().containsKey(clazz)) {
            codec = Store.getInstances().get(clazz);
        } else {
            try {
                codec = clazz.newInstance();
                Store.getInstances().put(clazz, codec);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return codec;
    }
}
