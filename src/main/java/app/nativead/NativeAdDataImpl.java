/*
 * Adapts a BaseAdInfo to the NativeAdData interface handed to apps, reading each value from the
 * wrapped adInfo whenever a getter is called. When adInfo is null, most getters return null, and
 * the int getters return 0. The five app getters, for developer, name, permission, privacy and
 * version, return null unless isUseAppElements is true. NativeAdLoader builds one of these for the
 * first ad of a successful load and passes it to the load listener.
 */
package app.nativead;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class NativeAdDataImpl implements NativeAdData {

    /**
     * Filled through setAdInfo after construction; every getter reads from it.
     */
    public BaseAdInfo adInfo;

    @Override
    public String getAdMark() {
        if (adInfo != null) {
            return adInfo.getAdMark();
        }
        return null;
    }

    @Override
    public int getAdStyle() {
        if (adInfo != null) {
            return adInfo.getAdStyle();
        }
        return 0;
    }

    /**
     * The ad's target type is reported as its ad type.
     */
    @Override
    public int getAdType() {
        if (adInfo != null) {
            return adInfo.getTargetType();
        }
        return 0;
    }

    @Override
    public String getAppDeveloper() {
        // When app elements are off, the app's details stay hidden even if the ad info carries
        // them.
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppDeveloper();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppName();
        }
        return null;
    }

    @Override
    public String getAppPermission() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppPermission();
        }
        return null;
    }

    @Override
    public String getAppPrivacy() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppPrivacy();
        }
        return null;
    }

    @Override
    public String getAppVersion() {
        if (!adInfo.isUseAppElements()) {
            return null;
        }
        if (adInfo != null) {
            return adInfo.getAppVersion();
        }
        return null;
    }

    /**
     * The ad's button name serves as the button text.
     */
    @Override
    public String getButtonText() {
        if (adInfo != null) {
            return adInfo.getButtonName();
        }
        return null;
    }

    /**
     * The ad's summary serves as its description.
     */
    @Override
    public String getDesc() {
        if (adInfo != null) {
            return adInfo.getSummary();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adInfo != null) {
            return adInfo.getIconUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageList() {
        if (adInfo != null) {
            return adInfo.getImageList();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (adInfo != null) {
            return adInfo.getTitle();
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (adInfo != null) {
            return adInfo.getVideoUrl();
        }
        return null;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
