/*
 * Holds one dish record as public fields with matching getters and setters, and lets Android move
 * it between components as a Parcelable. writeToParcel writes categoryname first, then the other
 * 29 fields in declaration order, ending with packflag. The protected Parcel constructor reads
 * them back in that same order. The CREATOR field is how the framework calls that constructor.
 * Both sides must change together: adding, removing or reordering a field in only one of them
 * shifts every later read, so values land in the wrong fields or the read runs past the data.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and the accessors only read or assign them, so callers may use either form. No
 * accessor validates, copies or converts anything.
 */
public class DishDataBean implements Parcelable {
    public int    id;           //   菜品id
    public int    spid;         //   门店ID
    public String code;         //   条码
    public String tm;         // 条码（没有）
    public String name;         //   名称
    public String ename;        //   英文名
    public String spell;        //   助记词
    public int    typeid;       //   分类ID
    public String unitname;     //   单位
    public double price1;       //   大份价格
    public double mprice1;      //   小份价格
    /**
     * The flag fields from here through curflag are plain ints. Nothing in this class limits them
     * to the 0/1 values listed beside them, so any int a caller sets is stored and parceled
     * unchanged.
     */
    public int    lowflag;      //   最低消费标识：1-点了就开台消费，只发送到后厨，不会结账
    public int    serviceflag;  //   是否收服务费（依附单品再收点餐费）
    public int    stopflag;     //   停售标识：1-停售，0-未停售
    public int    dscflag;      //   折扣标识：1-不折，0-可折
    public int    editnumflag;  //   编辑数量标识：0-不可编辑，1-可编辑（不能写全局参数控制，要每个参与活动的单品统一，并且收银界面，可编辑的时候，单品减数量时也不降为-1）
    public int    suitflag;     //   套餐单品标识：1-是套餐内的标识，0-不是
    /**
     * Like the other ints, it is written and read in its fixed slot, between suitflag and curflag.
     */
    public int    zfflag;
    public int    curflag;      //   同菜单编码-沽清表，当前沽清标志：0-不沽清，1-当前沽清
    public double cost;         //   成本价
    public int     saleducttype; //堂吃折扣类型：0-固定折扣，1-分时折扣
    /**
     * Stored exactly as given, with no range check. Whether 0.9 or 90 means ninety percent is
     * decided wherever the value is used, not here.
     */
    public double saleductamt;  // 堂吃折扣百分比
    public int     togoducttype;//外卖折扣类型：0-固定折扣，1-分时折扣
    public double togoductamt;  // 外卖折扣百分比
    public int    operid;       //   操作人ID
    public String updatetime;   //   更新时间，同步服务端
    public String imageurl;     //   菜品图片URL
    /**
     * Unlike GoodSpecInfoBean.status, this status is a String, so checks must compare text, for
     * example "1".equals(status). A == 1 test will not compile.
     */
    public String status;       //   字段状态：0-下架，1-上架
    public int    packflag;     //   打包标识：1-打包，0-不打包)

    /**
     * Although declared last, this field occupies the first slot in the parcel. Both parcel
     * methods depend on that position.
     */
    public String categoryname; // 分类名

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getPackflag() {
        return packflag;
    }

    public void setPackflag(int packflag) {
        this.packflag = packflag;
    }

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public double getMprice1() {
        return mprice1;
    }

    public void setMprice1(double mprice1) {
        this.mprice1 = mprice1;
    }

    public int getLowflag() {
        return lowflag;
    }

    public void setLowflag(int lowflag) {
        this.lowflag = lowflag;
    }

    public int getServiceflag() {
        return serviceflag;
    }

    public void setServiceflag(int serviceflag) {
        this.serviceflag = serviceflag;
    }

    public int getStopflag() {
        return stopflag;
    }

    public void setStopflag(int stopflag) {
        this.stopflag = stopflag;
    }

    public int getDscflag() {
        return dscflag;
    }

    public void setDscflag(int dscflag) {
        this.dscflag = dscflag;
    }

    public int getEditnumflag() {
        return editnumflag;
    }

    public void setEditnumflag(int editnumflag) {
        this.editnumflag = editnumflag;
    }

    public int getSuitflag() {
        return suitflag;
    }

    public void setSuitflag(int suitflag) {
        this.suitflag = suitflag;
    }

