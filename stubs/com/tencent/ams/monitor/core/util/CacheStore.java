// Stand-in for the ad monitor library's config cache (com.tencent.ams.monitor.core.util.CacheStore):
// the config is kept as JSON in the app's preferences "ams_monitor" (key "config"); refresh fetches it again
// from the address under key "config_url" when the app's settings hold one.
package com.tencent.ams.monitor.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.ams.monitor.core.model.ResponseConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheStore {
    public static final String PREFS = "ams_monitor";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_CONFIG_URL = "config_url";

    private static volatile ResponseConfig config;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        String json = prefs(context).getString(KEY_CONFIG, null);
        if (!TextUtils.isEmpty(json)) {
            config = new Gson().fromJson(json, ResponseConfig.class);
        }
    }

    public static void refresh(Context context, String placementId) throws Exception {
        String address = prefs(context).getString(KEY_CONFIG_URL, null);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address + "?placement=" + placementId).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String json = out.toString("UTF-8");
            config = new Gson().fromJson(json, ResponseConfig.class);
            prefs(context).edit().putString(KEY_CONFIG, json).apply();
        } finally {
            conn.disconnect();
        }
    }

    public static ResponseConfig getConfig() {
        return config;
    }
}
