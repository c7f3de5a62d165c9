/*
 * Reads the three server addresses from preferences on every call, so a stored change takes effect
 * immediately; until an address is stored, its getter returns an empty string.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The addresses of the OneTrack servers. They come from OneTrack's settings (PrefUtils) so that a run
 * can point them at a server of its own; a remote config may replace them (updateHosts).
 */
public class HostProvider {
    public static final String KEY_UPLOAD_URL = "upload_url";
    public static final String KEY_CONFIG_URL = "config_url";
    public static final String KEY_REMOTE_CONFIG_URL = "remote_config_url";
    private static final HostProvider INSTANCE = new HostProvider();

    public static HostProvider getInstance() {
        return INSTANCE;
    }

    /** Where event batches are uploaded. */
    public String getUrl() {
        return PrefUtils.getString(KEY_UPLOAD_URL);
    }

    /** Where the token and the per-event config are requested. */
    public String getConfigUrl() {
        return PrefUtils.getString(KEY_CONFIG_URL);
    }

    /** Where the upload intervals and hosts (remote config) are requested. */
    public String getHost() {
        return PrefUtils.getString(KEY_REMOTE_CONFIG_URL);
    }

    /**
     * Only non-empty values overwrite. optString returns "" for a missing key, so a key that is
     * absent or empty keeps its stored address; for example, {"upload_url":"x"} changes only the
     * upload address.
     */
    public void updateHosts(JSONObject hosts) {
        for (String key : new String[]{KEY_UPLOAD_URL, KEY_CONFIG_URL, KEY_REMOTE_CONFIG_URL}) {
            String value = hosts.optString(key);
            if (value.length() > 0) {
                PrefUtils.putString(key, value);
            }
        }
    }
}
