/*
 * Derives a stable device identifier, keeps it in this singleton's fields and persists it through
 * KvStore's MMKV instance. resolveId reuses a stored value when isValidId accepts it. Otherwise it
 * hashes a caller-supplied ID, or falls back to generateFromSources, which tries one source after
 * another until a result passes isValidId. getUuid reads storage and, once the SDK reports ready,
 * retries resolution itself after a 1500 ms gap. getHashedId encodes rawId, which the same
 * resolution steps set and store.
 */
package app.deviceid;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.tencent.mmkv.MMKV;

import app.boot.SdkManager;
import com.xiaomi.onetrack.config.CodecUtils;
import app.asset.config.KvStore;
import app.asset.config.Logger2;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceId {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static DeviceId instance;
    public String uuid;
    /**
     * Time in milliseconds of the first empty getUuid read after the SDK became ready; zero means
     * none yet. It is set only once, so every empty read more than 1500 ms after it retries.
     */
    public long lastAttemptTime;
    /**
     * Counts deferred and timed retries; once above zero, resolveId no longer waits for a
     * non-empty deviceId.
     */
    public int retryCount;
    /**
     * Source-derived string paired with uuid, stored next to it and encoded by getHashedId.
     */
    public String rawId;

    public static DeviceId getInstance() {
        if (instance == null) {
            instance = new DeviceId();
        }
        return instance;
    }


    public void resolveId(String deviceId, boolean canAsyncRetry) {
        // A stored value that passes isValidId ends the call, so nothing is regenerated or
        // overwritten.
        uuid = KvStore.getString(Base64DecryptUtils.decrypt(new byte[] {}, 0xab), "");
        if (isValidId(uuid)) {
            return;
        }

        // 首次调用如果未能获取到 ID，等待后续再次调用（最多一次）
        if (retryCount > 0 || !TextUtils.isEmpty(deviceId)) {
            // 传入的 ID 合法则直接保存，否则进入生成逻辑
            String logMessage = HexDecryptUtils.decrypt(new byte[] {}, 0xf4) + deviceId;
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 0x4f), logMessage);
            if (isValidId(deviceId)) {
                rawId = Base64DecryptUtils.decrypt(new byte[] {}, 0x0a);
                // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same deviceId
                // always maps to the same uuid; getBytes uses the platform default charset.
                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();

                KvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[] {}, 0xa0), uuid);
                KvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[] {}, 0x6a), rawId);
            } else if (SdkManager.getInstance().getTopActivity() != null || canAsyncRetry) {
                generateFromSources();
            }
        } else {
            // A first call with an empty deviceId only records the attempt; the next call proceeds
            // even if deviceId is still empty.
            retryCount++;
        }
    }

    /**
     * 校验设备 ID 是否合法，不合法的设备 ID 后续会进入 ID 生成逻辑
     * @param id 设备 ID
     * @return 合法返回 true，非法返回 false
     */
    public boolean isValidId(String id){
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The pattern describes rejected IDs, so a full match makes the ID invalid.
        final String regex = Base64DecryptUtils.decrypt(new byte[] {}, 0xd2);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(id);
        return !m.matches();
    }

    // 依次尝试多个来源生成设备 ID，成功后写入存储
    public final void generateFromSources() {
        // This first stage runs on every call below API level O, whatever uuid holds; each later
        // stage runs only while uuid is still invalid, so the first accepted source wins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String temp = az.Hkcqxz() + az.pFSlPsJ();
            if (!TextUtils.isEmpty(temp)) {
                rawId = az.pFSlPsJ() + HexDecryptUtils.decrypt(new byte[] {}, 0x77);
                uuid = UUID.nameUUIDFromBytes(temp.getBytes()).toString();
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[] {}, 0x97) + temp;
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 0xe7), logMessage);
        }

        if (!isValidId(uuid)) {
            String temp = az.TweDCbVAv();
            if (!TextUtils.isEmpty(temp)) {
                rawId = temp + HexDecryptUtils.decrypt(new byte[] {}, 0x92);
                uuid = UUID.nameUUIDFromBytes(temp.getBytes()).toString();
            }
            String logMessage = Base64DecryptUtils.decrypt(new byte[] {}, 0xca) + temp;
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 0x99), logMessage);
        }

        if (!isValidId(uuid)) {
            String temp = az.IBZJBtuhDNic();
            if (!TextUtils.isEmpty(temp)) {
                rawId = temp + Base64DecryptUtils.decrypt(new byte[] {}, 0x34);
                uuid = UUID.nameUUIDFromBytes(temp.getBytes()).toString();
            }
            String logMessage = HexDecryptUtils.decrypt(new byte[] {}, 0x08) + temp;
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 0x37), logMessage);
        }

        if (!isValidId(uuid)) {
            String temp = az.IImrsvEGXtBSQLvU();
            // Runs only when the probed value equals one of two fixed strings, compared after
            // toLowerCase.
            if (!TextUtils.isEmpty(temp) && (temp.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[] {}, 0xfa)) || temp.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[] {}, 0xff)))) {
                String verifyTemp = az.TjLUec("");
                verifyTemp = verifyTemp + az.pFSlPsJ();
                if (!TextUtils.isEmpty(verifyTemp)) {
                    rawId = az.pFSlPsJ() + HexDecryptUtils.decrypt(new byte[] {}, 0x38);
                    uuid = UUID.nameUUIDFromBytes(verifyTemp.getBytes()).toString();
                }
                String logMessage = Base64DecryptUtils.decrypt(new byte[] {}, 0x34) + verifyTemp;
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 0x9f), logMessage);
            }
        }

        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String temp = az.MOwKqLCpSL();
            // Skipped when the value is empty or equals a fixed string; the value is then fetched
            // again before the concatenation.
            if (!TextUtils.isEmpty(temp) && !temp.equals(Base64DecryptUtils.decrypt(new byte[] {}, 0x7c))) {
                temp = az.MOwKqLCpSL();
                temp = temp + az.MOyUTAMQXhtAsM();
                if (!TextUtils.isEmpty(temp)) {
                    rawId = az.MOyUTAMQXhtAsM() + Base64DecryptUtils.decrypt(new byte[] {}, 0x9d);
                    uuid = UUID.nameUUIDFromBytes(temp.getBytes()).toString();
                }

                String logMessage = HexDecryptUtils.decrypt(new byte[] {}, 0x82) + temp;
                Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 0x32), logMessage);
            }
        }

        if (!isValidId(uuid)) {
            String temp = az.fsWDNzrBS();
            temp = temp + az.pFSlPsJ();
            if (!TextUtils.isEmpty(temp)) {
                rawId = az.pFSlPsJ() + Base64DecryptUtils.decrypt(new byte[] {}, 0x2c);
                uuid = UUID.nameUUIDFromBytes(temp.getBytes()).toString();
            }
            String logMessage = HexDecryptUtils.decrypt(new byte[] {}, 0xa2) + temp;
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 0x9c), logMessage);
        }

        // Last resort assigns a fixed value, so uuid is non-null from here on and the equals call
        // below cannot throw.
        if (!isValidId(uuid)) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[] {}, 0x22), HexDecryptUtils.decrypt(new byte[] {}, 0xea));
            uuid = Base64DecryptUtils.decrypt(new byte[] {}, 0x67);
        }
        // Nothing is written when uuid equals this fixed value; otherwise both uuid and rawId are
        // stored.
        if (!uuid.equals(Base64DecryptUtils.decrypt(new byte[] {}, 0xd7))) {
            MMKV mmkv = KvStore.getMMKV();
            mmkv.putString(HexDecryptUtils.decrypt(new byte[] {}, 0xb1), uuid);
            MMKV rawIdStore = KvStore.getMMKV();
            rawIdStore.putString(Base64DecryptUtils.decrypt(new byte[] {}, 0xe6), rawId);
        }
    }

    public String getHashedId() {
        // rawId is loaded from storage, then from a fixed default, so the encoding step always has
        // a non-null input.
        if (TextUtils.isEmpty(rawId)) {
            rawId = KvStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[] {}, 0xcc), "");
            if (TextUtils.isEmpty(rawId)) {
                rawId = HexDecryptUtils.decrypt(new byte[] {}, 0x2b);
            }
        }
        String hashId = CodecUtils.encode(rawId.getBytes());
        String logMessage = Base64DecryptUtils.decrypt(new byte[] {}, 0xa9) + hashId;
        Logger2.printDebug(HexDecryptUtils.decrypt(new byte[] {}, 0x63), logMessage);
        return hashId;
    }

    public String getUuid() {
        // Storage is re-read on each call and replaces the in-memory uuid; an empty result leads
        // to the timed retry.
        uuid = KvStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 0xbf), "");
        if (TextUtils.isEmpty(uuid)) {
            if (SdkManager.getInstance().isSdkReady()) {
                long start = lastAttemptTime;
                long end = System.currentTimeMillis();
                // Example: an empty read at t=10000 stores 10000; a read at 11000 does nothing; a
                // read at 11600 (gap 1600 > 1500) increments retryCount and calls resolveId with
                // async retry allowed, so generation can run without a top activity.
                if (start == 0) {
                    lastAttemptTime = end;
                } else if (end - lastAttemptTime > 1500) {
                    retryCount += 1;
                    final String deviceId = az.KkjuuJfmDMgck();
                    resolveId(deviceId, true);
                }
            }
        }
        // Returns the field, which resolveId may have just filled, not only the value read from
        // storage.
        return uuid;
    }

    public void refreshId(String deviceId) {
        // Passes false, so without a top activity an invalid deviceId leaves the ID unresolved.
        resolveId(deviceId, false);
    }
}
