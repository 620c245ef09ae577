/*
 * Describes one entry in a PackageBean's detail list, holding several int ids, a quantity,
 * selection flags and price add-ons, and makes it parcelable so PackageBean can embed a list of
 * these in its own parcel. Most accessors are thin wrappers over public fields. isLastSelect is
 * private and can be reached only through isLastSelect() and setLastSelect. writeToParcel and the
 * protected Parcel constructor must stay in lockstep: all seventeen fields are written and read in
 * the same order, starting with id and ending with locNetDetId.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageDishDetailBean implements Parcelable {

    public boolean isSelect;
    public boolean isSuit;
    /**
     * Unlike the other flags, this one is private, so outside code must use isLastSelect() and
     * setLastSelect. It is still carried in the parcel, between status and practotal.
     */
    private boolean isLastSelect;//if default select change . cancel when unselect
    public double practotal;//多分量可做法加价
    public int parentId;//套餐子菜父菜品ID
    public int id;//套餐明细id
    public int suitid;//套餐id
    public int productid;
    public int specid;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public double getPractotal() {
        return practotal;
    }

    public void setPractotal(double practotal) {
        this.practotal = practotal;
    }

    /**
     * Reads priceadd, which is declared further down the class. Java allows a method body to use a
     * field declared after it.
     */
    public double getPriceadd() {
        return priceadd;
    }

    public void setPriceadd(double priceadd) {
        this.priceadd = priceadd;
    }

    /**
     * A double, so fractional quantities such as 0.5 are kept. writeDouble and readDouble copy its
     * exact bits across the parcel.
     */
    public double qty;
    /**
     * defselect and mustselect are plain ints rather than booleans, and they are stored and
     * parceled as given with no range check.
     */
    public int defselect;
    public int mustselect;
    public int isort;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String name;
    public int locNetDetId;
    public double priceadd;
    public int status;

    public PackageDishDetailBean() {

    }

    public boolean isSuit() {
        return isSuit;
    }

    public void setSuit(boolean suit) {
        isSuit = suit;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSuitid() {
        return suitid;
    }

    public void setSuitid(int suitid) {
        this.suitid = suitid;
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

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public int getDefselect() {
        return defselect;
    }

    public void setDefselect(int defselect) {
        this.defselect = defselect;
    }

    public int getMustselect() {
        return mustselect;
    }

    public void setMustselect(int mustselect) {
        this.mustselect = mustselect;
    }

    public int getIsort() {
        return isort;
    }

    public void setIsort(int isort) {
        this.isort = isort;
    }

    public boolean isLastSelect() {
        return isLastSelect;
    }

    public void setLastSelect(boolean lastSelect) {
        isLastSelect = lastSelect;
    }

    public int getLocNetDetId() {
        return locNetDetId;
    }

    public void setLocNetDetId(int locNetDetId) {
        this.locNetDetId = locNetDetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id leads this class's parcel, while PackageBean's parcel starts with a byte. Each layout
        // belongs to its own class, and reading one with the other's constructor would misalign
        // every field.
        dest.writeInt(this.id);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.suitid);
        dest.writeInt(this.productid);
        dest.writeInt(this.specid);
        dest.writeDouble(this.qty);
        dest.writeInt(this.defselect);
        dest.writeInt(this.mustselect);
        dest.writeInt(this.isort);
        dest.writeString(this.name);
        dest.writeByte(this.isSuit ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.priceadd);
        dest.writeInt(this.status);
        // isLastSelect, practotal, parentId and locNetDetId follow status here and in the
        // constructor. Adding a field means inserting it at the same position in both methods.
        dest.writeByte(this.isLastSelect ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.practotal);
        dest.writeInt(this.parentId);
        dest.writeInt(this.locNetDetId);
    }

    protected PackageDishDetailBean(Parcel in) {
        this.id = in.readInt();
        // writeToParcel writes only 0 or 1, and any nonzero byte reads back as true; isSuit and
        // isLastSelect below follow the same rule.
        this.isSelect = in.readByte() != 0;
        this.suitid = in.readInt();
        this.productid = in.readInt();
        this.specid = in.readInt();
        this.qty = in.readDouble();
        this.defselect = in.readInt();
        this.mustselect = in.readInt();
        this.isort = in.readInt();
        this.name = in.readString();
        this.isSuit = in.readByte() != 0;
        this.priceadd = in.readDouble();
        this.status = in.readInt();
        this.isLastSelect = in.readByte() != 0;
        this.practotal = in.readDouble();
        this.parentId = in.readInt();
        this.locNetDetId = in.readInt();
    }

    /**
     * PackageBean.createTypedArrayList passes this CREATOR to rebuild each entry of its detail
     * list.
     */
    public static final Parcelable.Creator<PackageDishDetailBean> CREATOR = new Parcelable.Creator<PackageDishDetailBean>() {
        @Override
        public PackageDishDetailBean createFromParcel(Parcel source) {
            return new PackageDishDetailBean(source);
        }

        @Override
        public PackageDishDetailBean[] newArray(int size) {
            return new PackageDishDetailBean[size];
        }
    };
}
