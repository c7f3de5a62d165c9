// Stand-in for com.qq.e.comm.plugin.impression.ImpressionManager (ad plugin internals, not published): the plugin's
// record of cached ads. The plugin's ad cache is not part of this app, so no ad is found as cached.
package com.qq.e.comm.plugin.impression;

import com.qq.e.comm.plugin.admodel.AdMetadata;

public class ImpressionManager {
    private static final ImpressionManager instance = new ImpressionManager();

    public static ImpressionManager getInstance() {
        return instance;
    }

    public AdMetadata find(AdMetadata metadata) {
        return null;
    }
}
