/*
 * Loads one rewarded-video ad and pre-caches its assets. loadAd sends a request keyed by the ad
 * code, and handleAdList takes the first returned ad on a worker thread and passes it to
 * loadAssets. loadAssets resolves the main image, app icon, screenshots (only for the two
 * template-6 layouts) and video from the file cache, or starts a download for each one that is
 * missing. Four ready flags and three screenshot maps are shared with the download callback, and
 * checkAllReady reports success only when all four flags are true. showAd later builds an Intent
 * for one of two ad activities and registers the interaction listener in RewardAdCache.
 */
package ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.sdk.core.impl.support.AdEventReporter;
import app.loader.task.AdLoadCallback;
import app.download.cache2.CacheManager;
import app.download.cache2.ResourceLoader;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.net.listener.ApiRequestHandler;
import app.ad.util.SizeKeyResolver;
import app.ad.util.Logger2;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtils;
import app.ad.util.error.AdError;
import app.ad.sdk.internal.core.util.io.FileUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * One instance tracks one ad at a time: each loadAd call replaces the listener and the ad data
 * held here.
 */
public class RewardVideoLoader {
    /**
     * Null until loadAssets stores an ad. showAd and release both check for null before using it.
     */
    public BaseAdInfo adInfo;
    /**
     * Set by handleAdList from RewardTemplateType.typeOf before loadAssets runs, because
     * loadAssets reads it to decide whether the icon and screenshots are needed.
     */
    public RewardTemplateType templateType;
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    public Intent intent;
    /**
     * Each flag becomes true once its asset is cached, resolved by the callback, or not needed at
     * all; checkAllReady needs all four to be true.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public boolean screenshotsReady = false;

    /**
     * Maps each screenshot URL that had to be downloaded to whether its download has finished.
     * URLs already in the cache are never added, so an empty map means there is nothing to wait
     * for.
     */
    public final Map<String, Boolean> screenshotLoaded = new HashMap<>();
    /**
     * Per-URL flag read by hasPendingScreenshots; it is set true when a download reports through
     * onFailed and false when a download starts.
     */
    public final Map<String, Boolean> screenshotPending = new HashMap<>();
    /**
     * Maps each screenshot URL to its local path. The whole map is handed to adInfo in one call.
     */
    public final Map<String, String> screenshotPaths = new HashMap<>();

    /**
     * A single listener, registered on fileCache the first time downloadAsset runs and set back to
     * null when it is removed.
     */
    public AssetDownloadCallback callback;
    public ResourceLoader fileCache;

    public RewardVideoLoader() {
        // The cache is a shared singleton, so the listener can receive events for any URL; the
        // callbacks therefore match each URL against this ad's asset URLs.
        this.fileCache = CacheManager.getInstance();
    }

