/*
 * Carries share content between screens as a Parcelable. The no-argument constructor fills
 * defaults: mode, columns, sortOrder and version are 1, type and flags are 0, and subtitle and
 * summary are empty, while text, thumbnail, imageUrl and link stay null. writeToParcel and the
 * Parcel constructor must walk the fields in the same order, because a Parcel holds only values
 * and no names. CREATOR is the entry point Android uses to rebuild an instance from that stream.
 */
package app.message.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ShareMessage implements Parcelable {

    public String tag;
    public int type;
    public int mode;
    public int flags;
    public int sortOrder;
    public String channel;
    public int columns;
    public String subtitle;
    public String summary;
    public String text;
    public Bitmap thumbnail;
    public String imageUrl;
    public int version;

    /** 链接地址 */
    public String link;

    /**
     * link is never assigned here, so it keeps its null default until a caller sets it.
     */
    public ShareMessage() {
        this.tag = HexDecryptUtils.decrypt(new byte[]{}, 7);
        this.type = 0;
        this.mode = 1;
        this.flags = 0;
        this.columns = 1;
        this.sortOrder = 1;

        this.channel = HexDecryptUtils.decrypt(new byte[]{}, 144);
        this.subtitle = "";
        this.summary = "";
        this.text = null;
        this.thumbnail = null;
        this.imageUrl = null;

        this.version = 1;
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one read without moving its matching
     * write shifts every later value into the wrong field.
     */
    public ShareMessage(Parcel in) {
        this.tag = in.readString();
        this.channel = in.readString();
        this.type = in.readInt();
        this.mode = in.readInt();
        this.flags = in.readInt();
        this.columns = in.readInt();
        this.sortOrder = in.readInt();
        this.subtitle = in.readString();
        this.summary = in.readString();
        this.text = in.readString();
        this.link = in.readString();
        this.imageUrl = in.readString();
        // A null thumbnail written by writeParcelable comes back as null, so the optional image
        // survives the round trip.
        this.thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        this.version = in.readInt();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.channel);
        dest.writeInt(this.type);
        dest.writeInt(this.mode);
        // this.flags is the field; the parameter named flags is the parcel write flag and is not
        // stored.
        dest.writeInt(this.flags);
        dest.writeInt(this.columns);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.subtitle);
        dest.writeString(this.summary);
        dest.writeString(this.text);
        dest.writeString(this.link);
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.thumbnail, 0);
        dest.writeInt(this.version);
    }

    /**
     * Android looks for this static CREATOR field by name when it unparcels a ShareMessage.
     */
    public static final Creator<ShareMessage> CREATOR = new Creator<ShareMessage>() {
        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }

        @Override
        public ShareMessage createFromParcel(Parcel in) {
            return new ShareMessage(in);
        }
    };
}
