/*
 * Holds one ad slot's settings both as public fields and as a string-keyed map, so the data can be
 * read field by field or emitted as JSON by toString. The full constructor sets the fields and
 * then copies each one into the map. The map constructor goes the other way, reading each field
 * out of a supplied map. Both constructors end with buildLabel, which derives the label from
 * state, platform and position and writes it into the map.
 */
package app.sdk.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.mediation.base.AdConstants;

/**
 * 广告信息
 */
public class AdConfig {
    public String unitId; // 广告位id
    public int type; // 广告类型
    public String adTag;
    public String packageName;
    public int priority; // 广告的优先级
    public String iconUrl; // icon url
    public String position;
    public int state; // 广告的状态
    public String label; // 广告入口的label文字
    public int platform;
    public String extra;
    /**
     * Both constructors overwrite this default; the full constructor sets it to the inverse of its
     * boolean argument.
     */
    public int enabledFlag = 1;

    /**
     * Mirror of the fields, keyed by strings from the decrypt helpers; toString serializes it, and
     * the map constructor replaces it with the caller's map.
     */
    public Map<String, Object> values = new HashMap();

    public AdConfig(String unitId, int type, String adTag, String packageName, String iconUrl, String position, int state, int priority, int platform, String extra, boolean enabledFlag) {
        this.unitId = unitId;
        this.type = type;
        this.adTag = adTag;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.position = position;
        this.state = state;
        this.priority = priority;
        this.platform = platform;
        this.extra = extra;
        // Stored inverted: a false argument gives 1 and a true argument gives 0, and
        // getEnabledFlag returns that int as stored.
        this.enabledFlag = !enabledFlag ? 1 : 0;
        // The map receives the field values as of construction, so later direct writes to the
        // public fields do not reach it or toString.
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), unitId);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 215), this.type);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 252), this.adTag);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), this.packageName);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), this.iconUrl);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 130), this.position);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 52), this.state);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 132), this.priority);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 24), this.platform);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), this.extra);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), this.enabledFlag);
        // Runs last, so position, state and platform are already set when the label is derived.
        buildLabel();
    }

    /**
     * @return 返回extra
     */
    public String getExtra() {
        return extra;
    }

    public String  getIconUrl() {
        return iconUrl;
    }

    /**
     * 状态为0时按平台和投放位置拼接label，并写入map
     */
    public void buildLabel() {
        // Only state 0 produces a label; for any other state the label keeps its current value
        // (null straight from a constructor), and that value is still written to the map below.
        if (state == 0) {
            // The base text depends only on whether platform equals AdConstants.PRIMARY_PLATFORM;
            // every other platform value shares the second text.
            if (platform == AdConstants.PRIMARY_PLATFORM) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 255);
            } else {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 43);
            }
            // position must be non-null here when state is 0, since equals is called on it. A
            // matching position wraps the base text in a prefix and suffix, the chain stops at the
            // first match, and a position matching none keeps the bare base text.
            if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 22) + label + HexDecryptUtils.decrypt(new byte[]{}, 92);
            }else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                label =  HexDecryptUtils.decrypt(new byte[]{}, 187) + label +  HexDecryptUtils.decrypt(new byte[]{}, 87);
            }else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))) {
                label =  HexDecryptUtils.decrypt(new byte[]{}, 199) + label + Base64DecryptUtils.decrypt(new byte[]{}, 224);
            }else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 71) + label + Base64DecryptUtils.decrypt(new byte[]{}, 65);
            }else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 225) + label + HexDecryptUtils.decrypt(new byte[]{}, 30);
            }else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 135) + label + HexDecryptUtils.decrypt(new byte[]{}, 213);
            }else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 82) + label + Base64DecryptUtils.decrypt(new byte[]{}, 184);
            }else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                label =  Base64DecryptUtils.decrypt(new byte[]{}, 78) + label + Base64DecryptUtils.decrypt(new byte[]{}, 29);
            }else if (position.equals(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                label =  Base64DecryptUtils.decrypt(new byte[]{}, 223) + label + Base64DecryptUtils.decrypt(new byte[]{}, 51);
            }else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 129) + label + Base64DecryptUtils.decrypt(new byte[]{}, 6);
            }else if (position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 63) + label + Base64DecryptUtils.decrypt(new byte[]{}, 56);
            }
        }
        // Runs for every state, so each call refreshes the map's label entry.
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 129), label);
    }

    /**
     * @return 返回adTag
     */
    public String getAdTag() {
        return adTag;
    }

    /**
     * @return 返回state
     */
    public int getState() {
        return state;
    }

    /**
     * @return 返回packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取广告位id
     *
     * @return 广告位id
     */
    public String getUnitId() {
        return unitId;
    }


    public String getPosition() {
        return position;
    }


    /**
     * 获取广告的类型
     */
    public int getType() {
        return type;
    }

    /**
     * Changes only the field; the map, and so toString, keeps the old label until buildLabel runs
     * again.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        // Unlike setLabel, this also updates the map, so toString shows the new extra.
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), extra);
    }

    /**
     * 获取广告位的优先级
     *
     * @return 优先级
     */
    public int getPriority() {
        return priority;
    }

    public int getEnabledFlag() {
        return enabledFlag;
    }
    /**
     * 重写toString方法
     *
     * @return map的json格式
     */
    @Override
    public String toString() {
        // A new JSONObject is built from the map on each call, so the output follows the map's
        // contents, not later direct field writes.
        JSONObject object = new JSONObject(values);
        return object.toString();
    }

    public AdConfig(Map<String, Object> jsonObject) {
        // The caller's map is used as is, not copied, so the label that buildLabel writes at the
        // end also lands in that map.
        values = jsonObject;

        this.unitId = (String) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 32)); // 广告位id
        // Each cast expects the matching type under its key: another type throws
        // ClassCastException, and a missing key for the int fields below throws
        // NullPointerException on unboxing.
        this.type = (Integer) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 131)); // 广告类型
        this.adTag = (String) values.get(HexDecryptUtils.decrypt(new byte[]{}, 17));
        this.packageName = (String) values.get(HexDecryptUtils.decrypt(new byte[]{}, 234));
        this.iconUrl = (String) values.get(HexDecryptUtils.decrypt(new byte[]{}, 146));
        this.position = (String) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        this.state =(int) values.get(HexDecryptUtils.decrypt(new byte[]{}, 122)); // 广告的状态
        this.priority =(int) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 82)); // 广告的优先级
        this.platform =(int) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 204));
        this.extra = (String) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 15));
        this.enabledFlag = (int) values.get(Base64DecryptUtils.decrypt(new byte[]{}, 168));
        buildLabel(); // 构建label
    }
}
