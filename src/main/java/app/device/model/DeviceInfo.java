/*
 * Holds descriptive strings about a device in public fields, each with a plain setter and getter,
 * and renders them in toString as label and value pairs with each value in single quotes. Nothing
 * validates the values, so any field may be null.
 */
package app.device.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeviceInfo {

    public String brand;
    public String model;
    public String version;
    public String imei;
    public String osName;
    public String channel;
    public String serial;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getImei() {
        return imei;
    }

    public String getOsName() {
        return osName;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the serial field, since there is no separate token field, so setSerial is the only
     * setter that changes what this returns.
     */
    public String getToken() {
        return serial;
    }

    @Override
    public String toString() {
        // Labels come from decrypt calls and are joined to the field values by concatenation, so a
        // null field prints as null; each literal quote closes a value and the final quote and
        // brace end the text.
        return HexDecryptUtils.decrypt(new byte[]{}, 112) + brand + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 12) + model + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 116) + version + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 197) + imei + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 131) + osName + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 94) + channel + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 197)
                + serial + "'}";
    }

}
