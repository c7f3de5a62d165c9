/*
 * Base class for ad-network adapters that passes each ad request to one of six delegate agents
 * held in public fields. loadAD holds requests back until the init agent is loaded and an optional
 * delay has passed. routeAd, like openAD, closeAD and clearTimeOutAd, then matches
 * AdInfo.getAdPlatform() against a fixed set of strings and calls the matching delegate.
 * Subclasses supply getName and checkAD, assign the delegate fields, and may override the no-op
 * lifecycle and application hooks. Unmatched strings are reported through adInfo.onError, while a
 * matched kind whose delegate is null is skipped silently.
 */
package ad.mediation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.base.AdBridge;
import app.ads.base.AdCallbackHolder;
import app.ads.base.AdContextBase;
import app.ads.base.AdEventHandler;
import app.ads.base.AdLifecycleHandler;
import app.ads.base.AdRenderListener;
import app.ads.base.AdStateListener;
import app.ads.nativeview.NativeAdViewImpl;
import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;

/**
 * Subclasses must implement getName and checkAD; every other method has a default body.
 */
public abstract class BaseAdAgent {
    /**
     * Set during field initialization by calling the overridable getLogTag, so an override runs
     * before the subclass's own fields are initialized and must not read them.
     */
    public String TAG = getLogTag();
    /**
     * Its loaded flag gates loadAD and loadAdSource; while the field is null, loadAD proceeds
     * without waiting and loadAdSource does nothing.
     */
    public AdCallbackHolder baseInitAgent; // 初始化事件代理
    /**
     * Receives requestAd, preloadAd, fetchAd, loadAd or prepareAd from routeAd depending on the
     * platform string, and handles eight of the thirteen strings in clearTimeOutAd.
     */
    public AdLifecycleHandler baseMsgAgent; // 通用事件代理
    public AdEventHandler baseBannerAgent; // Banner代理
    public AdBridge baseSplashAgent; // Splash代理
    /**
     * Serves two platform strings: one through loadAd, showAd and closeAd, the other through the
     * Secondary variants of those calls.
     */
    public AdStateListener baseIntersitialAgent; // 插页代理
    public AdRenderListener baseRewardVideoAgent; // 激励代理

    /**
     * Seconds, not milliseconds: loadAD multiplies it by 1000, and any non-zero value sends loadAD
     * down the delayed path.
     */
    private int delayLoadAdTime = 0;//延迟时间，默认不延迟

    public String getLogTag() {
        return BaseAdAgent.class.getSimpleName();
    }

    abstract public String getName();

    //初始化
    public boolean init(Activity activity) {
        // Default reports success without doing any setup.
        return true;
    }

    //未初始化时加载广告源
    public void loadAdSource(RemoteConfig config) {
        // Acts only while an init agent exists and is not yet loaded, passing an anonymous Result
        // that overrides nothing.
        if (baseInitAgent != null && !baseInitAgent.loaded) {
            baseInitAgent.onLoadResult(config, new AdCallbackHolder.Result() {});
        }
    }

    //检查广告可用性
    public abstract void checkAD(AdInfo adInfo);

