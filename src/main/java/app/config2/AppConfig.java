package app.config2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class AppConfig {

    public String appId;
    public String appKey;
    public String language;
    public int versionCode;
    public String userToken;
    public String region;
    public boolean ready;
    public int retryCount;
    public int platformType;
    public boolean enabled;

    public AppConfig(HashMap<String, String> params) {
        if (params != null) {
            appId = lookup(params, Base64DecryptUtils.decrypt(new byte[] {}, 49), "");

            appKey = lookup(params, Base64DecryptUtils.decrypt(new byte[] {}, 188), "");

            userToken = lookup(params, HexDecryptUtils.decrypt(new byte[] {}, 197), "");

            region = lookup(params, HexDecryptUtils.decrypt(new byte[] {}, 154), "");

            language = lookup(params, HexDecryptUtils.decrypt(new byte[] {}, 87), "");

            versionCode = Integer.parseInt(lookup(params, HexDecryptUtils.decrypt(new byte[] {}, 185),
                    Base64DecryptUtils.decrypt(new byte[] {}, 176)));

            platformType = Integer.parseInt(lookup(params,
                    HexDecryptUtils.decrypt(new byte[] {}, 43),
                    Base64DecryptUtils.decrypt(new byte[] {}, 236)));

            retryCount = Integer.parseInt(lookup(params,
                    Base64DecryptUtils.decrypt(new byte[] {}, 122),
                    HexDecryptUtils.decrypt(new byte[] {}, 206)));
        }
    }
    public final String lookup(HashMap<String, String> params, String key, String value) {
        if (params.containsKey(key)) {
            value = params.get(key);
        }
        return value;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTimestamp(long timestamp) {
    }

    public String getAppId() {
        return appId;
    }
    public String getAppKey() {
        return appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getLanguage() {
        return language;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getRegion() {
        return region;
    }

    public int getPlatformType() {
        return platformType;
    }
}
