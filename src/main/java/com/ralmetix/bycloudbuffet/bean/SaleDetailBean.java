/*
 * Holds one line of a sale order: which product and spec was sold, the quantity, prices, discount
 * and extra amounts, set-meal grouping, gift and kitchen-send values, and selection and print
 * flags. Almost every member is a plain getter or setter, and no method computes one amount from
 * another. Two methods do more than that: clone makes a shallow copy, and the Parcelable members
 * flatten every field into an Android Parcel. The Parcel constructor rebuilds the bean by reading
 * values back in exactly the order writeToParcel wrote them, so the two lists must always change
 * together.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 商品销售明细表-saledetail
 */
public class SaleDetailBean implements Cloneable , Parcelable {

    /**
     * Starts as true, so a new bean counts as ticked until setSelect(false) is called. In the
     * Parcel it is stored as a single byte, 1 or 0.
     */
    private boolean isSelect = true;//是否勾选
    /**
     * May be null. writeTypedList accepts a null list, and createTypedArrayList then returns null,
     * so null survives a Parcel round trip. After clone, the copy and the original share this same
     * list.
     */
    public ArrayList<SalePracticeBean> salePracticeBeanList;


    /**
     * Stored as given; nothing here derives it from amt or the other amounts. It is the
     * second-to-last value in the Parcel, after productname.
     */
    public double decamt; // 取整金额



    public int printflag;
    public int memberid;


    /**
     * A newly constructed bean holds 0, which is neither of the two documented values, until the
     * setter runs.
     */
    public int saleDetailFalg;//返回前后数据=1；新增数据=2

    /**
     * deliveramt, packageamt, addamt and presentamt are independent stored values. Changing one
     * does not change amt or the others.
     */
    public double deliveramt;
    public double packageamt;
    public double addamt;
    public double presentamt;

    /**
     * A bean from the no-arg constructor starts with 2. The Parcel constructor replaces it with
     * the written value, because field initialisers run before the constructor body.
     */
    public int datatype = 2;


    public int getSaleDetailFalg() {
        return saleDetailFalg;
    }

    public void setSaleDetailFalg(int saleDetailFalg) {
        this.saleDetailFalg = saleDetailFalg;
    }

    public double getDeliveramt() {
        return deliveramt;
    }

    public void setDeliveramt(double deliveramt) {
        this.deliveramt = deliveramt;
    }

    public double getPackageamt() {
        return packageamt;
    }

    public void setPackageamt(double packageamt) {
        this.packageamt = packageamt;
    }

    public double getAddamt() {
        return addamt;
    }

    public void setAddamt(double addamt) {
        this.addamt = addamt;
    }

    public double getPresentamt() {
        return presentamt;
    }

    public void setPresentamt(double presentamt) {
        this.presentamt = presentamt;
    }

    /**
     * Like the other int flags, this is 0 until it is set, which is outside the documented 1 to 4
     * range.
     */
    public int flowflag;//修改标志：1-新单;2-转入;3-翻倍;4-转出；
    public int typeid;//托号

    public int masterid;//销售主单ID

    public int getFlowflag() {
        return flowflag;
    }

