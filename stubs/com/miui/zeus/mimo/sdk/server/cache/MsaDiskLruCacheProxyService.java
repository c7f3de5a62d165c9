// Stand-in for the ad SDK's proxy to the system ad-service shared disk cache (com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService).
// No such system service exists on this device: both calls answer -1 (not done).
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    public MsaDiskLruCacheProxyService(Context context) {
    }

    /** Stores the file at path in the shared cache; 0 when done. */
    public int a(String path) {
        return -1;
    }

    /** Restores the file at path from the shared cache; 0 when done. */
    public int b(String path) {
        return -1;
    }
}