    // 预缓存广告素材（图片、图标、截图、视频），全部就绪后通知加载成功
    public final void loadAssets(BaseAdInfo adInfo) {
        // Stored first, because the download callback compares incoming URLs against this object's
        // URLs.
        this.adInfo = adInfo;

        String imgUrl = adInfo.getAssetImageUrl();
        // An empty image URL counts as ready at once, with nothing downloaded.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The boolean picks which disk cache to use; the same flag goes to downloadAsset, so
            // the lookup and the download use the same cache.
            String localPath = fileCache.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 1), new Object[0]);
                downloadAsset(imgUrl, adInfo.isUseMsaDiskLruCache());
            }
            else {
                Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 50), new Object[0]);
                adInfo.setImgLocalPath(localPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        // The icon is needed when the template type is a basic key, or when the template asks for
        // the app icon; in every other case iconReady is set true without a download.
        if (!SizeKeyResolver.isNotBasicKey(this.adInfo.getTemplateType()) ||
                this.templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String localPath = fileCache.getCachedPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localPath)) {
                    Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 54), new Object[0]);
                    downloadAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                }
                else {
                    Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 108), new Object[0]);
                    adInfo.setIconLocalPath(localPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        // Screenshots are fetched only for non-basic template types whose layout is TEMPLATE_6 or
        // TEMPLATE_6_HORIZONTAL.
        if (SizeKeyResolver.isNotBasicKey(this.adInfo.getTemplateType()) &&
                (templateType == RewardTemplateType.TEMPLATE_6 ||
                        templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            // Clearing the maps keeps a previous ad's URLs from counting toward this ad's
            // readiness.
            screenshotPending.clear();
            screenshotLoaded.clear();
            screenshotPaths.clear();

            for (String url : adInfo.getAppScreenshotUrls()) {
                // Empty URLs are neither tracked nor waited for.
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                String localPath = fileCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache());
                // A cached screenshot goes straight into screenshotPaths and is left out of
                // screenshotLoaded, so it never holds up readiness.
                if (!TextUtils.isEmpty(localPath)) {
                    Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 249), new Object[0]);
                    screenshotPaths.put(url, localPath);
                    continue;
                }

                // Both entries are set to false before the download starts, so
                // areScreenshotsLoaded stays false until the callback reports this URL.
                screenshotPending.put(url, false);
                screenshotLoaded.put(url, false);

                Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 68), new Object[0]);
                downloadAsset(url, adInfo.isUseMsaDiskLruCache());
            }

            // Example: with three URLs all cached, screenshotLoaded stays empty, the check returns
            // true, and screenshotsReady is set now with three paths. With one URL still
            // downloading, the flag stays false until the callback handles it.
            if (areScreenshotsLoaded()) {
                adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                screenshotsReady = true;
            }

        } else {
            screenshotsReady = true;
        }

        // The video is handled only for video ads. Unlike the image URL, the video URL is not
        // checked for emptiness before the cache lookup.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String localPath = fileCache.getCachedPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 201), new Object[0]);
                downloadAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            else {
                Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 51), new Object[0]);
                adInfo.setVideoLocalPath(localPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // This covers the case where every asset was already cached; if downloads are still
        // running, the callback's onFailed checks again later.
        checkAllReady();
    }

    /**
     * The listener is registered only once, however many URLs are loaded; the boolean is passed to
     * the cache to select the disk cache.
     */
    public final void downloadAsset(String url, boolean s) {
        if (callback == null) {
            callback = new AssetDownloadCallback();
            fileCache.addListener(callback);
        }

        fileCache.load(url, s);
    }

    /**
     * An inner class, so it writes straight to the loader's flags and maps. URLs are matched in
     * order against the image, icon, video and then the screenshots, so a URL equal to both the
     * image and the icon counts only as the image.
     */
    public class AssetDownloadCallback implements ResourceLoader.ResourceListener {
        @Override
        public void onLoaded(String url) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 25),
                    HexDecryptUtils.decrypt(new byte[]{}, 13) + url);

            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = false;
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotLoaded.containsKey(url)) {
                    screenshotLoaded.put(url, true);
                    screenshotPending.put(url, false);
                    if (areScreenshotsLoaded()) {
                        screenshotsReady = hasPendingScreenshots();
                    }

                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }

            if (adInfo != null && (
                    TextUtils.equals(url, adInfo.getAssetImageUrl()) ||
                    TextUtils.equals(url, adInfo.getVideoUrl()) ||
                    TextUtils.equals(url, adInfo.getIconUrl()) ||
                    !screenshotsReady)) {

                postError(new AdError(MimoAdError.ERROR_3000));
                // After the listener is removed and callback is set to null, the next
                // downloadAsset call registers a fresh listener.
                fileCache.removeListener(this);
                callback = null;
            }
        }

        @Override
        public void onFailed(String url) {
            Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 231), new Object[0]);

            // Each matched asset is marked ready, and its local path is set to whatever
            // getCachedPath returns for that URL at this point.
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(fileCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(fileCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(fileCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (screenshotLoaded.containsKey(url)) {
                    // The screenshot is marked finished and its path is recorded. screenshotsReady
                    // turns true only when no tracked URL still holds false.
                    screenshotLoaded.put(url, true);
                    screenshotPending.put(url, true);
                    screenshotPaths.put(url, fileCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));

                    if (areScreenshotsLoaded()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }

            // This runs after every event, so whichever event completes the last flag triggers
            // success.
            checkAllReady();
        }
    }

    /**
     * Returns true when the map is empty or holds no false value; null values are skipped.
     * Example: {a:true, b:false} returns false, and {a:true} returns true.
     */
    public final boolean areScreenshotsLoaded() {
        if (screenshotLoaded.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : screenshotLoaded.entrySet()) {
            Boolean loaded = entry.getValue();
            if (loaded != null && !loaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the map is empty or any value is true. Example: {a:false, b:false} returns
     * false.
     */
    public final boolean hasPendingScreenshots() {
        if (screenshotPending.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : screenshotPending.entrySet()) {
            Boolean pending = entry.getValue();
            if (pending != null && pending) {
                return true;
            }
        }
        return false;
    }

    // 截取视频末尾附近的关键帧作为封面
    public final Bitmap extractVideoFrame() {
        // Uses the local path set by loadAssets or by the callback. If the file is missing, this
        // returns null, and checkAllReady stores that null.
        String videoPath = adInfo.getVideoLocalPath();
        if (!FileUtils.exists(videoPath)) {
            return null;
        }
        
        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is a string in milliseconds. If it is missing or cannot be parsed, the
            // value stays 0 and the frame is taken at time 0.
            long duration = 0;
            try {
                duration = Long.parseLong(durationStr);
            } catch (Exception e) {
                // ignore
            }

            // getFrameAtTime takes microseconds, hence the multiplication by 1000. Example: 15000
            // ms becomes 15,000,000 µs, and OPTION_CLOSEST_SYNC returns the sync frame nearest
            // that time, near the end of the video.
            frame = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 104),
                    HexDecryptUtils.decrypt(new byte[]{}, 250));
            retriever.release();
        } catch (Exception e) {
            // ignore
        }

        return frame;
    }

    /**
     * checkAllReady can run on the worker thread or on the cache's callback thread, so success is
     * posted to the main thread.
     */
    public final void postLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadSuccess();
            }
        });
    }

    /**
     * Errors from downloads are posted to the main thread in the same way.
     */
    public final void postError(AdError error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onLoadFailed(error);
            }
        });
    }

    // 所有素材就绪后缓存视频封面帧并通知加载成功
    public final void checkAllReady() {
        if (imageReady && videoReady && iconReady && screenshotsReady) {
            // The frame is stored under the ad id before success is posted, so it is already
            // cached when the listener is told.
            RewardAdCache.getInstance().putBitmap(adInfo.getId(), extractVideoFrame());
            postLoadSuccess();
        }
    }

    // 通知给接入应用：获取广告成功
    public final void notifyLoadSuccess() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 36),
                HexDecryptUtils.decrypt(new byte[]{}, 101));

        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    // 通知给接入应用：获取广告失败
    public final void onLoadFailed(AdError error) {
        // Builds the log text from the error code and message; the listener receives the same code
        // and message.
        String errInfo = HexDecryptUtils.decrypt(new byte[]{}, 99) + error.getCode() + 
                Base64DecryptUtils.decrypt(new byte[]{}, 95) + error.getMessage();
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 130), errInfo);

        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    /**
     * Resets the image, video and icon flags, then sends a request whose callback leads to
     * handleAdList or onLoadFailed. onLoadError calls onLoadFailed directly, on whatever thread
     * delivers the error.
     */
    public void loadAd(String adCode, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;
        imageReady = false;
        videoReady = false;
        iconReady = false;

        CacheRecord cacheRecord = new CacheRecord();
        cacheRecord.version = 1;
        cacheRecord.key = adCode;
        // Only the ad code varies between requests; the version and path are fixed values.
        cacheRecord.path = String.valueOf(0);
        cacheRecord.entry = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                handleAdList(ads);
            }

            @Override
            public void onLoadError(AdError error) {
                onLoadFailed(error);
            }
        };
        ApiRequestHandler.getInstance().handle(cacheRecord);
    }

    public final void handleAdList(List<BaseAdInfo> ads) {
        // Asset work runs on the worker pool. A null or empty list, or a null first entry, reports
        // ERROR_2001 directly from that worker thread.
        ThreadPools.workerExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (ads == null || ads.size() <= 0) {
                    onLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                // 只使用第一条广告数据
                final BaseAdInfo ad = ads.get(0);
                if (ad == null) {
                    onLoadFailed(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                if (loadListener != null) {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                            Base64DecryptUtils.decrypt(new byte[]{}, 197));
                    // onAdRequestSuccess only says the request succeeded. Load success comes
                    // later, from checkAllReady.
                    loadListener.onAdRequestSuccess();
                }

                // The order matters: templateType must be set before loadAssets reads it, and the
                // ad is saved under its id before its assets load.
                templateType = RewardTemplateType.typeOf(ad);
                AdEventReporter.save(ad.getId(), ad);
                invokeDspCallback(ad);
                loadAssets(ad);
            }
        });
    }

    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            // If no ad has loaded or the activity is null, this only logs and returns. Any
            // exception later in the method is logged, not thrown.
            if (adInfo == null || activity == null) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                        HexDecryptUtils.decrypt(new byte[]{}, 73) + (adInfo == null) +
                                HexDecryptUtils.decrypt(new byte[]{}, 212) + (activity == null));
                return;
            }

            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                    HexDecryptUtils.decrypt(new byte[]{}, 53));

            // The launching activity is attached and the ad is saved again under its id before the
            // Intent is built.
            adInfo.setLaunchActivity(activity);
            AdEventReporter.save(adInfo.getId(), adInfo);
            buildIntent(activity);

            // The listener is stored under the ad id only when it is a different object from the
            // one already registered.
            if (RewardAdCache.getInstance().getListener(adInfo.getId()) != listener) {
                RewardAdCache.getInstance().putListener(adInfo.getId(), listener);
            }

            activity.startActivity(intent);
            
        } catch (Exception e) {
            Logger2.logErrorThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                    HexDecryptUtils.decrypt(new byte[]{}, 181), e);
        }
    }

    public final void buildIntent(Activity activity) {
        // Non-basic template types open RewardVideoAdActivityNew; all others open
        // RewardVideoAdActivity.
        if (SizeKeyResolver.isNotBasicKey(adInfo.getTemplateType())) {
            intent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            intent = new Intent(activity, RewardVideoAdActivity.class);
        }

        // The ad id is the only extra put on the Intent.
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 68), adInfo.getId());
    }

    public void release() {
        // Removes the interaction listener for the current ad id, and does nothing if no ad has
        // loaded.
        if (adInfo != null) {
            RewardAdCache.getInstance().removeListener(adInfo.getId());
        }
    }

    // 通过反射把 DSP 权重交给符合条件的加载监听器
    public final void invokeDspCallback(BaseAdInfo adInfo) {
        // Ads without a DSP weight skip the reflective call entirely.
        if (adInfo.getDspWeight() == null) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 245),
                    HexDecryptUtils.decrypt(new byte[]{}, 172));
            return;
        }

        try {
            // The call is made only when the listener's class name contains a given substring. A
            // method taking a JSONArray is then looked up on a class loaded by name and invoked on
            // the listener with the weight array; any exception along the way is logged as a
            // warning.
            String listenerName = loadListener.getClass().toString();
            if (!listenerName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                return;
            }

            Class<?> innerClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 213));

            Method invoke = innerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 228), JSONArray.class);
            invoke.setAccessible(true);
            invoke.invoke(loadListener, adInfo.getDspWeight());
            
        } catch (Exception e) {
            Logger2.logWarnThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 126), e);
        }
    }
}
