package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;
import app.sdk.ads.event.AdEvent;
import app.sdk.ads.event.AdExtra;
import app.sdk.ads.event.AdInfo;
import ad.mediation.base.EventDispatcher;
import app.boot.SdkManager;
import app.asset.config.Logger2;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tordalio.tttrre;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameSdkBridge implements LifecycleObserver,AdMarker {

    private boolean isOpenBanner;
    public int bannerCount = 0;
    private Map<String,Object> natMap = new HashMap<>();


    public void setAdCallback() {
        tttrre.setCallback(new com.tordalio.NativeCallback() {
            @Override
            public void onEvent(int type) {
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},166),HexDecryptUtils.decrypt(new byte[]{},254) +type);
            }


            @Override
            public void onLoaded() {
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},86),HexDecryptUtils.decrypt(new byte[]{},101));
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},44),Base64DecryptUtils.decrypt(new byte[]{},94)+isOpenBanner);
                adConfigLoaded();
            }
        });
        EventDispatcher.getInstance().registerListener(new EventDispatcher.AdStateListener() {
                    @Override
                    public void onStatus(AdInfo adInfo, int status) {
                        if(adInfo!=null){
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},114), HexDecryptUtils.decrypt(new byte[]{},37)+status+Base64DecryptUtils.decrypt(new byte[]{},127)+adInfo.getType()+ HexDecryptUtils.decrypt(new byte[]{},179)+adInfo);
                            if (AdInfo.EVENT_SHOW==status&&(adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},55))||adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},214)))){
                                if(bannerCount>0){
                                    mHandler.sendEmptyMessage(1);
                                }
                                if(adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},175))){
                                    // Only report when the shown ad matches the stored ad params
                                    if(isSameAdParam(adInfo)){
                                        Map<String,Object> paramsMap = new HashMap<>();
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},187),adInfo.getUnitId());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},23),adInfo.getPlatform());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},181),adInfo.getPackageName());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},234),adInfo.getTag());
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},155),adInfo.getPosition());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},145),adInfo.getType());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},106),0);
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},104),3);
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},136),adInfo.getPriority());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},191),adInfo.getLabel());
                                        paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},141),adInfo.isEnabled()?0:1);
                                        paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},245),adInfo.getState());
                                        PromoInfo promoInfo = new PromoInfo(paramsMap);
                                        natMap.remove(adInfo.getUnitId());
                                        EventBus.getDefault().post(new TypedArgs(21,promoInfo.toString()));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onClosed(AdInfo adInfo) {
                        if(adInfo!=null){
                            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{},54),HexDecryptUtils.decrypt(new byte[]{},170)+adInfo.getType());
                            if(adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},155))){
                                closeAd(adInfo.getUnitId());
                            }
                           PromoInfo promoInfo = new PromoInfo(adInfo.getUnitId(),adInfo.getPlatform(),adInfo.getPackageName(),
                                        adInfo.getTag(),adInfo.getPosition(),adInfo.getType(),0,0,
                                        adInfo.getPriority(),adInfo.getLabel(),adInfo.isEnabled());
                            EventBus.getDefault().post(promoInfo);
                        }
                    }

                    @Override
                    public void onAction(AdInfo adInfo, AdEvent adEvent, AdExtra adExtra) {
                        if(adInfo!=null){
                            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{},58),Base64DecryptUtils.decrypt(new byte[]{},15)+adInfo.getConfigId()+Base64DecryptUtils.decrypt(new byte[]{},86)+adInfo.getUnitId()+HexDecryptUtils.decrypt(new byte[]{},193)+adEvent);
                            if(AdEvent.CLOSE==adEvent){
                                if(adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},125))||adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},44))){
                                    closeBanner();
                                }
                                Map<String,Object> paramsMap = new HashMap<>();
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},71),adInfo.getUnitId());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},127),adInfo.getPlatform());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},69),adInfo.getPackageName());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},206),adInfo.getTag());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},36),adInfo.getPosition());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},90),adInfo.getType());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},75),0);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},30),3);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},144),adInfo.getPriority());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},13),adInfo.getLabel());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},99),adInfo.isEnabled()?0:1);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},26),adInfo.getState());
                                PromoInfo promoInfo = new PromoInfo(paramsMap);
                                EventBus.getDefault().post(promoInfo);
                            }else {
                                Map<String,Object> paramsMap = new HashMap<>();
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},51),adInfo.getUnitId());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},143),adInfo.getPlatform());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},59),adInfo.getPackageName());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},61),adInfo.getTag());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},89),adInfo.getPosition());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},211),adInfo.getType());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},115),1);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},74),3);
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},46),adInfo.getPriority());
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},234),adInfo.getLabel());
                                paramsMap.put(HexDecryptUtils.decrypt(new byte[]{},75),adInfo.isEnabled()?0:1);
                                paramsMap.put(Base64DecryptUtils.decrypt(new byte[]{},191),adInfo.getState());
                                PromoInfo promoInfo = new PromoInfo(paramsMap);
                                promoInfo.setExtra(adExtra.getAction());
                                EventBus.getDefault().post(promoInfo);
                            }
                        }
                    }

                    @Override
                    public void onShown(AdInfo adInfo) {
                        if(adInfo!=null){

                            PromoInfo promoInfo = new PromoInfo(adInfo.getUnitId(),adInfo.getPlatform(),adInfo.getPackageName(),
                                    adInfo.getTag(),adInfo.getPosition(),adInfo.getType(),0,2,
                                    adInfo.getPriority(),adInfo.getLabel(),adInfo.isEnabled());
                            EventBus.getDefault().post(promoInfo);
                        }

                    }
                });
        EventDispatcher.getInstance().registerEventListener(new EventDispatcher.BannerListener() {
            @Override
            public void onError(int code) {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},208),HexDecryptUtils.decrypt(new byte[]{},123)+code);
                EventBus.getDefault().post(new TypedArgs(25,HexDecryptUtils.decrypt(new byte[]{},243),code+""));
            }

            @Override
            public void onLoadFailed() {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},119),HexDecryptUtils.decrypt(new byte[]{},137));
                EventBus.getDefault().post(new TypedArgs(25,HexDecryptUtils.decrypt(new byte[]{},233),HexDecryptUtils.decrypt(new byte[]{},138)));
            }

            @Override
            public void onLoaded() {
                Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{},173),Base64DecryptUtils.decrypt(new byte[]{},203));
                EventBus.getDefault().post(new TypedArgs(25,Base64DecryptUtils.decrypt(new byte[]{},79),Base64DecryptUtils.decrypt(new byte[]{},142)));
            }

            @Override
            public void onAdShow() {
                Logger2.printInfo(Base64DecryptUtils.decrypt(new byte[]{},236),HexDecryptUtils.decrypt(new byte[]{},42));
                EventBus.getDefault().post(new TypedArgs(25,HexDecryptUtils.decrypt(new byte[]{},115),HexDecryptUtils.decrypt(new byte[]{},7)));
            }
        });

        if(SdkManager.getInstance().getConfig()!=null){
            mHandler.sendEmptyMessageDelayed(2,3000);
        }
    }
}
