/*
 * Wraps a JSON server response whose body carries an item array and an extras object. parseBody
 * keeps the raw object and extracts both, and getItems hands the array out only when the response
 * reports success and holds at least one item.
 */
package app.ad.sdk.core.module.loader.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.net.request.JsonResponse;
import app.ad.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceInfo extends JsonResponse {

    public JSONArray items;
    public JSONObject extras;
    public JSONObject json;

    public ResourceInfo(String responseText) throws JSONException {
        super(responseText);
    }

    public static ResourceInfo parse(String responseText) throws JSONException {
        return new ResourceInfo(responseText);
    }

    public JSONArray getItems() {
        // Returns null, not an empty array, for a failed response or for missing or zero-length
        // items, so callers need only a null check.
        if (isSuccess() && isValid()) {
            return items;
        }
        return null;
    }

    @Override
    public void parseBody(JSONObject jsonObject) {
        try {
            // optJSONArray and optJSONObject give null for a missing or wrongly typed field, which
            // leaves items or extras null; isValid then treats a null items array as invalid.
            json = jsonObject;
            json.optString(HexDecryptUtils.decrypt(new byte[]{}, 178));
            items = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            extras = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 254));
            json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 11));
        } catch (Exception e) {
            Logger2.logErrorThrowable(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 2), e);
        }
    }

    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public boolean isValid() {
        return items != null && items.length() > 0;
    }
}
