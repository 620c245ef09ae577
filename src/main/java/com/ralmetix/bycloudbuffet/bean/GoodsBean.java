/*
 * Holds one goods item: the same 29 catalogue fields DishDataBean has, plus cart and ordering
 * state such as saleNum, isSelect, orderNum, saleqty and the local ids. The class is Parcelable,
 * Cloneable, and comes with a comparator that sorts items by orderNum. The parcel layout differs
 * from DishDataBean's: isSelect is written first as a byte, and there is no categoryname. A parcel
 * written by one of the two classes therefore cannot be read as the other. The 39 values must be
 * written and read in the same order. A change to writeToParcel needs the same change to the
 * Parcel constructor.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * Description：商品Bean
 */

public class GoodsBean implements Parcelable, Cloneable {

    public int    id;           //   菜品id
    public int    spid;         //   门店ID
    public String code;         //   条码
    public String tm;           // 条码（没有）
    public String name;         //   名称
    public String ename;        //   英文名
    public String spell;        //   助记词
    public int    typeid;       //   分类ID
    public String unitname;     //   单位
    public double price1;       //   大份价格
    public double mprice1;      //   小份价格
    public int    lowflag;      //   最低消费标识：1-点了就开台消费，只发送到后厨，不会结账
    public int    serviceflag;  //   是否收服务费（依附单品再收点餐费）
    public int    stopflag;     //   停售标识：1-停售，0-未停售
    public int    dscflag;      //   折扣标识：1-不折，0-可折
    public int    editnumflag;  //   编辑数量标识：0-不可编辑，1-可编辑（不能写全局参数控制，要每个参与活动的单品统一，并且收银界面，可编辑的时候，单品减数量时也不降为-1）
    public int    suitflag;     //   套餐单品标识：1-是套餐内的标识，0-不是
    public int    zfflag;
    public int    curflag;      //   同菜单编码-沽清表，当前沽清标志：0-不沽清，1-当前沽清
    public double cost;         //   成本价
    public int    saleducttype; //堂吃折扣类型：0-固定折扣，1-分时折扣
    public double saleductamt;  // 堂吃折扣百分比
    public int    togoducttype; //外卖折扣类型：0-固定折扣，1-分时折扣
    public double togoductamt;  // 外卖折扣百分比
    public int    operid;       //   操作人ID
    public String updatetime;   //   更新时间，同步服务端
    public String imageurl;     //   菜品图片URL
    public String status;       //   字段状态：0-下架，1-上架
    public int    packflag;     //   打包标识：1-打包，0-不打包)
    /**
     * From here down are the fields DishDataBean lacks. They are parceled after packflag in
     * declaration order, except isSelect, which moves to the very front.
     */
    public int appupdateflag;     // 同步标志：0-未同步，1-已同步
    /**
     * Carried through parceling, toString and clone like any other field. It has no database
     * column in this class, and nothing here derives it from price1.
     */
    public double sourprice;     //   临时价格（不存库）
    public int  printflag;//口味打印区域：1-厨房，2-传菜
    /**
     * A double, so fractional quantities such as 0.5 can be stored. The explicit 0 is the same as
     * the default, and the Parcel constructor overwrites it.
     */
    public double saleNum = 0; //加入购物车的数量
    public boolean isSelect;//是否选中
    /**
     * This is the only value GoodsComparator looks at. Smaller numbers sort first.
     */
    public int orderNum;//排序数字值

    public double warnqty;//提醒用的库存变量
    public double saleqty;//下单数量,给网上点餐用的
    public int locNetItemId;//本地数据唯一ID
    /**
     * It is copied and parceled like the rest. Nothing in this class fills it from
     * GoodSpecInfoBean or checks it against one.
     */
    public int specid;//规格名称id（只用于填充数据库中的specid字段）

    public int getLocNetItemId() {
        return locNetItemId;
    }

    public void setLocNetItemId(int locNetItemId) {
        this.locNetItemId = locNetItemId;
    }

