// Stand-in for com.qq.e.comm.plugin.impression.ImpressionManager (ad plugin internals, not published): the ads recorded as cached, by metadata.
package com.qq.e.comm.plugin.impression;

import com.qq.e.comm.plugin.admodel.AdMetadata;

import java.util.ArrayList;
import java.util.List;

public class ImpressionManager {
    private static final ImpressionManager instance = new ImpressionManager();
    private final List<AdMetadata> records = new ArrayList<>();

    public static ImpressionManager getInstance() {
        return instance;
    }

    public synchronized void record(AdMetadata metadata) {
        records.add(metadata);
    }

    public synchronized AdMetadata find(AdMetadata metadata) {
        return records.contains(metadata) ? metadata : null;
    }
}
