/*
 * Loads one native ad and reports the outcome to the app's load listener. loadAd stores the
 * listener, builds a request record whose callback moves both outcomes onto the main thread, and
 * hands the record to ApiRequestHandler. On success only the first ad in the list is used. Its DSP
 * weights are offered to the listener, it goes to the NativeAdPresenter, and it is wrapped in a
 * NativeAdDataImpl for onAdLoadSuccess. registerView and destroy pass straight to that presenter.
 */
package app.nativead;

import android.view.View;

import app.loader.task.AdLoadCallback;
import app.ad.net.listener.ApiRequestHandler;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.util.Logger2;
import app.ad.util.ThreadUtils;
import app.ad.util.error.AdError;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    /**
     * Created once per loader and kept across loads; each successful load passes it the new ad
     * info.
     */
    public NativeAdPresenter viewBinder;
    /**
     * Replaced by each loadAd call, so callbacks from an earlier load report to the most recent
     * listener.
     */
    public NativeAd.NativeAdLoadListener loadListener;

    public NativeAdLoader() {
        viewBinder = new NativeAdPresenter();
    }

    public void loadAd(final String key, NativeAd.NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
        // 构造请求
        CacheRecord request = new CacheRecord();
        request.version = 1;
        request.key = key;
        request.path = String.valueOf(1);
        // The callback may arrive on any thread; both branches post to the main thread so listener
        // calls and later view work run there.
        request.entry = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> list) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAdList(list);
                    }
                });
            }

            @Override
            public void onLoadError(final AdError adError) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        reportError(adError);
                    }
                });
            }
        };
        ApiRequestHandler.getInstance().handle(request);
    }

    public void registerView(View view, NativeAd.NativeAdInteractionListener listener) {
        viewBinder.bind(view, listener);
    }

    public final void handleAdList(final List<BaseAdInfo> list) {
        // A null or empty list is reported as ERROR_2001 through the same path as a load error.
        if (list == null || list.size() <= 0) {
            reportError(new AdError(MimoAdError.ERROR_2001));
            return;
        }
        BaseAdInfo adInfo = list.get(0);
        if (null != adInfo) {
            // Weights are applied before onAdLoadSuccess, so the listener already has them when
            // success arrives.
            applyDspWeight(adInfo);
            viewBinder.setAdInfo(adInfo);
            NativeAdDataImpl adData = new NativeAdDataImpl();
            adData.setAdInfo(adInfo);
            // With no listener the presenter still keeps the ad, but nobody is told of success.
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(adData);
            }
        } else {
            reportError(new AdError(MimoAdError.ERROR_2001));
        }
    }

    public void destroy() {
        if (null != viewBinder) {
            viewBinder.destroy();
        }
    }

    /**
     * Forwards the error's code and message; without a listener the error is dropped.
     */
    public final void reportError(AdError adError) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adError.getCode(), adError.getMessage());
        }
    }

    // Hands the ad's DSP weights to the load listener through reflection when the listener's class matches
    public final void applyDspWeight(BaseAdInfo adInfo) {
        // With no weights it only logs and returns.
        if (adInfo.getDspWeight() == null) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 230));
            return;
        }
        try {
            // The match is a substring test on Class.toString(), which yields "class " followed by
            // the full class name.
            if (!loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                return;
            }

            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 80));
            Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 28), JSONArray.class);
            // setAccessible lets invoke reach the public method even when its declaring class is
            // not public.
            method.setAccessible(true);
            method.invoke(loadListener, adInfo.getDspWeight());
        } catch (Exception e) {
            Logger2.logDebugThrowable(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 126), e);
        }
    }
}
