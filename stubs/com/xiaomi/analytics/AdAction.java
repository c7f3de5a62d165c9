// Stand-in for the channel's analytics SDK (com.xiaomi.analytics): an ad event with its monitor urls.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    private final String category;
    private final String event;
    private final List<String> adMonitors = new ArrayList<>();

    AdAction(String category, String event) {
        this.category = category;
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        if (urls != null) {
            adMonitors.addAll(urls);
        }
        return this;
    }

    @Override
    public String toString() {
        return category + "/" + event + " " + params + " monitors=" + adMonitors;
    }
}
