/*
 * Describes a table record: its ids, code, name, area, head count, operator, sale link, status and
 * update time. It also holds extra values, namely a selection flag, an amount, an Itype value, a
 * selected table id and uniontableno, all in public fields with matching getters and setters. The
 * 11-argument constructor fills only part of the record; the remaining fields keep Java defaults
 * until set. writeToParcel and the protected Parcel constructor move all 18 fields in one fixed
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TableInfoBean implements Parcelable {

    /// ID
    public int id;
    /// 店铺标识
    public int sid;
    /// 父ID
    public int spid;
    /// 桌台码
    public String code;
    /// 桌台名称
    public String name;
    /// 桌台区域ID
    public int typeid;
    /// 桌台人数
    public int person;
    /**
     * Kept separately from the int person field. The constructor sets both, they are parceled
     * independently, and nothing keeps them consistent with each other.
     */
    public String personStr;
    /// 停用
    public int stopflag;
    /// 操作员
    public int operid;
    /// 更新时间
    public String updatetime;
    /// 开单标识
    public int saleid;
    //桌台状态
    public int tableStatus;
    /**
     * Has no getter or setter and is accessed only as a public field. It is parceled as a single
     * byte.
     */
    public boolean isSelect;
    /**
     * A plain double, parceled with writeDouble and read with readDouble.
     */
    public double amt;
    public int Itype;
    public int selectTable;//选中的桌台ID

    /**
     * Accessors for uniontableno, which is declared just below them. Where a field sits in the
     * class has no effect on the Parcel, which writes this one last.
     */
    public String getUniontableno() {
        return uniontableno;
    }

    public void setUniontableno(String uniontableno) {
        this.uniontableno = uniontableno;
    }

    public String uniontableno;

    /**
     * Sets 11 fields. stopflag, tableStatus, Itype and selectTable stay 0, updatetime and
     * uniontableno stay null, and isSelect stays false.
     */
    public TableInfoBean(int id, int sid, int spid, String code, String name, int typeid, int person, String personStr,  int operid, int saleid, double amt) {
        this.id = id;
        this.sid = sid;
        this.spid = spid;
        this.code = code;
        this.name = name;
        this.typeid = typeid;
        this.person = person;
        this.personStr = personStr;
        this.operid = operid;
        this.saleid = saleid;
        this.amt = amt;
    }

    /**
     * Every field starts at its Java default: 0, 0.0, false or null.
     */
    public TableInfoBean() {
    }

    public int getSelectTable() {
        return selectTable;
    }

    public void setSelectTable(int selectTable) {
        this.selectTable = selectTable;
    }

    public int getItype() {
        return Itype;
    }

    public void setItype(int itype) {
        // Assigns without this. because the parameter is the lower-case itype, so it does not
        // shadow the field Itype.
        Itype = itype;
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

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getStopflag() {
        return stopflag;
    }

    public void setStopflag(int stopflag) {
        this.stopflag = stopflag;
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

    public int getSaleid() {
        return saleid;
    }

    public int getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    public void setSaleid(int saleid) {
        this.saleid = saleid;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public String getPersonStr() {
        return personStr;
    }

    public void setPersonStr(String personStr) {
        this.personStr = personStr;
    }

    @Override
    public String toString() {
        // Prints only four fields, for example TableInfoBean{id=3, sid=1, spid=0, name='A1'}.
        // Status, amount and selection do not appear in logs.
        return "TableInfoBean{" +
                "id=" + id +
                ", sid=" + sid +
                ", spid=" + spid +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. The Parcel constructor must read all 18 values in the
        // same sequence with matching types.
        dest.writeInt(this.id);
        dest.writeInt(this.sid);
        dest.writeInt(this.spid);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.typeid);
        dest.writeInt(this.person);
        dest.writeString(this.personStr);
        dest.writeInt(this.stopflag);
        dest.writeInt(this.operid);
        dest.writeString(this.updatetime);
        dest.writeInt(this.saleid);
        dest.writeInt(this.tableStatus);
        // The boolean is encoded as a byte: 1 for true, 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.amt);
        dest.writeInt(this.Itype);
        dest.writeInt(this.selectTable);
        dest.writeString(this.uniontableno);
    }

    protected TableInfoBean(Parcel in) {
        this.id = in.readInt();
        this.sid = in.readInt();
        this.spid = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.typeid = in.readInt();
        this.person = in.readInt();
        this.personStr = in.readString();
        this.stopflag = in.readInt();
        this.operid = in.readInt();
        this.updatetime = in.readString();
        this.saleid = in.readInt();
        this.tableStatus = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.isSelect = in.readByte() != 0;
        this.amt = in.readDouble();
        this.Itype = in.readInt();
        this.selectTable = in.readInt();
        // Read last, mirroring its position as the final write.
        this.uniontableno = in.readString();
    }

    /**
     * Android calls createFromParcel to restore an instance. newArray allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<TableInfoBean> CREATOR = new Creator<TableInfoBean>() {
        @Override
        public TableInfoBean createFromParcel(Parcel source) {
            return new TableInfoBean(source);
        }

        @Override
        public TableInfoBean[] newArray(int size) {
            return new TableInfoBean[size];
        }
    };
}
