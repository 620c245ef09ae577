/*
 * Holds one scanned order line as public fields with getters, and implements Parcelable so lines
 * can be passed through a Parcel. writeToParcel and the Parcel constructor move the twelve fields
 * in the same order, with memo last as a typed list of SalePracticeBean.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 扫码点餐明细 (scanned-order line). sid, spid and specid are text, as in BarCodeMasterBean.
 */
public class BarCodeDetailBean implements Parcelable {

    public int id;
    public String sid;
    public String spid;
    public int productid;
    public int typeid;
    public String productname;
    public String specid;
    public double price;
    public double qty;
    public double amt;
    public double rramt;
    /**
     * May be null: writeTypedList writes a null marker and createTypedArrayList gives null back.
     */
    public ArrayList<SalePracticeBean> memo;

    public BarCodeDetailBean() {
    }

    public double getAmt() {
        return amt;
    }

    public int getId() {
        return id;
    }

    public ArrayList<SalePracticeBean> getMemo() {
        return memo;
    }

    public double getPrice() {
        return price;
    }

    public int getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public double getQty() {
        return qty;
    }

    public double getRramt() {
        return rramt;
    }

    public String getSid() {
        return sid;
    }

    public String getSpecid() {
        return specid;
    }

    public String getSpid() {
        return spid;
    }

    public int getTypeid() {
        return typeid;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.sid);
        dest.writeString(this.spid);
        dest.writeInt(this.productid);
        dest.writeInt(this.typeid);
        dest.writeString(this.productname);
        dest.writeString(this.specid);
        dest.writeDouble(this.price);
        dest.writeDouble(this.qty);
        dest.writeDouble(this.amt);
        dest.writeDouble(this.rramt);
        // Written last, so it must also be read last in the Parcel constructor.
        dest.writeTypedList(this.memo);
    }

    /**
     * Reached through CREATOR; it reads fields in exactly the order writeToParcel wrote them.
     */
    protected BarCodeDetailBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readString();
        this.spid = in.readString();
        this.productid = in.readInt();
        this.typeid = in.readInt();
        this.productname = in.readString();
        this.specid = in.readString();
        this.price = in.readDouble();
        this.qty = in.readDouble();
        this.amt = in.readDouble();
        this.rramt = in.readDouble();
        // SalePracticeBean's CREATOR rebuilds each list element; that class must stay Parcelable
        // for this to work.
        this.memo = in.createTypedArrayList(SalePracticeBean.CREATOR);
    }

    /**
     * Android looks up this public static field by its name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Parcelable.Creator<BarCodeDetailBean> CREATOR = new Parcelable.Creator<BarCodeDetailBean>() {
        @Override
        public BarCodeDetailBean createFromParcel(Parcel source) {
            return new BarCodeDetailBean(source);
        }

        @Override
        public BarCodeDetailBean[] newArray(int size) {
            // Returns an array whose slots are all null, for the framework to fill.
            return new BarCodeDetailBean[size];
        }
    };
}
