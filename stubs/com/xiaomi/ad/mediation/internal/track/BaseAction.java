// Stand-in for the ad mediation SDK's tracking record (com.xiaomi.ad.mediation.internal.track.BaseAction): holds its fields as JSON.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent;

    private BaseAction(JSONObject content) {
        this.mContent = content;
    }

    public static class Builder {
        private final JSONObject content = new JSONObject();

        public Builder(Context context) {
            put("package", context.getPackageName());
        }

        public Builder action(String action) {
            put("action", action);
            return this;
        }

        public Builder tagId(String tagId) {
            put("tagId", tagId);
            return this;
        }

        public Builder triggerId(String triggerId) {
            put("triggerId", triggerId);
            return this;
        }

        public BaseAction build() {
            return new BaseAction(content);
        }

        private void put(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException e) {
                // a String value never fails
            }
        }
    }
}
