/*
 * Holds the header of one sale bill, built from a SaleMasterBean. The constructor copies most
 * values straight from the bean and stamps the update, pay and refund times with the moment of
 * construction. It sets the remaining fields to 0 or empty strings, so those start blank whatever
 * the bean holds. After that each field is read and written on its own through plain getters and
 * setters, and no method derives one field from another or checks a value.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.util.Date;

public class SaleMasterInfo {
    // 实收金额
    private double RRAmt;
    // 桌号
    private String TableNo;
    // 整单折扣
    private double DscAmt;
    /**
     * PresentAmt and OtherAmt are copied from the bean's presentamt and otheramt, but their
     * setters take int, so any value set later is a whole number.
     */
    private double PresentAmt;
    private double OtherAmt;
    // 应付金额
    private double Amt;

    /**
     * Kept as int, unlike the other amounts. The constructor always sets DueinAmt and ChangeAmt to
     * 0 rather than reading them from the bean, so they only change through their setters.
     */
    private int DueinAmt;
    private int ChangeAmt;
    // 主键
    private int ID;
    private int SID;
    private int SPID;
    private String BillNo;
    private int PayID;
    private int TableID;
    private int PersonNum;
    private int OperID;
    private double ServiceAmt;
    private int ToGoFlag;
    private String ToGoUser;
    private String WDate;
    private int MemberID;
    /**
     * Never null right after construction, because the constructor falls back to the current time
     * when the bean has none; setCreateTime can still store null.
     */
    private java.util.Date CreateTime;
    private int UPFlag;

    private int HandOverFlag;
    /**
     * Filled from the bean's paymachno, not from a field of the same name.
     */
    private String MachNo;
    /**
     * Set to the time of construction, not taken from the bean.
     */
    private java.util.Date UpdateTime;
    private int DscID;
    private int DscOperID;
    private int Discount;
    private int SuspendFlag;
    private int Status;
    /**
     * Like UpdateTime, stamped with the construction time rather than read from the bean.
     */
    private java.util.Date PayTime;
    private double AddAmt;
    /**
     * Both report totals are int and start at 0; the constructor never reads them from the bean.
     */
    private int ReportTotaAmt;
    private int ReportTotalDscAmt;
    private int Seq;

    private int SaleType;
    private String ToGoInfo;
    private int TakeOut;
    private String TakeOutOrder;
    private double DeliverAmt;
    private double PackageAmt;
    private String OperCode;
    private int PrintCount;
    private int HangDishFlag;
    private int UnionTableID;
    private String UnionTableNo;
    private String UnionTableNoList;
    private String PrintRemark;
    private int ProdChgFlag;
    private String ThirdOrderID;

    private String QrCodePath;
    private int BarCodeDishID;
    private int PrintReceiptType;
    private String RefundBillNo;
    private double DecAmt;
    private String Remark;
    private int BillType;

    private int RefundID;
    /**
     * Set to the construction time even when the bean carries a refund id and a refund bill
     * number.
     */
    private java.util.Date RefundTime;
    private String customername;
    private String tel;
    private String address;
    private String RealBillNo;
    private int serveid;
    private String ordernumber;
    private String localbillno;

    /**
     * Copies the bean field by field. DueinAmt, ChangeAmt, the report totals, Seq, ProdChgFlag,
     * BarCodeDishID, PrintReceiptType and serveid become 0. ToGoInfo, OperCode, UnionTableNoList,
     * PrintRemark, QrCodePath, Remark, customername, tel, address, RealBillNo and ordernumber
     * become empty strings.
     */
    public SaleMasterInfo(SaleMasterBean beanCopy) {
        this.RRAmt = beanCopy.rramt;
        // Concatenating with an empty string turns the bean's tableno into a String whatever its
        // type; a null reference becomes the text "null", not null.
        this.TableNo = beanCopy.tableno + "";
        this.DscAmt = beanCopy.dscamt;
        this.PresentAmt = beanCopy.presentamt;
        this.OtherAmt = beanCopy.otheramt;
        this.Amt = beanCopy.amt;
        this.DueinAmt = 0;
        this.ChangeAmt = 0;
        this.ID = beanCopy.id;
        this.SID = beanCopy.sid;
        this.SPID = beanCopy.spid;
        this.BillNo = beanCopy.billno;
        this.PayID = beanCopy.payid;
        this.TableID = beanCopy.tableid;
        this.PersonNum = beanCopy.personnum;
        this.OperID = beanCopy.operid;
        this.ServiceAmt = beanCopy.serviceamt;
        this.ToGoFlag = beanCopy.togoflag;
        this.ToGoUser = beanCopy.togouser;
        this.WDate = beanCopy.wdate;
        this.MemberID = beanCopy.memberid;

        // When the bean has no creation time the current time is used, so this Date is never null
        // at this point.
        if (beanCopy.createtime != null) {
            this.CreateTime = new java.util.Date(beanCopy.createtime);
        } else {
            this.CreateTime = new java.util.Date();
        }

        this.UPFlag = beanCopy.upflag;
        this.HandOverFlag = beanCopy.handoverflag;
        this.MachNo = beanCopy.paymachno;
        // Each new Date() reads the clock separately, so UpdateTime, PayTime and RefundTime may
        // differ by a few milliseconds.
        this.UpdateTime = new Date();
        this.DscID = beanCopy.dscid;
        this.DscOperID = beanCopy.dscoperid;
        this.Discount = beanCopy.discount;
        this.SuspendFlag = beanCopy.suspendflag;
        this.Status = beanCopy.status;
        this.PayTime = new Date();
        this.AddAmt = beanCopy.addamt;
        this.ReportTotaAmt = 0;
        this.ReportTotalDscAmt = 0;
        this.Seq = 0;
        this.SaleType = beanCopy.saletype;
        this.ToGoInfo = "";
        this.TakeOut = beanCopy.takeout;
        this.TakeOutOrder = beanCopy.takeoutorder;
        this.DeliverAmt = beanCopy.deliveramt;
        this.PackageAmt = beanCopy.packageamt;
        this.OperCode = "";
        this.PrintCount = beanCopy.printcount;
        this.HangDishFlag = beanCopy.hangdishflag;
        this.UnionTableID = beanCopy.uniontableid;
        this.UnionTableNo = beanCopy.uniontableno;
        this.UnionTableNoList = "";
        this.PrintRemark = "";
        this.ProdChgFlag = 0;
        this.ThirdOrderID = beanCopy.thirdorderid;
        this.QrCodePath = "";
        this.BarCodeDishID = 0;
        this.PrintReceiptType = 0;
        this.RefundBillNo = beanCopy.refundbillno;
        this.DecAmt = beanCopy.decamt;
        this.Remark = "";
        this.BillType = beanCopy.billtype;
        this.RefundID = beanCopy.refundid;
        this.RefundTime = new Date();
        this.customername = "";
        this.tel = "";
        this.address = "";
        this.RealBillNo = "";
        this.serveid = 0;
        this.ordernumber = "";
        this.localbillno = beanCopy.localbillno;
    }

    /**
     * The only setter for a double amount field that takes a double, so a fractional received
     * amount can be set here.
     */
    public void setRRAmt(double RRAmt) {
        this.RRAmt = RRAmt;
    }

    public double getRRAmt() {
        return this.RRAmt;
    }

    public void setTableNo(String TableNo) {
        this.TableNo = TableNo;
    }

    public String getTableNo() {
        return this.TableNo;
    }

    /**
     * The int argument is widened to double, so only whole amounts can be stored through this
     * setter; a fractional discount can only come in through the constructor.
     */
    public void setDscAmt(int DscAmt) {
        this.DscAmt = DscAmt;
    }

    /**
     * Can return a fractional value copied from the bean, even though setDscAmt only stores whole
     * numbers.
     */
    public double getDscAmt() {
        return this.DscAmt;
    }

    public void setPresentAmt(int PresentAmt) {
        this.PresentAmt = PresentAmt;
    }

    public double getPresentAmt() {
        return this.PresentAmt;
    }

    public void setOtherAmt(int OtherAmt) {
        this.OtherAmt = OtherAmt;
    }

    public double getOtherAmt() {
        return this.OtherAmt;
    }

    /**
     * Takes an int like the other amount setters, so a payable amount such as 12.5 cannot be set
     * here; after setAmt(12), getAmt returns 12.0.
     */
    public void setAmt(int Amt) {
        this.Amt = Amt;
    }

    public double getAmt() {
        return this.Amt;
    }

    public void setDueinAmt(int DueinAmt) {
        this.DueinAmt = DueinAmt;
    }

    public int getDueinAmt() {
        return this.DueinAmt;
    }

    public void setChangeAmt(int ChangeAmt) {
        this.ChangeAmt = ChangeAmt;
    }

    public int getChangeAmt() {
        return this.ChangeAmt;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return this.ID;
    }

    public void setSID(int SID) {
        this.SID = SID;
    }

    public int getSID() {
        return this.SID;
    }

    public void setSPID(int SPID) {
        this.SPID = SPID;
    }

    public int getSPID() {
        return this.SPID;
    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public String getBillNo() {
        return this.BillNo;
    }

    public void setPayID(int PayID) {
        this.PayID = PayID;
    }

    public int getPayID() {
        return this.PayID;
    }

    public void setTableID(int TableID) {
        this.TableID = TableID;
    }

    public int getTableID() {
        return this.TableID;
    }

    public void setPersonNum(int PersonNum) {
        this.PersonNum = PersonNum;
    }

    public int getPersonNum() {
        return this.PersonNum;
    }

    public void setOperID(int OperID) {
        this.OperID = OperID;
    }

    public int getOperID() {
        return this.OperID;
    }

    /**
     * Widens an int to double, so ServiceAmt set here is always whole.
     */
    public void setServiceAmt(int ServiceAmt) {
        this.ServiceAmt = ServiceAmt;
    }

    public double getServiceAmt() {
        return this.ServiceAmt;
    }

    public void setToGoFlag(int ToGoFlag) {
        this.ToGoFlag = ToGoFlag;
    }

    public int getToGoFlag() {
        return this.ToGoFlag;
    }

    public void setToGoUser(String ToGoUser) {
        this.ToGoUser = ToGoUser;
    }

    public String getToGoUser() {
        return this.ToGoUser;
    }

    public void setWDate(String WDate) {
        this.WDate = WDate;
    }

    public String getWDate() {
        return this.WDate;
    }

    public void setMemberID(int MemberID) {
        this.MemberID = MemberID;
    }

    public int getMemberID() {
        return this.MemberID;
    }

    /**
     * Stores the argument as given, including null, which the constructor never leaves in this
     * field.
     */
    public void setCreateTime(java.util.Date CreateTime) {
        this.CreateTime = CreateTime;
    }

    public java.util.Date getCreateTime() {
        return this.CreateTime;
    }

    public void setUPFlag(int UPFlag) {
        this.UPFlag = UPFlag;
    }

    public int getUPFlag() {
        return this.UPFlag;
    }

    public void setHandOverFlag(int HandOverFlag) {
        this.HandOverFlag = HandOverFlag;
    }

    public int getHandOverFlag() {
        return this.HandOverFlag;
    }

    public void setMachNo(String MachNo) {
        this.MachNo = MachNo;
    }

    public String getMachNo() {
        return this.MachNo;
    }

    public void setUpdateTime(java.util.Date UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public java.util.Date getUpdateTime() {
        return this.UpdateTime;
    }

    public void setDscID(int DscID) {
        this.DscID = DscID;
    }

    public int getDscID() {
        return this.DscID;
    }

    public void setDscOperID(int DscOperID) {
        this.DscOperID = DscOperID;
    }

    public int getDscOperID() {
        return this.DscOperID;
    }

    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public int getDiscount() {
        return this.Discount;
    }

    public void setSuspendFlag(int SuspendFlag) {
        this.SuspendFlag = SuspendFlag;
    }

    public int getSuspendFlag() {
        return this.SuspendFlag;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setPayTime(java.util.Date PayTime) {
        this.PayTime = PayTime;
    }

    public java.util.Date getPayTime() {
        return this.PayTime;
    }

    /**
     * Widens an int, so AddAmt set here carries no fraction.
     */
    public void setAddAmt(int AddAmt) {
        this.AddAmt = AddAmt;
    }

    public double getAddAmt() {
        return this.AddAmt;
    }

    public void setReportTotaAmt(int ReportTotaAmt) {
        this.ReportTotaAmt = ReportTotaAmt;
    }

    public int getReportTotaAmt() {
        return this.ReportTotaAmt;
    }

    public void setReportTotalDscAmt(int ReportTotalDscAmt) {
        this.ReportTotalDscAmt = ReportTotalDscAmt;
    }

    public int getReportTotalDscAmt() {
        return this.ReportTotalDscAmt;
    }

    public void setSeq(int Seq) {
        this.Seq = Seq;
    }

    public int getSeq() {
        return this.Seq;
    }

    public void setSaleType(int SaleType) {
        this.SaleType = SaleType;
    }

    public int getSaleType() {
        return this.SaleType;
    }

    public void setToGoInfo(String ToGoInfo) {
        this.ToGoInfo = ToGoInfo;
    }

    public String getToGoInfo() {
        return this.ToGoInfo;
    }

    public void setTakeOut(int TakeOut) {
        this.TakeOut = TakeOut;
    }

    public int getTakeOut() {
        return this.TakeOut;
    }

    public void setTakeOutOrder(String TakeOutOrder) {
        this.TakeOutOrder = TakeOutOrder;
    }

    public String getTakeOutOrder() {
        return this.TakeOutOrder;
    }

    /**
     * Widens an int, so DeliverAmt set here is a whole amount.
     */
    public void setDeliverAmt(int DeliverAmt) {
        this.DeliverAmt = DeliverAmt;
    }

    public double getDeliverAmt() {
        return this.DeliverAmt;
    }

    /**
     * Widens an int, so PackageAmt set here is a whole amount.
     */
    public void setPackageAmt(int PackageAmt) {
        this.PackageAmt = PackageAmt;
    }

    public double getPackageAmt() {
        return this.PackageAmt;
    }

    public void setOperCode(String OperCode) {
        this.OperCode = OperCode;
    }

    public String getOperCode() {
        return this.OperCode;
    }

    public void setPrintCount(int PrintCount) {
        this.PrintCount = PrintCount;
    }

    public int getPrintCount() {
        return this.PrintCount;
    }

    public void setHangDishFlag(int HangDishFlag) {
        this.HangDishFlag = HangDishFlag;
    }

    public int getHangDishFlag() {
        return this.HangDishFlag;
    }

    public void setUnionTableID(int UnionTableID) {
        this.UnionTableID = UnionTableID;
    }

    public int getUnionTableID() {
        return this.UnionTableID;
    }

    public void setUnionTableNo(String UnionTableNo) {
        this.UnionTableNo = UnionTableNo;
    }

    public String getUnionTableNo() {
        return this.UnionTableNo;
    }

    public void setUnionTableNoList(String UnionTableNoList) {
        this.UnionTableNoList = UnionTableNoList;
    }

    public String getUnionTableNoList() {
        return this.UnionTableNoList;
    }

    public void setPrintRemark(String PrintRemark) {
        this.PrintRemark = PrintRemark;
    }

    public String getPrintRemark() {
        return this.PrintRemark;
    }

    public void setProdChgFlag(int ProdChgFlag) {
        this.ProdChgFlag = ProdChgFlag;
    }

    public int getProdChgFlag() {
        return this.ProdChgFlag;
    }

    public void setThirdOrderID(String ThirdOrderID) {
        this.ThirdOrderID = ThirdOrderID;
    }

    public String getThirdOrderID() {
        return this.ThirdOrderID;
    }

    public void setQrCodePath(String QrCodePath) {
        this.QrCodePath = QrCodePath;
    }

    public String getQrCodePath() {
        return this.QrCodePath;
    }

    public void setBarCodeDishID(int BarCodeDishID) {
        this.BarCodeDishID = BarCodeDishID;
    }

    public int getBarCodeDishID() {
        return this.BarCodeDishID;
    }

    public void setPrintReceiptType(int PrintReceiptType) {
        this.PrintReceiptType = PrintReceiptType;
    }

    public int getPrintReceiptType() {
        return this.PrintReceiptType;
    }

    public void setRefundBillNo(String RefundBillNo) {
        this.RefundBillNo = RefundBillNo;
    }

    public String getRefundBillNo() {
        return this.RefundBillNo;
    }

    /**
     * Widens an int, so DecAmt set here is a whole amount, while the constructor may have stored a
     * fraction from the bean.
     */
    public void setDecAmt(int DecAmt) {
        this.DecAmt = DecAmt;
    }

    public double getDecAmt() {
        return this.DecAmt;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setBillType(int BillType) {
        this.BillType = BillType;
    }

    public int getBillType() {
        return this.BillType;
    }

    public void setRefundID(int RefundID) {
        this.RefundID = RefundID;
    }

    public int getRefundID() {
        return this.RefundID;
    }

    public void setRefundTime(java.util.Date RefundTime) {
        this.RefundTime = RefundTime;
    }

    public java.util.Date getRefundTime() {
        return this.RefundTime;
    }

    /**
     * customername, tel and address start as empty strings, not null, after construction; these
     * setters are the only way to fill them.
     */
    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCustomername() {
        return customername;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * RealBillNo starts empty; the parameter name differs in case from the field but sets the same
     * value.
     */
    public void setRealBillNo(String realBillNo) {
        this.RealBillNo = realBillNo;
    }

    public String getRealBillNo() {
        return this.RealBillNo;
    }

    public void setServeid(int serveid) {
        this.serveid = serveid;
    }

    public int getServeid() {
        return serveid;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    /**
     * Unlike the customer fields, localbillno is copied from the bean, so it holds whatever the
     * bean carried, including null.
     */
    public void setLocalbillno(String localbillno) {
        this.localbillno = localbillno;
    }

    public String getLocalbillno() {
        return localbillno;
    }
}
