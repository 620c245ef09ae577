/*
 * Holds one payment record and implements Parcelable so it can be passed between Android
 * components. The record covers a method id and name, several double amounts and a rate, voucher
 * data, cashier, sid and member ids, three wx_ reference strings and a point count. Every field is
 * public and also has a getter and a setter; the boolean isUser uses isUser() and setUser.
 * writeToParcel emits all twenty-one fields in one fixed order, and the protected Parcel
 * constructor reads them in exactly that order, with CREATOR as the hook Android calls to rebuild
 * an instance. The parcel order differs from declaration order in one place, paytype before face,
 * so the declarations are not a guide to the parcel layout.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentBean implements Parcelable {

    public int id;
    public int masterid;
    public int payid;
    public String payname;
    /**
     * Amounts are doubles, so a value like 0.1 is stored as a binary approximation. writeDouble
     * and readDouble copy the exact bits, so values round-trip unchanged through the parcel.
     */
    public double payamt;
    public double rate;
    public double rramt;
    public double changeamt;
    public String voucher;
    public double face;
    public int paytype;//0-普通支付方式 1-优惠券支付方式
    public int flag;
    public String createtime;
    public String cashier;
    public int sid;
    public int memberid;
    public String wx_trade;    // wx交易订单号
    public String wx_refund;    // wx交易退款订单号
    public String wx_clinet_sn;    // 微信小票上订单号
    public int cpoint;//客户积分
    /**
     * Written as a single byte at the very end of the parcel. Its getter is isUser() and its
     * setter is setUser.
     */
    public boolean isUser;
    public String getWx_trade() {
        return wx_trade;
    }

    public void setWx_trade(String wx_trade) {
        this.wx_trade = wx_trade;
    }

    public String getWx_refund() {
        return wx_refund;
    }

    public void setWx_refund(String wx_refund) {
        this.wx_refund = wx_refund;
    }

    public String getWx_clinet_sn() {
        return wx_clinet_sn;
    }

    public void setWx_clinet_sn(String wx_clinet_sn) {
        this.wx_clinet_sn = wx_clinet_sn;
    }

    public int getCpoint() {
        return cpoint;
    }

    public void setCpoint(int cpoint) {
        this.cpoint = cpoint;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public double getPayamt() {
        return payamt;
    }

    public void setPayamt(double payamt) {
        this.payamt = payamt;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRramt() {
        return rramt;
    }

    public void setRramt(double rramt) {
        this.rramt = rramt;
    }

    public double getChangeamt() {
        return changeamt;
    }

    public void setChangeamt(double changeamt) {
        this.changeamt = changeamt;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public double getFace() {
        return face;
    }

    public void setFace(double face) {
        this.face = face;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.masterid);
        dest.writeInt(this.payid);
        dest.writeString(this.payname);
        dest.writeDouble(this.payamt);
        dest.writeDouble(this.rate);
        dest.writeDouble(this.rramt);
        dest.writeDouble(this.changeamt);
        dest.writeString(this.voucher);
        // paytype (a 4-byte int) is written before face (an 8-byte double), the reverse of their
        // declaration order, and the constructor reads them the same way. Swapping the order on
        // only one side would read part of face's bytes as paytype and shift every field after it.
        dest.writeInt(this.paytype);
        dest.writeDouble(this.face);
        dest.writeInt(this.flag);
        dest.writeString(this.createtime);
        dest.writeString(this.cashier);
        dest.writeInt(this.sid);
        dest.writeInt(this.memberid);
        // Any of these three strings may be null, and writeString and readString carry a null
        // through as null.
        dest.writeString(this.wx_trade);
        dest.writeString(this.wx_refund);
        dest.writeString(this.wx_clinet_sn);
        dest.writeInt(this.cpoint);
        dest.writeByte(this.isUser ? (byte) 1 : (byte) 0);
    }

    public PaymentBean() {
    }

    protected PaymentBean(Parcel in) {
        this.id = in.readInt();
        this.masterid = in.readInt();
        this.payid = in.readInt();
        this.payname = in.readString();
        this.payamt = in.readDouble();
        this.rate = in.readDouble();
        this.rramt = in.readDouble();
        this.changeamt = in.readDouble();
        this.voucher = in.readString();
        this.paytype = in.readInt();
        this.face = in.readDouble();
        this.flag = in.readInt();
        this.createtime = in.readString();
        this.cashier = in.readString();
        this.sid = in.readInt();
        this.memberid = in.readInt();
        this.wx_trade = in.readString();
        this.wx_refund = in.readString();
        this.wx_clinet_sn = in.readString();
        this.cpoint = in.readInt();
        // writeToParcel emits 1 for true and 0 for false, and any nonzero byte reads back as true.
        this.isUser = in.readByte() != 0;
    }

    /**
     * Android calls this CREATOR to rebuild a PaymentBean; newArray gives an array of nulls for
     * the framework to fill.
     */
    public static final Parcelable.Creator<PaymentBean> CREATOR = new Parcelable.Creator<PaymentBean>() {
        @Override
        public PaymentBean createFromParcel(Parcel source) {
            return new PaymentBean(source);
        }

        @Override
        public PaymentBean[] newArray(int size) {
            return new PaymentBean[size];
        }
    };
}
