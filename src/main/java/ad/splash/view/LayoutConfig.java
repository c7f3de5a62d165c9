/*
 * Reads a string by key from SdkManager's ad config, giving the empty string when there is no
 * config or no such key.
 */
package ad.splash.view;

import app.boot.SdkManager;
import app.config.xml.XmlConfig;

/** The layout configs (JSON) of the native ad views, kept in the app's ad config. */
public final class LayoutConfig {
    private LayoutConfig() {
    }

    public static String getString(String key) {
        XmlConfig config = SdkManager.getInstance().getAdConfig();
        return config == null ? "" : config.getString(key, "");
    }
}
