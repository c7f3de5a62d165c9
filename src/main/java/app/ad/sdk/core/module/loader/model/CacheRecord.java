/*
 * Holds one cached resource's key, version, path and load callback, and renders the record as JSON
 * text.
 */
package app.ad.sdk.core.module.loader.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.loader.task.AdLoadCallback;
import app.ad.util.Logger2;

import org.json.JSONObject;

public class CacheRecord {
    public String key;
    public int version = 1;
    public String path;
    public AdLoadCallback entry;
    public JSONObject json;

    @Override
    public String toString() {
        // A stored JSON object takes priority: its text is returned unchanged and the fields below
        // are ignored.
        if (json != null) {
            return json.toString();
        }
        JSONObject jsonObject = null;
        try {
            // Only key, version and path are written, never the callback entry; any failure is
            // logged and null is returned.
            jsonObject = new JSONObject();
            String str = HexDecryptUtils.decrypt(new byte[]{}, 176);
            jsonObject.put(str, key);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), version);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 220), path);
            return jsonObject.toString();
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 74), e);
        }
        return null;
    }
}