    //加载广告
    public void loadAD(final AdInfo adInfo) {
        Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{}, 152) + adInfo.getAdPlatform());
        String adPlatform = adInfo.getAdPlatform();
        // A pending init takes priority over the delay. With delayLoadAdTime 3 and init not
        // loaded, loadAD retries every 2000 ms until loaded, and only then waits 3000 ms before
        // calling routeAd.
        if ((baseInitAgent != null && !baseInitAgent.loaded)||delayLoadAdTime!=0) {//未初始化或设置了延迟时间时，延迟后重新加载
            Logger2.printWarning(TAG, adInfo.getAdName() + HexDecryptUtils.decrypt(new byte[]{}, 169) + adInfo.getAdPlatform());
            Runnable runnable = null;
            long delayMillis = 0;
            // Re-entering loadAD rather than routeAd means both the loaded flag and the delay are
            // checked again on each retry.
            if (baseInitAgent != null && !baseInitAgent.loaded) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adInfo);
                    }
                };
                delayMillis = 2000;
            }else {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        routeAd(adPlatform, adInfo);
                    }
                };
                delayMillis = delayLoadAdTime * 1000;
            }

            // loadAD returns at once; routing happens later, inside the posted runnable.
            ThreadUtils.postDelayed2(runnable, delayMillis);// 延迟重新请求
        } else {
            // No init agent, or it is already loaded, and no delay set: route synchronously.
            routeAd(adPlatform, adInfo);
        }

    }

    //加载和展示同一广告
    public void loadAndShowAD(AdInfo adInfo) {
    }

    //播放广告
    public void openAD(AdInfo adInfo, AdContent activityHost) {
        Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{}, 102) + adInfo.getAdPlatform());
        String adPlatform = adInfo.getAdPlatform();
        // 按广告类型字符串匹配
        int index;
        // Two-step match: the hash picks a candidate case and equals confirms it, because distinct
        // strings can share a hash. Any mismatch leaves index at -1.
        switch (adPlatform.hashCode()) {
            case -1643404568:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 25)) ? 0 : -1;
                break;
            case -1396342996:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 87)) ? 1 : -1;
                break;
            case -985760068:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 31)) ? 2 : -1;
                break;
            case -895866265:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 245)) ? 3 : -1;
                break;
            case 112202875:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118)) ? 4 : -1;
                break;
            case 433879839:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 38)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // This string is recognized but shows nothing and raises no error, unlike an
                // unmatched string.
                break;
            case 1: {
                if (baseBannerAgent != null) {
                    // Only baseBannerAgent and baseSplashAgent receive activityHost; the other
                    // delegates are called with adInfo alone.
                    baseBannerAgent.showAd(adInfo, activityHost);
                }
                break;
            }
            case 2: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showAd(adInfo);
                }
                break;
            }
            case 3: {
                if (baseSplashAgent != null) {
                    baseSplashAgent.showAd(adInfo, activityHost);
                }
                break;
            }
            case 4: {
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.showAd(adInfo);
                }
                break;
            }
            case 5: {
                // Same delegate as index 2, but called through showSecondaryAd.
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showSecondaryAd(adInfo);
                }
                break;
            }
            default:
                // Only unmatched strings reach this branch; a matched kind with a null delegate is
                // skipped without any error.
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 126));
        }
    }

    // 打开启动广告
    public void openSplash(String title, String subtitle, String buttonText, String iconUrl) {
        if (baseSplashAgent != null) {
            // The current init agent is handed over before opening so that the splash delegate
            // shares it; a null baseInitAgent is passed along as null.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(title, subtitle, buttonText, iconUrl);
        } else {
            // Without a splash delegate the request is only logged at info level.
            Logger2.printInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 162));
        }
    }

    //路由广告
    private void routeAd(String adPlatform, AdInfo adInfo) {
        // 按广告类型字符串匹配
        int index;
        // Recognizes eleven hashes, against six in openAD and five in closeAD, because several
        // kinds are only loaded, through baseMsgAgent.
        switch (adPlatform.hashCode()) {
            case -1643404568:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 252)) ? 0 : -1;
                break;
            case -1396342996:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 80)) ? 1 : -1;
                break;
            case -985760068:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 84)) ? 2 : -1;
                break;
            case -895866265:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148)) ? 3 : -1;
                break;
            case 108417:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52)) ? 4 : -1;
                break;
            case 3091780:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 77)) ? 5 : -1;
                break;
            case 3226745:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 253)) ? 6 : -1;
                break;
            case 112202875:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 181)) ? 7 : -1;
                break;
            case 115328330:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 32)) ? 8 : -1;
                break;
            case 433879839:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118)) ? 9 : -1;
                break;
            case 797318756:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 7)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                // Six indexes go to baseMsgAgent, with different methods: 0 requestAd, 4
                // preloadAd, 5 fetchAd, 6 and 10 loadAd, 8 prepareAd.
                if (baseMsgAgent != null) {
                    baseMsgAgent.requestAd(adInfo);
                }
                break;
            }
            case 1: {
                if (baseBannerAgent != null) {
                    baseBannerAgent.loadAd(adInfo);
                }
                break;
            }
            case 2: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAd(adInfo);
                }
                break;
            }
            case 3: {
                if (baseSplashAgent != null) {
                    baseSplashAgent.loadAd(adInfo);
                }
                break;
            }
            case 4: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.preloadAd(adInfo);
                }
                break;
            }
            case 5: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.fetchAd(adInfo);
                }
                break;
            }
            // Two distinct strings share the same load call on baseMsgAgent.
            case 6:
            case 10: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadAd(adInfo);
                }
                break;
            }
            case 7: {
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.loadAd(adInfo);
                }
                break;
            }
            case 8: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.prepareAd(adInfo);
                }
                break;
            }
            case 9: {
                if (baseIntersitialAgent != null) {
                    // Index 9 goes to the same delegate as index 2, but through its secondary
                    // load.
                    baseIntersitialAgent.loadSecondaryAd(adInfo);
                }
                break;
            }
            default:
                // Reached only when no case confirms the string; null delegates above fall through
                // without error.
                adInfo.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 162));
                break;
        }
    }

    //关闭广告
    public void closeAD(AdInfo adInfo) {
        Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 45) + adInfo.getAdPlatform());
        String adPlatform = adInfo.getAdPlatform();
        // 按广告类型字符串匹配
        int index;
        // Only five kinds can be closed. Strings that routeAd sends to baseMsgAgent have no case
        // here and end in the error branch.
        switch (adPlatform.hashCode()) {
            case -1396342996:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 178)) ? 0 : -1;
                break;
            case -985760068:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 222)) ? 1 : -1;
                break;
            case -895866265:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117)) ? 2 : -1;
                break;
            case 112202875:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 84)) ? 3 : -1;
                break;
            case 433879839:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 5)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                if (baseBannerAgent != null) {
                    baseBannerAgent.closeAd(adInfo);
                }
                break;
            }
            case 1: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAd(adInfo);
                }
                break;
            }
            case 2: {
                if (baseSplashAgent != null) {
                    // The splash delegate's close takes no AdInfo argument.
                    baseSplashAgent.closeAd();
                }
                break;
            }
            case 3: {
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.closeAd(adInfo);
                }
                break;
            }
            case 4: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeSecondaryAd(adInfo);
                }
                break;
            }
            default:
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 198));
                break;
        }
    }

    //清除超时广告
    public void clearTimeOutAd(AdInfo adInfo) {
        Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 89) + adInfo.getAdPlatform());
        String adPlatform = adInfo.getAdPlatform();
        // 按广告类型字符串匹配
        int index;
        // The set of hashes differs from routeAd's. Three hashes appear only here, all mapped to
        // baseMsgAgent, and routeAd's -1643404568 case is absent, so that string gets an error
        // here.
        switch (adPlatform.hashCode()) {
            case -2143881299:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2)) ? 0 : -1;
                break;
            case -1733298371:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 188)) ? 1 : -1;
                break;
            case -1396342996:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 19)) ? 2 : -1;
                break;
            case -985760068:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 194)) ? 3 : -1;
                break;
            case -895866265:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134)) ? 4 : -1;
                break;
            case 108417:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8)) ? 5 : -1;
                break;
            case 3091780:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 242)) ? 6 : -1;
                break;
            case 3226745:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 160)) ? 7 : -1;
                break;
            case 112202875:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85)) ? 8 : -1;
                break;
            case 115328330:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 164)) ? 9 : -1;
                break;
            case 433879839:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139)) ? 10 : -1;
                break;
            case 797318756:
                index = adPlatform.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124)) ? 11 : -1;
                break;
            case 2027751386:
                index = adPlatform.equals(HexDecryptUtils.decrypt(new byte[]{}, 104)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Typing the chosen delegate as AdContextBase lets a single clearTimeOut call, keyed by
        // adInfo.getAdKey(), serve every kind.
        AdContextBase adAgent = null;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12: {
                adAgent = baseMsgAgent;
                break;
            }
            case 2: {
                adAgent = baseBannerAgent;
                break;
            }
            case 3:
            case 10: {
                adAgent = baseIntersitialAgent;
                break;
            }
            case 4: {
                adAgent = baseSplashAgent;
                break;
            }
            case 8: {
                adAgent = baseRewardVideoAgent;
                break;
            }
            // The error path leaves adAgent null, so no clearTimeOut follows.
            default:
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 103));
                break;
        }

        // Also skipped when the selected delegate field is null.
        if (adAgent != null) {
            adAgent.clearTimeOut(adInfo.getAdKey());
        }
    }

    //获取原生广告数据
    public NativeAdViewImpl getNativeAd(AdInfo adInfo) {
        // The default returns no native ad, so callers must handle null.
        return null;
    }

    /**
     * Lifecycle hooks default to no-ops for adapters to override.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        // Returns false by default; overrides may return true instead.
        return false;
    }

    /**
     * Takes seconds. Each loadAD call reads the value when it decides whether to delay, so the
     * value must be set before that call.
     */
    public void setDelayLoadAdTime(int time) {
        delayLoadAdTime = time;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }
    /**
     * Application-level hooks, empty by default.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
    }
    public void applicationOnCreate(Application application) {
    }
}
