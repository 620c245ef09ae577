/*
 * Holds one shop's account record as public fields with getters and setters. The record has an id,
 * a dogid, a shop name, several shop ids, tokens and related strings, a status and isopen value, a
 * pwd and a notify time. It implements Parcelable so Android can copy the record through a Parcel,
 * writing the sixteen values in one fixed order and reading them back in the same order in the
 * protected constructor.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToQuerActBean implements Parcelable {

    public int id;
    public String dogid;
    public String shopname;
    public String elmshopid;
    /**
     * elmtoken, elmfreshtoken, elmtokenurl and elmvalid are plain strings; this class never checks
     * or refreshes them, it only stores and parcels them.
     */
    public String elmtoken;
    public String elmfreshtoken;
    public String elmtokenurl;
    public String elmvalid;
    public String epoiid;//美团商家id
    public String meituantoken;
    public String baidushopid;
    public String baidutoken;
    public int status;//服务状态
    /**
     * An int rather than a boolean; any value set here is copied unchanged, and the class does not
     * limit it to 0 or 1.
     */
    public int isopen;
    /**
     * Kept as a plain string like the other fields and written into the parcel as is, along with
     * the tokens.
     */
    public String pwd;
    public String notifytime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public String getDogid() {
        return dogid;
    }

    public void setDogid(String dogid) {
        this.dogid = dogid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getElmshopid() {
        return elmshopid;
    }

    public void setElmshopid(String elmshopid) {
        this.elmshopid = elmshopid;
    }

    public String getElmtoken() {
        return elmtoken;
    }

    public void setElmtoken(String elmtoken) {
        this.elmtoken = elmtoken;
    }

    public String getElmfreshtoken() {
        return elmfreshtoken;
    }

    public void setElmfreshtoken(String elmfreshtoken) {
        this.elmfreshtoken = elmfreshtoken;
    }

    public String getElmtokenurl() {
        return elmtokenurl;
    }

    public void setElmtokenurl(String elmtokenurl) {
        this.elmtokenurl = elmtokenurl;
    }

    public String getElmvalid() {
        return elmvalid;
    }

    public void setElmvalid(String elmvalid) {
        this.elmvalid = elmvalid;
    }

    public String getEpoiid() {
        return epoiid;
    }

    public void setEpoiid(String epoiid) {
        this.epoiid = epoiid;
    }

    public String getMeituantoken() {
        return meituantoken;
    }

    public void setMeituantoken(String meituantoken) {
        this.meituantoken = meituantoken;
    }

    public String getBaidushopid() {
        return baidushopid;
    }

    public void setBaidushopid(String baidushopid) {
        this.baidushopid = baidushopid;
    }

    public String getBaidutoken() {
        return baidutoken;
    }

    public void setBaidutoken(String baidutoken) {
        this.baidutoken = baidutoken;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNotifytime() {
        return notifytime;
    }

    public void setNotifytime(String notifytime) {
        this.notifytime = notifytime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints sit among the strings at positions 1, 13 and 14 (id, status, isopen). The
        // Parcel constructor reads them at the same positions, so inserting a field in one method
        // but not the other shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.dogid);
        dest.writeString(this.shopname);
        dest.writeString(this.elmshopid);
        dest.writeString(this.elmtoken);
        dest.writeString(this.elmfreshtoken);
        dest.writeString(this.elmtokenurl);
        dest.writeString(this.elmvalid);
        dest.writeString(this.epoiid);
        dest.writeString(this.meituantoken);
        dest.writeString(this.baidushopid);
        dest.writeString(this.baidutoken);
        dest.writeInt(this.status);
        dest.writeInt(this.isopen);
        dest.writeString(this.pwd);
        dest.writeString(this.notifytime);
    }

    /**
     * Leaves id, status and isopen at 0 and every string null.
     */
    public ToQuerActBean() {
    }

    /**
     * Called by CREATOR; writeString keeps nulls, so a field that was null before parceling is
     * null again here.
     */
    protected ToQuerActBean(Parcel in) {
        this.id = in.readInt();
        this.dogid = in.readString();
        this.shopname = in.readString();
        this.elmshopid = in.readString();
        this.elmtoken = in.readString();
        this.elmfreshtoken = in.readString();
        this.elmtokenurl = in.readString();
        this.elmvalid = in.readString();
        this.epoiid = in.readString();
        this.meituantoken = in.readString();
        this.baidushopid = in.readString();
        this.baidutoken = in.readString();
        this.status = in.readInt();
        this.isopen = in.readInt();
        this.pwd = in.readString();
        this.notifytime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a ToQuerActBean from a Parcel and to
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<ToQuerActBean> CREATOR = new Parcelable.Creator<ToQuerActBean>() {
        @Override
        public ToQuerActBean createFromParcel(Parcel source) {
            return new ToQuerActBean(source);
        }

        @Override
        public ToQuerActBean[] newArray(int size) {
            return new ToQuerActBean[size];
        }
    };
}
