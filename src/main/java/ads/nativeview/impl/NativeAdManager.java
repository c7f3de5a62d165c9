/*
 * Picks and shows a view for native ad data, choosing it by the ad's placement and open type. Ad
 * data and live views are tracked in two sparse arrays keyed by ad id. Callers first register data
 * with putNativeData. dispatchNativeAd then looks that data up by id, builds a view and posts show
 * 200 ms later; show registers the view and binds the ad content to it. The close listener that
 * show installs removes both entries for the id, while the close methods here only call release on
 * the registered view. One splash view is held outside the arrays and replaced on each
 * showNatSplash call.
 */
package ads.nativeview.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bradavex.CountdownAdActivity;

import app.asset.config.Logger2;
import app.asset.config.ThreadUtils;
import app.boot.SdkManager;
import ad.mediation.base.AdInfo;
import ad.mediation.base.AdController;
import ad.mediation.base.AdContent;
import app.ads.nativeview.NativeAdView;
import app.ads.nativeview.NativeAdViewImpl;
import ads.banner.view.NativeAdListener;
import ads.banner.view.CloseListener;
import ad.splash.view.SplashAdView;
import ad.splash.view.BannerAdView;
import ad.splash.view.NativeAdBanner;
import ad.splash.view.NativeAdCard;
import ad.splash.view.SplashAdView2;
import ad.splash.view.NativeAdTemplateView;
import ad.splash.view.GifAdView;
import ad.splash.view.SplitAdView;
import ad.splash.view.BannerAdView2;
import ad.splash.view.NativeAdLayout;

import java.util.List;

