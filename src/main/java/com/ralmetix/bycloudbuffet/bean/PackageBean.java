/*
 * Carries one record's scalar fields plus a list of PackageDishDetailBean entries, and turns the
 * whole tree into an Android Parcel so it can be passed between Android components. writeToParcel
 * writes the fields in a fixed sequence, and the protected Parcel constructor reads them back in
 * that same sequence. CREATOR is the entry point Android uses to reach that constructor. The
 * nested list is written and rebuilt through PackageDishDetailBean's own Parcelable code, so both
 * classes' layouts must stay consistent. Fields are public and also have getters and setters, so
 * either route changes the same state.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackageBean implements Parcelable {

    public int id;
    public int productid;
    public String name;
    public int maxselect;
    public int isort;
    /**
     * Has no getter or setter and is reached only as a public field, yet it is the first value
     * written to the parcel.
     */
    public boolean isSelect;
    public int operid;
    public String updatetime;
    public int appupdateflag;
    public int status;
    /**
     * Private and held by reference: getDetailList returns this same list, so a caller's edits
     * change the bean. It stays null until setDetailList or the Parcel constructor assigns it.
     */
    private ArrayList<PackageDishDetailBean> detailList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxselect() {
        return maxselect;
    }

    public void setMaxselect(int maxselect) {
        this.maxselect = maxselect;
    }

    public int getIsort() {
        return isort;
    }

    public void setIsort(int isort) {
        this.isort = isort;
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

    public ArrayList<PackageDishDetailBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<PackageDishDetailBean> detailList) {
        this.detailList = detailList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSelect goes first even though it is declared later. The Parcel constructor must read
        // the same sequence, because a Parcel stores no field names and a shifted read would put
        // one field's bytes into another, such as id's into productid.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeInt(this.productid);
        dest.writeString(this.name);
        dest.writeInt(this.maxselect);
        dest.writeInt(this.isort);
        dest.writeInt(this.operid);
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
        dest.writeInt(this.status);
        // writeTypedList records the element count and then writes each entry through
        // PackageDishDetailBean.writeToParcel. A null list is written as a marker that
        // createTypedArrayList turns back into null, not into an empty list.
        dest.writeTypedList(this.detailList);
    }

    public PackageBean() {
    }

    protected PackageBean(Parcel in) {
        // writeToParcel only emits 1 or 0, so true→1→true round-trips. Any other nonzero byte
        // would also read as true.
        this.isSelect = in.readByte() != 0;
        this.id = in.readInt();
        this.productid = in.readInt();
        this.name = in.readString();
        this.maxselect = in.readInt();
        this.isort = in.readInt();
        this.operid = in.readInt();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
        this.status = in.readInt();
        // Must use the element class's CREATOR so that each entry is read with the same field
        // order it was written with.
        this.detailList = in.createTypedArrayList(PackageDishDetailBean.CREATOR);
    }

    /**
     * Android looks up this static field by name when unparceling. newArray returns an array of
     * nulls for the framework to fill.
     */
    public static final Parcelable.Creator<PackageBean> CREATOR = new Parcelable.Creator<PackageBean>() {
        @Override
        public PackageBean createFromParcel(Parcel source) {
            return new PackageBean(source);
        }

        @Override
        public PackageBean[] newArray(int size) {
            return new PackageBean[size];
        }
    };
}
