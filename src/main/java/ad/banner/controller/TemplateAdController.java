package ad.banner.controller;

import java.util.HashMap;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.asset.config.Logger2;

/**
 * The template-ad format of the mediation agent. The ad network's SDK here offers no template
 * loader, so a template slot's load fails and its show ends with a failed result for the game.
 */
public class TemplateAdController {
    public static final String TAG = "TemplateAdController";
    public HashMap<Integer, AdInfo> requests = new HashMap<>();
    public boolean ready;

    public void init() {
        ready = true;
    }

    public void requestTemplateAd(AdInfo adInfo) {
        requests.put(adInfo.getId(), adInfo);
        Logger2.printWarning(TAG, "no template loader for " + adInfo.getPlacementId());
        adInfo.reportLoadFailure("", "", "-1", "template ads not supported");
    }

    public void onWrapperReady(AdInfo adInfo, AdContent host) {
        adInfo.reportFailure("", "", "-1", "template ads not supported");
    }

    public void releaseAd(AdInfo adInfo) {
        requests.remove(adInfo.getId());
    }

    public void releaseAdContainer(AdInfo adInfo) {
        requests.remove(adInfo.getId());
        adInfo.onClosed();
    }
}
