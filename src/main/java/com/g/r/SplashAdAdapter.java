/*
 * Ad agent that hands nearly every BaseAdAgent callback to the TaskDispatcher singleton,
 * forwarding loading, opening, closing, timeout clearing and splash requests unchanged.
 * loadAdSource first syncs the remote config value, then sets the static isAcBackOpen flag from an
 * AppConfig entry and triggers daily stats reporting. init and onPause call the superclass and
 * then log. onDestroy rebinds the dispatcher to the controller's current activity before the
 * superclass teardown, and checkAD does nothing.
 */
package com.g.r;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.AppConfig;

import app.asset.config.Logger2;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdController;
import ad.mediation.base.AdInfo;
import ad.mediation.base.BaseAdAgent;
import ad.mediation.base.RemoteConfig;
import app.ads.report.AdInfoReporter;
import ad.banner.controller.TaskDispatcher;

public class SplashAdAdapter extends BaseAdAgent {

    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 30);
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 164);
    public boolean isinitBH = false;
    /**
     * This flag is static, so every instance shares it. It is set only by loadAdSource and stays
     * false until that runs.
     */
    public static boolean isAcBackOpen = false;

    @Override
    public void loadAdSource(RemoteConfig adSource) {
        TaskDispatcher.getInstance().syncFirst(adSource.getConfigValue());
        // The result is true only when the fetched config value exactly equals the decrypted
        // constant, and it is recomputed on every loadAdSource call.
        isAcBackOpen = AppConfig.fetchValue(Base64DecryptUtils.decrypt(new byte[]{}, 88)).equals(HexDecryptUtils.decrypt(new byte[]{}, 9));
        AdInfoReporter.reportDailyStats();
    }



    @Override
    public void openAD(AdInfo adPositions, AdContent adContent) {
        TaskDispatcher.getInstance().routeTo(adPositions, adContent);
    }

    @Override
    public void closeAD(AdInfo adPositions) {
        TaskDispatcher.getInstance().routeAction(adPositions);
    }


    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Logger2.printInfo(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 149));
        return true;
    }

    @Override
    public void loadAD(AdInfo reportParams2) {
        TaskDispatcher.getInstance().dispatchByType(reportParams2);
    }

    public void openSplash(AdInfo payload, String code) {
        TaskDispatcher.getInstance().submit(payload, code);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 164));
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, so the dispatcher is pointed at whatever activity the
        // controller now reports before this agent's own teardown.
        TaskDispatcher.getInstance().bindActivity(AdController.getAdController().getCurrentActivity());
        super.onDestroy();

    }

    /**
     * Left empty, so checks requested through this agent have no effect.
     */
    @Override
    public void checkAD(AdInfo reportParams2) {
    }

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 76);
    }

    @Override
    public void clearTimeOutAd(AdInfo adPositions) {
        TaskDispatcher.getInstance().distribute(adPositions);
    }

    @Override
    public void openSplash(String event_cate, String reqType, String eventID, String currentPage) {
        TaskDispatcher.getInstance().submitEvent(event_cate, reqType,  eventID,  currentPage);
    }
}
