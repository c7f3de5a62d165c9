/*
 * Keeps one shared store of reward-ad bitmaps and interaction listeners, both keyed by a long.
 * Bitmaps sit in a list that indexOf searches from the front. Putting a key drops any earlier
 * entry for it and appends the new one, so the list stays oldest first. Listeners live in a
 * separate map with no size limit. Removing a bitmap leaves the listener for that key in place.
 */
package ad.reward;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardAdCache {

    /**
     * Set by the first getInstance call that finds it null, then returned by later calls.
     */
    public static RewardAdCache instance;

    /**
     * Holds at most one entry per key when filled through putBitmap, ordered by insertion with the
     * newest last.
     */
    public List<CacheEntry> entries = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public class CacheEntry {
        public long key;
        public Bitmap bitmap;

        public CacheEntry(long key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
        }
    }

    public static RewardAdCache getInstance() {
        if (instance == null) {
            synchronized (RewardAdCache.class) {
                instance = new RewardAdCache();
            }
        }

        return instance;
    }

    /**
     * A key with no entry leaves the list unchanged.
     */
    public final void removeEntry(long key) {
        int index = indexOf(key);
        if (index < 0) {
            return;
        }

        entries.remove(index);
    }

    public void removeListener(long key) {
        listeners.remove(key);
    }

    public Bitmap getBitmap(long key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }

        CacheEntry entry = entries.get(index);
        return entry.bitmap;
    }

    public void putBitmap(long key, Bitmap bitmap) {
        // Removing first keeps each key once and moves a re-put key to the newest end, which makes
        // it the last to be trimmed.
        removeEntry(key);

        entries.add(new CacheEntry(key, bitmap));

        // Drop the oldest entries once the cache grows too large
        if (entries.size() >= 20) {
            // Example: the 20th add makes the size 20, and subList(10, 20) keeps the 10 newest
            // entries, so the list grows back to 19 before it is trimmed again.
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long key) {
        return listeners.get(key);
    }

    public void putListener(long key, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Returns the position of the first entry with the key, skipping null slots, or -1 when
     * nothing matches; the scan is linear in list size.
     */
    public final int indexOf(long key) {
        for (int i = 0; i < entries.size(); i++) {
            CacheEntry entry = entries.get(i);
            if (entry == null) {
                continue;
            }

            if (entry.key == key) {
                return i;
            }
        }

        return -1;
    }
}
