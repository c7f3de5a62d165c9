/*
 * Loads one interstitial ad and prepares its media before reporting success. loadAd sends a
 * request record whose callback passes the returned list to loadAdInfoList. On a background
 * executor, that method takes the first ad and sends it down the template path or the plain image
 * path. Each path fills in cached local paths or starts downloads, and sets three readiness flags.
 * Download callbacks set the remaining flags, and checkAndFinish fires success once all three are
 * true. show later picks one of two UI controllers based on the same template-key test.
 */
package app.ad.sdk.internal.core.interstitial.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.net.listener.ApiRequestHandler;
import app.download.cache2.ResourceLoader;
import app.download.cache2.CacheManager;
import app.ad.util.ThreadPools;
import app.ad.util.BitmapBlur;
import app.ad.util.SizeKeyResolver;
import app.ad.util.Logger2;
import app.ad.util.AdTemplateChecker;
import app.ad.util.ThreadUtils;
import app.ad.util.error.AdError;
import app.loader.task.AdLoadCallback;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ads.broadcast.AnalyticsReporter;
import app.ad.sdk.internal.core.util.io.FileUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * One instance handles one load at a time: loadAd resets the readiness flags and replaces the
 * listener. The fields below are shared between the executor thread, the resource callbacks and
 * the main thread.
 */
public class InterstitialAdLoader {

    /**
     * Set by either prepare method before any download starts, because downloadResource builds its
     * callback from this value.
     */
    public BaseAdInfo adInfo;
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public InterstitialAd.InterstitialAdLoadListener adLoadListener;
    public InterstitialTemplateType templateType;
    /**
     * Filled only by checkAndFinish and handed to the new UI controller in show; stays null unless
     * the ad uses a GH or CD template with a local video file.
     */
    public Bitmap videoFrame;
    public final ResourceLoader resourceCache = CacheManager.getInstance();
    /**
     * At most one listener is registered with the shared cache per load; null means none is
     * registered.
     */
    public AdResourceCallback pendingCallback;
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();

    /**
     * The flags must be reset here, or a second load on the same instance could finish immediately
     * with stale readiness from the previous ad.
     */
    public void loadAd(String adType, final InterstitialAd.InterstitialAdLoadListener listener) {
        imageReady = false;
        videoReady = false;
        iconReady = false;
        adLoadListener = listener;

        // 创建缓存记录
        CacheRecord record = new CacheRecord();
        // The request handler reports back through this entry: a list goes to loadAdInfoList, and
        // an error goes straight to the listener on whatever thread the handler uses.
        record.entry = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> infos) {
                loadAdInfoList(infos);
            }

