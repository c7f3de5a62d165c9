/*
 * Keeps a persistent list of AdRenderer entries in a PrefStore that is created lazily. The list is
 * held as Gson JSON, next to an element count and a timestamp. saveAll merges new entries into the
 * loaded list, can replace entries that have the same id, sorts by download start time and writes
 * the list and its size. remove deletes one entry by id, and peek returns the first non-null
 * entry. The count is read apart from the list, so remove and waitForItem write a zero count when
 * the count says items exist but none can be loaded.
 */
package ads.install.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ad.util.PrefStore;
import app.ad.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskQueue {

    /**
     * Stays null until getPrefStore first runs, so access it through that method.
     */
    public static PrefStore prefStore;

    public static PrefStore getPrefStore() {
        if (prefStore == null) {
            prefStore = new PrefStore(Base64DecryptUtils.decrypt(new byte[]{}, 102));
        }
        return prefStore;
    }

    /**
     * Returns null, not an empty list, both when nothing is stored and when the JSON fails to
     * parse.
     */
    public static List<AdRenderer> loadQueue() {
        String json = getPrefStore().getString(Base64DecryptUtils.decrypt(new byte[]{}, 80), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<AdRenderer> result = null;
        try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds AdRenderer
            // objects instead of untyped maps.
            result = GsonHolder.b().fromJson(json, new TypeToken<List<AdRenderer>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 47), e.getMessage());
        }

        return result;
    }

    // 判断废片箱是否为空
    public static boolean isQueueEmpty() {
        // Checks only the stored count without parsing the list, so it can disagree with what
        // loadQueue returns.
        return getCount() == 0;
    }

    public static void clear() {
        getPrefStore().clear();
    }

    public static int getCount() {
        return getPrefStore().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), 0);
    }

    // overwrite为true时，先移除队列中与新元素id相同的旧元素，再加入新元素
    public static void saveAll(List<AdRenderer> adrenderers, boolean overwrite) {
        if (adrenderers == null || adrenderers.isEmpty()) {
            return;
        }

        // When nothing is stored yet, the caller's own list is sorted in place and saved, so its
        // order changes for the caller too.
        List<AdRenderer> allAdRenderers = loadQueue();
        if (allAdRenderers != null) {
            if (overwrite) {
                // Matches are collected first and removed after the loop, so indexOfId never runs
                // on a list that is changing. For example, stored ids [1,2,3] with new entries [2]
                // leave [1,3], and then the new 2 is appended.
                List<AdRenderer> list = new ArrayList<>();

                for (AdRenderer r : adrenderers) {
                    int index = indexOfId(allAdRenderers, r);
                    if (index != -1) {
                        list.add(allAdRenderers.get(index));
                    }
                }

                allAdRenderers.removeAll(list);
            }

            allAdRenderers.addAll(adrenderers);

            adrenderers = allAdRenderers;
        }

        // 队列内的元素，根据下载开始时间排序
        Collections.sort(adrenderers, new Comparator<AdRenderer>() {
            @Override
            public int compare(AdRenderer a1, AdRenderer a2) {
                if (a1.getDownloadStartTime() == a2.getDownloadStartTime()) {
                    return 0;
                } else if (a1.getDownloadStartTime() < a2.getDownloadStartTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        PrefStore pref = getPrefStore();

        pref.putString(Base64DecryptUtils.decrypt(new byte[]{}, 75), GsonHolder.b().toJson(adrenderers));
        // The size is written next to the JSON so that getCount and isQueueEmpty can answer
        // without parsing.
        pref.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 50), adrenderers.size());
    }

    public static void remove(AdRenderer adrenderer) {
        if (isQueueEmpty()) {
            return;
        }

        List<AdRenderer> adRenderers = loadQueue();
        if (adRenderers == null || adRenderers.isEmpty()) {
            // 纠正废片箱数量
            getPrefStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 159), 0);
            return;
        }

        // Matching is by id and not by object identity, and only the first entry with that id is
        // removed.
        int index = indexOfId(adRenderers, adrenderer);
        if (index == -1) {
            return;
        }

        adRenderers.remove(index);
        PrefStore pref = getPrefStore();
        pref.putString(HexDecryptUtils.decrypt(new byte[]{}, 116), GsonHolder.b().toJson(adRenderers));
        pref.putInt(HexDecryptUtils.decrypt(new byte[]{}, 18), adRenderers.size());
    }

    public static AdRenderer peek() {
        List<AdRenderer> adRenderers = loadQueue();
        if (adRenderers == null || adRenderers.isEmpty()) {
            return null;
        }

        // The loaded list can hold null elements, for example from JSON nulls. They are skipped,
        // and a list of only nulls gives null.
        int index = -1;
        // 跳过队列中为null的元素
        for (int i = 0; i < adRenderers.size(); i++) {
            AdRenderer adRenderer = adRenderers.get(i);
            if (adRenderer != null) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return null;
        }

        return adRenderers.get(index);
    }

    // 队列计数不为空却取不到元素时，稍候再取；仍取不到则纠正计数
    public static void waitForItem() {
        // Blocks the calling thread for about 300 ms. An interrupt is logged, and the check
        // afterwards still runs.
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 47), e.getMessage());
        }
        if (peek() == null) {
            getPrefStore().putInt(HexDecryptUtils.decrypt(new byte[]{}, 159), 0);
        }
    }

    public static long getLastSavedTime() {
        // Returns 0 when no timestamp has been saved.
        return getPrefStore().getLong(HexDecryptUtils.decrypt(new byte[]{}, 145), 0L);
    }

    public static void saveTimestamp(long l) {
        getPrefStore().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 39), l);
    }

    public static int indexOfId(List<AdRenderer> adrenderers, AdRenderer adrenderer) {
        // Returns the index of the first non-null element with the same id, or -1. The adrenderer
        // argument must not be null, because its getId is called.
        int index = -1;
        for (int i = 0; i < adrenderers.size(); i++) {
            AdRenderer ar = adrenderers.get(i);
            if (ar != null && ar.getId() == adrenderer.getId()) {
                index = i;
                break;
            }
        }

        return index;
    }
}
