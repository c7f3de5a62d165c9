/*
 * Loads one feed ad for a code id through ApiRequestHandler, keeps the first returned ad info and
 * reports the request as successful. It then checks the local cache for the ad's image and video
 * and starts downloads for any that are missing. The readiness flags and adInfo are shared by the
 * request callback, the cache callback and tryCompleteLoad, which reports cached resources once
 * both flags are true. Rendering and showing are delegated to FeedAdRenderer using the stored
 * adInfo.
 */
package app.feed.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.net.listener.ApiRequestHandler;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;
import app.ad.util.error.AdError;
import app.download.cache2.CacheManager;
import app.download.cache2.ResourceLoader;
import app.loader.task.AdLoadCallback;
import app.ad.sdk.core.module.loader.model.CacheRecord;

import java.util.List;

public class FeedAdLoader {

    /**
     * Set only by handleAdInfo and not cleared by loadAd, so it stays null until a load succeeds
     * and keeps the earlier ad if a later load fails.
     */
    public BaseAdInfo adInfo;
    /**
     * loadAd resets both flags to false. An ad without an image URL, or one that is not a video
     * ad, counts that part as ready straight away.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    /**
     * Created and registered lazily by requestResource, so image and video downloads share one
     * callback. It is nulled whenever it is removed, so the next download registers a fresh one.
     */
    public ResourceCallback resourceListener;
    public FeedAd.FeedLoadListener loadListener;
    /**
     * A shared singleton whose listeners can receive events for any URL, which is why the callback
     * compares each key with this ad's URLs.
     */
    public ResourceLoader cacheManager = CacheManager.getInstance();

    public FeedAdRenderer adRenderer = new FeedAdRenderer();

    public void setMuted(boolean muted) {
        adRenderer.setMuted(muted);
    }

    /**
     * Replaces any earlier listener, so results from an older request that is still running would
     * reach the new listener.
     */
    public void loadAd(String codeId, FeedAd.FeedLoadListener listener) {
        Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 56));

        loadListener = listener;
        imageReady = false;
        videoReady = false;
        
        // The handler reports back through the entry callback. The code id is carried as the
        // record key.
        CacheRecord record = new CacheRecord();
        record.version = 1;
        record.key = codeId;
        record.path = String.valueOf(0);
        record.entry = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> eatInfos) {
                // Only the first ad in the list is used. A null or empty list, or a null first
                // element, is reported as ERROR_2001.
                if (eatInfos != null && eatInfos.size() > 0) {
                    BaseAdInfo adInfo = eatInfos.get(0);

                    if (adInfo == null) {
                        notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                        return;
                    }

                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils
                    .decrypt(new byte[]{}, 235));

                    handleAdInfo(adInfo);
                } else {
                    notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onLoadError(AdError error) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 178) + error.getCode();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 82), message);
                notifyLoadFailed(error);
            }
        };
        ApiRequestHandler.getInstance().handle(record);
    }

    /**
     * Success is reported on the caller's thread before asset caching starts, so
     * onAdRequestSuccess always comes before the onAdResourceCached that is posted to the main
     * thread.
     */
    public final void handleAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;

        notifyLoadSuccess();
        cacheAssets(adInfo);
    }

    // Uses cached image/video files when present, otherwise starts downloading them.
    public final void cacheAssets(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // The lookup uses the same per-ad cache flag that requestResource passes to the
            // download, so both go to the same cache.
            String localPath = cacheManager.getCachedPath(imgUrl, adInfo.isUseMsaDiskLruCache());

            if (TextUtils.isEmpty(localPath)) {
                Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{},
                        238));
                requestResource(imgUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 18));
                adInfo.setImgLocalPath(localPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        // Gated by isVideoAd rather than by whether the video URL is empty.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String localPath = cacheManager.getCachedPath(videoUrl, adInfo.isUseMsaDiskLruCache());

            if (TextUtils.isEmpty(localPath)) {
                Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 111));
                requestResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                adInfo.setVideoLocalPath(localPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // Completes at once only when nothing had to be downloaded. For example, an image-only ad
        // whose image is cached sets both flags to true here, while an uncached image leaves
        // imageReady false until a cache callback arrives.
        tryCompleteLoad();
    }

    public final void notifyLoadSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    /**
     * When the callback already exists, a second call only starts another load.
     */
    public final void requestResource(String url, boolean useMsaDiskLruCache) {
        if (resourceListener == null) {
            resourceListener = new ResourceCallback();
            cacheManager.addListener(resourceListener);
        }

        cacheManager.load(url, useMsaDiskLruCache);
    }

    public final void notifyLoadFailed(AdError error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    public final void notifyResourceCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    // Reports completion once both image and video are ready.
    public final void tryCompleteLoad() {
        // After completion the callback is removed, so later cache events for these URLs are
        // ignored.
        if (imageReady && videoReady) {
            postResourceCached();
            cacheManager.removeListener(resourceListener);
            resourceListener = null;
        }
    }

    /**
     * Hops to the main thread through ThreadUtils, whereas notifyLoadFailed calls the listener on
     * the current thread.
     */
    public final void postLoadError(AdError error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    public final void postResourceCached() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyResourceCached();
            }
        });
    }

    /**
     * Renders with the stored adInfo, which is null until a load has succeeded.
     */
    public View getAdView() {
        if (adRenderer != null) {
            return adRenderer.renderView(adInfo);
        }
        return null;
    }

    public void showAd(Activity activity, ViewGroup container,
                       final FeedAd.FeedInteractionListener listener) {
        adRenderer.showAd(activity, container, adInfo, listener);
    }

    public void release() {
        if (adRenderer != null) {
            adRenderer.release();
        }
    }

    /**
     * As an inner class it reads and writes the outer adInfo, flags and resourceListener. Each
     * event's key is compared with the current ad's image and video URLs because cacheManager can
     * report other URLs.
     */
    public class ResourceCallback implements ResourceLoader.ResourceListener {
        public ResourceCallback() {}

        @Override
        public void onLoaded(String resKey) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 129) + resKey;
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 140), message);

            if (adInfo != null) {
                if (TextUtils.equals(resKey, adInfo.getAssetImageUrl()) ||
                        TextUtils.equals(resKey, adInfo.getVideoUrl())) {
                    postLoadError(new AdError(MimoAdError.ERROR_3000));
                    cacheManager.removeListener(this);
                    resourceListener = null;
                }
            }
        }

        @Override
        public void onFailed(String resKey) {
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 143));
            if (adInfo != null) {
                if (TextUtils.equals(resKey, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(cacheManager.getCachedPath(resKey,
                    adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(resKey, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(cacheManager.getCachedPath(resKey,
                    adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Runs for every failure event, including ones for unrelated URLs, and completes only
            // when both flags are true.
            tryCompleteLoad();
        }
    }
}
