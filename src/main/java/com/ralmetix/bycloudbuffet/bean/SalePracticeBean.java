/*
 * Carries one remark option with its ids, name, type, price and two flags, and lets Android pass
 * it through a Parcel. writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order. CREATOR builds instances from that stream.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SalePracticeBean implements Parcelable {
    public int id;
    public int masterid;
    public int detailid;
    public int memoid;
    //商品ID
    public int productid;
    //备注
    public String memoname;

    //IType //0  菜里面备注  1 桌型备注
    public int itype;
    public double price;
    /**
     * Starts false, while isDishPrac starts true; the no-argument constructor leaves both as they
     * are.
     */
    public boolean isSelect;
    public boolean isDishPrac = true;//是否是菜的备注，否则是现金备注

    public SalePracticeBean() {
    }

    public boolean isDishPrac() {
        return isDishPrac;
    }

    public void setDishPrac(boolean dishPrac) {
        isDishPrac = dishPrac;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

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

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public int getMemoid() {
        return memoid;
    }

    public void setMemoid(int memoid) {
        this.memoid = memoid;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getMemoname() {
        return memoname;
    }

    public void setMemoname(String memoname) {
        this.memoname = memoname;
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

    /**
     * Reads fields in the exact order writeToParcel writes them, with productid before memoid
     * unlike the declaration order. Moving or adding a field on only one side shifts every later
     * value.
     */
    protected SalePracticeBean(Parcel in) {
        id = in.readInt();
        masterid = in.readInt();
        detailid = in.readInt();
        productid = in.readInt();
        memoid = in.readInt();
        memoname = in.readString();
        itype = in.readInt();
        price = in.readDouble();
        // Booleans travel as bytes: any non-zero byte reads back as true.
        isSelect = in.readByte() != 0;
        isDishPrac = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(masterid);
        dest.writeInt(detailid);
        dest.writeInt(productid);
        dest.writeInt(memoid);
        dest.writeString(memoname);
        dest.writeInt(itype);
        dest.writeDouble(price);
        // Writes 1 for true and 0 for false, matching the non-zero test on read.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isDishPrac ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Used by Android to rebuild beans from a Parcel and to size arrays of them.
     */
    public static final Creator<SalePracticeBean> CREATOR = new Creator<SalePracticeBean>() {
        @Override
        public SalePracticeBean createFromParcel(Parcel in) {
            return new SalePracticeBean(in);
        }

        @Override
        public SalePracticeBean[] newArray(int size) {
            return new SalePracticeBean[size];
        }
    };
}