    public void setFlowflag(int flowflag) {
        this.flowflag = flowflag;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    /**
     * Leaves every field at its default: isSelect true, datatype 2, and every other number zero
     * and every reference null, including salePracticeBeanList.
     */
    public SaleDetailBean() {
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns name, which is a separate field from productname. Each is set and parcelled on its
     * own, so setting one leaves the other unchanged.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * name and packflag are written to the Parcel at different places from where they are
     * declared. name comes right after flowflag, and packflag comes after specpriceflag.
     */
    public String name;
    public int packflag;

    public int getPackflag() {
        return packflag;
    }

    public void setPackflag(int packflag) {
        this.packflag = packflag;
    }

    //销售单明细
    public int id;
    //销售单ID
    public int sid;
    //商品批号
    public int spid;
    //商品ID
    public int productid;
    //商品单位
    public String unit;
    //商品规格
    public int specid;
    //数量
    public double qty;
    //子数量,用于表示称重商品,如果称重,子数量要合称
    public double subqty;
    //原始价
    public double priceorg;
    //销售价
    public double price;
    //折扣
    public double discount;
    //折扣人员
    public int disoperid;
    //金额
    public double amt;
    //折扣金额
    public double dscamt;
    //其它金额
    public double otheramt;
    //优惠卷金额
    public double rramt;
    //套餐标志
    public int suitflag;
    //套餐ID
    public int suitid;
    //套餐组ID
    public int suitgroupid;
    //套餐明细标志:1-套餐;2-组;3-明细;4-子组;5-子明细
    public int suitDetailFlag;
    //赠送人员ID
    public int presentoperid;
    //赠送时间
    public String presenttime;
    //赠送标志：1-人工赠送;3-顾客赠送
    public int presentflag;
    //订单机器
    public String machno;
    //业务员
    public int operid;
    //已送厨金额
    public double saleductamt;
    //未送厨金额 
    public double togoductamt;
    //创建时间
    public String createtime;
    //取消人员
    public int cancelid;
    //取消时间
    public String canceltime;
    //是否为当前商品1-在桌面上的商品;0-操作历史商品
    public int curflag;
    //是否可修改数量
    public int editnumflag;
    //可叠加折扣ID
    public int favourid;
    //可叠加折扣标志
    public int favourflag;
    //是否允许折扣标志：1-特价商品;2-赠送;3-套餐(组/明细/子组/子明细)
    public int specpriceflag;
    //是否为配团商品
    public int originalflag;
    //是否进行了结构差额处理1-处理过;0未处理过
    public int sqlflag;

    public int getPrintflag() {
        return printflag;
    }

    public void setPrintflag(int printflag) {
        this.printflag = printflag;
    }

    public double getDecamt() {
        return decamt;
    }

    public void setDecamt(double decamt) {
        this.decamt = decamt;
    }

    /**
     * Returns the same list object the bean holds, not a copy, so changes made through it show up
     * in this bean and in any clone that shares it.
     */
    public ArrayList<SalePracticeBean> getSalePracticeBeanList() {
        return salePracticeBeanList;
    }

    /**
     * Stores the reference passed in. Passing null is allowed and survives parcelling.
     */
    public void setSalePracticeBeanList(ArrayList<SalePracticeBean> salePracticeBeanList) {
        this.salePracticeBeanList = salePracticeBeanList;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String productname;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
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

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getSubqty() {
        return subqty;
    }

    public void setSubqty(double subqty) {
        this.subqty = subqty;
    }

    public double getPriceorg() {
        return priceorg;
    }

    public void setPriceorg(double priceorg) {
        this.priceorg = priceorg;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDisoperid() {
        return disoperid;
    }

    public void setDisoperid(int disoperid) {
        this.disoperid = disoperid;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public double getDscamt() {
        return dscamt;
    }

    public void setDscamt(double dscamt) {
        this.dscamt = dscamt;
    }

    public double getOtheramt() {
        return otheramt;
    }

    public void setOtheramt(double otheramt) {
        this.otheramt = otheramt;
    }

    public double getRramt() {
        return rramt;
    }

    public void setRramt(double rramt) {
        this.rramt = rramt;
    }

    public int getSuitflag() {
        return suitflag;
    }

    public void setSuitflag(int suitflag) {
        this.suitflag = suitflag;
    }

    public int getSuitid() {
        return suitid;
    }

    public void setSuitid(int suitid) {
        this.suitid = suitid;
    }

    public int getSuitgroupid() {
        return suitgroupid;
    }

    public void setSuitgroupid(int suitgroupid) {
        this.suitgroupid = suitgroupid;
    }

    public int getSuitDetailFlag() {
        return suitDetailFlag;
    }

    public void setSuitDetailFlag(int suitDetailFlag) {
        this.suitDetailFlag = suitDetailFlag;
    }

    public int getPresentoperid() {
        return presentoperid;
    }

    public void setPresentoperid(int presentoperid) {
        this.presentoperid = presentoperid;
    }

    public String getPresenttime() {
        return presenttime;
    }

    public void setPresenttime(String presenttime) {
        this.presenttime = presenttime;
    }

    public int getPresentflag() {
        return presentflag;
    }

    public void setPresentflag(int presentflag) {
        this.presentflag = presentflag;
    }

    public String getMachno() {
        return machno;
    }

    public void setMachno(String machno) {
        this.machno = machno;
    }

    public int getOperid() {
        return operid;
    }

    public void setOperid(int operid) {
        this.operid = operid;
    }

    public double getSaleductamt() {
        return saleductamt;
    }

    public void setSaleductamt(double saleductamt) {
        this.saleductamt = saleductamt;
    }

    public double getTogoductamt() {
        return togoductamt;
    }

    public void setTogoductamt(double togoductamt) {
        this.togoductamt = togoductamt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getCancelid() {
        return cancelid;
    }

    public void setCancelid(int cancelid) {
        this.cancelid = cancelid;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public void setCanceltime(String canceltime) {
        this.canceltime = canceltime;
    }

    public int getCurflag() {
        return curflag;
    }

    public void setCurflag(int curflag) {
        this.curflag = curflag;
    }

    public int getEditnumflag() {
        return editnumflag;
    }

    public void setEditnumflag(int editnumflag) {
        this.editnumflag = editnumflag;
    }

    public int getFavourid() {
        return favourid;
    }

    public void setFavourid(int favourid) {
        this.favourid = favourid;
    }

    public int getFavourflag() {
        return favourflag;
    }

    public void setFavourflag(int favourflag) {
        this.favourflag = favourflag;
    }

    public int getSpecpriceflag() {
        return specpriceflag;
    }

    public void setSpecpriceflag(int specpriceflag) {
        this.specpriceflag = specpriceflag;
    }

    public int getDscflag() {
        return dscflag;
    }

    public void setDscflag(int dscflag) {
        this.dscflag = dscflag;
    }

    /**
     * Declared after its getter and setter, which Java allows. In the Parcel it sits between
     * packflag and presentamt.
     */
    public int dscflag;
    public int getSqlflag() {
        return sqlflag;
    }

    public void setSqlflag(int sqlflag) {
        this.sqlflag = sqlflag;
    }

    public int getOriginalflag() {
        return originalflag;
    }

    public void setOriginalflag(int originalflag) {
        this.originalflag = originalflag;
    }

    /**
     * Shows only two identifiers. For example, masterid 5 and productid 12 give
     * "SaleDetailBean{masterid=5, productid=12}", so two lines for the same product on the same
     * order print the same text.
     */
    @Override
    public String toString() {
        return "SaleDetailBean{" +
                "masterid=" + masterid +
                ", productid=" + productid +
                '}';
    }

    /**
     * Object.clone copies each field's value. Numbers are duplicated, but the Strings and
     * salePracticeBeanList are shared with the original. To change the practice list of one copy
     * without affecting the other, replace the list instead of editing it.
     */
    @Override
    public Object clone(){
        SaleDetailBean saleDetailBean = null;
        // The class implements Cloneable, so super.clone does not throw here. The catch only
        // prints the stack trace and would leave the result null.
        try {
            saleDetailBean = (SaleDetailBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return saleDetailBean;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, with matching types. For
     * example, it reads two doubles (deliveramt, packageamt), then an int (saleDetailFalg), then
     * one byte (isSelect). If a field is added to only one side, or a type is switched, every
     * value after that point shifts and is read from the wrong place.
     */
    protected SaleDetailBean(Parcel in) {
        deliveramt = in.readDouble();
        packageamt = in.readDouble();
        saleDetailFalg = in.readInt();
        // Any nonzero byte means true. writeToParcel only ever writes 1 or 0.
        isSelect = in.readByte() != 0;
        id = in.readInt();
        sid = in.readInt();
        spid = in.readInt();
        masterid = in.readInt();
        typeid = in.readInt();
        flowflag = in.readInt();
        name = in.readString();
        memberid = in.readInt();
        productid = in.readInt();
        unit = in.readString();
        specid = in.readInt();
        qty = in.readDouble();
        subqty = in.readDouble();
        priceorg = in.readDouble();
        price = in.readDouble();
        discount = in.readDouble();
        disoperid = in.readInt();
        amt = in.readDouble();
        dscamt = in.readDouble();
        otheramt = in.readDouble();
        rramt = in.readDouble();
        suitflag = in.readInt();
        suitid = in.readInt();
        suitgroupid = in.readInt();
        suitDetailFlag = in.readInt();
        presentoperid = in.readInt();
        presenttime = in.readString();
        presentflag = in.readInt();
        machno = in.readString();
        operid = in.readInt();
        saleductamt = in.readDouble();
        togoductamt = in.readDouble();
        createtime = in.readString();
        cancelid = in.readInt();
        canceltime = in.readString();
        curflag = in.readInt();
        editnumflag = in.readInt();
        favourid = in.readInt();
        favourflag = in.readInt();
        specpriceflag = in.readInt();
        packflag = in.readInt();
        dscflag = in.readInt();
        presentamt = in.readDouble();
        addamt = in.readDouble();
        sqlflag = in.readInt();
        printflag = in.readInt();
        originalflag = in.readInt();
        productname = in.readString();
        decamt = in.readDouble();
        // Overwrites the default of 2 set by the field initialiser with whatever value was
        // written.
        datatype = in.readInt();
        // Read last because it was written last. SalePracticeBean.CREATOR builds each element, and
        // a null list that was written comes back as null.
        salePracticeBeanList = in.createTypedArrayList(SalePracticeBean.CREATOR);
    }

    /**
     * Writes every field the Parcel constructor reads, in the same sequence. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(deliveramt);
        dest.writeDouble(packageamt);
        dest.writeInt(saleDetailFalg);
        // The boolean is stored as a byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean with != 0.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(sid);
        dest.writeInt(spid);
        dest.writeInt(masterid);
        dest.writeInt(typeid);
        dest.writeInt(flowflag);
        dest.writeString(name);
        dest.writeInt(memberid);
        dest.writeInt(productid);
        dest.writeString(unit);
        dest.writeInt(specid);
        dest.writeDouble(qty);
        dest.writeDouble(subqty);
        dest.writeDouble(priceorg);
        dest.writeDouble(price);
        dest.writeDouble(discount);
        dest.writeInt(disoperid);
        dest.writeDouble(amt);
        dest.writeDouble(dscamt);
        dest.writeDouble(otheramt);
        dest.writeDouble(rramt);
        dest.writeInt(suitflag);
        dest.writeInt(suitid);
        dest.writeInt(suitgroupid);
        dest.writeInt(suitDetailFlag);
        dest.writeInt(presentoperid);
        dest.writeString(presenttime);
        dest.writeInt(presentflag);
        dest.writeString(machno);
        dest.writeInt(operid);
        dest.writeDouble(saleductamt);
        dest.writeDouble(togoductamt);
        dest.writeString(createtime);
        dest.writeInt(cancelid);
        dest.writeString(canceltime);
        dest.writeInt(curflag);
        dest.writeInt(editnumflag);
        dest.writeInt(favourid);
        dest.writeInt(favourflag);
        dest.writeInt(specpriceflag);
        dest.writeInt(packflag);
        dest.writeInt(dscflag);
        dest.writeDouble(presentamt);
        dest.writeDouble(addamt);
        dest.writeInt(sqlflag);
        dest.writeInt(printflag);
        dest.writeInt(originalflag);
        dest.writeString(productname);
        dest.writeDouble(decamt);
        dest.writeInt(datatype);
        // Must stay the last write so that it matches the final read in the Parcel constructor.
        dest.writeTypedList(salePracticeBeanList);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild beans from a Parcel. createFromParcel hands off to
     * the protected constructor, and newArray sizes arrays for typed lists of this class.
     */
    public static final Creator<SaleDetailBean> CREATOR = new Creator<SaleDetailBean>() {
        @Override
        public SaleDetailBean createFromParcel(Parcel in) {
            return new SaleDetailBean(in);
        }

        @Override
        public SaleDetailBean[] newArray(int size) {
            // Returns an array in which every slot is null. Android fills it in afterwards.
            return new SaleDetailBean[size];
        }
    };
}
