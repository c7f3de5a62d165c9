/*
 * Coordinates fetching URLs into the disk cache and notifying registered listeners of the outcome.
 * enqueue records the URL in pending, opens a cache editor through CacheConfig and passes its path
 * to DownloadBase. DownloadBase reports back through the inner listener, which drops the URL from
 * pending, finishes the editor and notifies listeners. getCachedPath reads an existing entry and,
 * when asked, first tries to fill one through MsaDiskLruCacheProxyService.
 */
package app.download.cache2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import app.ad.util.AppContext;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ResourceLoader {

    public CacheConfig cache;
    public DownloadBase diskCache;
    /**
     * URLs with a download in flight, wrapped by Collections.synchronizedList so add, remove and
     * contains each run under one lock.
     */
    public List<String> pending;
    public CopyOnWriteArraySet<ResourceListener> listeners;
    public DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onDownloadSuccess(String key, final boolean fromCache) {
            // A result served from cache also starts runDownload on the pool before the editor is
            // finished.
            if (fromCache) {
                runDownload(key);
            }
            pending.remove(key);
            // The commit result picks the notice: true, returned when commit and flush succeed or
            // no editor was open, leads to onFailed; false leads to onLoaded.
            boolean flag = cache.getConfigFlag(key, true);
            if (flag) {
                notifyFailed(key);
            } else {
                notifyLoaded(key);
            }
        }

        @Override
        public void onDownloadFailed(String key, int reason) {
            // Aborts the editor opened in enqueue, then calls onLoaded on the listeners.
            pending.remove(key);
            cache.getConfigFlag(key, false);
            notifyLoaded(key);
        }
    };

    public ResourceLoader(CacheConfig cache, DownloadBase diskCache) {
        this.cache = cache;
        this.diskCache = diskCache;
        pending = Collections.synchronizedList(new ArrayList<String>());
        listeners = new CopyOnWriteArraySet<>();
        // The inner listener is registered here, before any enqueue call can start a download.
        this.diskCache.setListener(listener);
    }

    public final synchronized void notifyLoaded(String url) {
        String text = Base64DecryptUtils.decrypt(new byte[]{}, 157) + url;
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 230), text);

        // CopyOnWriteArraySet iterates over a snapshot, so a callback that adds or removes
        // listeners does not break the loop.
        Iterator<ResourceListener> it = listeners.iterator();
        while (it.hasNext()) {
            ResourceListener listener = it.next();
            if (listener != null) {
                listener.onLoaded(url);
            }
        }
    }

    public final synchronized void notifyFailed(String url) {
        String text = HexDecryptUtils.decrypt(new byte[]{}, 163);
        Object[] params = new Object[]{};
        Logger2.logDebugObjects(text, params);
        Iterator<ResourceListener> it = listeners.iterator();
        while (it.hasNext()) {
            ResourceListener listener = it.next();
            if (listener != null) {
                listener.onFailed(url);
            }
        }
    }

    public void load(String url, boolean cacheFirst) {
        enqueue(url, cacheFirst, false);
    }

    /**
     * Returns the local file path for a URL, or null for an empty URL or when nothing ends up
     * cached.
     */
    public String getCachedPath(String url, boolean cacheFirst) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String localPath = cache.getConfigName(url);
        if (localPath != null) {
            String str = HexDecryptUtils.decrypt(new byte[]{}, 147);
            String str1 = Base64DecryptUtils.decrypt(new byte[]{}, 139);
            Logger2.logInfo(str, str1);
            return localPath;
        }
        // The proxy service is tried only when cacheFirst is set and no entry exists yet.
        if (cacheFirst) {
            try {
                MsaDiskLruCacheProxyService okcacheproxyserver = new MsaDiskLruCacheProxyService(
                        AppContext.getApplication());
                String temp = cache.getConfigPath(url);
                // A result of 0 counts as success: an editor is opened and committed at once so
                // the entry becomes readable. Any other code is only logged.
                int loadTask = okcacheproxyserver.b(temp);
                if (loadTask == 0) {
                    String str3 = Base64DecryptUtils.decrypt(new byte[]{}, 56);
                    String str4 = Base64DecryptUtils.decrypt(new byte[]{}, 170);
                    Logger2.logInfo(str3, str4);

                    cache.getConfigUrl(url);
                    cache.getConfigFlag(url, true);
                } else {
                    String str5 = Base64DecryptUtils.decrypt(new byte[]{}, 58);
                    String str6 = Base64DecryptUtils.decrypt(new byte[]{}, 41);
                    Logger2.logInfo(str5, str6 + loadTask);
                }
            } catch (Throwable e) {
                String str7 = Base64DecryptUtils.decrypt(new byte[]{}, 118);
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 41), str7 + e.getMessage());
            }
        }

        // The cache is read again, so a path comes back only if the commit above produced an
        // entry.
        return cache.getConfigName(url);
    }

    /**
     * Runs the proxy service's a call for the URL's cache path on the shared cached pool and logs
     * the result code or any Throwable. Listeners are not told.
     */
    public final void runDownload(final String url) {
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService okcacheproxyserver = new MsaDiskLruCacheProxyService(
                            AppContext.getApplication());
                    String path = cache.getConfigPath(url);
                    int loadTask = okcacheproxyserver.a(path);
                    if (loadTask == 0) {
                        String str = HexDecryptUtils.decrypt(new byte[]{}, 17);
                        String str1 = Base64DecryptUtils.decrypt(new byte[]{}, 115);
                        Logger2.logInfo(str, str1);
                    } else {
                        String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                        String str3 = HexDecryptUtils.decrypt(new byte[]{}, 164);
                        Logger2.logInfo(str2, str3 + loadTask);
                    }
                } catch (Throwable e) {
                    String str4 = Base64DecryptUtils.decrypt(new byte[]{}, 228);
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 146), str4 + e.getMessage());
                }
            }
        });
    }

    /**
     * Empty URLs and URLs already pending are ignored, so a second request for the same URL waits
     * for the first one's callback.
     */
    public void enqueue(String url, boolean cacheFirst, boolean forceDownload) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pending.contains(url)) {
            return;
        }

        pending.add(url);
        Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 224), new Object[]{});

        // getConfigUrl returns null when the store is missing or an editor for this URL is already
        // open, and that null is passed on as the target path.
        diskCache.download(url, cache.getConfigUrl(url), cacheFirst, forceDownload);
    }

    public synchronized void addListener(ResourceListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    public static interface ResourceListener {
        void onLoaded(String url);

        void onFailed(String url);
    }
}
