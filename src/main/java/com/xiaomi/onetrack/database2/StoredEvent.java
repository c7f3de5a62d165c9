/*
 * Holds one stored event row as RecordQueryTask fills it: the key, the rate taken from extras, the
 * expiry time, the payload string and the parsed extras JSON.
 */
package com.xiaomi.onetrack.database2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class StoredEvent {
    public String key;
    public long rate;
    public long expiredTime;
    public String payload;
    public JSONObject extras;

    /**
     * Builds a single-line description with each field between label strings; key, payload and
     * extras are each followed by a closing quote.
     */
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 110) +
                key + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 61) +
                rate +
                Base64DecryptUtils.decrypt(new byte[]{}, 158) +
                expiredTime +
                HexDecryptUtils.decrypt(new byte[]{}, 60) +
                payload + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 243) +
                extras + '\'' +
                '}';
    }
}
