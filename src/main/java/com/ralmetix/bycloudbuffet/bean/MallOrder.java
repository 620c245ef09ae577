/*
 * Models an order with header data, a money amount kept as BigDecimal, a list of MallOrderGoods
 * lines and a selection flag, and makes it Parcelable so whole orders, goods included, can pass
 * between Android components. Most state sits in private fields behind getters and setters;
 * isSelect is the exception, being public with no accessors. writeToParcel and the Parcel
 * constructor walk the fields in one shared order. The goods list and the flag come last, and the
 * reader depends on that order.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallOrder implements Parcelable {


    private int id;
    private String storeaccount;
    private String orderno;
    /**
     * BigDecimal keeps exact decimal digits. For instance, 12.30 stays 12.30 with scale 2, where a
     * double would store a binary approximation.
     */
    private BigDecimal orderamount;
    private String ordername;
    private int goodsnum;
    private int status;
    private int posstatus;
    private String useraccount;
    private String username;
    private String contact;
    private String address;
    private String remark;
    /**
     * Stored as text, unlike the int paytype used in the payment detail bean.
     */
    private String paytype;

    /**
     * The getter and setter hand over the same list reference, so edits a caller makes through
     * getGoodsList change this order's goods.
     */
    private List<MallOrderGoods> goodsList;

    /**
     * Public selection flag with no getter or setter. It is still parcelled, as the last byte
     * written.
     */
    public boolean isSelect;



    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStoreaccount() {
        return storeaccount;
    }

    public void setStoreaccount(String storeaccount) {
        this.storeaccount = storeaccount;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public BigDecimal getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(BigDecimal orderamount) {
        this.orderamount = orderamount;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<MallOrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<MallOrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public int getPosstatus() {
        return posstatus;
    }

    public void setPosstatus(int posstatus) {
        this.posstatus = posstatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.storeaccount);
        dest.writeString(this.orderno);
        // BigDecimal has no dedicated Parcel writer, so it goes through Java serialization. The
        // reader casts the result of readSerializable back to BigDecimal.
        dest.writeSerializable(this.orderamount);
        dest.writeString(this.ordername);
        dest.writeInt(this.goodsnum);
        dest.writeInt(this.status);
        dest.writeInt(this.posstatus);
        dest.writeString(this.useraccount);
        dest.writeString(this.username);
        dest.writeString(this.contact);
        dest.writeString(this.address);
        dest.writeString(this.remark);
        dest.writeString(this.paytype);
        // writeList encodes an element count followed by each element, so every entry in goodsList
        // must be a type that Parcel can write.
        dest.writeList(this.goodsList);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public MallOrder() {
    }

    protected MallOrder(Parcel in) {
        this.id = in.readInt();
        this.storeaccount = in.readString();
        this.orderno = in.readString();
        this.orderamount = (BigDecimal) in.readSerializable();
        this.ordername = in.readString();
        this.goodsnum = in.readInt();
        this.status = in.readInt();
        this.posstatus = in.readInt();
        this.useraccount = in.readString();
        this.username = in.readString();
        this.contact = in.readString();
        this.address = in.readString();
        this.remark = in.readString();
        this.paytype = in.readString();
        // The reader fills a fresh ArrayList, so after unparcelling goodsList is a new list
        // holding the decoded elements, not the list that was written.
        this.goodsList = new ArrayList<MallOrderGoods>();
        // The MallOrderGoods class loader is passed so readList can resolve the element classes
        // when it recreates them.
        in.readList(this.goodsList, MallOrderGoods.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<MallOrder> CREATOR = new Creator<MallOrder>() {
        @Override
        public MallOrder createFromParcel(Parcel source) {
            return new MallOrder(source);
        }

        @Override
        public MallOrder[] newArray(int size) {
            return new MallOrder[size];
        }
    };
}
