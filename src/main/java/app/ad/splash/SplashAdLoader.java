/*
 * Loads one splash ad for a board id and shows it in a container. loadSplash clears the container
 * on the main thread, stores the listener and sends a CacheRecord request, whose callback hands
 * the returned list to handleLoadResult. That method keeps the first ad and passes it to
 * loadImage, which reports the ad loaded at once when its image already has a cached path.
 * Otherwise it registers an ImageLoadCallback on the shared resource loader and starts a load
 * whose outcome ends in notifyLoaded or notifyLoadFailed. notifyLoaded passes the container and
 * listener stored by loadSplash to the SplashAdController.
 */
package app.ad.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.download.cache2.ResourceLoader;
import app.download.cache2.CacheManager;
import app.ad.util.Logger2;
import app.ad.util.error.AdError;
import app.ad.util.ThreadUtils;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.net.listener.ApiRequestHandler;
import app.loader.task.AdLoadCallback;

import java.util.List;

public class SplashAdLoader {

    public ViewGroup container;
    public ImageLoadCallback nativePresenter;
    /**
     * May be null; every notify path checks it before calling it, but the controller's show
     * receives it as is.
     */
    public SplashAd.SplashAdListener splashListener;
    public SplashAdController adDisplayer = new SplashAdController();
    /**
     * Shared singleton from CacheManager; a listener added to it stays registered until the
     * callback removes itself.
     */
    public ResourceLoader imageCache = CacheManager.getInstance();

    /**
     * These static helpers let the anonymous request callback and ImageLoadCallback reach this
     * loader's fields and methods through an explicit instance argument.
     */
    public static void onAdsLoaded(SplashAdLoader obj, List ads) {
        obj.handleLoadResult(ads);
    }

    public static ResourceLoader getImageCache(SplashAdLoader obj) {
        return obj.imageCache;
    }

    /**
     * Returns the value it stored; the callbacks only ever pass null here, after unregistering
     * themselves.
     */
    public static ImageLoadCallback setNativePresenter(SplashAdLoader obj, ImageLoadCallback presenter) {
        obj.nativePresenter = presenter;
        return presenter;
    }

    public static ViewGroup getContainer(SplashAdLoader obj) {
        return obj.container;
    }

    public static void onLoadError(SplashAdLoader obj, AdError error) {
        obj.notifyLoadFailed(error);
    }

    public static void reportError(SplashAdLoader obj, AdError error) {
        obj.onLoadFailedInternal(error);
    }

    public static void onAdReady(SplashAdLoader obj, BaseAdInfo info) {
        obj.notifyLoaded(info);
    }

    /**
     * A null list, an empty list or a null first element each fail with ERROR_2001; only index 0
     * is used, so a list of three ads loads just ads.get(0).
     */
    public final void handleLoadResult(List<BaseAdInfo> ads) {
        AdError err;
        if (ads == null || ads.size() <= 0) {
            err = new AdError(MimoAdError.ERROR_2001);
            notifyLoadFailed(err);
        } else {
            BaseAdInfo adInfo = ads.get(0);
            if (adInfo == null) {
                err = new AdError(MimoAdError.ERROR_2001);
                notifyLoadFailed(err);
            } else {
                // 加载广告图片资源
                loadImage(adInfo);
            }
        }
    }

    /**
     * Logs the code and message first, so a failure is recorded even when no listener is set.
     */
    public final void notifyLoadFailed(AdError err) {
        StringBuilder sb = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 164));
        sb.append(err.getCode());
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 225));
        sb.append(err.getMessage());
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 251), sb.toString());
        if (splashListener != null) {
            splashListener.onAdLoadFailed(err.getCode(), err.getMessage());
        }
    }

    /**
     * The listener hears onAdLoaded before the controller shows the ad, and show still runs when
     * no listener is set.
     */
    public final void notifyLoaded(BaseAdInfo info) {
        if (splashListener != null) {
            splashListener.onAdLoaded();

        }
        adDisplayer.show(info, container, splashListener);
    }


    // ======== 加载流程 ========
    public final void onLoadFailedInternal(AdError error) {
        notifyLoadFailed(error);
    }

    /**
     * Only the display controller is torn down; the listener on imageCache and the stored fields
     * stay as they are.
     */
    public void destroy() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 173));
        if (adDisplayer != null) {
            adDisplayer.destroy();
        }
    }

    public final void loadImage(BaseAdInfo info) {
        String imgUrl = info.getAssetImageUrl();
        // The ad's MSA disk-cache flag selects which cache the lookup uses; a null or empty path
        // means the image is not cached yet.
        String localPath = imageCache.getCachedPath(imgUrl, info.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 8));
            info.setImgLocalPath(localPath);
            // The cached case notifies synchronously on the caller's thread, with no listener
            // registered.
            notifyLoaded(info);
        } else {
            Logger2.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 185));
            ImageLoadCallback loader = new ImageLoadCallback(info);
            // The listener is added before load starts, so a result the loader reports during load
            // already reaches it.
            imageCache.addListener(loader);
            imageCache.load(imgUrl, info.isUseMsaDiskLruCache());
        }
    }

    public void loadSplash(ViewGroup container, String boardId, SplashAd.SplashAdListener listener) {
        Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        this.container = container;
        // Clearing is posted to the main thread and may run after the rest of this method,
        // including after the request is sent.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getContainer(SplashAdLoader.this).removeAllViews();
            }
        });
        splashListener = listener;
        CacheRecord request = new CacheRecord();
        // The request carries version 1, the board id as key and "0" as path; results come back
        // through the entry callback below.
        request.version = 1;
        request.key = boardId;
        request.path = String.valueOf(0);
        request.entry = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 134));
                SplashAdLoader.onAdsLoaded(SplashAdLoader.this, ads);
            }

            @Override
            public void onLoadError(AdError err) {
                StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                sb.append(err.getCode());
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 40), sb.toString());
                SplashAdLoader.onLoadError(SplashAdLoader.this, err);
            }
        };
        ApiRequestHandler.getInstance().handle(request);
    }

    // ======== 内部回调类 ========
    public class ImageLoadCallback implements ResourceLoader.ResourceListener {
        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo info) {
            this.adInfo = info;
        }

        @Override
        public void onLoaded(String resId) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 59) + resId);
            if (adInfo == null || !TextUtils.equals(resId, adInfo.getAssetImageUrl())) {
                return;
            }
            reportError(SplashAdLoader.this, new AdError(MimoAdError.ERROR_3000));
            getImageCache(SplashAdLoader.this).removeListener(this);
            setNativePresenter(SplashAdLoader.this, null);
        }

        @Override
        public void onFailed(String resId) {
            Logger2.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            if (adInfo == null || !TextUtils.equals(resId, adInfo.getAssetImageUrl())) {
                return;
            }
            adInfo.setImgLocalPath(getImageCache(SplashAdLoader.this).getCachedPath(resId, adInfo.isUseMsaDiskLruCache()));
            onAdReady(SplashAdLoader.this, adInfo);
            getImageCache(SplashAdLoader.this).removeListener(this);
            setNativePresenter(SplashAdLoader.this, null);
        }
    }
}
