/*
 * Process-wide singleton whose two open calls both go through AdManager.showAd, which records the
 * request and asks the ad hub to show the position; they return the hub's answer.
 */
package app.sdk.ad.manager;

/**
 * Opens self-rendered ads for the game, with or without a size limit.
 */
public class AdController {
    private static AdController instance;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public boolean openAd(String position, int adType, int width, int height) {
        return AdManager.getInstance().showAd(position, adType, width, height);
    }

    /**
     * @param height 0 when the ad takes its own height
     */
    public boolean openAdLimitSize(String position, int adType, int width, int height, int orientation) {
        return AdManager.getInstance().showAd(position, adType, width, height);
    }
}
