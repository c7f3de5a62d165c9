/*
 * Holds a flat set of typed settings and converts them to and from string maps. The map
 * constructor sends each recognised key through a hash-then-equals switch to a typed setter,
 * parsing numbers where needed, and keeps unknown keys in attributes. toMap does the reverse: it
 * writes every typed field under its own key, then merges attributes on top. copyFrom fills level
 * and sourceCode from an AbstractAdHelper. setStatus can overwrite message, so the order in which
 * status and message are set decides which text remains.
 */
package app.ui.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jf.pgt.AbstractAdHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class ConfigParams {
    public int mode = 1;
    public int level = 0;
    /**
     * No key in the map constructor reaches this field, so only copyFrom or a direct field write
     * changes it from -1.
     */
    public int sourceCode = -1;
    public int count = -1;
    public int state = 0;
    public String tag = "";
    public String label = "";
    /**
     * The default -4 matches none of the cases in setStatus, so a fresh object keeps its empty
     * message.
     */
    public int status = -4;
    public String title = "";
    public String message = "";
    public String region = "";
    public int priority = 0;
    public float scale = 0;
    public float ratio = 1.0F;
    public String extra = "";
    public String remark = "";
    /**
     * Catch-all for keys the map constructor does not recognise; toMap copies these back out after
     * the typed fields.
     */
    public HashMap<String, String> attributes = new HashMap<>();

    public ConfigParams() {
    }

    /**
     * Entries with a null key or value are skipped. Numeric fields are parsed from their string
     * values, so a malformed number throws NumberFormatException and stops construction partway
     * through, leaving earlier entries applied.
     */
    public ConfigParams(HashMap<String, String> extra) {
        Iterator<Entry<String, String>> iterator = extra.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            if (key != null && value != null) {
                // keys are matched by hash first, then by the decrypted name
                int index = -1;
                // A key whose hash matches a case but whose text differs leaves index at -1 and is
                // stored as an attribute instead.
                switch (key.hashCode()) {
                    case -1349088399:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 231))) {
                            index = 0;
                        }
                        break;
                    case -1067372129:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                            index = 1;
                        }
                        break;
                    case -934964668:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                            index = 2;
                        }
                        break;
                    case -859355419:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                            index = 3;
                        }
                        break;
                    case -787923275:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                            index = 4;
                        }
                        break;
                    case -787902631:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
                            index = 5;
                        }
                        break;
                    case -787406846:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                            index = 6;
                        }
                        break;
                    case -619304987:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                            index = 7;
                        }
                        break;
                    case -516318940:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                            index = 8;
                        }
                        break;
                    case -266011147:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                            index = 9;
                        }
                        break;
                    case 106442723:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                            index = 10;
                        }
                        break;
                    case 273184065:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                            index = 11;
                        }
                        break;
                    case 722137681:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
                            index = 12;
                        }
                        break;
                    case 1356282241:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
                            index = 13;
                        }
                        break;
                    case 1359712126:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 68))) {
                            index = 14;
                        }
                        break;
                    default:
                        break;
                }
                // Each index from the first switch selects exactly one typed setter; any other
                // value, including -1, falls to the default branch.
                switch (index) {
                    case 0:
                        this.setRemark(value);
                        break;
                    case 1:
                        this.setTitle(value);
                        break;
                    case 2:
                        this.setMessage(value);
                        break;
                    // setStatus may replace message. HashMap iteration order is unspecified, so
                    // when both the status key and the message key are present, which message
                    // survives depends on that order.
                    case 3:
                        this.setStatus(Integer.parseInt(value));
                        break;
                    case 4:
                        this.setTag(value);
                        break;
                    case 5:
                        this.setLabel(value);
                        break;
                    case 6:
                        this.setLevel(Integer.parseInt(value));
                        break;
                    case 7:
                        this.setPriority(Integer.parseInt(value));
                        break;
                    case 8:
                        this.setScale(Float.parseFloat(value));
                        break;
                    case 9:
                        this.setExtra(value);
                        break;
                    case 10:
                        this.setCount(Integer.parseInt(value));
                        break;
                    case 11:
                        this.setRatio(Float.parseFloat(value));
                        break;
                    case 12:
                        this.setRegion(value);
                        break;
                    case 13:
                        this.setState(Integer.parseInt(value));
                        break;
                    case 14:
                        this.setMode(Integer.parseInt(value));
                        break;
                    // Unrecognised keys are kept verbatim so toMap can emit them again.
                    default:
                        this.putAttribute(key, value);
                        break;
                }
            }
        }

    }

    /**
     * Builds a fresh map, so changes to the result do not affect params. Fields wrapped in
     * String.valueOf become text even when null: a null tag becomes the string "null". Fields put
     * directly can store a real null value: a null label stays null.
     */
    public static HashMap<String, String> toMap(ConfigParams params) {
        // The anonymous HashMap subclass fills itself in its instance initializer and reads params
        // from the enclosing method.
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                String mode = String.valueOf(params.getMode());
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), mode);
                String level = String.valueOf(params.getLevel());
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 96), level);
                String sourceCode = String.valueOf(params.getSourceCode());
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 60), sourceCode);
                String count = String.valueOf(params.getCount());
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), count);
                String state = String.valueOf(params.getState());
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 0), state);
                String tag = String.valueOf(params.getTag());
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), tag);
                // label, title, region, extra and remark are stored without conversion. Only
                // title, message and region have null-guarding setters, so the others can reach
                // the map as null.
                String label = params.getLabel();
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), label);
                String status = String.valueOf(params.getStatus());
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 45), status);
                String title = params.getTitle();
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 72), title);
                String message = String.valueOf(params.getMessage());
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 73), message);
                String region = params.getRegion();
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), region);
                String priority = String.valueOf(params.getPriority());
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 140), priority);
                String scale = String.valueOf(params.getScale());
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), scale);
                String ratio = String.valueOf(params.getRatio());
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), ratio);
                String extra = params.getExtra();
                this.put(HexDecryptUtils.decrypt(new byte[]{}, 64), extra);
                String remark = params.getRemark();
                this.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), remark);
            }
        };
        // Attributes are merged after the typed fields. An attribute whose key equals a typed
        // field's key therefore replaces that field's value in the result.
        Iterator<Entry<String, String>> iterator = params.getAttributes().entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            // Empty or null keys and null values are dropped here, whereas the constructor stores
            // any non-null key it does not recognise.
            if (key != null && !key.equals("") && value != null) {
                map.put(key, value);
            }
        }

        return map;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Replaces any earlier value stored under the same key.
     */
    public void putAttribute(String key, String value) {
        this.attributes.put(key, value);
    }

    public int getCount() {
        return count;
    }

    public int getSourceCode() {
        return sourceCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Overwrites level with the helper's ad type and sourceCode with its priority. No other field
     * is touched.
     */
    public void copyFrom(AbstractAdHelper abstractAdHelper) {
        this.level = abstractAdHelper.getAdType();
        this.sourceCode = abstractAdHelper.getPriority();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMode() {
        return mode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A null title is stored as an empty string, so getTitle never returns null after this call.
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int getState() {
        return state;
    }

    public String getLabel() {
        return label;
    }

    public String getRegion() {
        return region;
    }

    /**
     * For -3, -2 and -1, message is replaced with fixed text. Any other status, including the
     * default -4, leaves message as it was. Calling setMessage afterwards overrides the text
     * chosen here.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case -3:
                this.message = HexDecryptUtils.decrypt(new byte[]{}, 80);
                break;
            case -2:
                this.message = HexDecryptUtils.decrypt(new byte[]{}, 15);
                break;
            case -1:
                this.message = HexDecryptUtils.decrypt(new byte[]{}, 148);
        }

    }

    public String getRemark() {
        return remark;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTag() {
        return tag;
    }

    public float getRatio() {
        return ratio;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Like setTitle, a null message becomes the empty string.
     */
    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public float getScale() {
        return scale;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the live map rather than a copy, so callers' changes alter this object and the next
     * toMap output.
     */
    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null becomes the empty string, so toMap writes "" rather than null for region.
     */
    public void setRegion(String region) {
        this.region = region == null ? "" : region;
    }

    /**
     * Unlike title, message and region, remark is not null-guarded, so a null here reaches toMap
     * as a null value.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
