/*
 * Holds a record of three int ids, a type code, a code, a name, a flag, an operator id, an update
 * time String and an update flag. The fields are public and also have plain getters and setters
 * that neither trim nor validate. writeToParcel writes all ten fields in one fixed order, and the
 * protected Parcel constructor reads them back in the same order. CREATOR is the hook Android uses
 * to run that constructor when it rebuilds the object.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysParamsBean implements Parcelable {
    public int id;
    public int sid;
    public int spid;
    /**
     * typecode and code are independent Strings. Either may be null, and null is carried through
     * the Parcel as null.
     */
    public String typecode;
    public String code;
    public String name;
    public int systemflag;
    public int operid;
    /**
     * Kept as text rather than a date type, so no parsing or formatting happens here.
     */
    public String updatetime;
    public int appupdateflag;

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

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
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

    public int getSystemflag() {
        return systemflag;
    }

    public void setSystemflag(int systemflag) {
        this.systemflag = systemflag;
    }

    public int getOperid() {
        return operid;
    }

    public void setOperid(int operid) {
        this.operid = operid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Ints start at 0 and Strings at null until set.
     */
    public SysParamsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence defines the Parcel layout. It must match the read sequence in the
        // Parcel constructor one-to-one in both order and type.
        dest.writeInt(this.id);
        dest.writeInt(this.sid);
        dest.writeInt(this.spid);
        dest.writeString(this.typecode);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.systemflag);
        dest.writeInt(this.operid);
        // updatetime and appupdateflag are written last. New fields added after them must be
        // appended in the same place on the read side.
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
    }

    /**
     * Rebuilds the object by reading the ten values in the order writeToParcel wrote them. A
     * String read where an int was written would corrupt all later fields.
     */
    protected SysParamsBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readInt();
        this.spid = in.readInt();
        this.typecode = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.systemflag = in.readInt();
        this.operid = in.readInt();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
    }

    /**
     * Android calls createFromParcel to recreate an instance. newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Parcelable.Creator<SysParamsBean> CREATOR = new Parcelable.Creator<SysParamsBean>() {
        @Override
        public SysParamsBean createFromParcel(Parcel source) {
            return new SysParamsBean(source);
        }

        @Override
        public SysParamsBean[] newArray(int size) {
            return new SysParamsBean[size];
        }
    };
}
