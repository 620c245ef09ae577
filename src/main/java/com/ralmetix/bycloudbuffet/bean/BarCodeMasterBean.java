/*
 * Order header with its detail lines that can travel through a Parcel. Fields are public and also
 * have getters and setters. The write and read methods must keep the same field order. Unlike the
 * other order bean, sid and spid are Strings here, and detail starts as an empty list instead of
 * null.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BarCodeMasterBean implements Parcelable{
    public String createtime;
    public int id;
    public int isfinish;
    public int personnum;
    public String remark;
    public String sid;
    public String spid;
    public int tableid;
    /**
     * Starts empty, but setDetail(null) or unparceling a null list leaves it null.
     */
    public ArrayList<BarCodeDetailBean> detail = new ArrayList<>();

    public BarCodeMasterBean() {
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(int isfinish) {
        this.isfinish = isfinish;
    }

    public int getPersonnum() {
        return personnum;
    }

    public void setPersonnum(int personnum) {
        this.personnum = personnum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public int getTableid() {
        return tableid;
    }

    public void setTableid(int tableid) {
        this.tableid = tableid;
    }

    public ArrayList<BarCodeDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<BarCodeDetailBean> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createtime);
        dest.writeInt(this.id);
        dest.writeInt(this.isfinish);
        dest.writeInt(this.personnum);
        dest.writeString(this.remark);
        dest.writeString(this.sid);
        dest.writeString(this.spid);
        dest.writeInt(this.tableid);
        // writeTypedList writes each element through BarCodeDetailBean's own writeToParcel. A null
        // list is written as a count of -1.
        dest.writeTypedList(this.detail);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * following value.
     */
    protected BarCodeMasterBean(Parcel in) {
        this.createtime = in.readString();
        this.id = in.readInt();
        this.isfinish = in.readInt();
        this.personnum = in.readInt();
        this.remark = in.readString();
        this.sid = in.readString();
        this.spid = in.readString();
        this.tableid = in.readInt();
        // Needs BarCodeDetailBean.CREATOR to rebuild each line. It returns null when a null list
        // was written, so detail can be null after unparceling.
        this.detail = in.createTypedArrayList(BarCodeDetailBean.CREATOR);
    }

    /**
     * Used by Parcel readers to rebuild a master bean, for example from an Intent extra or a typed
     * list.
     */
    public static final Creator<BarCodeMasterBean> CREATOR = new Creator<BarCodeMasterBean>() {
        @Override
        public BarCodeMasterBean createFromParcel(Parcel source) {
            return new BarCodeMasterBean(source);
        }

        @Override
        public BarCodeMasterBean[] newArray(int size) {
            return new BarCodeMasterBean[size];
        }
    };
}
