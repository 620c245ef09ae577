/*
 * Holds a store's sale and receipt settings: on/off switches kept as text, a maximum price, a
 * rounding mode, the receipt title, the shop name, eight closing lines, and creation and update
 * times. Setters and getters give plain access with no checks. writeToParcel and the Parcel
 * constructor move every field through a Parcel in one fixed order, starting with internalid, and
 * CREATOR uses that constructor to rebuild instances.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SaleSet implements Parcelable {
    /**
     * 序列化id
     */
    public static final long serialVersionUID = 1392978194119048355L;
    /**
     * 用户id
     */

    public int userid;

    public int storeid;
    /**
     * 电子称设置 字典 0禁用 1启用
     */
    public String needelescal;
    /**
     * 条码设置 字典0禁用 1启用
     */
    public String needbarcode;
    /**
     * 打印当日编码设置 0禁用 1启用
     */
    public String needcode;
    /**
     * 修改价格设置 0禁用 1启用
     */
    public String changeprice;
    /**
     * 价格最大值
     */
    public java.math.BigDecimal maxprice;
    /**
     * 小数处理方式
     */
    public Integer mantissamethod;
    /**
     * 是否打印店铺名称 0禁用 1启用
     */
    public String needshopname;
    /**
     * 打印合计首选项 0打印总金额 1打印实收金额
     */
    public String printtotalprefe;
    /**
     * 小票抬头
     */
    public String notetitle;
    /**
     * 店铺名称
     */
    public String noteshop;
    /**
     * 结尾1
     */
    public String noteend1;
    /**
     * 结尾2
     */
    public String noteend2;
    /**
     * 结尾3
     */
    public String noteend3;
    /**
     * 结尾4
     */
    public String noteend4;
    /**
     * 结尾5
     */
    public String noteend5;
    /**
     * 结尾6
     */
    public String noteend6;
    /**
     * 结尾7
     */
    public String noteend7;
    /**
     * 结尾8
     */
    public String noteend8;
    /**
     * 创建时间
     */
    public String createtime;
    /**
     * 最后一次设置时间
     */
    public String updatetime;

    /**
     * Declared last but written first in the Parcel, so the read side must also start with it.
     */
    public String internalid;

    /**
     * Leaves every String, maxprice and mantissamethod null and both ids 0.
     */
    public SaleSet() {
    }

    public int getUserid() {
        return userid;
    }

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Returns the switch as text, so a caller testing it must compare strings rather than ints; it
     * is null until set.
     */
    public String getNeedelescal() {
        return needelescal;
    }

    public void setNeedelescal(String needelescal) {
        this.needelescal = needelescal;
    }

    public String getNeedbarcode() {
        return needbarcode;
    }

    public void setNeedbarcode(String needbarcode) {
        this.needbarcode = needbarcode;
    }

    public String getNeedcode() {
        return needcode;
    }

    public void setNeedcode(String needcode) {
        this.needcode = needcode;
    }

    public String getChangeprice() {
        return changeprice;
    }

    public void setChangeprice(String changeprice) {
        this.changeprice = changeprice;
    }

    /**
     * May return null, since nothing gives maxprice a default.
     */
    public java.math.BigDecimal getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(java.math.BigDecimal maxprice) {
        this.maxprice = maxprice;
    }

    /**
     * Returns the boxed Integer, which may be null; unboxing it to int in that case throws
     * NullPointerException.
     */
    public Integer getMantissamethod() {
        return mantissamethod;
    }

    public void setMantissamethod(Integer mantissamethod) {
        this.mantissamethod = mantissamethod;
    }

    public String getNeedshopname() {
        return needshopname;
    }

    public void setNeedshopname(String needshopname) {
        this.needshopname = needshopname;
    }

    public String getPrinttotalprefe() {
        return printtotalprefe;
    }

    public void setPrinttotalprefe(String printtotalprefe) {
        this.printtotalprefe = printtotalprefe;
    }

    public String getNotetitle() {
        return notetitle;
    }

    public void setNotetitle(String notetitle) {
        this.notetitle = notetitle;
    }

    public String getNoteshop() {
        return noteshop;
    }

    public void setNoteshop(String noteshop) {
        this.noteshop = noteshop;
    }

    /**
     * The eight closing lines are separate fields with no list view, so code that prints them must
     * fetch each one through its own getter.
     */
    public String getNoteend1() {
        return noteend1;
    }

    public void setNoteend1(String noteend1) {
        this.noteend1 = noteend1;
    }

    public String getNoteend2() {
        return noteend2;
    }

    public void setNoteend2(String noteend2) {
        this.noteend2 = noteend2;
    }

    public String getNoteend3() {
        return noteend3;
    }

    public void setNoteend3(String noteend3) {
        this.noteend3 = noteend3;
    }

    public String getNoteend4() {
        return noteend4;
    }

    public void setNoteend4(String noteend4) {
        this.noteend4 = noteend4;
    }

    public String getNoteend5() {
        return noteend5;
    }

    public void setNoteend5(String noteend5) {
        this.noteend5 = noteend5;
    }

    public String getNoteend6() {
        return noteend6;
    }

    public void setNoteend6(String noteend6) {
        this.noteend6 = noteend6;
    }

    public String getNoteend7() {
        return noteend7;
    }

    public void setNoteend7(String noteend7) {
        this.noteend7 = noteend7;
    }

    public String getNoteend8() {
        return noteend8;
    }

    public void setNoteend8(String noteend8) {
        this.noteend8 = noteend8;
    }

    /**
     * createtime and updatetime are held as plain strings; no format is parsed or checked here.
     */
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

    public String getInternalid() {
        return internalid;
    }

    public void setInternalid(String internalid) {
        this.internalid = internalid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.internalid);
        dest.writeInt(this.userid);
        dest.writeInt(this.storeid);
        dest.writeString(this.needelescal);
        dest.writeString(this.needbarcode);
        dest.writeString(this.needcode);
        dest.writeString(this.changeprice);
        // BigDecimal has no Parcel primitive, so it goes through Java serialization and is cast
        // back to BigDecimal on read.
        dest.writeSerializable(this.maxprice);
        // writeValue records the type with the value, so a null mantissamethod stays null on read
        // instead of being forced to 0 as writeInt would.
        dest.writeValue(this.mantissamethod);
        dest.writeString(this.needshopname);
        dest.writeString(this.printtotalprefe);
        dest.writeString(this.notetitle);
        dest.writeString(this.noteshop);
        dest.writeString(this.noteend1);
        dest.writeString(this.noteend2);
        dest.writeString(this.noteend3);
        dest.writeString(this.noteend4);
        dest.writeString(this.noteend5);
        dest.writeString(this.noteend6);
        dest.writeString(this.noteend7);
        dest.writeString(this.noteend8);
        dest.writeString(this.createtime);
        dest.writeString(this.updatetime);
    }

    /**
     * Mirrors writeToParcel step for step; a mismatch in order would put values into the wrong
     * fields.
     */
    protected SaleSet(Parcel in) {
        this.internalid = in.readString();
        this.userid = in.readInt();
        this.storeid = in.readInt();
        this.needelescal = in.readString();
        this.needbarcode = in.readString();
        this.needcode = in.readString();
        this.changeprice = in.readString();
        this.maxprice = (BigDecimal) in.readSerializable();
        // Passing Integer's class loader lets readValue rebuild the boxed value that writeValue
        // stored.
        this.mantissamethod = (Integer) in.readValue(Integer.class.getClassLoader());
        this.needshopname = in.readString();
        this.printtotalprefe = in.readString();
        this.notetitle = in.readString();
        this.noteshop = in.readString();
        this.noteend1 = in.readString();
        this.noteend2 = in.readString();
        this.noteend3 = in.readString();
        this.noteend4 = in.readString();
        this.noteend5 = in.readString();
        this.noteend6 = in.readString();
        this.noteend7 = in.readString();
        this.noteend8 = in.readString();
        this.createtime = in.readString();
        this.updatetime = in.readString();
    }

    /**
     * Used by Android to rebuild SaleSet objects from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<SaleSet> CREATOR = new Parcelable.Creator<SaleSet>() {
        @Override
        public SaleSet createFromParcel(Parcel source) {
            return new SaleSet(source);
        }

        @Override
        public SaleSet[] newArray(int size) {
            return new SaleSet[size];
        }
    };
}
