/*
 * Keeps app-wide configuration in a singleton: two in-memory maps are filled from JSON, written to
 * the key-value store as JSON text, and read back from it by the load methods. Event dispatch
 * converts string parameters, turning some into Integers, and forwards them to the session
 * tracker, for matched events under a name built from fixed pieces and parameter values. Other
 * helpers read counters, flags and identifiers from the store with fixed defaults, decode a
 * gzip-compressed encrypted asset, build capped duration parameters, and fetch remote config into
 * two string fields. buildDurationParams measures elapsed time from the start time that
 * markSessionStart records.
 */
package app.config.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.commonsdk.UMConfigure;

import app.asset.config.CipherUtils;
import app.asset.config.AssetTextReader;
import app.asset.config.DigestUtils;
import app.asset.config.ElapsedTimeClock;
import app.asset.config.KvStore;
import app.asset.config.Logger2;
import app.boot.EventTracker;
import app.boot.SdkManager;
import app.config3.SessionTracker;
import app.asset.config.SessionTimer;
import app.net.http.ApiClient;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.security.strings.decode.tables.EncryptedStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * 应用配置管理器
 */
public class AppConfigManager {
    /**
     * Written only by the fetchAppConfig callback; both stay empty until a response parses, and
     * keep their previous values if the nested object is missing.
     */
    public String dataValue = "";
    public String rootValue = "";

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static AppConfigManager instance;

    /**
     * Values are JSON types (String, Integer, JSONObject and so on) taken from parsed JSON;
     * saveParams serializes this map and saveExtraParams serializes extraParams.
     */
    public HashMap<String, Object> configMap = new HashMap<>();
    public HashMap<String, Object> extraParams = new HashMap<>();

    public static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /**
     * 自增计数
     */
    public synchronized int incrementCounter(String countKey, int num) {
        // Read-add-write runs under the instance lock so concurrent calls do not lose updates; a
        // missing key starts at 0, so with nothing stored and num 2 the stored and returned value
        // is 2, and with 3 stored it becomes 5.
        int count = KvStore.getInt(countKey, 0);
        count = count + num;
        KvStore.putInt(countKey, count);
        return count;
    }

