/*
 * Holds one bill-number record (id, sid, spid, machid, a date string and the bill number) and lets
 * Android pass it between components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR depends on that order to rebuild the object.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TsaleBillnoBean implements Parcelable {
    public int id;
    public int sid;
    public int spid;
    public int machid;
    public String wdate;
    public int billno;//买单号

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

    public int getMachid() {
        return machid;
    }

    public void setMachid(int machid) {
        this.machid = machid;
    }

    public String getWdate() {
        return wdate;
    }

    public void setWdate(String wdate) {
        this.wdate = wdate;
    }

    public int getBillno() {
        return billno;
    }

    public void setBillno(int billno) {
        this.billno = billno;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: id, sid, spid, machid, wdate, billno. The Parcel
        // constructor reads them back in that order, so adding or moving a write here without the
        // matching read shifts every later value.
        dest.writeInt(this.id);
        dest.writeInt(this.sid);
        dest.writeInt(this.spid);
        dest.writeInt(this.machid);
        dest.writeString(this.wdate);
        dest.writeInt(this.billno);
    }

    public TsaleBillnoBean() {
    }

    protected TsaleBillnoBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readInt();
        this.spid = in.readInt();
        this.machid = in.readInt();
        // The date is the only reference field, and writeString/readString keep a null date as
        // null.
        this.wdate = in.readString();
        this.billno = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild the object, and createFromParcel passes
     * the work to the protected Parcel constructor.
     */
    public static final Creator<TsaleBillnoBean> CREATOR = new Creator<TsaleBillnoBean>() {
        @Override
        public TsaleBillnoBean createFromParcel(Parcel source) {
            return new TsaleBillnoBean(source);
        }

        @Override
        public TsaleBillnoBean[] newArray(int size) {
            return new TsaleBillnoBean[size];
        }
    };
}
