/*
 * Holds one row of payment detail as plain public fields with matching getters and setters, and
 * moves it between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, so a new field has to be added to both at the same
 * position.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交班清单 支付类型明细
 */

public class HandworkDetailsBean implements Parcelable {

    public int id;
    public int masterid;
    public int paytype;
    public String payname;
    public int count;
    public double amt;

    public double getFace() {
        return face;
    }

    public void setFace(double face) {
        this.face = face;
    }

    /**
     * Declared after its accessors but parcelled last, after amt. Where it sits in the source does
     * not change the order in the parcel.
     */
    public double face;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, masterid, paytype, payname, count, amt, face. The Parcel constructor
        // reads the values back in exactly this sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.masterid);
        dest.writeInt(this.paytype);
        dest.writeString(this.payname);
        dest.writeInt(this.count);
        dest.writeDouble(this.amt);
        dest.writeDouble(this.face);
    }

    public HandworkDetailsBean() {
    }

    protected HandworkDetailsBean(Parcel in) {
        this.id = in.readInt();
        this.masterid = in.readInt();
        this.paytype = in.readInt();
        this.payname = in.readString();
        this.count = in.readInt();
        this.amt = in.readDouble();
        this.face = in.readDouble();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<HandworkDetailsBean> CREATOR = new Creator<HandworkDetailsBean>() {
        @Override
        public HandworkDetailsBean createFromParcel(Parcel source) {
            return new HandworkDetailsBean(source);
        }

        @Override
        public HandworkDetailsBean[] newArray(int size) {
            return new HandworkDetailsBean[size];
        }
    };
}
