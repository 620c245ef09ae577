/*
 * Holds one takeout flow record that callers fill through setters. It implements Parcelable, with
 * writeToParcel and the Parcel constructor moving its twelve fields in the same order.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外卖外带流水 (takeout flow record).
 */
public class TakeOutFlowBean implements Parcelable {

    /**
     * id, createtime and sendperson have no setter; they change only by assigning the public field
     * or by unparcelling.
     */
    public int id;
    public int masterid;
    public String name;
    public String mobile;
    public int flag;
    public String address;
    public String billno;
    public double amount;
    public String createtime;
    public String sendperson;
    public String memo;
    public int sid;

    public TakeOutFlowBean() {
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so two swapped writes of one type would silently swap
        // values, and a swap across types would misread every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.masterid);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeInt(this.flag);
        dest.writeString(this.address);
        dest.writeString(this.billno);
        dest.writeDouble(this.amount);
        dest.writeString(this.createtime);
        dest.writeString(this.sendperson);
        dest.writeString(this.memo);
        dest.writeInt(this.sid);
    }

    /**
     * Reached through CREATOR; the read order mirrors writeToParcel exactly.
     */
    protected TakeOutFlowBean(Parcel in) {
        this.id = in.readInt();
        this.masterid = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.flag = in.readInt();
        this.address = in.readString();
        this.billno = in.readString();
        this.amount = in.readDouble();
        this.createtime = in.readString();
        this.sendperson = in.readString();
        this.memo = in.readString();
        this.sid = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and so named.
     */
    public static final Parcelable.Creator<TakeOutFlowBean> CREATOR = new Parcelable.Creator<TakeOutFlowBean>() {
        @Override
        public TakeOutFlowBean createFromParcel(Parcel source) {
            return new TakeOutFlowBean(source);
        }

        @Override
        public TakeOutFlowBean[] newArray(int size) {
            return new TakeOutFlowBean[size];
        }
    };
}
