/*
 * Holds one order's master record as public fields with matching accessors: identifiers, table,
 * amounts, discount, payment, refund and take-out data, and four lists of child records. The order
 * can be passed between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the same fields in the same sequence, ending with the four lists. clone gives a
 * field-by-field copy whose lists stay shared with the source. Every field is public, so callers
 * can bypass the getters and setters.
 */
package com.ralmetix.bycloudbuffet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 订单信息
 */

public class SaleMasterBean implements Parcelable, Cloneable {

    public int id;//主订单表

    public int sid;//店铺id

    public int spid;//牌档id

    public String billno;//订单号

    public int payid;

    public int tableid;//餐台id

    public int pointflag;
    public int point;
    public String refundbillno;

    public String hangdishno;
    public String thirdorderid;
    public int newTable;
    public int uniontableid;
    public String localbillno;
    public String uniontableno;

    /**
     * These four take-out values come first in the parcel stream, ahead of isSelect and id. The
     * Parcel constructor must read them first as well.
     */
    public int takeout;
    public String takeoutorder;
    public double deliveramt;
    public double packageamt;




    public int getRefundid() {
        return refundid;
    }

    public void setRefundid(int refundid) {
        this.refundid = refundid;
    }

    public String getRefundtime() {
        return refundtime;
    }

    public void setRefundtime(String refundtime) {
        this.refundtime = refundtime;
    }

    public double getDecamt() {
        return decamt;
    }

    public void setDecamt(double decamt) {
        this.decamt = decamt;
    }

    public int getRefflag() {
        return refflag;
    }

    public void setRefflag(int refflag) {
        this.refflag = refflag;
    }

    /**
     * In the parcel, these refund values follow refundbillno as refundid, refundtime, refflag,
     * then decamt, and the constructor reads them back in that order.
     */
    public int refundid;
    public String refundtime;
    public int refflag;
    public double decamt;



    public int getPointflag() {
        return pointflag;
    }

    public void setPointflag(int pointflag) {
        this.pointflag = pointflag;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }



    public String getRefundbillno() {
        return refundbillno;
    }

    public void setRefundbillno(String refundbillno) {
        this.refundbillno = refundbillno;
    }



    public String getHangdishno() {
        return hangdishno;
    }

    public void setHangdishno(String hangdishno) {
        this.hangdishno = hangdishno;
    }

    public String getThirdorderid() {
        return thirdorderid;
    }

    public void setThirdorderid(String thirdorderid) {
        this.thirdorderid = thirdorderid;
    }


    public int getNewTable() {
        return newTable;
    }

    public void setNewTable(int newTable) {
        this.newTable = newTable;
    }

    public int getUniontableid() {
        return uniontableid;
    }

    public void setUniontableid(int uniontableid) {
        this.uniontableid = uniontableid;
    }

    public String getLocalbillno() {
        return localbillno;
    }

    public void setLocalbillno(String localbillno) {
        this.localbillno = localbillno;
    }

    public String getUniontableno() {
        return uniontableno;
    }

    public void setUniontableno(String uniontableno) {
        this.uniontableno = uniontableno;
    }

    public int getTakeout() {
        return takeout;
    }

    public void setTakeout(int takeout) {
        this.takeout = takeout;
    }

    public String getTakeoutorder() {
        return takeoutorder;
    }

