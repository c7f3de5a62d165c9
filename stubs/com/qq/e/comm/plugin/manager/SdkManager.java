// Stand-in for com.qq.e.comm.plugin.manager.SdkManager (ad plugin internals, not published): access to the
// plugin's config manager and SDK component, both over the plugin settings.
package com.qq.e.comm.plugin.manager;

import com.qq.e.comm.plugin.core.SdkContext;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return new ConfigManager();
    }

    public SdkComponent getSdkComponent() {
        return new SdkComponent();
    }

    public static class ConfigManager {
        public String getConfig(String key) {
            return SdkContext.getInstance().getConfig().getString(key);
        }
    }

    public static class SdkComponent {
        public Settings getSettings() {
            return new Settings();
        }
    }

    public static class Settings {
        /** The plugin's version (settings key "sdkVersion"). */
        public int getVersion() {
            return SdkContext.getInstance().getConfig().getInt("sdkVersion", 0);
        }
    }
}
