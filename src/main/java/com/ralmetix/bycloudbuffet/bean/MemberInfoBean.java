/*
 * Holds one member record, twenty-one public fields of ids, card and contact strings, status ints
 * and money amounts, and moves it between Android components as a Parcel. The getters and setters
 * only read or assign, with no checks, so any value is accepted, including null strings and
 * negative amounts. writeToParcel and the Parcel constructor list the same fields in the same
 * order. appamt and rechargeamt come last in both, after updatetime, even though their accessors
 * appear first in the class.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：会员信息
 */
public class MemberInfoBean implements Parcelable {
    public int id;
    public int sid;
    public int spid;
    public String cardno;
    public String cardname;
    public String address;
    public int typeid;
    /**
     * birthday, createtime and updatetime are plain strings, and this class does no date parsing
     * or format check on them.
     */
    public String birthday;
    public String sex;
    public String mobile;
    public int cardstatus;
    public String password;
    /**
     * nowzf and nowmoney are doubles, so sums built from them carry binary rounding: 0.1 plus 0.2,
     * for instance, gives 0.30000000000000004.
     */
    public double nowzf;
    public double nowmoney;
    public String createtime;
    public String rfid;
    public int status;
    public int operid;
    public String updatetime;
    public double appamt;
    /**
     * Both amounts also exist under the same names in MemberTypeBean. This class keeps its own
     * copies and never reads them from a type bean.
     */
    public double rechargeamt;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getAppamt() {
        return appamt;
    }

    public void setAppamt(double appamt) {
        this.appamt = appamt;
    }

    public double getRechargeamt() {
        return rechargeamt;
    }

    public void setRechargeamt(double rechargeamt) {
        this.rechargeamt = rechargeamt;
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

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCardstatus() {
        return cardstatus;
    }

    public void setCardstatus(int cardstatus) {
        this.cardstatus = cardstatus;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getNowzf() {
        return nowzf;
    }

    public void setNowzf(double nowzf) {
        this.nowzf = nowzf;
    }

    public double getNowmoney() {
        return nowmoney;
    }

    public void setNowmoney(double nowmoney) {
        this.nowmoney = nowmoney;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOperid() {
        return operid;
    }

    public void setOperid(int operid) {
        this.operid = operid;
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
        // Ints, strings and doubles are interleaved, so the reader must call readInt, readString
        // or readDouble in exactly this sequence. A readInt where a double was written would
        // consume the wrong bytes and shift every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.sid);
        dest.writeInt(this.spid);
        dest.writeString(this.cardno);
        dest.writeString(this.cardname);
        dest.writeString(this.address);
        dest.writeInt(this.typeid);
        // Strings may be null: Parcel writes a null marker and readString returns null, so null
        // survives the round trip.
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
        dest.writeString(this.mobile);
        dest.writeInt(this.cardstatus);
        dest.writeString(this.password);
        dest.writeDouble(this.nowzf);
        dest.writeDouble(this.nowmoney);
        dest.writeString(this.createtime);
        dest.writeString(this.rfid);
        dest.writeInt(this.status);
        dest.writeInt(this.operid);
        dest.writeString(this.updatetime);
        // appamt and rechargeamt are appended after updatetime, so they are the final two doubles
        // the constructor reads.
        dest.writeDouble(this.appamt);
        dest.writeDouble(this.rechargeamt);
    }

    public MemberInfoBean() {
    }

    /**
     * Called from CREATOR. It assumes the parcel is positioned at the start of data written by
     * this class's writeToParcel.
     */
    protected MemberInfoBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readInt();
        this.spid = in.readInt();
        this.cardno = in.readString();
        this.cardname = in.readString();
        this.address = in.readString();
        this.typeid = in.readInt();
        this.birthday = in.readString();
        this.sex = in.readString();
        this.mobile = in.readString();
        this.cardstatus = in.readInt();
        this.password = in.readString();
        this.nowzf = in.readDouble();
        this.nowmoney = in.readDouble();
        this.createtime = in.readString();
        this.rfid = in.readString();
        this.status = in.readInt();
        this.operid = in.readInt();
        this.updatetime = in.readString();
        this.appamt = in.readDouble();
        this.rechargeamt = in.readDouble();
    }

    /**
     * Required by the Parcelable contract. Android reads this static field by name when
     * unmarshalling, so renaming or removing it breaks the transfer of members.
     */
    public static final Creator<MemberInfoBean> CREATOR = new Creator<MemberInfoBean>() {
        @Override
        public MemberInfoBean createFromParcel(Parcel source) {
            return new MemberInfoBean(source);
        }

        @Override
        public MemberInfoBean[] newArray(int size) {
            return new MemberInfoBean[size];
        }
    };
}
