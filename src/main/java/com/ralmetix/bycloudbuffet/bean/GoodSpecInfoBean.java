/*
 * Holds one spec option: its ids, two prices, sort key, update stamp, name and status. It also
 * carries an isSelect flag for whether the option is currently chosen. Like the other beans it is
 * a Parcelable, and writeToParcel and the Parcel constructor must move the same 11 values in the
 * same order.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodSpecInfoBean implements Parcelable {

    public int    id;
    public int    productid;
    public int    specid;
    public double price1;
    public double mprice1;
    public int    isort;
    public String updatetime;
    public int    appupdateflag;
    public String specname;
    /**
     * Here status is an int, while DishDataBean and GoodsBean hold it as a String. Code that moves
     * values between these beans must convert it.
     */
    public int    status;
    /**
     * The chosen state is sent through the parcel too, so a copy rebuilt on the receiving side
     * keeps whether the option was selected.
     */
    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public double getMprice1() {
        return mprice1;
    }

    public void setMprice1(double mprice1) {
        this.mprice1 = mprice1;
    }

    public int getIsort() {
        return isort;
    }

    public void setIsort(int isort) {
        this.isort = isort;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten data fields in declaration order and then isSelect as the last value. A
     * parcel has no boolean slot here, so isSelect becomes a byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.productid);
        dest.writeInt(this.specid);
        dest.writeDouble(this.price1);
        dest.writeDouble(this.mprice1);
        dest.writeInt(this.isort);
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
        dest.writeString(this.specname);
        dest.writeInt(this.status);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public GoodSpecInfoBean() {
    }

    protected GoodSpecInfoBean(Parcel in) {
        this.id = in.readInt();
        this.productid = in.readInt();
        this.specid = in.readInt();
        this.price1 = in.readDouble();
        this.mprice1 = in.readDouble();
        this.isort = in.readInt();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
        this.specname = in.readString();
        this.status = in.readInt();
        // Any nonzero byte counts as true. Only a 0 written by writeToParcel gives false.
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GoodSpecInfoBean> CREATOR = new Parcelable.Creator<GoodSpecInfoBean>() {
        @Override
        public GoodSpecInfoBean createFromParcel(Parcel source) {
            return new GoodSpecInfoBean(source);
        }

        @Override
        public GoodSpecInfoBean[] newArray(int size) {
            return new GoodSpecInfoBean[size];
        }
    };
}
