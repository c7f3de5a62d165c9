/*
 * Builds StyleInfo records from ad JSON, picks a display color for an ad item from a JSON array
 * held in the SDK config, and checks whether an item already carries usable style info.
 * createFromJson and hasValidInfo apply the same rule that title and name must both be non-empty.
 * getColor reads the config manager on every call, so it reflects whatever config is current at
 * that moment.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.SdkManager;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.StyleInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStyleUtil {

    /**
     * optString returns an empty string for an absent key, so a missing title or name and an empty
     * one both lead to null. No StyleInfo is returned without both fields.
     */
    public static StyleInfo createFromJson(JSONObject json) {
        String tag;
        StyleInfo styleInfo = new StyleInfo();
        styleInfo.title = json.optString(Base64DecryptUtils.decrypt(new byte[0], 97));
        styleInfo.name = json.optString(Base64DecryptUtils.decrypt(new byte[0], 108));
        if (TextUtils.isEmpty(styleInfo.title) || TextUtils.isEmpty(styleInfo.name)) {
            return null;
        }
        JSONArray jsonArray = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[0], 224));
        // When the array is absent or empty, tags stays null rather than becoming a zero-length
        // array, so readers of tags must check for null.
        if (!(jsonArray == null || jsonArray.length() <= 0)) {
            styleInfo.tags = new String[jsonArray.length()];
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                styleInfo.tags[i] = jsonArray.optString(i);
            }
        }
        styleInfo.icon = json.optString(HexDecryptUtils.decrypt(new byte[0], 225));
        styleInfo.color = json.optString(Base64DecryptUtils.decrypt(new byte[0], 138));
        styleInfo.styleType = json.optString(HexDecryptUtils.decrypt(new byte[0], 141));
        // The fallback applies only when the JSON gives no style type; AdJsonParser.isCompatibleAd
        // decides which of the two fixed defaults is used.
        if (TextUtils.isEmpty(styleInfo.styleType)) {
            if (AdJsonParser.isCompatibleAd(json)) {
                tag = Base64DecryptUtils.decrypt(new byte[0], 179);
            } else {
                tag = Base64DecryptUtils.decrypt(new byte[0], 210);
            }
            styleInfo.styleType = tag;
        }
        Logger2.logWithTag(Base64DecryptUtils.decrypt(new byte[0], 41), HexDecryptUtils.decrypt(new byte[0], 147) + styleInfo.toString());
        return styleInfo;
    }

    /**
     * Starts from a fixed default color, which is returned unchanged for a null item or when no
     * array element matches. An empty config string is replaced by a fixed string. Items of type
     * 25 are looked up under a fixed key instead of their own getColorKey.
     */
    public static int getColor(AdItem adItem) {
        int color = Color.parseColor(HexDecryptUtils.decrypt(new byte[0], 139));
        if (adItem == null) {
            return color;
        }
        String styleInfo = SdkManager.getInstance().getConfigManager().getConfig(Base64DecryptUtils.decrypt(new byte[0], 51));
        Logger2.logWithTag(HexDecryptUtils.decrypt(new byte[0], 246), HexDecryptUtils.decrypt(new byte[0], 16) + styleInfo);
        if (TextUtils.isEmpty(styleInfo)) {
            styleInfo = HexDecryptUtils.decrypt(new byte[0], 3);
        }
        String type = adItem.getType() != 25 ? adItem.getColorKey() : HexDecryptUtils.decrypt(new byte[0], 221);
        try {
            JSONArray infoArray = new JSONArray(styleInfo);
            int length = infoArray.length();
            // Every element is checked and later matches overwrite earlier ones, so the last
            // element with a non-empty value wins; for [{k:"#FF0000"},{k:"#00FF00"}] the result is
            // green.
            for (int i = 0; i < length; i++) {
                JSONObject infoArrayItem = infoArray.getJSONObject(i);
                String hexColor = infoArrayItem.optString(type);
                if (!TextUtils.isEmpty(hexColor)) {
                    color = Color.parseColor(hexColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public static boolean hasValidInfo(AdItem adItem) {
        return adItem != null && adItem.getStyleInfo() != null && !TextUtils.isEmpty(adItem.getStyleInfo().title) && !TextUtils.isEmpty(adItem.getStyleInfo().name);
    }
}
