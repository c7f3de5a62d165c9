/*
 * Adapts an AdRenderer store to the CacheConfig interface, addressing each entry by the MD5 hex of
 * its URL. A write takes two calls: getConfigUrl opens an editor, remembers it in openEditors
 * under the raw URL and returns the file path to fill, then getConfigFlag commits or aborts that
 * editor and flushes the store. getConfigName reads back the path of a committed entry.
 */
package app.download.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.util.Logger2;
import app.ad.util.Md5Util;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache implements CacheConfig {

    /**
     * Editors awaiting commit or abort, keyed by the URL as passed in rather than by its hash.
     */
    public ConcurrentHashMap<String, AdRenderer.Editor> openEditors = new ConcurrentHashMap<>();
    public AdRenderer store;

    /**
     * On any failure the error is logged and null is returned, so callers must check the result.
     */
    public static DiskCache open(String path, long maxSize) {
        try {
            DiskCache cache = new DiskCache();
            cache.store = AdRenderer.open(new File(path), 1,1, maxSize);
            return cache;
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 25), e);
        }
        return null;
    }

    @Override
    public String getConfigPath(String key) {
        return toKey(key) + HexDecryptUtils.decrypt(new byte[]{}, 31);
    }

    // Commits or aborts the editor opened for the key; true when no editor was open.
    @Override
    public boolean getConfigFlag(String editor, boolean success) {
        // The editor is removed before it is finished, so a failing commit cannot be retried
        // through this map.
        AdRenderer.Editor entry = openEditors.get(editor);
        openEditors.remove(editor);

        if (entry != null) {
            try {
                if (success) {
                    entry.commit();
                } else {
                    entry.abort();
                }
                // A null store yields false even though the editor has already been committed or
                // aborted.
                if (store == null) {
                    return false;
                }
                store.flush();
                return true;
            } catch (Exception e) {
                Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 189), e);
                return false;
            }
        }

        return true;
    }

    @Override
    public String getConfigUrl(String url) {
        try {
            if (store == null) {
                return null;
            }
            AdRenderer.Editor entry = store.edit(toKey(url));
            if (entry != null) {
                // putIfAbsent hands a path only to the first caller for a URL; while an earlier
                // editor is still registered, null is returned.
                if (openEditors.putIfAbsent(url, entry) == null) {
                    return entry.getPath(0);
                }
            }
        } catch (Exception e) {
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 42), e);
        }
        return null;
    }

    @Override
    public String getConfigName(String url) {
        String result = null;
        try {
            if (store == null) {
                return null;
            }
            AdRenderer.Snapshot snapshot = store.get(toKey(url));
            if (snapshot != null) {
                result = snapshot.getPath(0);
                // The snapshot is closed once its index-0 path is read; only the path string
                // leaves this method.
                snapshot.close();
                store.flush();
            }
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 21), e);
        }
        return result;
    }

    /**
     * Hashing gives keys of fixed length whatever the URL looks like.
     */
    public final String toKey(String url) {
        return Md5Util.md5Hex(url);
    }
}
