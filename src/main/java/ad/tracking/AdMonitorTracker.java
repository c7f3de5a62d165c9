/*
 * Reports ad events for an ad info object on a worker thread: trackAdEventAsync builds an AdAction
 * with the inherited buildAdAction, attaches the ad's monitor URLs for the event through
 * addMonitorUrls, then passes the action to trackAction. Only click events run their URLs through
 * processMonitorUrls. It rewrites each URL with encodeTrackUrl so that the values in a JSON query
 * parameter become touch measurements converted from pixels to dp. View, video start, pause and
 * finish events attach the ad's URL lists unchanged, and any other event attaches nothing.
 * reportEvent passes no touch data, so clicks reported through it get no monitor URLs.
 */
package ad.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.ad.util.ThreadPools;
import app.ad.util.Logger2;
import app.device.info.DeviceInfo;
import app.net.util.UrlParamUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The type parameter lets callers keep a specific BaseAdInfo subtype, but only BaseAdInfo getters
 * are called.
 */
public class AdMonitorTracker<T extends BaseAdInfo> extends AdRenderer {

    public AdMonitorTracker(Context context, String str) {
        super(context, str);
    }

    /**
     * Returns at once; adInfo and touchInfo are read later, on the ThreadPools.workerExecutor
     * thread, when the task runs.
     */
    public void trackAdEventAsync(final AdEvent adEvent, final T adInfo, final TouchInfo touchInfo) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BaseAdInfo baseAdInfo = adInfo;
                AdRenderer adRenderer = AdMonitorTracker.this;
                String placementId = adRenderer.placementId;
                AdEvent adEvent2 = adEvent;
                TouchInfo touchInfo2 = touchInfo;
                T t = adInfo;
                // The pass-back value is read only when adInfo is non-null. A null adInfo still
                // produces and tracks an action, just without monitor URLs, because addMonitorUrls
                // returns early.
                AdAction buildAdAction = adRenderer.buildAdAction(placementId, adEvent2, touchInfo2, baseAdInfo != null ? t.getAdPassBack() : null);
                AdMonitorTracker.this.addMonitorUrls(buildAdAction, adEvent, touchInfo, adInfo);
                // Monitor URLs are attached before trackAction, so they are part of the action
                // handed to the tracker.
                AdMonitorTracker.this.trackAction(buildAdAction);
            }
        });
    }

    /**
     * Picks the ad's URL list for the event, together with a label that is used only in the log
     * line, then attaches the list to adAction. Nothing is attached when t is null, the event has
     * no matching list, or the list is empty.
     */
    public void addMonitorUrls(AdAction adAction, AdEvent adEvent, TouchInfo touchInfo, T t) {
        String str;
        List<String> list = null;
        if (t == null) {
            return;
        }
        if (adEvent == AdEvent.CLICK) {
            String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 167);
            List<String> clickMonitorUrls = t.getClickMonitorUrls();
            str = decrypt;
            // Click URLs depend on touchInfo: when touchInfo is null, processMonitorUrls returns
            // null and the click gets no monitor URLs.
            list = processMonitorUrls(touchInfo, clickMonitorUrls);
        } else if (adEvent == AdEvent.VIEW) {
            String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 62);
            List<String> viewMonitorUrls = t.getViewMonitorUrls();
            str = decrypt2;
            list = viewMonitorUrls;
        } else if (adEvent == AdEvent.VIDEO_START) {
            String decrypt3 = HexDecryptUtils.decrypt(new byte[]{}, 97);
            list = t.getPlayMonitorUrls();
            str = decrypt3;
        } else if (adEvent == AdEvent.VIDEO_PAUSE) {
            String decrypt4 = HexDecryptUtils.decrypt(new byte[]{}, 212);
            list = t.getStopMonitorUrls();
            str = decrypt4;
        } else {
            // The label defaults to empty. Any event besides the five handled ones leaves list
            // null and returns below.
            str = "";
            if (adEvent == AdEvent.VIDEO_FINISH) {
                String decrypt5 = Base64DecryptUtils.decrypt(new byte[]{}, 59);
                list = t.getFinishMonitorUrls();
                str = decrypt5;
            }
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        // The log text joins fixed text, the label and the list serialized as JSON. It is built
        // only after the empty check.
        String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 229) + str + HexDecryptUtils.decrypt(new byte[]{}, 117) + GsonHolder.b().toJson(list);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 136), str2);
        adAction.addAdMonitor(list);
    }

    /**
     * Rewrites each non-empty URL through encodeTrackUrl and drops null or empty entries, so the
     * result can be shorter than the input; for example, three URLs with one empty give two.
     * Returns null, not an empty list, when either argument is null.
     */
    public final List<String> processMonitorUrls(TouchInfo touchInfo, List<String> list) {
        if (touchInfo == null || list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(encodeTrackUrl(str, touchInfo));
            }
        }
        return arrayList;
    }

    // Replaces the placeholders in the URL's JSON query parameter with the converted touch values.
    public final String encodeTrackUrl(String str, TouchInfo touchInfo) {
        Map<String, String> map;
        String str2 = null;
        try {
            // A parse failure or a missing parameter leaves str2 empty, and the URL is then
            // returned as given.
            str2 = Uri.parse(str).getQueryParameter(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        } catch (Exception unused) {
        }
        if (TextUtils.isEmpty(str2)) {
            return str;
        }
        try {
            // The parameter must be a JSON object with string values; invalid JSON returns the URL
            // unchanged. LinkedHashMap keeps the keys in their original order for the rewritten
            // JSON.
            map = (Map) new Gson().fromJson(str2, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception unused2) {
            map = null;
        }
        if (map == null) {
            return str;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are dropped from the rewritten JSON rather
                // than copied.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // -999 is written for a value that matches none of the checks below. The
                    // checks run in order and the first substring match wins, so a value
                    // containing two markers takes the earlier one.
                    int i = -999;
                    if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.height);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.offsetY);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.downX);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.upX);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.upY);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.downY);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.width);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                        i = DeviceInfo.pxToDp(appContext, touchInfo.offsetX);
                    }
                    // Every kept value becomes a number written as a string; for example, a width
                    // for which pxToDp returns 150 is stored as "150".
                    linkedHashMap.put(key, String.valueOf(i));
                }
            }
        }
        String str3 = "";
        try {
            // If encoding throws, str3 stays empty and the parameter is replaced with an empty
            // value instead of keeping the original.
            str3 = URLEncoder.encode(GsonHolder.b().toJson(linkedHashMap), HexDecryptUtils.decrypt(new byte[]{}, 95));
        } catch (Exception unused3) {
        }
        return UrlParamUtils.replaceParam(str, HexDecryptUtils.decrypt(new byte[]{}, 161), str3);
    }

    public void reportEvent(AdEvent adEvent, T t) {
        // Passes no touch data, so click monitor URLs are not attached.
        trackAdEventAsync(adEvent, t, null);
    }
}
