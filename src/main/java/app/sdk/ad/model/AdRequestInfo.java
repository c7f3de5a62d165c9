/*
 * Immutable value that AdManager.showAd creates for each request; all fields are final and set
 * once.
 */
package app.sdk.ad.model;

/**
 * One ad request of the game: the position and the sizes it asked for.
 */
public class AdRequestInfo {
    public final String position;
    public final int adType;
    public final int width;
    public final int height;

    public AdRequestInfo(String position, int adType, int width, int height) {
        this.position = position;
        this.adType = adType;
        this.width = width;
        this.height = height;
    }
}