    public int getZfflag() {
        return zfflag;
    }

    public void setZfflag(int zfflag) {
        this.zfflag = zfflag;
    }

    public int getCurflag() {
        return curflag;
    }

    public void setCurflag(int curflag) {
        this.curflag = curflag;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getSaleducttype() {
        return saleducttype;
    }

    public void setSaleducttype(int saleducttype) {
        this.saleducttype = saleducttype;
    }

    public double getSaleductamt() {
        return saleductamt;
    }

    public void setSaleductamt(double saleductamt) {
        this.saleductamt = saleductamt;
    }

    public int getTogoducttype() {
        return togoducttype;
    }

    public void setTogoducttype(int togoducttype) {
        this.togoducttype = togoducttype;
    }

    public double getTogoductamt() {
        return togoductamt;
    }

    public void setTogoductamt(double togoductamt) {
        this.togoductamt = togoductamt;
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

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The flags argument is ignored. Null Strings are written as null and come back as null, while
     * the int and double fields always carry a value, defaulting to 0 and 0.0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryname);
        dest.writeInt(this.id);
        dest.writeInt(this.spid);
        dest.writeString(this.code);
        dest.writeString(this.tm);
        dest.writeString(this.name);
        dest.writeString(this.ename);
        dest.writeString(this.spell);
        dest.writeInt(this.typeid);
        dest.writeString(this.unitname);
        dest.writeDouble(this.price1);
        dest.writeDouble(this.mprice1);
        dest.writeInt(this.lowflag);
        dest.writeInt(this.serviceflag);
        dest.writeInt(this.stopflag);
        dest.writeInt(this.dscflag);
        dest.writeInt(this.editnumflag);
        dest.writeInt(this.suitflag);
        dest.writeInt(this.zfflag);
        dest.writeInt(this.curflag);
        dest.writeDouble(this.cost);
        dest.writeInt(this.saleducttype);
        dest.writeDouble(this.saleductamt);
        dest.writeInt(this.togoducttype);
        dest.writeDouble(this.togoductamt);
        dest.writeInt(this.operid);
        dest.writeString(this.updatetime);
        dest.writeString(this.imageurl);
        dest.writeString(this.status);
        dest.writeInt(this.packflag);
    }

    /**
     * Leaves every int at 0, every double at 0.0 and every String null until a setter or a field
     * write fills it.
     */
    public DishDataBean() {
    }

    /**
     * Reads each value from the slot writeToParcel wrote it to. For example, the fourth read is a
     * String and goes to code, because code was the fourth value written after categoryname, id
     * and spid.
     */
    protected DishDataBean(Parcel in) {
        this.categoryname = in.readString();
        this.id = in.readInt();
        this.spid = in.readInt();
        this.code = in.readString();
        this.tm = in.readString();
        this.name = in.readString();
        this.ename = in.readString();
        this.spell = in.readString();
        this.typeid = in.readInt();
        this.unitname = in.readString();
        this.price1 = in.readDouble();
        this.mprice1 = in.readDouble();
        this.lowflag = in.readInt();
        this.serviceflag = in.readInt();
        this.stopflag = in.readInt();
        this.dscflag = in.readInt();
        this.editnumflag = in.readInt();
        this.suitflag = in.readInt();
        this.zfflag = in.readInt();
        this.curflag = in.readInt();
        this.cost = in.readDouble();
        this.saleducttype = in.readInt();
        this.saleductamt = in.readDouble();
        this.togoducttype = in.readInt();
        this.togoductamt = in.readDouble();
        this.operid = in.readInt();
        this.updatetime = in.readString();
        this.imageurl = in.readString();
        this.status = in.readString();
        this.packflag = in.readInt();
    }

    /**
     * Returns 0 because the parcel holds only primitives and Strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this object by the exact field name CREATOR when it rebuilds a DishDataBean
     * from a parcel, so the field must stay public, static and named this way.
     */
    public static final Parcelable.Creator<DishDataBean> CREATOR = new Parcelable.Creator<DishDataBean>() {
        @Override
        public DishDataBean createFromParcel(Parcel source) {
            return new DishDataBean(source);
        }

        @Override
        public DishDataBean[] newArray(int size) {
            // The array comes back filled with nulls of the requested length. The framework fills
            // in the elements afterwards.
            return new DishDataBean[size];
        }
    };
}
