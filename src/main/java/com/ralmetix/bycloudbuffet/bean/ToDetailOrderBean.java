/*
 * Holds one takeout order line (code, price, qty, total, memo) read through getters. It implements
 * Parcelable, with all five fields written and read in the same order.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外卖订单明细 (takeout order line).
 */
public class ToDetailOrderBean implements Parcelable {

    public String code;
    public double price;
    public double qty;
    /**
     * Stored rather than worked out from price and qty, so it keeps whatever value the sender set.
     */
    public double total;
    public String memo;

    public ToDetailOrderBean() {
    }

    public String getCode() {
        return code;
    }

    public double getPrice() {
        return price;
    }

    public double getQty() {
        return qty;
    }

    public double getTotal() {
        return total;
    }

    public String getMemo() {
        return memo;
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
        dest.writeString(this.code);
        dest.writeDouble(this.price);
        dest.writeDouble(this.qty);
        dest.writeDouble(this.total);
        dest.writeString(this.memo);
    }

    /**
     * Reads strings and doubles in the same order writeToParcel wrote them; changing either side
     * alone corrupts every later field.
     */
    protected ToDetailOrderBean(Parcel in) {
        this.code = in.readString();
        this.price = in.readDouble();
        this.qty = in.readDouble();
        this.total = in.readDouble();
        this.memo = in.readString();
    }

    public static final Parcelable.Creator<ToDetailOrderBean> CREATOR = new Parcelable.Creator<ToDetailOrderBean>() {
        @Override
        public ToDetailOrderBean createFromParcel(Parcel source) {
            return new ToDetailOrderBean(source);
        }

        @Override
        public ToDetailOrderBean[] newArray(int size) {
            return new ToDetailOrderBean[size];
        }
    };
}
