/*
 * Holds one category row (parent id, code, name, status and a sort key) and can be passed between
 * Android components as a Parcelable. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, so the two must change together. CategoryComparator orders instances
 * by sort from highest to lowest.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class CategoryBean implements Parcelable {
    public int id;
    public int spid;
    public int pid;
    public String code;
    public String name;
    public int status;
    public String updatetime;
    public int appupdateflag;
    /**
     * isSelect and cateNum are parceled along with the row data. isSelect travels as the byte 1 or
     * 0, and cateNum starts at 0 unless set.
     */
    public boolean isSelect;
    public int sort;
    public double cateNum = 0;


    public CategoryBean() {

    }

    /**
     * Reads eleven values. isSelect becomes true for any non-zero byte, not only 1.
     */
    protected CategoryBean(Parcel in) {
        id = in.readInt();
        spid = in.readInt();
        pid = in.readInt();
        code = in.readString();
        name = in.readString();
        status = in.readInt();
        updatetime = in.readString();
        appupdateflag = in.readInt();
        isSelect = in.readByte() != 0;
        sort = in.readInt();
        cateNum = in.readDouble();
    }

    public double getCateNum() {
        return cateNum;
    }

    public void setCateNum(double cateNum) {
        this.cateNum = cateNum;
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

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(spid);
        dest.writeInt(pid);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeString(updatetime);
        dest.writeInt(appupdateflag);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(sort);
        dest.writeDouble(cateNum);
    }

    /**
     * Subtracts the left sort from the right one, so a higher sort comes first. For example, sort
     * 5 against sort 2 gives 2 - 5 = -3, which places the 5 first. Equal sorts give 0, and their
     * relative order is left to the sorting call.
     */
    public static class CategoryComparator implements Comparator<CategoryBean> {

        @Override
        public int compare(CategoryBean lhs, CategoryBean rhs) {
            return rhs.getSort() - lhs.getSort();
        }
    }
}
