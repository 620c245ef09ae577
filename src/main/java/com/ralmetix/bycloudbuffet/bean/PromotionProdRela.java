/*
 * Holds a product's entry in a promotion: store, promotion and product ids, audit status, the
 * promotional, member and original prices, plus product code, name and discount text. Besides
 * plain accessors it implements Parcelable so an instance can be sent between Android components;
 * the write method and the Parcel constructor list the same thirteen fields in the same order.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PromotionProdRela implements Parcelable {

    private static final long serialVersionUID = 7365831125843162212L;
    // 用户编号
    private int userid;
    private String storeid;
    // 活动编号
    private int promotionid;
    private String promotionname;
    // 是否提交 0未审核 1提交 2审核
    private int auditstatus;
    // 产品编号
    private int productid;
    // 优惠价
    private BigDecimal price;
    // 会员产品价
    private BigDecimal memberprice;
    // 原价
    private BigDecimal sellprice;
    private String createtime;
    // 产品编码
    private String productcode;
    // 产品名称(数据库不存在)
    private String productname;
    /**
     * discount is kept as text rather than a number, so no arithmetic is done on it in this class.
     */
    private String discount;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPromotionid() {
        return promotionid;
    }

    public void setPromotionid(int promotionid) {
        this.promotionid = promotionid;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getMemberprice() {
        return memberprice;
    }

    public void setMemberprice(BigDecimal memberprice) {
        this.memberprice = memberprice;
    }

    public BigDecimal getSellprice() {
        return sellprice;
    }

    public void setSellprice(BigDecimal sellprice) {
        this.sellprice = sellprice;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(int auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getPromotionname() {
        return promotionname;
    }

    public void setPromotionname(String promotionname) {
        this.promotionname = promotionname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: every write has a read of the same kind at the same
        // position in the Parcel constructor, so changing one side alone misaligns every later
        // field.
        dest.writeInt(this.userid);
        dest.writeString(this.storeid);
        dest.writeInt(this.promotionid);
        dest.writeString(this.promotionname);
        dest.writeInt(this.auditstatus);
        dest.writeInt(this.productid);
        // BigDecimal has no dedicated Parcel method, so each price goes through Java
        // serialization, which costs more bytes than the primitive writes but keeps both scale and
        // precision.
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.memberprice);
        dest.writeSerializable(this.sellprice);
        dest.writeString(this.createtime);
        dest.writeString(this.productcode);
        dest.writeString(this.productname);
        dest.writeString(this.discount);
    }

    /**
     * Leaves every field at its default (0 or null) for callers that fill it through setters.
     */
    public PromotionProdRela() {
    }

    protected PromotionProdRela(Parcel in) {
        this.userid = in.readInt();
        this.storeid = in.readString();
        this.promotionid = in.readInt();
        this.promotionname = in.readString();
        this.auditstatus = in.readInt();
        this.productid = in.readInt();
        // readSerializable returns Object, hence the cast, which holds only while the matching
        // write at this position is a BigDecimal or null.
        this.price = (BigDecimal) in.readSerializable();
        this.memberprice = (BigDecimal) in.readSerializable();
        this.sellprice = (BigDecimal) in.readSerializable();
        this.createtime = in.readString();
        this.productcode = in.readString();
        this.productname = in.readString();
        this.discount = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances; createFromParcel hands
     * the parcel to the protected constructor and newArray allocates an empty array.
     */
    public static final Parcelable.Creator<PromotionProdRela> CREATOR = new Parcelable.Creator<PromotionProdRela>() {
        @Override
        public PromotionProdRela createFromParcel(Parcel source) {
            return new PromotionProdRela(source);
        }

        @Override
        public PromotionProdRela[] newArray(int size) {
            return new PromotionProdRela[size];
        }
    };
}
