package ad.banner.controller;

import java.util.HashMap;

import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.asset.config.Logger2;

/**
 * The feed (native stream) format of the mediation agent. The ad network's SDK here offers no feed
 * loader, so a feed slot's load fails and its show ends with a failed result for the game.
 */
public class FeedAdLoader {
    public static final String TAG = "FeedAdLoader";
    public HashMap<Integer, AdInfo> requests = new HashMap<>();
    public boolean ready;

    public void init() {
        ready = true;
    }

    public void loadFeed(AdInfo adInfo) {
        handle(adInfo);
    }

    public void handle(AdInfo adInfo) {
        requests.put(adInfo.getId(), adInfo);
        Logger2.printWarning(TAG, "no feed loader for " + adInfo.getPlacementId());
        adInfo.reportLoadFailure("", "", "-1", "feed ads not supported");
    }

    public void route(AdInfo adInfo, AdContent host) {
        adInfo.reportFailure("", "", "-1", "feed ads not supported");
    }

    public void dispatch(AdInfo adInfo) {
        requests.remove(adInfo.getId());
        adInfo.onClosed();
    }

    public void release(AdInfo adInfo) {
        requests.remove(adInfo.getId());
    }
}
