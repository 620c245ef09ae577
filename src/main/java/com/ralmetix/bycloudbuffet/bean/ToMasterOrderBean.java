/*
 * Describes one order header with customer and contact text, invoice data, int status codes, time
 * fields stored as strings, money amounts as doubles and a list of ToDetailOrderBean lines. It is
 * Parcelable so Android can copy it between components. writeToParcel and the Parcel constructor
 * walk the same fixed field order, with the detail list last, so the two must be edited together.
 * The Select flag has no getter or setter but is still carried through the parcel, while getDetail
 * and setDetail expose the same list object that the parcel writes.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ToMasterOrderBean implements Parcelable {
    /**
     * A public flag read and written directly; it travels through the parcel as one byte, 1 for
     * true and 0 for false.
     */
    public boolean Select;
    /**
     * Starts as an empty list, so a bean built with the no-arg constructor can take lines at once;
     * setDetail can replace it with another list or with null.
     */
    public ArrayList<ToDetailOrderBean> detail = new ArrayList<>();
    public int id;
    public String customer;
    public String phonelist;
    public String orderid;
    public String orderview;
    public String shopid;
    public int invoiced;
    public String invoicetitle;
    public String taxpayerid;
    public int takeout;
    /**
     * The order timestamps are kept as plain strings; nothing in this class parses or compares
     * them.
     */
    public String ordercreatetime;
    public String orderconfirmtime;
    public String ordercanceltime;
    public String orderhurrytime;
    public String orderapprefundtime;
    public String orderrefundtime;
    /**
     * paytype, orderstatus, preorderstatus, invoiced and takeout are plain ints; this class
     * assigns no meaning to their values and only copies them.
     */
    public int paytype;
    /**
     * The money amounts from amt through rramt are doubles written with writeDouble, so they come
     * back with full double precision after a parcel round trip.
     */
    public double amt;
    public String address;
    public double deliverfee;
    public double freedeliverfee;
    public double packageamt;
    public double takeoutfavour;
    public double shopfavour;
    public double rramt;
    public int dinners;
    public String memo;
    public int orderstatus;
    public String createtime;
    public String updatetime;
    public String remindid;
    /**
     * remindid, sid and preorderstatus have their accessors near the top but are parceled after
     * updatetime, in that order.
     */
    public int sid;
    public int preorderstatus;

    public int getPreorderstatus() {
        return preorderstatus;
    }

    public void setPreorderstatus(int preorderstatus) {
        this.preorderstatus = preorderstatus;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getRemindid() {
        return remindid;
    }

    public void setRemindid(String remindid) {
        this.remindid = remindid;
    }

    /**
     * Leaves the numbers at 0, the strings null and Select false; only detail has a value, the
     * empty list from its initializer.
     */
    public ToMasterOrderBean() {
    }


    /**
     * Returns the list object itself, not a copy, so adding lines through it changes what
     * writeToParcel later sends.
     */
    public ArrayList<ToDetailOrderBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<ToDetailOrderBean> detail) {
        this.detail = detail;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public String getCustomer() {
        return customer;
    }


    public void setCustomer(String customer) {
        this.customer = customer;
    }


    public String getOrderid() {
        return orderid;
    }


    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }


    public String getOrderview() {
        return orderview;
    }


    public void setOrderview(String orderview) {
        this.orderview = orderview;
    }


    public String getShopid() {
        return shopid;
    }


    public void setShopid(String shopid) {
        this.shopid = shopid;
    }


    public int getInvoiced() {
        return invoiced;
    }


    public void setInvoiced(int invoiced) {
        this.invoiced = invoiced;
    }


    public String getInvoicetitle() {
        return invoicetitle;
    }


    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }


    public String getTaxpayerid() {
        return taxpayerid;
    }


    public void setTaxpayerid(String taxpayerid) {
        this.taxpayerid = taxpayerid;
    }


    public int getTakeout() {
        return takeout;
    }


    public void setTakeout(int takeout) {
        this.takeout = takeout;
    }

    public String getPhonelist() {
        return phonelist;
    }

    public void setPhonelist(String phonelist) {
        this.phonelist = phonelist;
    }


    public String getOrdercreatetime() {
        return ordercreatetime;
    }


    public void setOrdercreatetime(String ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
    }


    public String getOrderconfirmtime() {
        return orderconfirmtime;
    }


    public void setOrderconfirmtime(String orderconfirmtime) {
        this.orderconfirmtime = orderconfirmtime;
    }


    public String getOrdercanceltime() {
        return ordercanceltime;
    }


    public void setOrdercanceltime(String ordercanceltime) {
        this.ordercanceltime = ordercanceltime;
    }


    public String getOrderhurrytime() {
        return orderhurrytime;
    }


    public void setOrderhurrytime(String orderhurrytime) {
        this.orderhurrytime = orderhurrytime;
    }


    public String getOrderapprefundtime() {
        return orderapprefundtime;
    }


    public void setOrderapprefundtime(String orderapprefundtime) {
        this.orderapprefundtime = orderapprefundtime;
    }


    public String getOrderrefundtime() {
        return orderrefundtime;
    }


    public void setOrderrefundtime(String orderrefundtime) {
        this.orderrefundtime = orderrefundtime;
    }


    public int getPaytype() {
        return paytype;
    }


    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }


    public double getAmt() {
        return amt;
    }


    public void setAmt(double amt) {
        this.amt = amt;
    }


    public String getAddress() {
        return address;
    }


    public void setAddress(String address) {
        this.address = address;
    }


    public double getDeliverfee() {
        return deliverfee;
    }


    public void setDeliverfee(double deliverfee) {
        this.deliverfee = deliverfee;
    }


    public double getFreedeliverfee() {
        return freedeliverfee;
    }


    public void setFreedeliverfee(double freedeliverfee) {
        this.freedeliverfee = freedeliverfee;
    }


    public double getPackageamt() {
        return packageamt;
    }


    public void setPackageamt(double packageamt) {
        this.packageamt = packageamt;
    }


    public double getTakeoutfavour() {
        return takeoutfavour;
    }


    public void setTakeoutfavour(double takeoutfavour) {
        this.takeoutfavour = takeoutfavour;
    }


    public double getShopfavour() {
        return shopfavour;
    }


    public void setShopfavour(double shopfavour) {
        this.shopfavour = shopfavour;
    }


    public double getRramt() {
        return rramt;
    }


    public void setRramt(double rramt) {
        this.rramt = rramt;
    }


    public int getDinners() {
        return dinners;
    }


    public void setDinners(int dinners) {
        this.dinners = dinners;
    }


    public String getMemo() {
        return memo;
    }


    public void setMemo(String memo) {
        this.memo = memo;
    }


    public int getOrderstatus() {
        return orderstatus;
    }


    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }


    public String getCreatetime() {
        return createtime;
    }


    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }


    public String getUpdatetime() {
        return updatetime;
    }


    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Select is packed into a byte: true becomes 1 and false becomes 0, matching the read in
        // the Parcel constructor.
        dest.writeByte(this.Select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeString(this.customer);
        dest.writeString(this.phonelist);
        dest.writeString(this.orderid);
        dest.writeString(this.orderview);
        dest.writeString(this.shopid);
        dest.writeInt(this.invoiced);
        dest.writeString(this.invoicetitle);
        dest.writeString(this.taxpayerid);
        dest.writeInt(this.takeout);
        dest.writeString(this.ordercreatetime);
        dest.writeString(this.orderconfirmtime);
        dest.writeString(this.ordercanceltime);
        dest.writeString(this.orderhurrytime);
        dest.writeString(this.orderapprefundtime);
        dest.writeString(this.orderrefundtime);
        dest.writeInt(this.paytype);
        dest.writeDouble(this.amt);
        dest.writeString(this.address);
        dest.writeDouble(this.deliverfee);
        dest.writeDouble(this.freedeliverfee);
        dest.writeDouble(this.packageamt);
        dest.writeDouble(this.takeoutfavour);
        dest.writeDouble(this.shopfavour);
        dest.writeDouble(this.rramt);
        dest.writeInt(this.dinners);
        dest.writeString(this.memo);
        dest.writeInt(this.orderstatus);
        dest.writeString(this.createtime);
        dest.writeString(this.updatetime);
        dest.writeString(this.remindid);
        dest.writeInt(this.sid);
        dest.writeInt(this.preorderstatus);
        // Written last because the reader takes it last. writeList records the element count and
        // then each element by its runtime type, and a null detail is written as a count of -1.
        dest.writeList(this.detail);
    }

    protected ToMasterOrderBean(Parcel in) {
        // Any nonzero byte reads as true, which mirrors the 1/0 written for Select; this must stay
        // the first read because it was the first write.
        this.Select = in.readByte() != 0;
        this.id = in.readInt();
        this.customer = in.readString();
        this.phonelist = in.readString();
        this.orderid = in.readString();
        this.orderview = in.readString();
        this.shopid = in.readString();
        this.invoiced = in.readInt();
        this.invoicetitle = in.readString();
        this.taxpayerid = in.readString();
        this.takeout = in.readInt();
        this.ordercreatetime = in.readString();
        this.orderconfirmtime = in.readString();
        this.ordercanceltime = in.readString();
        this.orderhurrytime = in.readString();
        this.orderapprefundtime = in.readString();
        this.orderrefundtime = in.readString();
        this.paytype = in.readInt();
        this.amt = in.readDouble();
        this.address = in.readString();
        this.deliverfee = in.readDouble();
        this.freedeliverfee = in.readDouble();
        this.packageamt = in.readDouble();
        this.takeoutfavour = in.readDouble();
        this.shopfavour = in.readDouble();
        this.rramt = in.readDouble();
        this.dinners = in.readInt();
        this.memo = in.readString();
        this.orderstatus = in.readInt();
        this.createtime = in.readString();
        this.updatetime = in.readString();
        this.remindid = in.readString();
        this.sid = in.readInt();
        this.preorderstatus = in.readInt();
        // A fresh list is needed because readList adds into the list it is given. If a null detail
        // was written, the count of -1 adds nothing and detail comes back as an empty list rather
        // than null.
        this.detail = new ArrayList<>();
        // The class loader of ToDetailOrderBean is passed so the parceled detail entries can be
        // re-created as that type when read.
        in.readList(this.detail, ToDetailOrderBean.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild beans from a Parcel and to size arrays of them;
     * the Parcelable contract requires this name and the static final form.
     */
    public static final Parcelable.Creator<ToMasterOrderBean> CREATOR = new Parcelable.Creator<ToMasterOrderBean>() {
        @Override
        public ToMasterOrderBean createFromParcel(Parcel source) {
            return new ToMasterOrderBean(source);
        }

        @Override
        public ToMasterOrderBean[] newArray(int size) {
            return new ToMasterOrderBean[size];
        }
    };
}
