/*
 * Routes ad lifecycle calls for an AdInfo to handlers that callers put into three public maps:
 * renderers keyed by id or by name, and channel handlers keyed by name. Show, handle, hide,
 * refresh and close look up a renderer through findRenderer, which tries the id map first and only
 * then the name map. Channel calls go through findPromo, which uses the name alone. The class
 * itself never adds entries, and every dispatch does nothing when the request is null or no
 * handler matches.
 */
package ad.sdk.mediation.base;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.config.Logger2;
import ad.sdk.common.util.singleton.BaseSingleton;
import ad.mediation.base.AdInfo;
import ad.mediation.base.NativeAdRegistry;
import app.ads.nativeview.NativeAdView;
import app.sdk.ads.event.AdEvent;

import java.util.HashMap;

public class AdDispatcher extends BaseSingleton {

    /**
     * Returns the shared instance that BaseSingleton holds for this class, cast to this type.
     */
    public static AdDispatcher getInstance() {
        return (AdDispatcher) BaseSingleton.getInstance(AdDispatcher.class);
    }

    /*
     * 广告渲染接口：展示、处理事件、隐藏、关闭、刷新
     * */
    public interface AdRenderer {
        void show(AdInfo conditionChecker);

        void handle(AdInfo conditionChecker, AdEvent event);

        void hide(AdInfo conditionChecker);

        void dismiss(AdInfo conditionChecker);

        void refresh(AdInfo conditionChecker);
    }

    /*
     * 按渠道名注册的渠道处理接口
     * */
    public interface ChannelHandler {
        void handle(AdInfo conditionChecker, AdEvent event);

        void release(AdInfo conditionChecker);

        void clear();
    }

    /*
     * 广告调度配置表，通过AdInfo的getName()和getId()来标识
     * */
    public final HashMap<String, ChannelHandler> promosByKey = new HashMap<>();
    public final HashMap<String, AdRenderer> renderersByName = new HashMap<>();
    /**
     * Consulted before renderersByName, so an id entry shadows any name entry for the same
     * request.
     */
    public final HashMap<Integer, AdRenderer> renderersById = new HashMap<>();

    /*
     * 释放渠道
     * */
    public void releasePromo(AdInfo request) {
        // Only a handler found by name is released; its map entry is left in place, so later
        // lookups still find it.
        ChannelHandler promoInfo = findPromo(request);
        if (promoInfo != null) {
            promoInfo.release(request);
        }
    }

    /*
     * 根据loadId获取原生广告视图
     * */
    public NativeAdView findNativeAd(String loadId) {
        return NativeAdRegistry.getInstance().getNativeAd(loadId);
    }

    /*
     * 展示广告
     * */
    public void showAd(AdInfo request) {
        AdRenderer adRenderer = findRenderer(request);
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 84));
        if (adRenderer != null) {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 237));
            adRenderer.show(request);
        }
    }

    /*
     * 处理广告
     * */
    public void handleAd(AdInfo request, AdEvent event) {
        AdRenderer adRenderer = findRenderer(request);
        if (adRenderer != null) {
            adRenderer.handle(request, event);
        }
    }

    /*
     * 处理渠道事件
     * */
    public void handlePromo(AdInfo request, AdEvent event) {
        ChannelHandler promo = findPromo(request);
        if (promo != null) {
            promo.handle(request, event);
        }
    }

    /*
     * 根据渠道信息寻找对应的广告渲染方式，先按id查找，再按名称查找
     * */
    public final AdRenderer findRenderer(AdInfo request) {
        if (request != null) {
            // The id map wins whenever it holds the id. For a request with id 7 and name "x": if 7
            // is a key, that renderer is returned and the name map is never read; otherwise the
            // renderer stored under "x" is used.
            if (renderersById.size() > 0 && renderersById.containsKey(request.getId())) {
                return renderersById.get(request.getId());
            } else if (renderersByName.size() > 0 && !TextUtils.isEmpty(request.getName())) {
                // Yields null when the name is not registered; an empty or null name skips this
                // branch and returns null.
                return renderersByName.get(request.getName());
            }
        }
        return null;
    }

    /*
     * 清除渠道
     * */
    public void clearPromo(String key) {
        // Takes the key directly rather than deriving it from an AdInfo; the handler is cleared
        // but stays registered.
        ChannelHandler maybe = promosByKey.get(key);
        if (maybe != null) {
            maybe.clear();
        }
    }

    /*
     * 寻找渠道
     * */
    public final ChannelHandler findPromo(AdInfo request) {
        // A null request or an empty or null name returns null, so no channel call happens.
        if (request != null && !TextUtils.isEmpty(request.getName())) {
            return promosByKey.get(request.getName());
        }
        return null;
    }

    /*
     * 按id移除渲染器
     * */
    public final void removeRendererById(AdInfo mediationMeta) {
        if (mediationMeta != null && renderersById.size() > 0) {
            // Only the id entry is dropped; a renderer registered by name remains and is still
            // found on later calls.
            renderersById.remove(Integer.valueOf(mediationMeta.getId()));
        }
    }

    /*
     * 关闭广告，然后按id移除对应的渲染器
     * */
    public void closeAd(AdInfo request) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 34) + renderersByName.size();
        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 105), msg);
        AdRenderer adRenderer = findRenderer(request);
        if (adRenderer != null) {
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 136));
            // Dismiss runs before removal so the renderer gets its last call while still
            // registered; a renderer found through the name fallback is not removed afterwards.
            adRenderer.dismiss(request);
            removeRendererById(request);
        }
    }

    /*
     * 隐藏广告
     * */
    public void hideAd(AdInfo request) {
        AdRenderer adRenderer = findRenderer(request);
        if (adRenderer != null) {
            adRenderer.hide(request);
        }
    }

    /*
     * 刷新广告
     * */
    public void refreshAd(AdInfo request) {
        AdRenderer maybe = findRenderer(request);
        if (maybe != null) {
            maybe.refresh(request);
        }
    }
}
