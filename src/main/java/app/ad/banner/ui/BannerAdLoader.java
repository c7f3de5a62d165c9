/*
 * Loads one banner ad for a placement and waits until its image is in the local cache. It then
 * reports success or failure to the caller's load listener on the main thread and shows the ad
 * through one of two renderers, chosen by the ad's template type. Loading runs loadAd → request
 * handler → onAdsLoaded on a worker → loadImageThenNotify → notifyLoadSuccess, and showAd must
 * follow a successful load because it reads adInfo. After the first show, RefreshTask fetches a
 * replacement ad every refreshInterval while remainingCount is positive and the banner is visible,
 * and the replacement becomes adInfo only once it renders. Lifecycle callbacks for the host
 * activity's class pause refresh, resume it and tear the loader down.
 */
package app.ad.banner.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.loader.task.AdLoadCallback;
import app.download.cache2.CacheManager;
import app.download.cache2.ResourceLoader;
import app.ad.net.listener.ApiRequestHandler;
import ad.tracking.AdMonitorTracker;
import app.ad.util.AppContext;
import app.ad.util.SizeKeyResolver;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtils;
import app.ad.util.ViewUtils;
import app.ad.util.error.AdError;
import app.ad.sdk.core.module.loader.model.CacheRecord;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import static app.ad.util.Logger2.logDebug;
import static app.ad.util.Logger2.logDebugObjects;
import static app.ad.util.Logger2.logDebugThrowable;
import static app.ad.util.Logger2.logError;

public class BannerAdLoader {
   /**
    * The ad last reported as loaded, or the last refreshed ad that rendered; showAd,
    * applyCurrentAd and isRefreshAllowed dereference it, so they need a successful load first.
    */
   public BaseAdInfo adInfo;
   /**
    * The refreshed ad most recently handed to a renderer; onRenderSuccess promotes it to adInfo.
    */
   public BaseAdInfo currentAd;
   public BannerAdController bannerLoader;
   public BannerAdPresenter templateLoader;
   public AdMonitorTracker<BaseAdInfo> adLoader;
   /**
    * Holds the work handler from AppContext; the refresh task is posted to and removed from this
    * handler.
    */
   public Handler mainHandler;
   public RefreshTask refreshTask;
   public ResourceLoader imageCache;
   public ImageLoadCallback imageCallback;
   public Activity activity;
   public String posId;
   public ViewGroup container;
   public BannerAd.BannerLoadListener loadListener;
   public BannerAdLoader.InteractionProxy interactionProxy;
   /**
    * Delay passed to Handler.postDelayed, so it is taken in milliseconds; zero or less stops
    * refreshing.
    */
   public long refreshInterval;
   /**
    * Refresh requests still allowed: set on the first show and decremented only when a refresh
    * request is actually sent.
    */
   public int remainingCount;
   public boolean firstShow = true;
   public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
   /**
    * Set before the Application null check, so a missing Application is not retried on a later
    * showAd.
    */
   public boolean lifecycleRegistered = false;
   /**
    * False between the host activity's pause and resume; while false, RefreshTask does not repost
    * itself.
    */
   public boolean refreshEnabled = true;

   /**
    * The tracker is built first because both renderers receive the same instance, and one
    * RefreshTask is created and reused so removeCallbacks can find it.
    */
   public BannerAdLoader() {
      Context ctx = AppContext.getAppContext();
      this.adLoader = new AdMonitorTracker<>(ctx, Base64DecryptUtils.decrypt(new byte[0], 219));
      this.bannerLoader = new BannerAdController(ctx, this.adLoader);
      this.templateLoader = new BannerAdPresenter(ctx, this.adLoader);
      this.imageCache = CacheManager.getInstance();
      this.mainHandler = AppContext.getWorkHandler();
      this.refreshTask = new BannerAdLoader.RefreshTask();
   }

