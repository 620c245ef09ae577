/*
 * Represents one print-log row: bill number, order master and detail ids, product, quantity,
 * target printer, message, times, status and several flags. It can be sent between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and types. It can also be cloned so one row can be duplicated
 * and then changed. The accessors simply read and write the public fields.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintLogBean implements Parcelable, Cloneable {
    public boolean isSelect;//是否勾选
    public int id;
    public int sid;
    public int spid;
    public String billno;
    public int masterid;
    public int detailid;
    /**
     * qty is a double, so fractional quantities are carried and pass through the parcel unchanged
     * via writeDouble and readDouble.
     */
    public double qty;
    public String printmsg;
    public String machno;
    public int printerid;
    public String createtime;
    public String printtime;
    public int status;
    public int upflag;
    public int positionFlag;
    public int productid;
    public String updatetime;
    public int appupdateflag;
    public int tableno;
    public int orderPerson;
    public int suitFlag;
    public int mainSuitFlag;
    public String printType;
    public String printerName;

    public int getMainSuitFlag() {
        return mainSuitFlag;
    }

    public void setMainSuitFlag(int mainSuitFlag) {
        this.mainSuitFlag = mainSuitFlag;
    }

    public int getSuitFlag() {
        return suitFlag;
    }

    public void setSuitFlag(int suitFlag) {
        this.suitFlag = suitFlag;
    }

    public int getPositionFlag() {
        return positionFlag;
    }

    public void setPositionFlag(int positionFlag) {
        this.positionFlag = positionFlag;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getTableno() {
        return tableno;
    }

    public void setTableno(int tableno) {
        this.tableno = tableno;
    }

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public int getOrderPerson() {
        return orderPerson;
    }

    public void setOrderPerson(int orderPerson) {
        this.orderPerson = orderPerson;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getAppupdateflag() {
        return appupdateflag;
    }

    public void setAppupdateflag(int appupdateflag) {
        this.appupdateflag = appupdateflag;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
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

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getPrintmsg() {
        return printmsg;
    }

    public void setPrintmsg(String printmsg) {
        this.printmsg = printmsg;
    }

    public String getMachno() {
        return machno;
    }

    public void setMachno(String machno) {
        this.machno = machno;
    }

    public int getPrinterid() {
        return printerid;
    }

    public void setPrinterid(int printerid) {
        this.printerid = printerid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPrinttime() {
        return printtime;
    }

    public void setPrinttime(String printtime) {
        this.printtime = printtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUpflag() {
        return upflag;
    }

    public void setUpflag(int upflag) {
        this.upflag = upflag;
    }

    /** A copy of this row, so one printer's log can set its own printerid and status. */
    @Override
    public PrintLogBean clone() {
        // Object.clone makes a shallow field-for-field copy: primitives are duplicated and String
        // references are shared, which is harmless because strings are immutable, and later field
        // changes on the copy do not touch the original.
        try {
            return (PrintLogBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so the checked exception becomes
            // an error instead of being declared by clone.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: each write is matched by a read of the same type at the
        // same position in the Parcel constructor, so adding, removing or reordering a field on
        // one side only shifts every later read and corrupts the object; note the order differs
        // from the declaration order, for example productid comes after upflag.
        dest.writeInt(this.id);
        dest.writeInt(this.sid);
        dest.writeInt(this.spid);
        // writeString accepts null and readString gives null back for it, so null strings survive
        // the round trip.
        dest.writeString(this.billno);
        dest.writeInt(this.masterid);
        dest.writeInt(this.detailid);
        dest.writeDouble(this.qty);
        dest.writeString(this.printmsg);
        dest.writeString(this.machno);
        dest.writeInt(this.printerid);
        dest.writeString(this.createtime);
        dest.writeString(this.printtime);
        dest.writeInt(this.status);
        dest.writeInt(this.upflag);
        dest.writeInt(this.productid);
        dest.writeString(this.updatetime);
        dest.writeInt(this.appupdateflag);
        dest.writeInt(this.tableno);
        dest.writeString(this.printType);
        dest.writeInt(this.orderPerson);
        dest.writeString(this.printerName);
        dest.writeInt(this.suitFlag);
        dest.writeInt(this.positionFlag);
        dest.writeInt(this.mainSuitFlag);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default (0, false or null) for callers that fill it through
     * setters.
     */
    public PrintLogBean() {
    }

    /**
     * Rebuilds an instance by reading the fields in the same sequence writeToParcel wrote them,
     * ending with the selection byte.
     */
    protected PrintLogBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readInt();
        this.spid = in.readInt();
        this.billno = in.readString();
        this.masterid = in.readInt();
        this.detailid = in.readInt();
        this.qty = in.readDouble();
        this.printmsg = in.readString();
        this.machno = in.readString();
        this.printerid = in.readInt();
        this.createtime = in.readString();
        this.printtime = in.readString();
        this.status = in.readInt();
        this.upflag = in.readInt();
        this.productid = in.readInt();
        this.updatetime = in.readString();
        this.appupdateflag = in.readInt();
        this.tableno = in.readInt();
        this.printType = in.readString();
        this.orderPerson = in.readInt();
        this.printerName = in.readString();
        this.suitFlag = in.readInt();
        this.positionFlag = in.readInt();
        this.mainSuitFlag = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<PrintLogBean> CREATOR = new Creator<PrintLogBean>() {
        @Override
        public PrintLogBean createFromParcel(Parcel source) {
            return new PrintLogBean(source);
        }

        @Override
        public PrintLogBean[] newArray(int size) {
            return new PrintLogBean[size];
        }
    };
}
