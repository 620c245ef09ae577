/*
 * Represents one bill entry with an id, store id, bill number, amount, createtime text, table
 * number and a selection flag, and lets it cross Android component boundaries as a Parcel. Fields
 * are public and also reachable through getters and setters, which only read or assign them.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 挂账bean
 */

public class HangBillBean implements Parcelable {

    public int id;
    public int storeid;
    public String billno;
    public double amt;
    public String createtime;
    /**
     * Selection state is kept on the bean itself and is parcelled too, so a bean marked selected
     * is still selected after transfer.
     */
    public boolean isSelect;
    public int tableno;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * The isSelect/setSelect pair follows the JavaBeans naming for a boolean property called
     * select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getTableno() {
        return tableno;
    }

    public void setTableno(int tableno) {
        this.tableno = tableno;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.storeid);
        dest.writeString(this.billno);
        dest.writeDouble(this.amt);
        dest.writeString(this.createtime);
        // The flag travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tableno);
    }

    public HangBillBean() {
    }

    protected HangBillBean(Parcel in) {
        this.id = in.readInt();
        this.storeid = in.readInt();
        this.billno = in.readString();
        this.amt = in.readDouble();
        this.createtime = in.readString();
        // Any nonzero byte reads back as true, so the 1/0 encoding above round-trips exactly.
        this.isSelect = in.readByte() != 0;
        this.tableno = in.readInt();
    }

    public static final Creator<HangBillBean> CREATOR = new Creator<HangBillBean>() {
        @Override
        public HangBillBean createFromParcel(Parcel source) {
            return new HangBillBean(source);
        }

        @Override
        public HangBillBean[] newArray(int size) {
            return new HangBillBean[size];
        }
    };
}
