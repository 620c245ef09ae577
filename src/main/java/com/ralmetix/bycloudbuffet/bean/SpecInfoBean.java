/*
 * Carries a flat record of two int ids, a code and a name, status and sort ints, an update time
 * kept as a String, and an int flag. The fields are public, and the getters and setters read and
 * write that same storage. All eight fields are parceled by writeToParcel and read back in the
 * same order by the protected Parcel constructor, which CREATOR calls. Setters store values
 * unchanged; nothing is trimmed or checked.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecInfoBean implements Parcelable {
    /**
     * Callers can write these public fields directly, bypassing the setters. Both routes change
     * the same value.
     */
    public int id;
    public int spid;
    public String code;
    public String name;
    public int status;
    public int isort;
    /**
     * Stored as a String, so its format is whatever the caller supplies. The Parcel passes it
     * through untouched.
     */
    public String updatetime;
    public int appupdateflag;

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getAppupdateflag() {
        return appupdateflag;
    }

    public void setAppupdateflag(int appupdateflag) {
        this.appupdateflag = appupdateflag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsort() {
        return isort;
    }

    public void setIsort(int isort) {
        this.isort = isort;
    }

    /**
     * Int fields start at 0 and String fields at null.
     */
    public SpecInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor must read the same eight values,
        // with matching int and String calls, in exactly this sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.spid);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.isort);
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
    }

    /**
     * Reads each field in write order. One out-of-place read would shift every value after it onto
     * the wrong field.
     */
    protected SpecInfoBean(Parcel in) {
        this.id = in.readInt();
        this.spid = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.isort = in.readInt();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
    }

    /**
     * Android calls this to rebuild single instances, or typed arrays of them, from Parcel data.
     */
    public static final Parcelable.Creator<SpecInfoBean> CREATOR = new Parcelable.Creator<SpecInfoBean>() {
        @Override
        public SpecInfoBean createFromParcel(Parcel source) {
            return new SpecInfoBean(source);
        }

        @Override
        public SpecInfoBean[] newArray(int size) {
            return new SpecInfoBean[size];
        }
    };
}
