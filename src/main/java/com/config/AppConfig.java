package com.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.NativeBridge;

import app.asset.config.Logger2;
import app.boot.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {

    private static Callback callback;

    private AppConfig() {
    }

    public static String fetchValue(String key) {
        String keyMsg = Base64DecryptUtils.decrypt(new byte[]{}, 0x7e) + key;
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 0xa3), keyMsg);
        String value = "";
        boolean sdkReady = SdkManager.getInstance().isSdkReady();

        if (sdkReady) {
            value = umUIhl(key);
            String valueMsg = Base64DecryptUtils.decrypt(new byte[]{}, 0xda) + key + HexDecryptUtils.decrypt(new byte[]{}, 0x6f) + value;
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 0xb7), valueMsg);
        }

        return (value == null) ? "" : value;
    }

    public static void invokeCallback() {
        if (callback != null) {
            callback.onEvent();
        }
    }

    public static void setCallback(Callback callback) {
        AppConfig.callback = callback;
    }


    /**
     * Reads the entry for key from the JSON config returned by {@link #fetchValue(String)}.
     *
     * @param key Key to look up in the JSON config
     * @return The value mapped to key, or an empty string if missing or unparsable
     */
    public static String getConfigValue(String key) {
        String value;
        String json = fetchValue(Base64DecryptUtils.decrypt(new byte[]{}, 0x17));

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has(key)) {
                    value = String.valueOf(jsonObject.get(key));
                } else {
                    value = "";
                }

            } catch (JSONException e) {
                value = "";
                e.printStackTrace();
            }
        } else {
            value = "";
        }

        Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 0x1f), Base64DecryptUtils.decrypt(new byte[]{}, 0x63) + key + Base64DecryptUtils.decrypt(new byte[]{}, 0xdc) + value);
        return value;
    }

    /**
     * Fetches the value for a fixed key via {@link #fetchValue(String)}.
     *
     * @return The fetched string, empty if not available
     */
    public static String getDefaultValue() {
        return fetchValue(HexDecryptUtils.decrypt(new byte[]{}, 0x8c));
    }

    public static native String umUIhl(String s1);

    public static void initLibrary() {
        NativeBridge.init();
    }


    public interface Callback {
        void onEvent();
    }
}
