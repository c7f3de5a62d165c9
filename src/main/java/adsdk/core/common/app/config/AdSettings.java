/*
 * Reads the ad mode as an integer from SdkManager's ad config under ad_mode, falling back to 0.
 */
package adsdk.core.common.app.config;

import app.boot.SdkManager;
import app.config.xml.XmlConfig;

/** The ad settings of the app's ad config: the ad mode (0 = the default layout). */
public final class AdSettings {
    public static final String KEY_AD_MODE = "ad_mode";
    private static final AdSettings instance = new AdSettings();

    public static AdSettings getInstance() {
        return instance;
    }

    public int getAdMode() {
        XmlConfig config = SdkManager.getInstance().getAdConfig();
        if (config == null) {
            return 0;
        }
        try {
            // The value is trimmed before parsing, so " 2 " gives 2; a missing key, an empty value
            // or a non-number such as "a" gives 0.
            return Integer.parseInt(config.getString(KEY_AD_MODE, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