    /**
     * 获取重试次数限制
     */
    public int getRetryLimit() {
        // Falls back to 30 when the key has never been written.
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 33), 30);
    }

    public int getUploadInterval() {
        // Falls back to 60 when the key has never been written.
        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 218), 60);
    }

    /**
     * 设置额外参数
     */
    public void setExtraParams(Map<String, Object> params) {
        try {
            // A null or empty map returns at once, so the stored extra parameters are left
            // untouched.
            if (params == null || params.size() <= 0) {
                return;
            }
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 56),
                    Base64DecryptUtils.decrypt(new byte[]{}, 247) + params);
            if (extraParams != null) {
                // Clearing first makes this a full replacement rather than a merge, and the result
                // is persisted straight away.
                extraParams.clear();
                extraParams.putAll(params);
                saveExtraParams();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 124),
                    Base64DecryptUtils.decrypt(new byte[]{}, 6) + e);
        }
    }

    /**
     * 保存额外参数
     */
    public void saveExtraParams() {
        // An empty map is never written, so clearing the map in memory does not erase what the
        // store already holds.
        if (extraParams != null && extraParams.size() > 0) {
            JSONObject json = new JSONObject(extraParams);
            KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 199), json.toString());
        }
    }

    /**
     * 加载额外参数
     */
    public void loadExtraParams() {
        try {
            // Entries are added without clearing the map first, so stored keys overwrite
            // same-named keys already in memory while other in-memory keys survive; malformed JSON
            // is caught and logged, leaving the map as it was.
            String paramsJson = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 76), "");
            if (!TextUtils.isEmpty(paramsJson)) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 243),
                        HexDecryptUtils.decrypt(new byte[]{}, 137) + paramsJson);
                JSONObject json = new JSONObject(paramsJson);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    extraParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 147),
                    Base64DecryptUtils.decrypt(new byte[]{}, 153) + e);
        }
    }

    /**
     * 分发事件
     */
    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        HashMap<String, Object> postParams = new HashMap<>();
        String eventNamePrefix = "";

        // Up to six event names each select a suffix; any other name leaves the suffix empty and
        // the event is reported under its own name at the end.
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
            eventNamePrefix = Base64DecryptUtils.decrypt(new byte[]{}, 113);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
            eventNamePrefix = HexDecryptUtils.decrypt(new byte[]{}, 10);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
            eventNamePrefix = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 175))) {
            eventNamePrefix = HexDecryptUtils.decrypt(new byte[]{}, 72);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
            eventNamePrefix = HexDecryptUtils.decrypt(new byte[]{}, 195);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
            eventNamePrefix = HexDecryptUtils.decrypt(new byte[]{}, 81);
        }

        // One key is dropped entirely; a null params map throws here.
        for (String key : params.keySet()) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(key)) continue;
            String value = params.get(key);
            // Keys containing a marker have non-empty values parsed as Integer, falling back to
            // the raw string when parsing fails: "12" becomes 12, "abc" stays "abc".
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 162)) && !TextUtils.isEmpty(value)) {
                try {
                    postParams.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    postParams.put(key, value);
                }
            } else {
                postParams.put(key, value);
            }
        }

        if (eventNamePrefix.length() > 0) {
            // Three of the matched event names get an extra report, so those events reach the
            // tracker twice with the same parameters under two different composed names.
            if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 120))
                    || eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 104))
                    || eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 210))) {
                SessionTracker.getInstance().reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 20)
                        + params.get(HexDecryptUtils.decrypt(new byte[]{}, 32))
                        + HexDecryptUtils.decrypt(new byte[]{}, 161) + eventNamePrefix, postParams);
            }

            // When the suffix contains a marker, a fixed value replaces the type parameter in the
            // composed name.
            String typeValue = params.get(HexDecryptUtils.decrypt(new byte[]{}, 242));
            String resolvedType = eventNamePrefix.contains(Base64DecryptUtils.decrypt(new byte[]{}, 2))
                    ? HexDecryptUtils.decrypt(new byte[]{}, 99) : typeValue;
            // String concatenation turns a missing parameter into the text "null" inside the event
            // name rather than failing.
            String fullEventName = HexDecryptUtils.decrypt(new byte[]{}, 111)
                    + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 158))
                    + Base64DecryptUtils.decrypt(new byte[]{}, 6) + resolvedType
                    + HexDecryptUtils.decrypt(new byte[]{}, 13) + eventNamePrefix;

            SessionTracker.getInstance().reportEvent(fullEventName, postParams);
        } else {
            SessionTracker.getInstance().reportEvent(eventName, postParams);
        }
    }

    /**
     * 合并JSON参数
     */
    public void mergeJsonParams(String jsonString) {
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 164),
                Base64DecryptUtils.decrypt(new byte[]{}, 73) + jsonString);
        try {
            // An empty string skips parsing, but saveParams still runs and rewrites the stored
            // copy from the current map.
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    // Merges into configMap without clearing it; a repeated key keeps the latest
                    // value. Invalid JSON throws in the constructor before any key is added, and
                    // saveParams is then skipped.
                    configMap.put(key, value);
                    Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 197),
                            HexDecryptUtils.decrypt(new byte[]{}, 212)
                            + key + Base64DecryptUtils.decrypt(new byte[]{}, 73) + value);
                }
            }
            saveParams();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 32),
                    Base64DecryptUtils.decrypt(new byte[]{}, 7) + e);
        }
    }

    /**
     * 保存参数
     */
    public void saveParams() {
        // An empty map is never written, so the previously stored JSON stays in place.
        if (configMap != null && configMap.size() > 0) {
            JSONObject json = new JSONObject(configMap);
            KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 28), json.toString());
        }
    }

    /**
     * 加载参数
     */
    public void loadParams() {
        try {
            // Same merge rule as loadExtraParams: stored keys overwrite in-memory ones, nothing is
            // removed, and a parse failure is only logged.
            String paramsJson = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 169), "");
            if (!TextUtils.isEmpty(paramsJson)) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 162),
                        HexDecryptUtils.decrypt(new byte[]{}, 191) + paramsJson);
                JSONObject json = new JSONObject(paramsJson);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    configMap.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                    HexDecryptUtils.decrypt(new byte[]{}, 242) + e);
        }
    }

    /**
     * 标记启动时间
     */
    public void markSessionStart() {
        // Stores wall-clock milliseconds into the shared SessionTimer; buildDurationParams
        // subtracts this value to get elapsed time.
        SessionTimer sessionTimer = SessionTimer.getInstance();
        sessionTimer.startTime = System.currentTimeMillis();
    }

    /**
     * 获取友盟ZID
     */
    public String getUmengZid(Context context) {
        // The stored value is reused once present; otherwise the SDK is asked, and only a
        // non-empty answer is stored, so an empty answer means the next call asks again.
        String zid = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 66), "");
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid)) {
                    return "";
                }
                KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 94), zid);
                return zid;
            }
        } catch (Throwable e) {
            // After an exception the value first read from the store, normally empty, is returned.
            e.printStackTrace();
        }
        return zid;
    }

    /**
     * 获取设备Token
     */
    public String getDeviceToken() {
        // Returns an empty string when no token has been stored.
        String token = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 80), "");
        return token;
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        String value = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 158), "");
        if (TextUtils.isEmpty(value)) {
            // The fallback from az.KBtVkePN is returned but not stored, so every call with nothing
            // stored repeats it.
            value = az.KBtVkePN(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 227));
            return value;
        }
        return value;
    }

    /**
     * 是否有网络连接
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext().
                            getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 146));
            // Returns false when there is no manager or no active network, or when the active
            // network is not available.
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 47) + e);
        }
        // Reached only when the lookup throws, so a failed check is reported as connected.
        return true;
    }

    /**
     * 是否首次运行
     */
    public boolean isFirstRun() {
        // Defaults to false when the flag has never been written.
        return KvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 123), false);
    }

    /**
     * 获取启动次数
     */
    public int getLaunchCount() {
        // Defaults to 1 when the count has never been written.
        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 63), 1);
    }

    /**
     * 读取解密后的Asset文件
     */
    public String readDecryptedAsset(String aesPassword) {
        // The asset name is the compact hex digest of the value from az.NRFNBfulBspzEI; its bytes
        // are gunzipped, turned into a String with the platform default charset, then decrypted
        // with the given password.
        String fileName = az.NRFNBfulBspzEI();
        fileName = DigestUtils.digestHexCompact(fileName);
        String resultString = "";
        try {
            byte[] fileBytes = readAssetBytes(fileName, SdkManager.getInstance().getSafeContext());
            // A missing asset leaves the result empty; if gunzip fails it returns null, new
            // String(null) throws, and the catch also returns an empty string.
            if (fileBytes != null) {
                byte[] uncompressedBytes = gunzip(fileBytes);
                resultString = new String(uncompressedBytes);
                resultString = CipherUtils.decryptBase64(resultString, aesPassword);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 88),
                    Base64DecryptUtils.decrypt(new byte[]{}, 244) + e);
        }
        return resultString;
    }

    /**
     * 读取Asset文件的字节数组
     */
    public byte[] readAssetBytes(String fileName, Context context) {
        // Returns null when the asset does not exist or reading throws IOException; otherwise the
        // buffer is sized by available() and filled by one read call.
        byte[] buffer = null;
        if (AssetTextReader.assetExistsAt(fileName, context)) {
            InputStream is = null;
            try {
                is = context.getAssets().open(fileName);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Gzip解压缩
     */
    public static byte[] gunzip(byte[] data) {
        // Reads in 1024-byte chunks until read returns -1; input that is not valid gzip is logged
        // and yields null, and the finally block closes all three streams.
        ByteArrayInputStream byteOut = null;
        GZIPInputStream gunzip = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        try {
            byteOut = new ByteArrayInputStream(data);
            gunzip = new GZIPInputStream(byteOut);
            int offset = 0;
            byte[] cache = new byte[1024];
            baos = new ByteArrayOutputStream();
            while ((offset = gunzip.read(cache, 0, cache.length)) != -1) {
                baos.write(cache, 0, offset);
            }
            buffer = baos.toByteArray();
            baos.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 214),
                    Base64DecryptUtils.decrypt(new byte[]{}, 167) + e);
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gunzip != null) {
                    gunzip.close();
                }
                if (byteOut != null) {
                    byteOut.close();
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 246),
                        Base64DecryptUtils.decrypt(new byte[]{}, 105) + e2);
            }
        }
        return buffer;
    }

    /**
     * Gzip压缩
     */
    public byte[] gzip(String string) {
        // Both getBytes calls use the platform default charset, and a null string throws before
        // the try.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream(string.getBytes().length);
        byte[] bytes = null;
        try {
            GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);
            gzipOut.write(string.getBytes());
            // Closing the gzip stream before toByteArray writes the trailer; without it the bytes
            // would be incomplete and gunzip would fail on them. Returns null on IOException.
            gzipOut.close();
            bytes = byteOut.toByteArray();
            byteOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 构建时长参数，时长超过40时按40计
     */
    public HashMap<String, Object> buildDurationParams(String key, int duration) {
        HashMap<String, Object> map = new HashMap<>();
        // Elapsed milliseconds since SessionTimer.startTime are cast to int and clamped at 0, so a
        // clock earlier than the start gives 0.
        int elapsed = (int) (ElapsedTimeClock.getInstance().now().getTime() - SessionTimer.getInstance().startTime);
        int safeElapsed = elapsed < 0 ? 0 : elapsed;
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 52), safeElapsed);
        // A duration of 0 is replaced by whole seconds since EventTracker's start time: a
        // difference of 95,500 ms gives 95.
        if (duration == 0) {
            duration = (int) (ElapsedTimeClock.getInstance().now().getTime() - EventTracker.getStartTime()) / 1000;
        }
        // Above 40, two keys get 40 and a third key gets a fixed value, so 95 is sent as 40; at 40
        // or less, two other keys carry the real value.
        if (duration > 40) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 200), 40);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), 40);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 201),
                    Base64DecryptUtils.decrypt(new byte[]{}, 186));
        } else {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), duration);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 229), duration);
        }
        return map;
    }

    /**
     * 保存整型值到存储
     */
    public void saveInt(String key, int value) {
        KvStore.putInt(key, value);
    }

    /**
     * 获取存储或默认值
     * 如果key存在且不为空,则返回存储的值,否则返回默认值
     */
    public String getStoredOrDefault() {
        // An absent or empty stored value falls back to EncryptedStrings.decryptedText.
        String key = HexDecryptUtils.decrypt(new byte[]{}, 142);
        String value = KvStore.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            value = EncryptedStrings.decryptedText;
        }
        return value;
    }

    public void fetchAppConfig() {
        Base64DecryptUtils.decrypt(new byte[]{}, 101);
        // Posts asynchronously with a null body; nothing happens in this method after the call
        // returns, and both fields change only inside the callback.
        HttpClientManager.getInstance().postAsync(HexDecryptUtils.decrypt(new byte[]{}, 214), null, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (!TextUtils.isEmpty(response.getText())) {
                    try {
                        String text = response.getText();
                        // getJSONObject throws when the nested object is missing, leaving both
                        // fields unchanged; optString yields an empty string for a missing key, so
                        // a response without those keys clears the fields.
                        JSONObject json = new JSONObject(text);
                        JSONObject dataJson = json.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 227));
                        dataValue = dataJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                        rootValue = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 198));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                                HexDecryptUtils.decrypt(new byte[]{}, 102) + e.getMessage());
                    }
                } else {
                    // An empty response only logs a warning and keeps the previous values.
                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                            Base64DecryptUtils.decrypt(new byte[]{}, 83));
                }
            }
        }, HexDecryptUtils.decrypt(new byte[]{}, 122));
    }

}
