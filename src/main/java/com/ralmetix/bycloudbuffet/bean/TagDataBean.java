/*
 * Holds the data for one bill as a mutable bean. That data covers header values such as bill
 * number, times, table, person count and operator, plus money totals, a SaleMasterInfo, a list of
 * SaleDetailList rows and a list of pay-way strings. The constructor takes the core values and
 * fills each remaining text field with an empty string, the integer counters with zero and the
 * pay-way list with a new empty ArrayList, so none of those read back as null until a setter
 * replaces them. The other values are filled in afterwards through setters, and TagRootBean wraps
 * one instance in its data list together with a method name.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.util.ArrayList;
import java.util.List;

public class TagDataBean {

    private String BillNo;
    private String PrnSaoMaTitle;
    private String CreateTime;
    private String PayTime;
    private int PersonNum;
    private String TableName;
    private int OperID;
    private String OperCode;
    private String OperName;
    private String ToGoUser;
    private String ToGoCustomer;
    private String ToGoAddress;
    private String ToGoTel;
    private double Amt;
    private double DscAmt;
    private double PresentAmt;
    private double DecAmt;
    private double RRAmt;
    private int ReportTotalDscAmt;
    /**
     * Stored by reference: the constructor and setter keep the caller's object itself, so later
     * changes made to that object are seen through this bean.
     */
    private SaleMasterInfo saleMasterInfo;
    /**
     * The caller's list is stored as given, not copied, so adding to it afterwards changes what
     * getSaleDetailList returns. A null argument is kept as null.
     */
    private List<SaleDetailList> SaleDetailList;
    /**
     * Unlike the detail list, this is never taken from the constructor's arguments. It starts as
     * its own empty ArrayList, so callers can add entries through getSalePayWayList().add without
     * first calling the setter.
     */
    private List<String> SalePayWayList;
    private String MemberInfo;
    private int MemberCurrentSalePoint;
    private String ordernumber;

    /**
     * This field and SaleMinutes are not touched by the constructor and keep Java's default of 0
     * until their setters run.
     */
    private int PersonSaleAmt;
    private int SaleMinutes;

    /**
     * All money values arrive as doubles, and rramt lands in RRAmt. Text fields without a
     * parameter start as "" rather than null, so code that reads them can call string methods on
     * them right away.
     */
    public TagDataBean(String billNo, String createTime, String payTime, int personNum, String tableName, int operID, String toGoUser,
                       double amt, double dscAmt, double presentAmt, double decAmt, double rramt,
                       SaleMasterInfo saleMasterInfo, List<SaleDetailList> saleDetailList) {
        BillNo = billNo;
        PrnSaoMaTitle = "";
        CreateTime = createTime;
        PayTime = payTime;
        PersonNum = personNum;
        TableName = tableName;
        OperID = operID;
        OperCode = "";
        OperName = "";
        ToGoUser = toGoUser;
        ToGoCustomer = "";
        ToGoAddress = "";
        ToGoTel = "";
        Amt = amt;
        DscAmt = dscAmt;
        PresentAmt = presentAmt;
        DecAmt = decAmt;
        RRAmt = rramt;
        ReportTotalDscAmt = 0;
        this.saleMasterInfo = saleMasterInfo;
        this.SaleDetailList = saleDetailList;
        this.SalePayWayList = new ArrayList<>();
        this.MemberInfo = "";
        MemberCurrentSalePoint = 0;
        ordernumber = "";

    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setPrnSaoMaTitle(String PrnSaoMaTitle) {
        this.PrnSaoMaTitle = PrnSaoMaTitle;
    }

    public String getPrnSaoMaTitle() {
        return PrnSaoMaTitle;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPersonNum(int PersonNum) {
        this.PersonNum = PersonNum;
    }

    public int getPersonNum() {
        return PersonNum;
    }

    public void setTableName(String TableName) {
        this.TableName = TableName;
    }

    public String getTableName() {
        return TableName;
    }

    public void setOperID(int OperID) {
        this.OperID = OperID;
    }

    public int getOperID() {
        return OperID;
    }

    public void setOperCode(String OperCode) {
        this.OperCode = OperCode;
    }

    public String getOperCode() {
        return OperCode;
    }

    public void setOperName(String OperName) {
        this.OperName = OperName;
    }

    public String getOperName() {
        return OperName;
    }

    public void setToGoUser(String ToGoUser) {
        this.ToGoUser = ToGoUser;
    }

    public String getToGoUser() {
        return ToGoUser;
    }

    public void setToGoCustomer(String ToGoCustomer) {
        this.ToGoCustomer = ToGoCustomer;
    }

    public String getToGoCustomer() {
        return ToGoCustomer;
    }

    public void setToGoAddress(String ToGoAddress) {
        this.ToGoAddress = ToGoAddress;
    }

    public String getToGoAddress() {
        return ToGoAddress;
    }

    public void setToGoTel(String ToGoTel) {
        this.ToGoTel = ToGoTel;
    }

    public String getToGoTel() {
        return ToGoTel;
    }


    /**
     * The int argument is widened to the double field; for example setAmt(12) stores 12.0, and
     * getAmt then returns 12.0.
     */
    public void setAmt(int Amt) {
        this.Amt = Amt;
    }

    public double getAmt() {
        return Amt;
    }

    /**
     * Same int-to-double widening as setAmt: setDscAmt(3) makes getDscAmt return 3.0.
     */
    public void setDscAmt(int DscAmt) {
        this.DscAmt = DscAmt;
    }

    public double getDscAmt() {
        return DscAmt;
    }

    public void setPresentAmt(int PresentAmt) {
        this.PresentAmt = PresentAmt;
    }

    public double getPresentAmt() {
        return PresentAmt;
    }

    public void setDecAmt(int DecAmt) {
        this.DecAmt = DecAmt;
    }

    public double getDecAmt() {
        return DecAmt;
    }

    /**
     * Unlike the four amount setters above, this one takes a double, so a fraction such as 0.5
     * reaches RRAmt unchanged.
     */
    public void setRRAmt(double RRAmt) {
        this.RRAmt = RRAmt;
    }

    public double getRRAmt() {
        return RRAmt;
    }

    /**
     * An int field, unlike the double DscAmt; the constructor starts it at 0.
     */
    public void setReportTotalDscAmt(int ReportTotalDscAmt) {
        this.ReportTotalDscAmt = ReportTotalDscAmt;
    }

    public int getReportTotalDscAmt() {
        return ReportTotalDscAmt;
    }

    public void setPersonSaleAmt(int PersonSaleAmt) {
        this.PersonSaleAmt = PersonSaleAmt;
    }

    public int getPersonSaleAmt() {
        return PersonSaleAmt;
    }

    public void setSaleMinutes(int SaleMinutes) {
        this.SaleMinutes = SaleMinutes;
    }

    public int getSaleMinutes() {
        return SaleMinutes;
    }

    public void setSaleMasterInfo(SaleMasterInfo saleMasterInfo) {
        this.saleMasterInfo = saleMasterInfo;
    }

    public SaleMasterInfo getSaleMasterInfo() {
        return saleMasterInfo;
    }

    public void setSaleDetailList(List<SaleDetailList> SaleDetailList) {
        this.SaleDetailList = SaleDetailList;
    }

    public List<SaleDetailList> getSaleDetailList() {
        return SaleDetailList;
    }

    /**
     * Replaces the list made by the constructor; passing null makes getSalePayWayList return null
     * from then on.
     */
    public void setSalePayWayList(List<String> SalePayWayList) {
        this.SalePayWayList = SalePayWayList;
    }

    public List<String> getSalePayWayList() {
        return SalePayWayList;
    }

    public void setMemberInfo(String MemberInfo) {
        this.MemberInfo = MemberInfo;
    }

    public String getMemberInfo() {
        return MemberInfo;
    }

    public void setMemberCurrentSalePoint(int MemberCurrentSalePoint) {
        this.MemberCurrentSalePoint = MemberCurrentSalePoint;
    }

    public int getMemberCurrentSalePoint() {
        return MemberCurrentSalePoint;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getOrdernumber() {
        return ordernumber;
    }
}
