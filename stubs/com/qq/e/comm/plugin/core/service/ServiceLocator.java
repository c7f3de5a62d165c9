// Stand-in for com.qq.e.comm.plugin.core.service.ServiceLocator (ad plugin internals, not published): services by key.
// A key with no registered service gets one that keeps the recorded values.
package com.qq.e.comm.plugin.core.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceLocator {
    private static final Map<String, Object> services = new HashMap<>();

    public static class RecordingProfileService implements ProfileService {
        public final List<Integer> records = new ArrayList<>();

        @Override
        public void record(int value) {
            records.add(value);
        }
    }

    public static synchronized <T> T get(String key, Class<T> type) {
        Object service = services.get(key);
        if (service == null && type == ProfileService.class) {
            service = new RecordingProfileService();
            services.put(key, service);
        }
        return type.cast(service);
    }
}