   /**
    * Removes only the callbacks; lifecycleRegistered stays true, so a later registerLifecycle call
    * does nothing.
    */
   public void unregisterLifecycle() {
      Application app = AppContext.getApplication();
      if (app == null) {
         logError(Base64DecryptUtils.decrypt(new byte[0], 9), HexDecryptUtils.decrypt(new byte[0], 70));
      } else {
         if (this.lifecycleCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
         }

      }
   }

   // Hands the DSP weights to the load listener through a reflective call.
   public final void invokeDspWeight(BaseAdInfo adInfo) {
      // Without weights, only a debug line is logged and nothing is invoked.
      if (adInfo.getDspWeight() == null) {
         logDebug(Base64DecryptUtils.decrypt(new byte[0], 20), Base64DecryptUtils.decrypt(new byte[0], 203));
      } else {
         try {
            // Listeners whose class string lacks the expected marker are skipped silently.
            if (!this.loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[0], 107))) {
               return;
            }

            String className = HexDecryptUtils.decrypt(new byte[0], 0);
            Class<?> clazz = Class.forName(className);
            String methodName = HexDecryptUtils.decrypt(new byte[0], 233);
            // The method is looked up by name with a single JSONArray parameter and invoked on the
            // listener; any reflection failure is caught and logged, so loading carries on.
            Method method = clazz.getMethod(methodName, JSONArray.class);
            method.setAccessible(true);
            method.invoke(this.loadListener, adInfo.getDspWeight());
         } catch (Exception e) {
            logDebugThrowable(Base64DecryptUtils.decrypt(new byte[0], 180), Base64DecryptUtils.decrypt(new byte[0], 44), e);
         }

      }
   }

   /**
    * Releases both renderers whichever one was used, unregisters lifecycle callbacks and cancels a
    * pending refresh; fields are left as they are.
    */
   public void destroy() {
      this.bannerLoader.release();
      this.templateLoader.release();
      this.unregisterLifecycle();
      this.mainHandler.removeCallbacks(this.refreshTask);
   }

   public void loadAd(String posId, BannerAd.BannerLoadListener listener) {
      logDebug(Base64DecryptUtils.decrypt(new byte[0], 28), HexDecryptUtils.decrypt(new byte[0], 75));
      // Listener and posId are stored before the request is sent, because the callbacks and later
      // refresh requests read them.
      this.loadListener = listener;
      this.posId = posId;
      CacheRecord record = new CacheRecord();
      record.version = 1;
      record.key = this.posId;
      record.path = String.valueOf(0);
      // Results go to onAdsLoaded; errors call notifyLoadFailed directly on the handler's thread,
      // not through postLoadFailed.
      record.entry = new AdLoadCallback() {
         @Override
         public void onAdsLoaded(List<BaseAdInfo> adInfos) {
            BannerAdLoader.this.onAdsLoaded(adInfos);
         }

         @Override
         public void onLoadError(AdError error) {
            BannerAdLoader.this.notifyLoadFailed(error);
         }
      };
      ApiRequestHandler.getInstance().handle(record);
   }

   public void showAd(Activity activity, ViewGroup container, float expressWidth, BannerAd.BannerInteractionListener listener) {
      if (container == null) {
         logError(HexDecryptUtils.decrypt(new byte[0], 150), Base64DecryptUtils.decrypt(new byte[0], 25));
      }

      logDebug(Base64DecryptUtils.decrypt(new byte[0], 71), HexDecryptUtils.decrypt(new byte[0], 37));
      this.activity = activity;
      this.container = container;
      this.interactionProxy = new BannerAdLoader.InteractionProxy(listener);
      // When isNotModeKey is true for the loaded ad's template type the presenter renders it,
      // otherwise the controller does; applyCurrentAd and isRefreshAllowed make the same choice.
      if (SizeKeyResolver.isNotModeKey(this.adInfo.getTemplateType())) {
         this.templateLoader.show(activity, this.adInfo, container, expressWidth, this.interactionProxy);
      } else {
         this.bannerLoader.loadAd(activity, this.adInfo, container, expressWidth, this.interactionProxy);
      }

      // Must come after this.activity is set, because registration captures that activity's class
      // name.
      this.registerLifecycle();
   }

   public final void onAdsLoaded(final List<BaseAdInfo> adInfos) {
      // Only the first ad of the list is used; a null or empty list, or a null first entry, ends
      // in ERROR_2001 delivered on the main thread.
      ThreadPools.workerExecutor.submit(new Runnable() {
         @Override
         public void run() {
            logDebug(Base64DecryptUtils.decrypt(new byte[0], 115), HexDecryptUtils.decrypt(new byte[0], 216));
            if (adInfos != null && adInfos.size() > 0) {
               BaseAdInfo adInfo = adInfos.get(0);
               if (adInfo == null) {
                  BannerAdLoader.this.postLoadFailed(new AdError(MimoAdError.ERROR_2001));
               } else {
                  BannerAdLoader.this.invokeDspWeight(adInfo);
                  BannerAdLoader.this.loadImageThenNotify(adInfo);
               }
            } else {
               BannerAdLoader.this.postLoadFailed(new AdError(MimoAdError.ERROR_2001));
            }

         }
      });
   }

   public final void notifyLoadSuccess(final BaseAdInfo adInfo) {
      // Set before posting, so adInfo is already in place when the listener hears of success and
      // calls showAd.
      this.adInfo = adInfo;
      ThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            BannerAdLoader.this.loadListener.onBannerAdLoadSuccess();
         }
      });
   }

   public final void postLoadFailed(final AdError error) {
      ThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            BannerAdLoader.this.notifyLoadFailed(error);
         }
      });
   }

   /**
    * Logs the error's code and message and forwards both to the load listener when one is set.
    */
   public final void notifyLoadFailed(AdError error) {
      String message = Base64DecryptUtils.decrypt(new byte[0], 92) + error.getCode() + Base64DecryptUtils.decrypt(new byte[0], 198) + error.getMessage();
      logError(Base64DecryptUtils.decrypt(new byte[0], 200), message);
      if (this.loadListener != null) {
         this.loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
      }

   }

   /**
    * A non-empty cached path reports success at once; otherwise an ImageLoadCallback is registered
    * before the download starts, and its callbacks finish the load.
    */
   public final void loadImageThenNotify(BaseAdInfo adInfo) {
      final String imageUrl = adInfo.getAssetImageUrl();
      String localPath = this.imageCache.getCachedPath(imageUrl, adInfo.isUseMsaDiskLruCache());
      if (!TextUtils.isEmpty(localPath)) {
         logDebugObjects(Base64DecryptUtils.decrypt(new byte[0], 64));
         adInfo.setImgLocalPath(localPath);
         this.notifyLoadSuccess(adInfo);
      } else {
         logDebugObjects(HexDecryptUtils.decrypt(new byte[0], 93));
         ImageLoadCallback callback = new ImageLoadCallback(adInfo);
         this.imageCache.addListener(callback);
         this.imageCache.load(imageUrl, adInfo.isUseMsaDiskLruCache());
      }
   }

   /**
    * Same cache lookup as loadImageThenNotify, but for a refreshed ad: the result goes to
    * applyCurrentAd rather than to the caller's listener.
    */
   public final void loadImageThenApply(BaseAdInfo adInfo) {
      final String imageUrl = adInfo.getAssetImageUrl();
      String localPath = this.imageCache.getCachedPath(imageUrl, adInfo.isUseMsaDiskLruCache());
      if (!TextUtils.isEmpty(localPath)) {
         logDebugObjects(Base64DecryptUtils.decrypt(new byte[0], 1));
         adInfo.setImgLocalPath(localPath);
         this.applyCurrentAd(adInfo);
      } else {
         logDebugObjects(Base64DecryptUtils.decrypt(new byte[0], 67));
         final BaseAdInfo finalAd = adInfo;
         // The listener ignores other URLs and removes itself once its own URL reports back; on
         // onFailed it applies the ad with whatever cached path exists at that moment.
         this.imageCache.addListener(new ResourceLoader.ResourceListener() {
            @Override
            public void onLoaded(String url) {
               logDebugObjects(Base64DecryptUtils.decrypt(new byte[0], 95));
               if (TextUtils.equals(imageUrl, url)) {
                  BannerAdLoader.this.imageCache.removeListener(this);
               }
            }

            @Override
            public void onFailed(String url) {
               if (TextUtils.equals(imageUrl, url)) {
                  BannerAdLoader.this.imageCache.removeListener(this);
                  finalAd.setImgLocalPath(BannerAdLoader.this.imageCache.getCachedPath(url, finalAd.isUseMsaDiskLruCache()));
                  BannerAdLoader.this.applyCurrentAd(finalAd);
               }

            }
         });
         this.imageCache.load(imageUrl, adInfo.isUseMsaDiskLruCache());
      }

   }

   /**
    * The renderer is chosen from adInfo's template type, not the new ad's, so a refreshed ad goes
    * to the renderer already showing the banner.
    */
   public final void applyCurrentAd(BaseAdInfo adInfo) {
      logDebug(HexDecryptUtils.decrypt(new byte[0], 5), HexDecryptUtils.decrypt(new byte[0], 118));
      this.currentAd = adInfo;
      if (SizeKeyResolver.isNotModeKey(this.adInfo.getTemplateType())) {
         this.templateLoader.renderAd(adInfo);
      } else {
         this.bannerLoader.showAd(adInfo);
      }

   }

   /**
    * Same request as loadAd but without a path; errors and empty results are only logged, so a
    * failed refresh leaves the current banner in place.
    */
   public final void requestAd() {
      logDebug(HexDecryptUtils.decrypt(new byte[0], 44), HexDecryptUtils.decrypt(new byte[0], 24));
      CacheRecord adRequest = new CacheRecord();
      adRequest.version = 1;
      adRequest.key = this.posId;
      adRequest.entry = new AdLoadCallback() {
         @Override
         public void onAdsLoaded(List<BaseAdInfo> ads) {
            ThreadPools.workerExecutor.submit(new Runnable() {
               @Override
               public void run() {
                  // A refresh result goes through loadImageThenApply on a worker thread rather
                  // than notifying the load listener.
                  if (ads != null && ads.size() != 0) {
                     BannerAdLoader.this.loadImageThenApply(ads.get(0));
                  } else {
                     logDebug(Base64DecryptUtils.decrypt(new byte[0], 66), Base64DecryptUtils.decrypt(new byte[0], 200));
                  }

               }
            });
         }

         @Override
         public void onLoadError(AdError error) {
            logDebugObjects(HexDecryptUtils.decrypt(new byte[0], 59));
         }
      };
      ApiRequestHandler.getInstance().handle(adRequest);
   }

   /**
    * Posts only after a successful load and with a positive count and interval; for example
    * remainingCount 0 or refreshInterval 0 posts nothing.
    */
   public final void scheduleRefresh() {
      if (this.adInfo != null && this.remainingCount > 0 && this.refreshInterval > 0L) {
         this.mainHandler.postDelayed(this.refreshTask, this.refreshInterval);
      }

   }

   /**
    * The refresh check passes a 0.2 threshold to ViewUtils.isViewVisible for the container of
    * whichever renderer is in use.
    */
   public final boolean isRefreshAllowed() {
      View view = SizeKeyResolver.isNotModeKey(this.adInfo.getTemplateType()) ? this.templateLoader.getContainer() : this.bannerLoader.getContainer();
      return ViewUtils.isViewVisible(view, (double)0.2F);
   }

   /**
    * Runs once per loader. Callbacks compare canonical class names, so any instance of the host
    * activity's class matches, and the callback object is built once so unregisterLifecycle
    * removes that same instance.
    */
   public final void registerLifecycle() {
      if (!this.lifecycleRegistered) {
         this.lifecycleRegistered = true;
         Application app = AppContext.getApplication();
         if (app == null) {
            logError(HexDecryptUtils.decrypt(new byte[0], 13), HexDecryptUtils.decrypt(new byte[0], 120));
         } else {
            final String activityName = this.activity.getClass().getCanonicalName();
            if (this.lifecycleCallbacks == null) {
               this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                  @Override
                  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                  }

                  @Override
                  public void onActivityStarted(Activity activity) {
                  }

                  @Override
                  public void onActivityResumed(Activity activity) {
                     // Resuming the host activity re-enables refresh and schedules the next tick.
                     if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        String message = activityName + Base64DecryptUtils.decrypt(new byte[0], 205);
                        logDebug(HexDecryptUtils.decrypt(new byte[0], 147), message);
                        BannerAdLoader.this.refreshEnabled = true;
                        BannerAdLoader.this.scheduleRefresh();
                     }

                  }

                  @Override
                  public void onActivityPaused(Activity activity) {
                     // Pausing disables refresh and drops any pending tick, so no ads are
                     // requested while the activity is in the background.
                     if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        String message = activityName + HexDecryptUtils.decrypt(new byte[0], 210);
                        logDebug(HexDecryptUtils.decrypt(new byte[0], 22), message);
                        BannerAdLoader.this.refreshEnabled = false;
                        BannerAdLoader.this.mainHandler.removeCallbacks(BannerAdLoader.this.refreshTask);
                     }

                  }

                  @Override
                  public void onActivityStopped(Activity activity) {
                  }

                  @Override
                  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                  }

                  @Override
                  public void onActivityDestroyed(Activity activity) {
                     // Destroying the host activity tears down this loader.
                     if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        BannerAdLoader.this.destroy();
                     }

                  }
               };
            }

            app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
         }
      }
   }

   /**
    * Wraps the caller's interaction listener, which may be null, forwarding each event and adding
    * refresh bookkeeping on show and render.
    */
   public class InteractionProxy implements BannerAd.BannerInteractionListener {
      public BannerAd.BannerInteractionListener listener;

      public InteractionProxy(BannerAd.BannerInteractionListener listener) {
         this.listener = listener;
      }

      @Override
      public void onAdClick() {
         logDebug(HexDecryptUtils.decrypt(new byte[0], 83), Base64DecryptUtils.decrypt(new byte[0], 158));
         if (this.listener != null) {
            this.listener.onAdClick();
         }

      }

      @Override
      public void onAdShow() {
         logDebug(HexDecryptUtils.decrypt(new byte[0], 215), HexDecryptUtils.decrypt(new byte[0], 64));
         if (this.listener != null) {
            this.listener.onAdShow();
         }

         // The first show takes both count and interval from adInfo; later shows refresh only the
         // interval from currentAd, so the count keeps running down. Example: a circulation max of
         // 3 allows at most three refresh requests in total.
         if (BannerAdLoader.this.firstShow) {
            BannerAdLoader.this.firstShow = false;
            if (BannerAdLoader.this.adInfo != null) {
               BannerAdLoader.this.remainingCount = BannerAdLoader.this.adInfo.getCirculationMaxTime();
               BannerAdLoader.this.refreshInterval = BannerAdLoader.this.adInfo.getRefreshInterval();
            }
         } else if (BannerAdLoader.this.currentAd != null) {
            BannerAdLoader.this.refreshInterval = BannerAdLoader.this.currentAd.getRefreshInterval();
         }

         // Called on every show; duplicate posts are harmless because RefreshTask first removes
         // its pending copies.
         BannerAdLoader.this.scheduleRefresh();
      }

      @Override
      public void onAdDismiss() {
         logDebug(Base64DecryptUtils.decrypt(new byte[0], 6), Base64DecryptUtils.decrypt(new byte[0], 180));
         if (this.listener != null) {
            this.listener.onAdDismiss();
         }

      }

      @Override
      public void onRenderSuccess() {
         logDebug(HexDecryptUtils.decrypt(new byte[0], 205), HexDecryptUtils.decrypt(new byte[0], 151));
         // Promotes the refreshed ad, so later template checks and refresh scheduling use the ad
         // now on screen.
         if (BannerAdLoader.this.currentAd != null) {
            BannerAdLoader.this.adInfo = BannerAdLoader.this.currentAd;
         }

         if (this.listener != null) {
            this.listener.onRenderSuccess();
         }

      }

      @Override
      public void onRenderFail(int errCode, String msg) {
         String message = Base64DecryptUtils.decrypt(new byte[0], 2) + errCode + Base64DecryptUtils.decrypt(new byte[0], 48) + msg;
         logError(Base64DecryptUtils.decrypt(new byte[0], 66), message);
         if (this.listener != null) {
            this.listener.onRenderFail(errCode, msg);
         }

      }
   }

   /**
    * Waits for the image of one ad; callbacks for other URLs are ignored. Each matching callback
    * ends the load through postLoadFailed or notifyLoadSuccess and then unregisters itself.
    */
   public class ImageLoadCallback implements ResourceLoader.ResourceListener {
      public BaseAdInfo adInfo;

      public ImageLoadCallback(BaseAdInfo adInfo) {
         this.adInfo = adInfo;
      }

      @Override
      public void onLoaded(String url) {
         String message = HexDecryptUtils.decrypt(new byte[0], 148) + url;
         logError(Base64DecryptUtils.decrypt(new byte[0], 253), message);
         if (this.adInfo != null) {
            if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
               BannerAdLoader.this.postLoadFailed(new AdError(MimoAdError.ERROR_3000));
               BannerAdLoader.this.imageCache.removeListener(this);
               BannerAdLoader.this.imageCallback = null;
            }

         }
      }

      @Override
      public void onFailed(String url) {
         logDebugObjects(Base64DecryptUtils.decrypt(new byte[0], 95));
         if (this.adInfo != null) {
            if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
               this.adInfo.setImgLocalPath(BannerAdLoader.this.imageCache.getCachedPath(url, this.adInfo.isUseMsaDiskLruCache()));
               BannerAdLoader.this.notifyLoadSuccess(this.adInfo);
               BannerAdLoader.this.imageCache.removeListener(this);
               BannerAdLoader.this.imageCallback = null;
            }

         }
      }
   }

   /**
    * One refresh tick on mainHandler. It first removes its own pending copies, then stops the
    * chain when the count or interval is not positive. When the banner is visible it requests an
    * ad and decrements the count; otherwise it waits without using up the count. It then reposts
    * itself while refreshEnabled. Example: remainingCount 2 gives request → 1, request → 0, and
    * the third tick returns and ends the chain.
    */
   public class RefreshTask implements Runnable {
      @Override
      public void run() {
         try {
            BannerAdLoader.this.mainHandler.removeCallbacks(this);
            if (BannerAdLoader.this.remainingCount <= 0 || BannerAdLoader.this.refreshInterval <= 0L) {
               return;
            }

            if (BannerAdLoader.this.isRefreshAllowed()) {
               logDebug(HexDecryptUtils.decrypt(new byte[0], 235), HexDecryptUtils.decrypt(new byte[0], 25));
               BannerAdLoader.this.requestAd();
               --BannerAdLoader.this.remainingCount;
            } else {
               logDebug(HexDecryptUtils.decrypt(new byte[0], 176), Base64DecryptUtils.decrypt(new byte[0], 110));
            }

            if (BannerAdLoader.this.refreshEnabled) {
               BannerAdLoader.this.mainHandler.postDelayed(BannerAdLoader.this.refreshTask, BannerAdLoader.this.refreshInterval);
            }
         } catch (Exception e) {
            // Refresh errors are ignored.
         }

      }
   }
}
