/*
 * Holds one remark line of a sale as seven plain values, filled from a SalePracticeBean through
 * the class's own setters.
 */
package com.ralmetix.bycloudbuffet.bean;

public class SaleMemoList {
    private int ID;
    private int MasterID;
    private int DetailID;
    private int MemoID;
    private String MemoName;
    private int IType;
    private double Price;

    /**
     * Copies id, masterid, detailid, memoid, memoname, itype and price from the bean; its
     * productid, isSelect and isDishPrac are not kept.
     */
    public SaleMemoList(SalePracticeBean beanCopy) {
        setID(beanCopy.id);
        setMasterID(beanCopy.masterid);
        setDetailID(beanCopy.detailid);
        setMemoID(beanCopy.memoid);
        setMemoName(beanCopy.memoname);
        setIType(beanCopy.itype);
        setPrice(beanCopy.price);
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setMasterID(int masterID) {
        this.MasterID = masterID;
    }

    public int getMasterID() {
        return MasterID;
    }

    public void setDetailID(int detailID) {
        this.DetailID = detailID;
    }

    public int getDetailID() {
        return DetailID;
    }

    public void setMemoID(int memoID) {
        this.MemoID = memoID;
    }

    public int getMemoID() {
        return MemoID;
    }

    public void setMemoName(String memoName) {
        this.MemoName = memoName;
    }

    public String getMemoName() {
        return MemoName;
    }

    /**
     * Keeps the bean's itype as it is, with no check on its range.
     */
    public void setIType(int IType) {
        this.IType = IType;
    }

    public int getIType() {
        return IType;
    }

    /**
     * Price stays a double, so a fractional price from the bean passes through unchanged.
     */
    public void setPrice(double price) {
        this.Price = price;
    }

    public double getPrice() {
        return Price;
    }
}
