/*
 * Represents one ordered line that pairs a goods item with a quantity, a computed totalprice and
 * several adjustment amounts, plus lists of package sub-items and practice notes. A line is built
 * in one of three ways: from a GoodsBean, copied field by field into a new GoodsBean of its own;
 * from a SalePracticeBean, copied into practice while goods stays null; or from a Parcel.
 * reCalcuate and reCalcuateMember overwrite totalprice from num and the goods prices, so they must
 * be called again after num or a price changes. writeToParcel and the Parcel constructor must keep
 * the same field order, and clone deep-copies only goods.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BillOrder implements Cloneable, Parcelable {

    public GoodsBean goods;
    public int id;
    public String billno;
    public boolean isSelect;
    /**
     * Defaults to 100 while the other amounts default to 0. No method in this class uses it in a
     * calculation; it only passes through accessors, clone and parceling.
     */
    public double discountNum = 100;
    public int tableno;//桌号
    public double totalprice;
    public double num;
    public int presentflag;
    public double otherAmount = 0;//其它费用
    public double disAmount = 0;//折扣金额
    public double addAmount = 0;//加价
    public double presentAmount = 0;//赠送金额
    public int sqlflag = 0;//下单标志
    public int subflag = 0;//无主动菜
    /**
     * Both lists start empty rather than null, so callers can add to them at once.
     * setSuitDetailList and setSalePracList replace the reference, and whatever is passed, null
     * included, is stored as is.
     */
    public ArrayList<PackageDishDetailBean> suitDetailList = new ArrayList<PackageDishDetailBean>();//套餐子菜
    public ArrayList<SalePracticeBean> salePracList = new ArrayList<SalePracticeBean>();//做法备注
    /**
     * handleAmount, like otherAmount, disAmount and presentAmount, is carried and parceled but
     * never read by reCalcuate or reCalcuateMember, so it does not change totalprice here.
     */
    public double handleAmount;//手工加价
    public int originalflag = 0;//原始菜品标志
    public int saledetailid;
    public int promproductid;
    public int promspecid;
    public int promflag;
    public String prombatchno;
    public double promusedqty;
    public SalePracticeBean practice;

    /**
     * Leaves goods and practice null. Methods that dereference goods (reCalcuate,
     * reCalcuateMember, clone, toString) need setGoods to be called first.
     */
    public BillOrder() {
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setNum(double num) {
        this.num = num;
    }

    /**
     * Builds a new GoodsBean and copies the listed fields one by one, so assigning a field on this
     * line's goods does not alter the caller's object. Object fields such as name still refer to
     * the same instances, and any GoodsBean field not listed keeps its default. With null input,
     * goods is an empty GoodsBean and num stays 0; otherwise num becomes 1.
     */
    public BillOrder(GoodsBean goods) {
        this.goods = new GoodsBean();
        if (goods != null) {
            this.goods.id = goods.id;
            this.goods.spid = goods.spid;
            this.goods.code = goods.code;
            this.goods.tm = goods.tm;
            this.goods.name = goods.name;
            this.goods.ename = goods.ename;
            this.goods.spell = goods.spell;
            this.goods.typeid = goods.typeid;
            this.goods.unitname = goods.unitname;
            this.goods.price1 = goods.price1;
            this.goods.mprice1 = goods.mprice1;
            this.goods.lowflag = goods.lowflag;
            this.goods.serviceflag = goods.serviceflag;
            this.goods.stopflag = goods.stopflag;
            this.goods.dscflag = goods.dscflag;
            this.goods.editnumflag = goods.editnumflag;
            this.goods.suitflag = goods.suitflag;
            this.goods.zfflag = goods.zfflag;
            this.goods.curflag = goods.curflag;
            this.goods.cost = goods.cost;
            this.goods.saleducttype = goods.saleducttype;
            this.goods.saleductamt = goods.saleductamt;
            this.goods.togoducttype = goods.togoducttype;
            this.goods.togoductamt = goods.togoductamt;
            this.goods.operid = goods.operid;
            this.goods.updatetime = goods.updatetime;
            this.goods.imageurl = goods.imageurl;
            this.goods.status = goods.status;
            this.goods.packflag = goods.packflag;
            this.goods.sourprice = goods.sourprice;
            this.goods.specid = goods.specid;
            this.goods.printflag = goods.printflag;
            this.goods.locNetItemId = goods.locNetItemId;
            if (goods != null) {
                this.goods.id = goods.id;
                this.goods.spid = goods.spid;
                this.goods.code = goods.code;
                this.goods.tm = goods.tm;
                this.goods.name = goods.name;
                this.goods.ename = goods.ename;
                this.goods.spell = goods.spell;
                this.goods.typeid = goods.typeid;
                this.goods.unitname = goods.unitname;
                this.goods.price1 = goods.price1;
                this.goods.mprice1 = goods.mprice1;
                this.goods.lowflag = goods.lowflag;
                this.goods.serviceflag = goods.serviceflag;
                this.goods.stopflag = goods.stopflag;
                this.goods.dscflag = goods.dscflag;
                this.goods.editnumflag = goods.editnumflag;
                this.goods.suitflag = goods.suitflag;
                this.goods.zfflag = goods.zfflag;
                this.goods.curflag = goods.curflag;
                this.goods.cost = goods.cost;
                this.goods.saleducttype = goods.saleducttype;
                this.goods.saleductamt = goods.saleductamt;
                this.goods.togoducttype = goods.togoducttype;
                this.goods.togoductamt = goods.togoductamt;
                this.goods.operid = goods.operid;
                this.goods.updatetime = goods.updatetime;
                this.goods.imageurl = goods.imageurl;
                this.goods.status = goods.status;
                this.goods.packflag = goods.packflag;
                this.goods.sourprice = goods.sourprice;
                this.goods.specid = goods.specid;
                this.goods.printflag = goods.printflag;
                this.goods.locNetItemId = goods.locNetItemId;
                num = 1;
            }
            num = 1;
        }
    }

    /**
     * Copies the listed practice fields into a fresh SalePracticeBean, or leaves that bean empty
     * when the input is null. goods is not set here and stays null, and num stays 0.
     */
    public BillOrder(SalePracticeBean madePractice) {
        practice = new SalePracticeBean();
        if (madePractice != null){
            practice.masterid = madePractice.masterid;
            practice.detailid = madePractice.detailid;
            practice.productid = madePractice.productid;
            practice.memoid = madePractice.memoid;
            practice.memoname = madePractice.memoname;
            practice.itype = madePractice.itype;
            practice.price = madePractice.price;
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read. salePracList is recreated as
     * an empty list and then filled by readList.
     */
    protected BillOrder(Parcel in) {
        goods = in.readParcelable(GoodsBean.class.getClassLoader());
        id = in.readInt();
        billno = in.readString();
        isSelect = in.readByte() != 0;
        discountNum = in.readDouble();
        tableno = in.readInt();
        totalprice = in.readDouble();
        num = in.readDouble();
        presentflag = in.readInt();
        otherAmount = in.readDouble();
        disAmount = in.readDouble();
        addAmount = in.readDouble();
        presentAmount = in.readDouble();
        sqlflag = in.readInt();
        subflag = in.readInt();
        handleAmount = in.readDouble();
        originalflag = in.readInt();
        saledetailid = in.readInt();
        promproductid = in.readInt();
        promspecid = in.readInt();
        promflag = in.readInt();
        prombatchno = in.readString();
        promusedqty = in.readDouble();
        suitDetailList = in.createTypedArrayList(PackageDishDetailBean.CREATOR);
        salePracList = new ArrayList<>();
        in.readList(salePracList, SalePracticeBean.class.getClassLoader());
        practice = in.readParcelable(SalePracticeBean.class.getClassLoader());
    }

    /**
     * Rebuilds BillOrder instances from a Parcel through the protected constructor, as the
     * Parcelable contract requires a static CREATOR field.
     */
    public static final Creator<BillOrder> CREATOR = new Creator<BillOrder>() {
        @Override
        public BillOrder createFromParcel(Parcel in) {
            return new BillOrder(in);
        }

        @Override
        public BillOrder[] newArray(int size) {
            return new BillOrder[size];
        }
    };

    public int getPromproductid() {
        return promproductid;
    }

    public void setPromproductid(int promproductid) {
        this.promproductid = promproductid;
    }

    public int getPromspecid() {
        return promspecid;
    }

    public void setPromspecid(int promspecid) {
        this.promspecid = promspecid;
    }

    public int getPromflag() {
        return promflag;
    }

    public void setPromflag(int promflag) {
        this.promflag = promflag;
    }

    public String getPrombatchno() {
        return prombatchno;
    }

    public void setPrombatchno(String prombatchno) {
        this.prombatchno = prombatchno;
    }

    public double getPromusedqty() {
        return promusedqty;
    }

    public void setPromusedqty(double promusedqty) {
        this.promusedqty = promusedqty;
    }

    public int getSaledetailid() {
        return saledetailid;
    }

    public void setSaledetailid(int saledetailid) {
        this.saledetailid = saledetailid;
    }

    public int getOriginalflag() {
        return originalflag;
    }

    public void setOriginalflag(int originalflag) {
        this.originalflag = originalflag;
    }

    public int getSubflag() {
        return subflag;
    }

    public void setSubflag(int subflag) {
        this.subflag = subflag;
    }

    public double getPresentAmount() {
        return presentAmount;
    }

    public void setPresentAmount(double presentAmount) {
        this.presentAmount = presentAmount;
    }

    public double getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(double disAmount) {
        this.disAmount = disAmount;
    }

    public double getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(double addAmount) {
        this.addAmount = addAmount;
    }

    public double getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(double discountNum) {
        this.discountNum = discountNum;
    }

    public double getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(double otherAmount) {
        this.otherAmount = otherAmount;
    }

    public int getPresentflag() {
        return presentflag;
    }

    public void setPresentflag(int presentflag) {
        this.presentflag = presentflag;
    }

    /**
     * Replaces any earlier total with num times goods.sourprice plus addAmount. For example, num
     * 2, sourprice 15 and addAmount 3 give 33. No discount or present amount is subtracted.
     */
    public void reCalcuate() {
        totalprice = num * goods.sourprice + addAmount;
    }

    /**
     * Uses the member price only when goods.mprice1 is non-zero, and then ignores addAmount: num 3
     * and mprice1 12 give 36. When mprice1 is 0, totalprice is left as it was, so a caller wanting
     * the normal price recomputed must call reCalcuate.
     */
    public void reCalcuateMember() {
        if (goods.mprice1 != 0){
            totalprice = num * goods.mprice1;
        }
    }

    public ArrayList<PackageDishDetailBean> getSuitDetailList() {
        return suitDetailList;
    }

    public void setSuitDetailList(ArrayList<PackageDishDetailBean> suitDetailList) {
        this.suitDetailList = suitDetailList;
    }

    public ArrayList<SalePracticeBean> getSalePracList() {
        return salePracList;
    }

    public void setSalePracList(ArrayList<SalePracticeBean> salePracList) {
        this.salePracList = salePracList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSqlflag() {
        return sqlflag;
    }

    public void setSqlflag(int sqlflag) {
        this.sqlflag = sqlflag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * super.clone copies every field shallowly, then goods is replaced by its own clone so edits
     * to the copy's goods stay separate. suitDetailList, salePracList and practice remain shared
     * with the original. A null goods throws NullPointerException. On CloneNotSupportedException
     * the trace is printed and whatever copy was built so far, possibly null, is returned.
     */
    @Override
    public Object clone() {
        BillOrder copy = null;
        try{
            copy = (BillOrder)super.clone();
            copy.goods = (GoodsBean) this.goods.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the read order the Parcel constructor relies on. isSelect is written as
     * the byte 1 or 0. suitDetailList is written typed to match createTypedArrayList, while
     * salePracList uses writeList to match readList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(goods, flags);
        dest.writeInt(id);
        dest.writeString(billno);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeDouble(discountNum);
        dest.writeInt(tableno);
        dest.writeDouble(totalprice);
        dest.writeDouble(num);
        dest.writeInt(presentflag);
        dest.writeDouble(otherAmount);
        dest.writeDouble(disAmount);
        dest.writeDouble(addAmount);
        dest.writeDouble(presentAmount);
        dest.writeInt(sqlflag);
        dest.writeInt(subflag);
        dest.writeDouble(handleAmount);
        dest.writeInt(originalflag);
        dest.writeInt(saledetailid);
        dest.writeInt(promproductid);
        dest.writeInt(promspecid);
        dest.writeInt(promflag);
        dest.writeString(prombatchno);
        dest.writeDouble(promusedqty);
        dest.writeTypedList(suitDetailList);
        dest.writeList(salePracList);
        dest.writeParcelable(practice, flags);
    }

    /**
     * Calls goods.toString, so it throws if goods is null, as it is after the SalePracticeBean
     * constructor.
     */
    @Override
    public String toString() {
        return "BillOrder{" +
                "goods=" + goods.toString() +
                ", totalprice=" + totalprice +
                ", num=" + num +
                '}';
    }
}
