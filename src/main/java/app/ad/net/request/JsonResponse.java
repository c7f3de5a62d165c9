/*
 * Base for server replies in JSON. The constructor parses the string, reads three common fields
 * with fallbacks, then hands the object to the subclass's parseBody. isValid lets subclasses judge
 * the parsed content.
 */
package app.ad.net.request;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse {
    /**
     * Stays -1 when the key is missing, so a reply without it is never treated as success.
     */
    public int code = -1;
    public String message;
    public int result = 0;

    public JsonResponse(String jsonStr) throws JSONException {
        // Malformed or null input throws JSONException before any field or parseBody runs.
        JSONObject json = new JSONObject(jsonStr);
        code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 30), -1);
        message = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 192), "");
        result = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 212), 0);
        // Runs inside the base constructor, before subclass field initializers, so values that
        // parseBody stores in subclass fields with initializers are overwritten afterwards.
        parseBody(json);
    }

    public abstract void parseBody(JSONObject json);

    public final int getResult() {
        return result;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public abstract boolean isValid();

}