public class NativeAdManager {
    /**
     * Splash view built by showNatSplash, kept so the next call can release it first; the close
     * listener sets it to null when the ad id is -1.
     */
    private SplashAdView2 nativeSplashView;
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 134);
    /**
     * Ad data by ad id, filled by putNativeData and read by dispatchNativeAd and closeNativeAD;
     * negative ids are never stored.
     */
    private SparseArray<NativeAdView> nativeDataArray = new SparseArray<>();
    /**
     * Live views by ad id, filled by show through putBaseNativeView; an entry here is what the
     * close and click methods act on.
     */
    private SparseArray<NativeAdListener> nativeViewArray = new SparseArray<>();

    /**
     * Returns null when the open type matches no case, for type 5, which starts an activity
     * instead, and in the layout-27 branch when neither size condition holds.
     */
    private NativeAdListener getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAdViewImpl bridge) {
        String opentype = adInfo.getOpenType();
        int adStyle = adInfo.getLayoutType();
        int type;
        // The hash only narrows the choice; equals then confirms it, so another string with the
        // same hash still gets -1. The numbers 0 to 5 select the view in the next switch.
        switch (opentype.hashCode()) {
            case -1396342996:
                type = opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7)) ? 2 : -1;
                break;
            case -985760068:
                type = opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 78)) ? 3 : -1;
                break;
            case -895866265:
                type = opentype.equals(HexDecryptUtils.decrypt(new byte[]{}, 143)) ? 4 : -1;
                break;
            case 108417:
                type = opentype.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54)) ? 1 : -1;
                break;
            case 3226745:
                type = opentype.equals(HexDecryptUtils.decrypt(new byte[]{}, 2)) ? 0 : -1;
                break;
            case 112202875:
                type = opentype.equals(HexDecryptUtils.decrypt(new byte[]{}, 34)) ? 5 : -1;
                break;
            default:
                type = -1;
                break;
        }
        NativeAdListener mView = null;
        switch (type) {
            case 0:
                mView = new NativeAdCard(context, bridge);
                break;
            case 1:
                mView = new NativeAdTemplateView(context, bridge);
                break;
            case 2:
                // Layout 5 gives BannerAdView, layouts 6 to 8 give GifAdView, and any other layout
                // gives BannerAdView2.
                if (adStyle == 5) {
                    mView = new BannerAdView(context, bridge);
                } else if (adStyle > 5 && adStyle < 9) {
                    mView = new GifAdView(context, bridge);
                } else {
                    mView = new BannerAdView2(context, bridge);
                }
                break;
            case 3:
                // Exactly two ads for the source, with a non-empty appId, give a SplitAdView.
                // Fewer than two give the plain native view. Any other case, such as three ads or
                // an empty appId with two, leaves mView null.
                if (adStyle == 27) {
                    String appId = adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                    List<AdInfo> adInfos = AdController.getAdController().getAdsBySource(appId);
                    if (!TextUtils.isEmpty(appId) && adInfos.size() == 2) {
                        mView = new SplitAdView(context, appId);
                    } else if (adInfos != null && adInfos.size() < 2) {
                        mView = new ad.splash.view.NativeAdView(context, bridge);
                    }
                } else {
                    // Layouts 16, 17 and 18 share NativeAdBanner; every other layout uses the
                    // plain native view.
                    switch (adStyle) {
                        case 16:
                        case 17:
                        case 18:
                            mView = new NativeAdBanner(context, bridge);
                            break;
                        default:
                            mView = new ad.splash.view.NativeAdView(context, bridge);
                            break;
                    }
                }
                break;
            case 4:
                mView = new SplashAdView2(context, bridge);
                break;
            case 5:
                // Shown in its own activity, so no view is returned
                Intent intent = new Intent(context, CountdownAdActivity.class);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 144), adInfo.getId());
                // dispatchNativeAd passes the Application here, and Android needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
                // Activity.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        return mView;
    }

    /**
     * The close listener is set before the view is registered and bound. If adapter is null, a
     * listener from createAdListener is bound instead. An id of -1 is never stored, because
     * putBaseNativeView drops negative ids.
     */
    private void show(final AdInfo adInfo, AdContent adapter, NativeAdListener mView) {
        mView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // For a real id, both entries go, so the same id can be registered and dispatched
                // again. An id of -1 only clears nativeSplashView.
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adInfo.getId(), mView);
        if (adapter != null) {
            mView.bindAd(adapter);
        } else {
            mView.bindAd(AdController.getAdController().createAdListener(adInfo));
        }
    }
    /**
     * Finds the registered AdInfo with the same id, detaches the given ad from it and releases the
     * view for that id. It returns false in every case.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo parent = AdController.getAdController().getAdInfo(adInfo.getId());
        if (parent != null) {
            parent.detachAd(adInfo);
            NativeAdListener base = nativeViewArray.get(adInfo.getId());
            if (base != null) {
                base.release();
            }
        }
        return false;
    }

    /**
     * Releases only the first ad whose position name equals pos and that still has a live view;
     * data without a view is skipped. Any exception, such as a bridge that is not an AdInfo, is
     * logged and ends the loop.
     */
    public void closeNativeAD(String pos) {
        try {
            for(int i=0;i<nativeDataArray.size();i++){
                NativeAdView ids = nativeDataArray.valueAt(i);
                AdInfo adInfo = (AdInfo) ids.getBridge();
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{},119),Base64DecryptUtils.decrypt(new byte[]{},22)+adInfo.getSlotId());
                if(TextUtils.equals(adInfo.getPositionName(),pos) && nativeViewArray.get(adInfo.getId())!=null){
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},172),Base64DecryptUtils.decrypt(new byte[]{},181)+adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    break;
                }
            }
        }catch (Exception e){
            Logger2.printError(Base64DecryptUtils.decrypt(new byte[]{},41),Base64DecryptUtils.decrypt(new byte[]{},45),e);
        }
    }

    /**
     * Only releases the view. The array entries are removed by the close listener from show, once
     * that listener fires.
     */
    public void closeNativeAdById(int id) {
        NativeAdListener mView = this.getBaseNativeViewById(id);
        if (mView != null) {
            mView.release();
        }
    }

    /**
     * Returns false when no data is registered for the id, when the placement matches no case, or
     * when no view is built; the last two cases also drop the data. Returns true when show is
     * posted, or for the one open type below whose null view still counts as handled.
     */
    public boolean dispatchNativeAd(final AdInfo adInfo, final AdContent adapter) {
        NativeAdListener mView;
        Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{},148)+adInfo.getId());
        String pos = adInfo.getPlacement();
        NativeAdView data = (NativeAdView) this.getNativeDataById(adInfo.getId());
        Application app = SdkManager.getInstance().getApplication();
        NativeAdViewImpl adapterData = (NativeAdViewImpl)data;
        String source  = adInfo.getAdName();
        if (data == null) {
            Logger2.printWarning(TAG, Base64DecryptUtils.decrypt(new byte[]{},133));
            return false;
        } else {
            // Placement is matched like open type, hash first and equals second, giving 0, 1 or 2,
            // else -1.
            int type = -1;
            int hashCode = pos.hashCode();
            if (hashCode == 115328330) {
                if (pos.equals(HexDecryptUtils.decrypt(new byte[]{},72))) {
                    type = 0;
                }
            } else if (hashCode == -1643404568) {
                if (pos.equals(HexDecryptUtils.decrypt(new byte[]{},90))) {
                    type = 1;
                }
            } else if (hashCode == 108417) {
                if (pos.equals(HexDecryptUtils.decrypt(new byte[]{},176))) {
                    type = 2;
                }
            }
            switch(type) {
                case 2:
                    mView = this.getMsgViewByOpentype(app, adInfo, adapterData);
                    // A null view for this one open type is treated as success: nothing is posted
                    // and the data entry is kept.
                    if (mView == null && HexDecryptUtils.decrypt(new byte[]{},27).equals(adInfo.getOpenType())) {
                        return true;
                    }
                    break;
                case 0:
                    // Placement 0 uses SplashAdView and reports a step before and after building
                    // it. If the open type equals this fixed string, the open-type mapping picks
                    // the view instead.
                    if (!adInfo.getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{},190))) {
                        adInfo.reportStep(HexDecryptUtils.decrypt(new byte[]{},252), adInfo.getExtra(HexDecryptUtils.decrypt(new byte[]{},176)));
                        mView = new SplashAdView(app, adapterData);
                        adInfo.reportStep(HexDecryptUtils.decrypt(new byte[]{},218), Base64DecryptUtils.decrypt(new byte[]{},84));
                    } else {
                        mView = this.getMsgViewByOpentype(app, adInfo, adapterData);
                    }
                    break;
                case 1:
                    mView = new SplashAdView2(app, adapterData);
                    break;
                default:
                    adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{},229), HexDecryptUtils.decrypt(new byte[]{},31)+source);
                    Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{},0)+source);
                    this.removeNativeData(adInfo.getId());
                    return false;
            }

            if (mView == null) {
                adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{},179), Base64DecryptUtils.decrypt(new byte[]{},66));
                Logger2.printWarning(TAG, HexDecryptUtils.decrypt(new byte[]{},28));
                this.removeNativeData(adInfo.getId());
                return false;
            } else {
                final NativeAdListener baseView = mView;
                // show runs 200 ms later, so the view is only registered then. A closeNativeAD
                // call in that window finds no live view for this id.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        show(adInfo, adapter, baseView);
                    }
                }, 200L);
                return true;
            }
        }
    }
    /**
     * Only event 1 is handled: it forwards a click to the live view for the id. Other events are
     * ignored.
     */
    public void eventCallBack(int id, int event, Object data) {
        NativeAdListener bv = this.nativeViewArray.get(id);
        switch(event) {
            case 1:
                bv.onClick();
                return;
            default:
        }
    }

    /**
     * Negative ids return null without touching the array; the same holds for getNativeDataById.
     */
    public NativeAdListener getBaseNativeViewById(int id) {
        return id >= 0 ? this.nativeViewArray.get(id) : null;
    }

    public Object getNativeDataById(int id) {
        return id >= 0 ? this.nativeDataArray.get(id) : null;
    }

    /**
     * Wraps the data in NativeAdLayout and shows it at once, with no delay or type mapping. Any
     * Throwable, including a failed cast of the bridge, is printed and gives false.
     */
    public boolean openEmbeddedAd(NativeAdView nativeAd, AdContent adapter) {
        try {
            AdInfo adInfo = (AdInfo) nativeAd.getBridge();
                this.show(adInfo, adapter, new NativeAdLayout(SdkManager.getInstance().getApplication(), (NativeAdViewImpl) nativeAd));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, NativeAdListener bv) {
        if (id >= 0) {
            this.nativeViewArray.put(id, bv);
        }

    }

    /**
     * The first registration for an id wins and later puts are ignored, so old data must be
     * removed before new data for that id is stored. Data that is not a NativeAdView fails the
     * cast.
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0 && this.nativeDataArray.get(id) == null) {
            this.nativeDataArray.put(id, (NativeAdView)data);
        }

    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            this.nativeViewArray.remove(id);
        }

    }

    /**
     * Logs the size before and after the removal, or logs a miss when the id has no entry.
     * Negative ids are not checked here; they simply miss.
     */
    public void removeNativeData(int id) {
        Logger2.printInfo(TAG, HexDecryptUtils.decrypt(new byte[]{},220));
        if (this.nativeDataArray.get(id) != null) {
            Logger2.printInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{},87)+id+HexDecryptUtils.decrypt(new byte[]{},57)+this.nativeDataArray.size());
            this.nativeDataArray.remove(id);
            Logger2.printInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{},125)+this.nativeDataArray.size());
        } else {
            Logger2.printInfo(TAG, HexDecryptUtils.decrypt(new byte[]{},84)+id);
        }

    }

    /**
     * Releases the previous splash view before building a new one, so only one is held. The new
     * view is bound through createAdListener and registered under the ad id like any other view.
     */
    public void showNatSplash(NativeAdView nativeAd) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.release();
        }

        AdInfo adInfo = (AdInfo) nativeAd.getBridge();
        this.nativeSplashView = new SplashAdView2(SdkManager.getInstance().getApplication(), (NativeAdViewImpl) nativeAd);
        this.show(adInfo, AdController.getAdController().createAdListener(adInfo), this.nativeSplashView);
    }

    private NativeAdListener getMsgViewByOpentype(Context context, List<AdInfo> adInfo, List<NativeAdViewImpl> bridge) {
        NativeAdListener mView = null;
        for(int i=0;i<adInfo.size();i++){
            if(!adInfo.get(i).getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{},47))){
                break;
            }
        }
        return mView;
    }
}
