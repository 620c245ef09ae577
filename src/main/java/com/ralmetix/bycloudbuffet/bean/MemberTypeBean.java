/*
 * Holds one member type with sixteen public fields, among them a name, a discount, several money
 * amounts and int flags, and parcels it for passing between Android components. The accessors only
 * read or assign and check no ranges, so a discount of any size is stored exactly as given. Fields
 * are written and read in one order, mirrored exactly between writeToParcel and the Parcel
 * constructor.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：会员类型信息
 */
public class MemberTypeBean implements Parcelable {

    public int id;
    public int sid;
    public int spid;
    public String name;
    public int prefetype;
    /**
     * Only stored and parcelled here. Nothing in this class applies it to a price, and the code
     * implies no scale such as rate versus percentage.
     */
    public double discount;
    public int displan;
    public double appamt;
    public double rechargeamt;
    public double maxamt;
    /**
     * zfflag and prefetype are plain ints with no enumeration or check, so this class does not
     * enforce whatever values the rest of the program expects.
     */
    public int zfflag;
    public double amt;
    public int point;
    public int status;
    public int operid;
    public String updatetime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrefetype() {
        return prefetype;
    }

    public void setPrefetype(int prefetype) {
        this.prefetype = prefetype;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDisplan() {
        return displan;
    }

    public void setDisplan(int displan) {
        this.displan = displan;
    }

    public double getAppamt() {
        return appamt;
    }

    public void setAppamt(double appamt) {
        this.appamt = appamt;
    }

    public double getRechargeamt() {
        return rechargeamt;
    }

    public void setRechargeamt(double rechargeamt) {
        this.rechargeamt = rechargeamt;
    }

    public double getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(double maxamt) {
        this.maxamt = maxamt;
    }

    public int getZfflag() {
        return zfflag;
    }

    public void setZfflag(int zfflag) {
        this.zfflag = zfflag;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int, string and double calls alternate, and the constructor must use the matching
        // read call at each slot. Swapping the readInt for displan with a readDouble, say, would
        // consume eight bytes instead of four and misalign every field after it.
        dest.writeInt(this.id);
        dest.writeInt(this.sid);
        dest.writeInt(this.spid);
        dest.writeString(this.name);
        dest.writeInt(this.prefetype);
        dest.writeDouble(this.discount);
        dest.writeInt(this.displan);
        dest.writeDouble(this.appamt);
        dest.writeDouble(this.rechargeamt);
        dest.writeDouble(this.maxamt);
        dest.writeInt(this.zfflag);
        dest.writeDouble(this.amt);
        dest.writeInt(this.point);
        dest.writeInt(this.status);
        dest.writeInt(this.operid);
        // updatetime is the last value written, so any new field appended after it must also be
        // read after it in the constructor.
        dest.writeString(this.updatetime);
    }

    public MemberTypeBean() {
    }

    protected MemberTypeBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readInt();
        this.spid = in.readInt();
        this.name = in.readString();
        this.prefetype = in.readInt();
        this.discount = in.readDouble();
        this.displan = in.readInt();
        this.appamt = in.readDouble();
        this.rechargeamt = in.readDouble();
        this.maxamt = in.readDouble();
        this.zfflag = in.readInt();
        this.amt = in.readDouble();
        this.point = in.readInt();
        this.status = in.readInt();
        this.operid = in.readInt();
        this.updatetime = in.readString();
    }

    /**
     * CREATOR lets Android rebuild instances and arrays from a Parcel. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<MemberTypeBean> CREATOR = new Creator<MemberTypeBean>() {
        @Override
        public MemberTypeBean createFromParcel(Parcel source) {
            return new MemberTypeBean(source);
        }

        @Override
        public MemberTypeBean[] newArray(int size) {
            return new MemberTypeBean[size];
        }
    };
}
