/*
 * Describes one practice option and makes it parcelable. The option holds ids, a code, a name, an
 * itype, a price, a memotypeid, a status, an update stamp and two boolean flags. Unlike the other
 * beans here, writeToParcel and the protected Parcel constructor follow the declaration order
 * exactly, covering all twelve fields from id to isAllPrac. The two booleans, isSelect and
 * isAllPrac, travel as single bytes at the end of the parcel, and their setters are named
 * setSelect and setAllPrac. CREATOR is what Android calls to rebuild an instance from the parcel.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeInfoBean implements Parcelable {

    public int id;
    public int spid;
    public String code;
    public String name;
    //0做法 1 添加 2 多份量 3 可做法
    public int itype;
    /**
     * A double that writeDouble and readDouble copy bit for bit, so no rounding happens when the
     * bean is parceled.
     */
    public double price;
    public int memotypeid;
    public int status;
    public String updatetime;
    public int appupdateflag;
    public boolean isSelect;
    public boolean isAllPrac;//是否为‘全部做法’做法

    public boolean isAllPrac() {
        return isAllPrac;
    }

    public void setAllPrac(boolean allPrac) {
        isAllPrac = allPrac;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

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

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getMemotypeid() {
        return memotypeid;
    }

    public void setMemotypeid(int memotypeid) {
        this.memotypeid = memotypeid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.spid);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.itype);
        dest.writeDouble(this.price);
        dest.writeInt(this.memotypeid);
        dest.writeInt(this.status);
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
        // Both flags are written as 1 or 0 and are the last two bytes of the stream. The
        // constructor reads them in the same order and treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllPrac ? (byte) 1 : (byte) 0);
    }

    public PracticeInfoBean() {
    }

    protected PracticeInfoBean(Parcel in) {
        this.id = in.readInt();
        this.spid = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.itype = in.readInt();
        this.price = in.readDouble();
        this.memotypeid = in.readInt();
        this.status = in.readInt();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.isAllPrac = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<PracticeInfoBean> CREATOR = new Parcelable.Creator<PracticeInfoBean>() {
        @Override
        public PracticeInfoBean createFromParcel(Parcel source) {
            return new PracticeInfoBean(source);
        }

        @Override
        public PracticeInfoBean[] newArray(int size) {
            return new PracticeInfoBean[size];
        }
    };
}
