/*
 * Keeps one process-wide configuration object and reads two token strings out of it. getTokens
 * goes through getConfig, which tries three sources in turn: the in-memory cachedConfig field,
 * then an encrypted copy in preferences that loadCachedConfig decrypts with RsaKeyStoreCipher,
 * then a network request in fetchConfig. fetchConfig sends a fresh AES key wrapped by RsaUtils'
 * built-in public key and decrypts part of the reply with that key. It then stores the result in
 * memory and, re-encrypted, in preferences along with an update time. getRetryInterval is a
 * separate static lookup of retry delays.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContextHolder;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{},234);
    private static final String KEY_CONFIG = HexDecryptUtils.decrypt(new byte[]{},151);
    private static final String KEY_CACHE = Base64DecryptUtils.decrypt(new byte[]{},168);
    private static final String KEY_DATA = HexDecryptUtils.decrypt(new byte[]{},143);
    private JSONObject cachedConfig = null;
    /**
     * Callers of getTokens receive this same array, and each later call overwrites its contents.
     */
    private String[] tokens = new String[2];
    private Context context = AppContextHolder.getContext();

    private ConfigManager() {
    }

    /**
     * The holder class is initialised only on first access, so the instance is built lazily, and
     * JVM class initialisation makes that thread-safe.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Waits before the 1st, 2nd and 3rd retry of a tracking-URL ping.
    private static final int[] RETRY_INTERVALS = {60 * 1000, 5 * 60 * 1000, 30 * 60 * 1000};

    /**
     * The index is clamped to the table, so retry 0 gives 60000 ms, retry 5 gives the last entry
     * (30 minutes), and a negative retry gives the first.
     */
    public static int getRetryInterval(int retry) {
        return RETRY_INTERVALS[Math.max(0, Math.min(retry, RETRY_INTERVALS.length - 1))];
    }

    /**
     * Only runs with debug logging on, and picks one of two messages depending on whether both
     * tokens are non-empty.
     */
    private void logTokens() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1])) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{},6),
                        HexDecryptUtils.decrypt(new byte[]{},75));
            } else {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{},179),
                        HexDecryptUtils.decrypt(new byte[]{},49));
            }
        }
    }

    /**
     * This method is not synchronized itself and relies on getTokens holding the lock.
     */
    private JSONObject getConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = loadCachedConfig();
            // Only a successful read is kept, so an unreadable cache is read again on the next
            // call.
            if (config != null) {
                cachedConfig = config;
            }
        }
        // A result from the network is not stored here; fetchConfig sets the field itself on
        // success.
        if (config == null) {
            config = fetchConfig();
        }
        return config;
    }

    /**
     * Any failure, such as a keystore decryption error or invalid JSON, yields null so getConfig
     * falls through to the network.
     */
    private JSONObject loadCachedConfig() {
        try {
            String cachedConfig = PrefUtils.getConfigCache();
            if (TextUtils.isEmpty(cachedConfig)) {
                return null;
            }
            String json = RsaKeyStoreCipher.decryptWithKeyStore(context, cachedConfig);
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        // A null config gives empty strings, and optString also returns an empty string when a key
        // is absent.
        tokens[0] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{},240)) : "";
        tokens[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{},184)) : "";
        logTokens();
        return tokens;
    }

    public JSONObject fetchConfig() {
        try {
            // A restricted device gets the shared empty object with no request, and cachedConfig
            // stays untouched, so later calls check again.
            if (DeviceInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{},65))) {
                return EMPTY_JSON;
            }
            // A fresh AES key is sent RSA-encrypted and used to decrypt the server's answer
            byte[] aesKey = AesUtils.generateRandomKey();
            String keyText = CodecUtils.encode(RsaUtils.encryptWithBuiltInKey(aesKey));
            Map<String, String> form = new HashMap<>();
            form.put(Base64DecryptUtils.decrypt(new byte[]{},202), keyText);
            String raw = HttpUtil.sendForm(HostProvider.getInstance().getConfigUrl(), form, true);
            if (!TextUtils.isEmpty(raw)) {
                JSONObject json = new JSONObject(raw);
                int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{},245));
                JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{},63));
                // Only a zero code together with a data object is treated as usable.
                if (code == 0 && data != null) {
                    String appValue = data.optString(Base64DecryptUtils.decrypt(new byte[]{},185));
                    String keyValue = data.optString(Base64DecryptUtils.decrypt(new byte[]{},197));
                    // If either value is empty, nothing is stored and the method returns whatever
                    // cachedConfig already held, possibly null.
                    if (!TextUtils.isEmpty(appValue) && !TextUtils.isEmpty(keyValue)) {
                        byte[] encrypted = CodecUtils.decode(appValue);
                        // The AES-decrypted bytes are turned back into text with the same codec
                        // used for the key.
                        String appDecrypted = CodecUtils.encode(AesUtils.aesDecrypt(encrypted, aesKey));
                        JSONObject cacheObj = new JSONObject();
                        cacheObj.put(Base64DecryptUtils.decrypt(new byte[]{},24), appDecrypted);
                        cacheObj.put(HexDecryptUtils.decrypt(new byte[]{},22), keyValue);
                        // The memory copy is set first, so a failure while persisting still leaves
                        // this value to be returned.
                        cachedConfig = cacheObj;
                        PrefUtils.setConfigCache(RsaKeyStoreCipher.encryptWithKeyStore(context, cacheObj.toString()));
                        PrefUtils.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // The error is logged and the earlier cachedConfig, possibly null, is returned below.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{},188), Base64DecryptUtils.decrypt(new byte[]{},251) + e.toString());
        }
        return cachedConfig;
    }

}