            @Override
            public void onLoadError(AdError error) {
                notifyLoadFailed(error);
            }
        };
        record.key = adType;
        record.version = 1;
        record.path = String.valueOf(0);

        ApiRequestHandler.getInstance().handle(record);
    }

    /**
     * Only the first element is used; a null or empty list, or a null first element, ends in
     * ERROR_2001.
     */
    public final void loadAdInfoList(final List<BaseAdInfo> infos) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (infos != null && infos.size() > 0) {
                    BaseAdInfo info = infos.get(0);
                    if (info != null) {
                        // Request success is reported from the executor thread, before any media
                        // is checked, so the listener sees it before load success or failure.
                        notifyRequestSuccess();
                        invokeDspWeight(info);

                        // A true result routes to the template path, whose templateType also
                        // drives extractVideoFrame; otherwise templateType is left as it was.
                        if (SizeKeyResolver.isNotExtendedKey(info.getTemplateType())) {
                            prepareTemplateAd(info);
                        } else {
                            prepareImageAd(info);
                        }
                        return;
                    }
                }
                notifyLoadFailed(new AdError(MimoAdError.ERROR_2001));
            }
        });
    }

    public final void notifyRequestSuccess() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 187));

        if (adLoadListener != null) {
            adLoadListener.onAdRequestSuccess();
        }
    }

    public final void notifyLoadFailed(AdError error) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    /**
     * Non-video ads have no video or icon to fetch, so those two flags are set at once. For a
     * video ad, an empty icon URL also counts as ready.
     */
    public final void prepareImageAd(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;

        String imageUrl = baseAdInfo.getAssetImageUrl();
        String cachedPath = resourceCache.getCachedPath(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 14));
            baseAdInfo.setImgLocalPath(cachedPath);
            imageReady = true;
        } else {
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            downloadResource(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        }

        if (baseAdInfo.isVideoAd()) {
            String videoUrl = baseAdInfo.getVideoUrl();
            cachedPath = resourceCache.getCachedPath(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(cachedPath)) {
                Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                baseAdInfo.setVideoLocalPath(cachedPath);
                videoReady = true;
            } else {
                Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 208));
                downloadResource(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            }

            // 图标处理
            String iconUrl = baseAdInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                cachedPath = resourceCache.getCachedPath(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(cachedPath)) {
                    Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                    downloadResource(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                    baseAdInfo.setIconLocalPath(cachedPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            videoReady = true;
            iconReady = true;
        }

        // If every resource was already cached, this call finishes the load synchronously;
        // otherwise the download callbacks finish it later.
        checkAndFinish();
    }

    /**
     * Like prepareImageAd, except the icon is fetched only when the template type asks for it, and
     * it is checked before the video.
     */
    public final void prepareTemplateAd(BaseAdInfo baseAdInfo) {
        adInfo = baseAdInfo;
        templateType = InterstitialTemplateType.typeOf(baseAdInfo);

        String imageUrl = baseAdInfo.getAssetImageUrl();
        String cachedPath = resourceCache.getCachedPath(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 163));
            baseAdInfo.setImgLocalPath(cachedPath);
            imageReady = true;
        } else {
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 81));
            downloadResource(imageUrl, baseAdInfo.isUseMsaDiskLruCache());
        }

        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = baseAdInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                cachedPath = resourceCache.getCachedPath(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(cachedPath)) {
                    Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 14));
                    downloadResource(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 126));
                    baseAdInfo.setIconLocalPath(cachedPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        if (baseAdInfo.isVideoAd()) {
            String videoUrl = baseAdInfo.getVideoUrl();
            cachedPath = resourceCache.getCachedPath(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(cachedPath)) {
                Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 78));
                baseAdInfo.setVideoLocalPath(cachedPath);
                videoReady = true;
            } else {
                Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                downloadResource(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            }
        } else {
            videoReady = true;
        }

        checkAndFinish();
    }

    /**
     * The listener is created once per load and matches URLs against adInfo as it stands now.
     * Several downloads started in one prepare call therefore share one callback.
     */
    public final void downloadResource(String url, boolean useCache) {
        if (pendingCallback == null) {
            pendingCallback = new AdResourceCallback(adInfo);
            resourceCache.addListener(pendingCallback);
        }
        resourceCache.load(url, useCache);
    }

    /**
     * Runs after each prepare method and after each onFailed callback; the work happens only on
     * the call that finds all three flags true. The listener is then removed so later cache events
     * for other URLs don't reach this loader.
     */
    public final void checkAndFinish() {
        if (imageReady && videoReady && iconReady) {
            videoFrame = extractVideoFrame();
            notifyAdLoadSuccess();

            resourceCache.removeListener(pendingCallback);
            pendingCallback = null;
        }
    }

    /**
     * Returns null unless the template is GH or DEFAULT_GH, or the ad passes the CD template
     * check, and the local video file exists.
     */
    public final Bitmap extractVideoFrame() {
        // 检查模板类型
        boolean isGhTemplate = templateType == InterstitialTemplateType.TEMPLATE_GH ||
                templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH;

        if (!isGhTemplate && !AdTemplateChecker.isCdTemplate(adInfo)) {
            return null;
        }

        // 检查视频文件
        String videoPath = adInfo.getVideoLocalPath();
        if (!FileUtils.exists(videoPath)) {
            return null;
        }

        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            if (templateType == InterstitialTemplateType.TEMPLATE_GH ||
                    templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                // GH templates use the sync frame nearest time zero, blurred.
                frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                frame = BitmapBlur.blur(frame);
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            } else {
                // Other templates seek to the duration. It is read in milliseconds and multiplied
                // by 1000 because getFrameAtTime takes microseconds: 15000 ms becomes 15,000,000
                // µs, which gives the sync frame near the end. If the duration is missing or not a
                // number, it stays 0 and the first frame is used.
                long duration = 0;
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    duration = Long.parseLong(durationStr);
                } catch (Exception ignore) {
                }

                frame = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 47));
            }

            retriever.release();
        } catch (Exception e) {
            // 忽略异常
        }

        return frame;
    }

    /**
     * The listener is called on the main thread first. The analytics event is then sent with the
     * current time in milliseconds, and only when adInfo is set.
     */
    public final void notifyAdLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adLoadListener.onAdLoadSuccess();

                // 上报广告加载成功事件
                if (adInfo != null) {
                    String upId = adInfo.getUpId();
                    AnalyticsReporter.trackAd(upId, adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 50),
                            null, System.currentTimeMillis(), null);
                }
            }
        });
    }

    /**
     * Without a weight array, this only logs. With one, the weight is delivered only when the
     * listener's class string contains one of two fixed substrings. In that case a method taking a
     * JSONArray is looked up by name on a named class and invoked on the listener. Any reflection
     * failure is logged and does not stop the load.
     */
    public final void invokeDspWeight(BaseAdInfo baseAdInfo) {
        if (baseAdInfo.getDspWeight() == null) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 12));
            return;
        }

        try {
            // 通过反射把 DSP 权重交给监听器
            String listenerClassName = adLoadListener.getClass().toString();
            if (listenerClassName.contains(HexDecryptUtils.decrypt(new byte[]{}, 203)) ||
                    listenerClassName.contains(HexDecryptUtils.decrypt(new byte[]{}, 255))) {

                Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 216));
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 234), JSONArray.class);
                method.setAccessible(true);
                method.invoke(adLoadListener, baseAdInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger2.logDebugThrowable(HexDecryptUtils.decrypt(new byte[]{}, 154),
                    HexDecryptUtils.decrypt(new byte[]{}, 163), e);
        }
    }

    /**
     * The new controller is used only with a non-null activity and ad whose template key passes
     * the same test as loadAdInfoList. Every other case, including a null activity, goes to the
     * older controller.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity != null && adInfo != null &&
                SizeKeyResolver.isNotExtendedKey(adInfo.getTemplateType())) {
            uiControllerNew.a(videoFrame);
            uiControllerNew.a(activity, adInfo, listener);
        } else {
            uiController.a(activity, adInfo, listener);
        }
    }

    /**
     * Unlike the direct notifyLoadFailed calls, this one makes sure the listener hears about the
     * failure on the main thread.
     */
    public final void postLoadError(final AdError error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * Only the older UI controller is told to release.
     */
    public void release() {
        uiController.e();
    }

    /**
     * Holds the adInfo captured when the first download of a load began, and compares each
     * reported URL with that ad's image, video and icon URLs.
     */
    public class AdResourceCallback implements ResourceLoader.ResourceListener {
        public BaseAdInfo adInfo;

        public AdResourceCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onLoaded(String url) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 62),
                    HexDecryptUtils.decrypt(new byte[]{}, 116) + url);

            // Only the image URL triggers this branch: it posts ERROR_3000 and detaches the
            // listener. Clearing pendingCallback lets a later downloadResource register a fresh
            // one.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                postLoadError(new AdError(MimoAdError.ERROR_3000));

                resourceCache.removeListener(this);
                pendingCallback = null;
            }
        }

        @Override
        public void onFailed(String url) {
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 250));

            // URLs are compared in the order image, video, icon, and the first match sets its flag
            // and stores the cached path. The video and icon paths are written to the loader's
            // current adInfo rather than the captured one.
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(
                            resourceCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(
                            resourceCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }

            // This is called even when the URL matched nothing, so a load whose flags are already
            // complete can still finish here.
            checkAndFinish();
        }
    }
}
