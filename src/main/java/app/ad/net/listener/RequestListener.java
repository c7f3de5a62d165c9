/*
 * Callback contract for taking a cache record and starting its request.
 */
package app.ad.net.listener;

import app.ad.sdk.core.module.loader.model.CacheRecord;

public interface RequestListener {
    void handle(CacheRecord record);
}
