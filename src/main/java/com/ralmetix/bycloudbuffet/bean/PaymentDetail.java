/*
 * Holds one itemised line and makes it parcelable so it can be passed between Android components.
 * The line covers a product id and goodsname, shopcode, a linked paymentid, price, count, total,
 * promoid, createtime, billno and SalesType. writeToParcel and the protected Parcel constructor
 * handle all twelve fields in the same fixed sequence, which starts with SalesType and billno
 * instead of following declaration order. total is stored as given; nothing in this class derives
 * it from price and count.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetail implements Parcelable {

    public int id;
    public int productid;
    public String goodsname;
    public String shopcode;
    public int paymentid;
    public double price;
    /**
     * count is a double, so fractional counts such as 0.5 are kept. total is a separate field and
     * is not recalculated when count or price changes.
     */
    public double count;
    public double total;
    public int promoid;
    public String createtime;
    public String billno;//返回支付单号字段
    /**
     * The capitalised name is kept as it stands. Its accessors are getSalesType and setSalesType,
     * and it is the first value in the parcel.
     */
    public int SalesType;

    public int getSalesType() {
        return SalesType;
    }

    public void setSalesType(int SalesType) {
        this.SalesType = SalesType;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public PaymentDetail() {
    }

    public int getPromoid() {
        return promoid;
    }

    public void setPromoid(int promoid) {
        this.promoid = promoid;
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

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public int getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(int paymentid) {
        this.paymentid = paymentid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SalesType and billno lead the stream, so the constructor must read them first and in
        // this order. Otherwise every later int, string and double would be read from the wrong
        // position.
        dest.writeInt(this.SalesType);
        dest.writeString(this.billno);
        dest.writeInt(this.id);
        dest.writeInt(this.productid);
        dest.writeString(this.goodsname);
        dest.writeString(this.shopcode);
        dest.writeInt(this.paymentid);
        // promoid is written between paymentid and price, out of declaration order, and the reader
        // follows the same order.
        dest.writeInt(this.promoid);
        dest.writeDouble(this.price);
        dest.writeDouble(this.count);
        dest.writeDouble(this.total);
        dest.writeString(this.createtime);
    }

    protected PaymentDetail(Parcel in) {
        this.SalesType = in.readInt();
        this.billno = in.readString();
        this.id = in.readInt();
        this.productid = in.readInt();
        this.goodsname = in.readString();
        this.shopcode = in.readString();
        this.paymentid = in.readInt();
        this.promoid = in.readInt();
        this.price = in.readDouble();
        this.count = in.readDouble();
        this.total = in.readDouble();
        this.createtime = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild a PaymentDetail through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PaymentDetail> CREATOR = new Parcelable.Creator<PaymentDetail>() {
        @Override
        public PaymentDetail createFromParcel(Parcel source) {
            return new PaymentDetail(source);
        }

        @Override
        public PaymentDetail[] newArray(int size) {
            return new PaymentDetail[size];
        }
    };
}
