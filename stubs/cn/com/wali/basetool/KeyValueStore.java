// Stand-in for the game SDK's base-tool key-value store (cn.com.wali.basetool): values kept in memory;
// nothing in the app writes to it, so a key reads null.
package cn.com.wali.basetool;

import java.util.concurrent.ConcurrentHashMap;

public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return values.get(key);
    }
}
