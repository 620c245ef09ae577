/*
 * Describes one line item with an id, name, quantity, total and four further int fields, and
 * carries it through an Android Parcel. Each field is public and mirrored by a getter and setter
 * that do nothing else, so callers may use either. The eight fields are written and read in one
 * fixed order, and both sides must keep that order in step.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：购物车或者菜品item
 */
public class ItemBean implements Parcelable {
    public int item_id;
    public String item_name;
    /**
     * Quantity is a double, so fractional amounts such as 0.5 fit. item_total is stored
     * separately, and nothing in this class recomputes it from the quantity.
     */
    public double item_number;
    public double item_total;

    public int sid;

    public int printerid;

    public int itype;

    public int productid;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getPrinterid() {
        return printerid;
    }

    public void setPrinterid(int printerid) {
        this.printerid = printerid;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public double getItem_number() {
        return item_number;
    }

    public void setItem_number(double item_number) {
        this.item_number = item_number;
    }

    public double getItem_total() {
        return item_total;
    }

    public void setItem_total(double item_total) {
        this.item_total = item_total;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is item_id, item_name, item_number, item_total, sid, printerid, itype,
        // productid. Reordering here without the same change in the Parcel constructor shifts
        // every later value into the wrong field.
        dest.writeInt(this.item_id);
        dest.writeString(this.item_name);
        dest.writeDouble(this.item_number);
        dest.writeDouble(this.item_total);
        dest.writeInt(this.sid);
        dest.writeInt(this.printerid);
        dest.writeInt(this.itype);
        dest.writeInt(this.productid);
    }

    public ItemBean() {
    }

    protected ItemBean(Parcel in) {
        this.item_id = in.readInt();
        this.item_name = in.readString();
        this.item_number = in.readDouble();
        this.item_total = in.readDouble();
        this.sid = in.readInt();
        this.printerid = in.readInt();
        this.itype = in.readInt();
        this.productid = in.readInt();
    }

    /**
     * Rebuilds an ItemBean from a Parcel through the protected constructor. newArray just
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        @Override
        public ItemBean createFromParcel(Parcel source) {
            return new ItemBean(source);
        }

        @Override
        public ItemBean[] newArray(int size) {
            return new ItemBean[size];
        }
    };
}