    public int getPrintflag() {
        return printflag;
    }

    public void setPrintflag(int printflag) {
        this.printflag = printflag;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public int getAppupdateflag() {
        return appupdateflag;
    }

    public double getSourprice() {
        return sourprice;
    }

    public void setSourprice(double sourprice) {
        this.sourprice = sourprice;
    }

    public void setAppupdateflag(int appupdateflag) {
        this.appupdateflag = appupdateflag;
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

    public double getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(double saleNum) {
        this.saleNum = saleNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public double getWarnqty() {
        return warnqty;
    }

    public void setWarnqty(double warnqty) {
        this.warnqty = warnqty;
    }

    public double getSaleqty() {
        return saleqty;
    }

    public void setSaleqty(double saleqty) {
        this.saleqty = saleqty;
    }

    /**
     * Leaves numbers at 0, Strings null and isSelect false. saleNum is also 0.
     */
    public GoodsBean() {
    }

    /**
     * The reads follow writeToParcel exactly. First comes the isSelect byte, where any nonzero
     * value means true. Then come the 29 catalogue fields from id to packflag. Last come
     * appupdateflag, sourprice, printflag, saleNum, orderNum, warnqty, saleqty, locNetItemId and
     * specid.
     */
    protected GoodsBean(Parcel in) {
        this.isSelect = in.readByte() != 0;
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
        this.appupdateflag = in.readInt();
        this.sourprice = in.readDouble();
        this.printflag = in.readInt();
        this.saleNum = in.readDouble();
        this.orderNum = in.readInt();
        this.warnqty = in.readDouble();
        this.saleqty = in.readDouble();
        this.locNetItemId = in.readInt();
        this.specid = in.readInt();
    }


    /**
     * Prints only three fields. For example, name "Rice" with price1 12.5 and sourprice 0 gives
     * GoodsBean{name='Rice', price1=12.5, sourprice=0.0}. Ids and quantities do not appear.
     */
    @Override
    public String toString() {
        return "GoodsBean{" +
                "name='" + name + '\'' +
                ", price1=" + price1 +
                ", sourprice=" + sourprice +
                '}';
    }

    /**
     * Object.clone copies every field as it stands. All fields are primitives or immutable
     * Strings, so changing saleNum or isSelect on the copy leaves the original unchanged. The
     * method is protected, so only code in this package or subclasses can call it.
     */
    @Override
    protected Object clone() {
        GoodsBean o = null;
        try {
            // GoodsBean implements Cloneable, so this call does not throw
            // CloneNotSupportedException. The catch branch, where o stays null, is not reached for
            // this class.
            o = (GoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSelect goes first, as a 1 or 0 byte. The constructor reads it before id, so it must
        // stay in this first slot.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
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
        dest.writeInt(this.appupdateflag);
        dest.writeDouble(this.sourprice);
        dest.writeInt(this.printflag);
        // saleNum and the other quantities are written as full doubles, so a cart amount such as
        // 1.5 comes back as 1.5.
        dest.writeDouble(this.saleNum);
        dest.writeInt(this.orderNum);
        dest.writeDouble(this.warnqty);
        dest.writeDouble(this.saleqty);
        dest.writeInt(this.locNetItemId);
        dest.writeInt(this.specid);
    }

    @Override
    public int describeContents() {
        // Only primitives and Strings are written, so no file descriptors are reported.
        return 0;
    }

    /**
     * The framework calls createFromParcel through this field, and the field must keep the exact
     * name CREATOR. newArray returns a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    /**
     * Sorts in ascending orderNum order. For example, orderNum 3 against 5 returns -2, so the
     * first item comes first, and equal values return 0. List.sort and Collections.sort are
     * stable, so items with equal orderNum keep their existing order.
     */
    public static class GoodsComparator implements Comparator<GoodsBean> {//按orderNum升序排序
        @Override
        public int compare(GoodsBean sd1, GoodsBean sd2) {
            return sd1.getOrderNum() - sd2.getOrderNum();
        }
    }
}
