/*
 * Holds a single key/value pair of Strings tied to an int storeid, plus an optional type String.
 * It can be moved between Android components as a Parcel. The four fields are written and read in
 * the same fixed order, and CREATOR supplies the reconstruction entry point.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sysparms implements Parcelable {

    public int storeid;
    public String keyid;
    public String keyvalue;
    public String type;

    public Sysparms() {
    }

    /**
     * Sets three of the four fields and leaves type null. That null is still parceled and restored
     * as null.
     */
    public Sysparms(int storeid, String keyid, String keyvalue) {
        this.storeid = storeid;
        this.keyid = keyid;
        this.keyvalue = keyvalue;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values back in this exact order, so the two
        // sides must change together.
        dest.writeInt(this.storeid);
        dest.writeString(this.keyid);
        dest.writeString(this.keyvalue);
        dest.writeString(this.type);
    }

    /**
     * Reads storeid, keyid, keyvalue and type in write order.
     */
    protected Sysparms(Parcel in) {
        this.storeid = in.readInt();
        this.keyid = in.readString();
        this.keyvalue = in.readString();
        this.type = in.readString();
    }

    /**
     * Android calls this to rebuild single instances, or sized arrays of them, from a Parcel.
     */
    public static final Creator<Sysparms> CREATOR = new Creator<Sysparms>() {
        @Override
        public Sysparms createFromParcel(Parcel source) {
            return new Sysparms(source);
        }

        @Override
        public Sysparms[] newArray(int size) {
            return new Sysparms[size];
        }
    };
}
