/*
 * Describes one record with a code, name, label, path and enabled flag, built through the nested
 * Builder and copied field by field in the constructor. Only path and label can change afterward,
 * and toString lists all five values.
 */
package app.device.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeviceRecord {

    public String name;
    public boolean enabled = false;
    public String label;
    /**
     * This default is always overwritten by the constructor, so a record built without
     * setRecordCode gets the builder's own -1.
     */
    public int recordCode = -1;
    public String path;

    /**
     * Copies every builder field, null ones included, and keeps no reference to the builder, so
     * later builder changes do not reach this record.
     */
    public DeviceRecord(Builder builder) {
        this.recordCode = builder.recordCode;
        this.name = builder.name;
        this.enabled = builder.enabled;
        this.path = builder.path;
        this.label = builder.label;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getRecordCode() {
        return this.recordCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 218) + recordCode + Base64DecryptUtils.decrypt(new byte[]{}, 155) + name + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 9) + enabled
                + HexDecryptUtils.decrypt(new byte[]{}, 43) + path + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 45) + label
                + "'}";
    }

    public static class Builder {

        public int recordCode = -1;
        public String name;
        /**
         * Builder has no setter for label, so a built record's label is null unless this public
         * field is assigned directly or setLabel is called on the record.
         */
        public String label;
        public boolean enabled = false;
        public String path;

        /**
         * Each call creates a new record from the current values, so one builder can produce
         * several records.
         */
        public DeviceRecord build() {
            return new DeviceRecord(this);
        }

        public Builder setRecordCode(int recordCode) {
            this.recordCode = recordCode;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

}
