/*
 * Loads one template ad for a position id and later shows it in a container through a
 * TemplateAdView. loadAd stores the load listener and submits a CacheRecord whose callback
 * receives the ad list. The first entry becomes adInfo through handleAdLoaded. An empty list, a
 * null first entry or a load error goes to handleAdError instead. showAd renders whatever adInfo
 * holds, so it belongs after a successful load.
 */
package ad.template.view;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.loader.task.AdLoadCallback;
import app.ad.net.listener.ApiRequestHandler;
import app.ad.sdk.core.module.loader.model.CacheRecord;
import app.ad.util.Logger2;
import app.ad.util.error.AdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class PromoInfo {

    /**
     * Created in the constructor, so it is non-null unless replaced through the public field.
     */
    public TemplateAdView controller;
    /**
     * Set by loadAd; handleAdLoaded and handleAdError skip notification while it is null.
     */
    public TemplateAd.TemplateAdLoadListener loadListener;
    public BaseAdInfo adInfo;

    public PromoInfo() {
        controller = new TemplateAdView();
    }

    public void loadAd(String posId, TemplateAd.TemplateAdLoadListener listener) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 215));
        loadListener = listener;
        CacheRecord cacheRecord = new CacheRecord();
        cacheRecord.version = 1;
        cacheRecord.key = posId;
        // The path is the string form of zero, "0".
        cacheRecord.path = String.valueOf(0);
        cacheRecord.entry = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // Only the first ad is used. For example, with a list of three ads, index 0 is
                // kept and the other two are ignored.
                if (list != null && list.size() > 0) {
                    BaseAdInfo ad = list.get(0);
                    if (null == ad) {
                        PromoInfo.this.handleAdError(new AdError(MimoAdError.ERROR_2001));
                    } else {
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 51));
                        // Weights are handed over before onAdLoaded fires, so a listener that
                        // takes them has them before the ready notice.
                        PromoInfo.this.handleDspWeight(ad);
                        PromoInfo.this.handleAdLoaded(ad);
                    }
                } else {
                    PromoInfo.this.handleAdError(new AdError(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onLoadError(AdError adError) {
                String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 202) + adError.getErrorCode();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 23), errorMsg);
                PromoInfo.this.handleAdError(adError);
            }
        };
        // Dispatches the record through the shared handler; results come back through the entry
        // callback above.
        ApiRequestHandler.getInstance().handle(cacheRecord);
    }

    public final void handleAdLoaded(BaseAdInfo ad) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 231));
        adInfo = ad;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    public void showAd(ViewGroup container, TemplateAd.TemplateAdInteractionListener listener) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 241));

        // adInfo stays null until handleAdLoaded runs, so callers should wait for onAdLoaded
        // first.
        controller.renderAd(adInfo, container, listener);
    }

    public void destroy() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        if (controller != null) {
            // Only the controller is released; adInfo and loadListener keep their values.
            controller.destroy();
        }
    }

    public final void handleAdError(AdError adError) {
        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 66) + adError.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 228) + adError.getErrorMessage();
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 87), errorMsg);
        if (loadListener != null) {
            // Code and message come from the same AdError that was just logged, such as ERROR_2001
            // for an empty or null result.
            loadListener.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

    public final void handleDspWeight(BaseAdInfo adInfo) {
        // Without weights there is nothing to forward, so the method returns after a debug log.
        if (adInfo.getDspWeight() == null) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 34));
            return;
        }
        // Any failure in this block is caught and only logged, including a null listener or a
        // missing class or method. This lets loadAd go on to handleAdLoaded.
        try {
            // Hands the DSP weights to the load listener through reflection when its class matches
            if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
                String clazzName = Base64DecryptUtils.decrypt(new byte[]{}, 36);
                // The method is looked up on a class loaded by name, not on the listener's own
                // class, and is invoked on the listener with the weights JSONArray as its only
                // argument.
                Class<?> clazz = Class.forName(clazzName);
                Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 10), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger2.logDebugThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 52), e);
        }
    }
}