    public void setTakeoutorder(String takeoutorder) {
        this.takeoutorder = takeoutorder;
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



    public int tableno;//台号

    public int personnum;//用餐人数

    public int operid;//操作员id

    public String cashier;//收银员

    public double amt;//总金额

    public double dscamt;//折扣

    public double serviceamt;//服务费

    public double otheramt;//其它费

    public double rramt;//找零

    public double addamt;//加算(加单)

    public int togoflag;//是否外卖

    public int togouserid;//外卖人员id

    public String togouser;//外卖人员

    public String wdate;//营业日期

    public int memberid;//会员id

    public String createtime;//订单创建时间

    public int upflag;//是否已上传后台服务器

    public int handoverflag;//是否已交班

    public int paymachid;//第三方付款渠道id(智能POS用)

    public String paymachno;//第三方付款订单号(智能POS用)

    public int dscid;//折扣方式(免单 1赠送 2，(默认为1))

    public int dscoperid;//折扣操作员

    public int discount;//整单折扣 70%则为70

    public int suspendflag;//消单(作废标志，0已作废)1还原&消单2

    public String paytime;//支付时间

    public double presentamt;//赠送金额

    public int saletype;//订单类型，0正常 1发外卖 2收外卖

    /**
     * The no-arg constructor starts this at 1. An unparceled bean takes whatever value the sender
     * wrote, so it may differ from 1.
     */
    public int status;

    public int hangdishflag;//是否反结账 默认0为正结账，反结账=1

    public int printcount;//打印小票数

    //拆单标识[1:分人数拆单 2:分菜拆单 3:菜品退菜]
    public int billtype;

    /**
     * In the parcel, makeflag and positiontype follow billtype, just before the child lists.
     */
    public int makeflag;

    public int positiontype;

    /**
     * Sent as a typed list through SaleDetailBean.CREATOR. If this is null when written, it is
     * null again after reading, so readers should check for null.
     */
    public ArrayList<SaleDetailBean> saledetailList;//明细

    public ArrayList<PaymentBean> paymentList;//付款信息

    public ArrayList<SalePracticeBean> salepracticeList;//做法集合

    /**
     * Unlike the other three lists, this one is sent with writeList and readList instead of
     * typed-list calls. As a result, it is never null after unparceling.
     */
    public ArrayList<TakeOutFlowBean> takeoutflowList;//外卖外带流程

    /**
     * Although it is a UI selection flag, it is parceled as a single byte and kept by clone, so
     * the selection travels with the order.
     */
    public boolean isSelect;//是否被选中在弹出框中

    /**
     * Only status gets a starting value here. Other numbers start at 0, and strings and lists
     * start at null until they are set or unparceled.
     */
    public SaleMasterBean() {
        status = 1;
    }

    public double getAddamt() {
        return addamt;
    }

    public void setAddamt(double addamt) {
        this.addamt = addamt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSaletype() {
        return saletype;
    }

    public void setSaletype(int saletype) {
        this.saletype = saletype;
    }


    public double getPresentamt() {
        return presentamt;
    }

    public void setPresentamt(double presentamt) {
        this.presentamt = presentamt;
    }

    public ArrayList<SalePracticeBean> getSalepracticeList() {
        return salepracticeList;
    }

    public void setSalepracticeList(ArrayList<SalePracticeBean> salepracticeList) {
        this.salepracticeList = salepracticeList;
    }

    public ArrayList<TakeOutFlowBean> getTakeoutflowList() {
        return takeoutflowList;
    }

    public void setTakeoutflowList(ArrayList<TakeOutFlowBean> takeoutflowList) {
        this.takeoutflowList = takeoutflowList;
    }

    public ArrayList<SaleDetailBean> getSaledetailList() {
        return saledetailList;
    }

    public void setSaledetailList(ArrayList<SaleDetailBean> saledetailList) {
        this.saledetailList = saledetailList;
    }

    public ArrayList<PaymentBean> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(ArrayList<PaymentBean> paymentList) {
        this.paymentList = paymentList;
    }


    /**
     * A Parcel carries no field names, so each read must match the matching write in type and
     * position. If one int read is dropped before billno, readString would consume the bytes meant
     * for the int, and every later field would be shifted and wrong. Any new field must be added
     * at the same place here and in writeToParcel.
     */
    protected SaleMasterBean(Parcel in) {
        takeout = in.readInt();
        takeoutorder = in.readString();

        deliveramt = in.readDouble();
        packageamt = in.readDouble();


        // This mirrors the byte written for isSelect. Any non-zero byte reads as true.
        isSelect = in.readByte() != 0;
        id = in.readInt();
        sid = in.readInt();
        spid = in.readInt();
        billno = in.readString();
        payid = in.readInt();
        tableid = in.readInt();
        tableno = in.readInt();
        personnum = in.readInt();
        operid = in.readInt();
        cashier = in.readString();
        amt = in.readDouble();
        dscamt = in.readDouble();
        serviceamt = in.readDouble();
        otheramt = in.readDouble();
        rramt = in.readDouble();
        addamt = in.readDouble();
        togoflag = in.readInt();
        togouserid = in.readInt();
        togouser = in.readString();
        wdate = in.readString();
        memberid = in.readInt();
        createtime = in.readString();
        upflag = in.readInt();
        handoverflag = in.readInt();
        paymachid = in.readInt();
        paymachno = in.readString();
        dscid = in.readInt();
        dscoperid = in.readInt();
        discount = in.readInt();
        suspendflag = in.readInt();
        paytime = in.readString();
        presentamt = in.readDouble();
        saletype = in.readInt();
        status = in.readInt();
        hangdishflag = in.readInt();
        printcount = in.readInt();

        // This group was appended after printcount on both sides, so it must stay directly after
        // printcount in both methods.
        uniontableid = in.readInt();
        localbillno = in.readString();
        uniontableno = in.readString();
        newTable = in.readInt();
        thirdorderid = in.readString();

        hangdishno = in.readString();
        pointflag = in.readInt();
        point = in.readInt();
        refundbillno = in.readString();
        refundid = in.readInt();
        refundtime = in.readString();
        refflag = in.readInt();
        decamt = in.readDouble();

        billtype = in.readInt();
        makeflag = in.readInt();
        positiontype = in.readInt();


        // createTypedArrayList builds each element with the given CREATOR and returns null when
        // the writer sent a null list. This matches writeTypedList, which writes a length of -1
        // for null.
        saledetailList = in.createTypedArrayList(SaleDetailBean.CREATOR);
        paymentList = in.createTypedArrayList(PaymentBean.CREATOR);
        salepracticeList = in.createTypedArrayList(SalePracticeBean.CREATOR);
        // The list is created before readList fills it. If the sender's list was null, a length of
        // -1 is read, no elements are added, and the list stays empty instead of null.
        takeoutflowList = new ArrayList<>();
        // readList needs a class loader to rebuild each element from the class information
        // writeList stored. TakeOutFlowBean's own loader is supplied here.
        in.readList(takeoutflowList, TakeOutFlowBean.class.getClassLoader());
    }
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes below is the wire format that the Parcel constructor reads back. The
     * flags argument is not used. The child lists are written last, after all scalar fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(takeout);
        dest.writeString(takeoutorder);

        dest.writeDouble(deliveramt);
        dest.writeDouble(packageamt);

        // A boolean is stored as one byte, 1 or 0. The constructor turns it back with a non-zero
        // test.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(sid);
        dest.writeInt(spid);
        dest.writeString(billno);
        dest.writeInt(payid);
        dest.writeInt(tableid);
        dest.writeInt(tableno);
        dest.writeInt(personnum);
        dest.writeInt(operid);
        dest.writeString(cashier);
        dest.writeDouble(amt);
        dest.writeDouble(dscamt);
        dest.writeDouble(serviceamt);
        dest.writeDouble(otheramt);
        dest.writeDouble(rramt);
        dest.writeDouble(addamt);
        dest.writeInt(togoflag);
        dest.writeInt(togouserid);
        dest.writeString(togouser);
        dest.writeString(wdate);
        dest.writeInt(memberid);
        dest.writeString(createtime);
        dest.writeInt(upflag);
        dest.writeInt(handoverflag);
        dest.writeInt(paymachid);
        dest.writeString(paymachno);
        dest.writeInt(dscid);
        dest.writeInt(dscoperid);
        dest.writeInt(discount);
        dest.writeInt(suspendflag);
        dest.writeString(paytime);
        dest.writeDouble(presentamt);
        dest.writeInt(saletype);
        dest.writeInt(status);
        dest.writeInt(hangdishflag);
        dest.writeInt(printcount);
        dest.writeInt(uniontableid);
        dest.writeString(localbillno);
        dest.writeString(uniontableno);
        dest.writeInt(newTable);
        dest.writeString(thirdorderid);

        dest.writeString(hangdishno);
        dest.writeInt(pointflag);
        dest.writeInt(point);
        dest.writeString(refundbillno);
        dest.writeInt(refundid);
        dest.writeString(refundtime);
        dest.writeInt(refflag);
        dest.writeDouble(decamt);

        dest.writeInt(billtype);
        dest.writeInt(makeflag);
        dest.writeInt(positiontype);


        // writeTypedList stores only each element's own data, with no class name. The reading side
        // must already know the element type, which is why the constructor passes each list's
        // CREATOR. The three typed lists must keep this exact order.
        dest.writeTypedList(saledetailList);
        dest.writeTypedList(paymentList);
        dest.writeTypedList(salepracticeList);
        // writeList writes each element with its type information. This is why the reader can
        // rebuild the elements with readList and a class loader instead of a CREATOR.
        dest.writeList(takeoutflowList);
    }


    /**
     * Parcelable requires this factory. createFromParcel hands the parcel to the protected
     * constructor, which reads every field in write order.
     */
    public static final Creator<SaleMasterBean> CREATOR = new Creator<SaleMasterBean>() {
        @Override
        public SaleMasterBean createFromParcel(Parcel in) {
            return new SaleMasterBean(in);
        }

        @Override
        public SaleMasterBean[] newArray(int size) {
            return new SaleMasterBean[size];
        }
    };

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

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public int getTableid() {
        return tableid;
    }

    public void setTableid(int tableid) {
        this.tableid = tableid;
    }

    public int getTableno() {
        return tableno;
    }

    public void setTableno(int tableno) {
        this.tableno = tableno;
    }

    public int getPersonnum() {
        return personnum;
    }

    public void setPersonnum(int personnum) {
        this.personnum = personnum;
    }

    public int getOperid() {
        return operid;
    }

    public void setOperid(int operid) {
        this.operid = operid;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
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

    public double getServiceamt() {
        return serviceamt;
    }

    public void setServiceamt(double serviceamt) {
        this.serviceamt = serviceamt;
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


    public int getTogoflag() {
        return togoflag;
    }

    public void setTogoflag(int togoflag) {
        this.togoflag = togoflag;
    }

    public int getTogouserid() {
        return togouserid;
    }

    public void setTogouserid(int togouserid) {
        this.togouserid = togouserid;
    }

    public void setTogouser(String togouser) {
        this.togouser = togouser;
    }

    public String getWdate() {
        return wdate;
    }

    public void setWdate(String wdate) {
        this.wdate = wdate;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getUpflag() {
        return upflag;
    }

    public void setUpflag(int upflag) {
        this.upflag = upflag;
    }

    public int getHandoverflag() {
        return handoverflag;
    }

    public void setHandoverflag(int handoverflag) {
        this.handoverflag = handoverflag;
    }

    public int getPaymachid() {
        return paymachid;
    }

    public void setPaymachid(int paymachid) {
        this.paymachid = paymachid;
    }

    public void setPaymachno(String paymachno) {
        this.paymachno = paymachno;
    }


    public int getDscid() {
        return dscid;
    }

    public void setDscid(int dscid) {
        this.dscid = dscid;
    }

    public int getDscoperid() {
        return dscoperid;
    }

    public void setDscoperid(int dscoperid) {
        this.dscoperid = dscoperid;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getSuspendflag() {
        return suspendflag;
    }

    public void setSuspendflag(int suspendflag) {
        this.suspendflag = suspendflag;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }


    public int getHangdishflag() {
        return hangdishflag;
    }

    public void setHangdishflag(int hangdishflag) {
        this.hangdishflag = hangdishflag;
    }

    public int getPrintcount() {
        return printcount;
    }

    public void setPrintcount(int printcount) {
        this.printcount = printcount;
    }


    public int getMakeflag() {
        return makeflag;
    }

    public void setMakeflag(int makeflag) {
        this.makeflag = makeflag;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }

    /**
     * Object.clone makes a shallow copy. Numbers and string references are copied, but the four
     * ArrayList fields still point to the same lists. For example, adding a SaleDetailBean to the
     * copy's saledetailList also changes the original. The class implements Cloneable, so
     * super.clone does not throw here, and the null result from the catch path is not reached.
     */
    @Override
    public Object clone() {
        SaleMasterBean saleMasterBean = null;
        try {
            saleMasterBean = (SaleMasterBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return saleMasterBean;
    }

    @Override
    public String toString() {
        return "SaleMasterBean{" +
                "id=" + id +
                ", sid=" + sid +
                ", spid=" + spid +
                '}';
    }
}
