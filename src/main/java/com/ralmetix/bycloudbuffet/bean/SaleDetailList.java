/*
 * Converts one SaleDetailBean into a mutable sale-detail record whose fields have capitalized
 * names, then exposes every field through a plain getter and setter that assigns without checks.
 * The constructor is the only place with logic: it copies most bean values one-to-one, fills a
 * blank unit and null times with defaults, and forces several counters and flags to fixed starting
 * values. It also turns the bean's practice list into SaleMemoList entries through addPractict.
 * Fields the constructor never touches keep Java defaults until a caller sets them, so field order
 * in the constructor does not matter.
 */
package com.ralmetix.bycloudbuffet.bean;

import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances are built only from a SaleDetailBean, since the single constructor needs one; there is
 * no no-argument constructor.
 */
public class SaleDetailList {
	private int ID;
	private int SID;
	private int SPID;
	private int MasterID;
	private int ProductID;
	private String Unit;
	private int SpecID;
	private double Qty;
	private double SubQty;
	/**
	 * Rcount and Icount never take bean values; the constructor zeroes both, so any count must
	 * come through their setters afterwards.
	 */
	private double Rcount;
	private int Icount;
	private double PriceOrg;
	private double Price;
	private double Discount;
	private int DisOperID;
	private double Amt;
	private double DscAmt;
	private double OtherAmt;
	private double RRAmt;
	private int SuitFlag;
	private int SuitID;
	private int SuitGroupID;
	private int SuitDetailFlag;
	private int PresentOperID;
	private Date PresentTime;
	private int PresentFlag;
	private int HurryFlag;
	private String MachNo;
	private int OperID;
	private double SaleDuctAmt;
	private double ToGoDuctAmt;
	private Date CreateTime;
	private int CancelID;
	private Date CancelTime;
	private int CurFlag;
	private int EditNumFlag;
	private int FavourID;
	private int FavourFlag;
	private int SpecpriceFlag;
	private int PackFlag;
	/**
	 * Created at declaration so it already exists when the constructor body runs addPractict, and
	 * stays an empty list when the bean has no practices.
	 */
	private List<SaleMemoList> SaleMemoList = new ArrayList<SaleMemoList>();
	private double PresentAmt;
	private String ProductName;
	private double AddAmt;
	private int PrintFlag;
	private int LabelFlag;
	private int TypeID;
	private int Seq;
	private double DeliverAmt;
	private double PackageAmt;
	private int SqlFlag;
	private boolean IsSelected;//是否被选用于合单分单
	private int HangDishFlag;//是否为挂账转单的菜
	/**
	 * Together with TableNo, starts as null on every new instance and is only filled through its
	 * setter.
	 */
	private String LocalBillNo;
	private String TableNo;
	private int OriginalFlag;
	private int DscFlag;
	private double DecAmt;
	/**
	 * The constructor never assigns PromProductID, PromSpecID, PromFlag, PromBatchNo or
	 * PromUsedQty, so they start at 0, 0, 0, null and 0.0.
	 */
	private int PromProductID;
	private int PromSpecID;
	private int PromFlag;
	private String PromBatchNo;
	private double PromUsedQty;
	private int OrgTableID;			//默认为0，3代表为合单前的
	private int servetype;                //上菜状态 0:未上菜  1：已上菜  2：退菜
	/**
	 * Neither servetype nor serveamt is copied from the bean, so a new record starts with both at
	 * zero.
	 */
	private double serveamt;

	/**
	 * Copies the bean field by field, but a number of fields ignore the bean and are set to
	 * constants here: Rcount, Icount, HurryFlag, SaleDuctAmt, Seq and OrgTableID to 0 and
	 * LabelFlag to 1.
	 */
	public SaleDetailList(SaleDetailBean saleDetailBean){
		this.ID = saleDetailBean.id;
		this.SID = saleDetailBean.sid;
		this.SPID = saleDetailBean.spid;
		this.MasterID = saleDetailBean.masterid;
		this.ProductID = saleDetailBean.productid;
		// When StringUtils.isBlank reports the bean's unit as blank, a single space is stored
		// instead; for example a unit of "kg" is kept as "kg", while a blank unit becomes " ", so
		// getUnit does not return the blank value from the bean.
		if(!StringUtils.isBlank(saleDetailBean.unit)){
			this.Unit = saleDetailBean.unit;
		} else {
			this.Unit = " ";
		}
		this.SpecID = saleDetailBean.specid;
		this.Qty = saleDetailBean.qty;
		this.SubQty = saleDetailBean.subqty;
		// Zeroed regardless of the bean, so values computed elsewhere are not carried over by this
		// conversion.
		this.Rcount = 0;
		this.Icount = 0;
		this.PriceOrg = saleDetailBean.priceorg;
		this.Price = saleDetailBean.price;
		this.Discount = saleDetailBean.discount;
		this.DisOperID = saleDetailBean.disoperid;
		this.Amt = saleDetailBean.amt;
		this.DscAmt = saleDetailBean.dscamt;
		this.OtherAmt = saleDetailBean.otheramt;
		this.RRAmt = saleDetailBean.rramt;
		this.SuitFlag = saleDetailBean.suitflag;
		this.SuitID = saleDetailBean.suitid;
		this.SuitGroupID = saleDetailBean.suitgroupid;
		this.SuitDetailFlag = saleDetailBean.suitDetailFlag;
		this.PresentOperID = saleDetailBean.presentoperid;

		// A present time from the bean is wrapped in a new Date; when it is null the current time
		// at construction is used, so PresentTime is never null right after the constructor.
		if(saleDetailBean.presenttime != null){
			this.PresentTime = new Date(saleDetailBean.presenttime);
		} else{
			this.PresentTime = new Date();
		}
		this.PresentFlag = saleDetailBean.presentflag;
		// HurryFlag is reset to 0 rather than copied, so a record always starts with this flag
		// cleared.
		this.HurryFlag = 0;
		this.MachNo = saleDetailBean.machno;
		this.OperID = saleDetailBean.operid;
		// SaleDuctAmt starts at 0 while ToGoDuctAmt on the next line is taken from the bean.
		this.SaleDuctAmt = 0;
		this.ToGoDuctAmt = saleDetailBean.togoductamt;

		// Same fallback as PresentTime: a null bean createtime yields the moment this object is
		// built.
		if(saleDetailBean.createtime != null){
			this.CreateTime = new Date(saleDetailBean.createtime);
		} else {
			this.CreateTime = new Date();
		}
		this.CancelID = saleDetailBean.cancelid;
		// CancelTime also falls back to the current time when the bean has none, so a non-null
		// CancelTime alone does not show that the line was cancelled; CancelID is the value copied
		// from the bean.
		if(saleDetailBean.canceltime != null){
			this.CancelTime = new Date(saleDetailBean.canceltime);
		} else {
			this.CancelTime = new Date();
		}
		this.CurFlag = saleDetailBean.curflag;
		this.EditNumFlag = saleDetailBean.editnumflag;
		this.FavourID = saleDetailBean.favourid;
		this.FavourFlag = saleDetailBean.favourflag;
		this.SpecpriceFlag = saleDetailBean.specpriceflag;
		this.PackFlag = saleDetailBean.packflag;
		// Runs after the field initializer has created SaleMemoList, so the converted memos are
		// appended to an existing list.
		this.addPractict(saleDetailBean.getSalePracticeBeanList());
		this.PresentAmt = saleDetailBean.presentamt;
		this.ProductName = saleDetailBean.name;
		this.AddAmt = saleDetailBean.addamt;
		this.PrintFlag = saleDetailBean.printflag;
		// LabelFlag is fixed at 1 for every converted record, independent of the bean.
		this.LabelFlag = 1;
		this.TypeID = saleDetailBean.typeid;
		// Seq always starts at 0; ordering must be assigned later through setSeq.
		this.Seq = 0;
		this.DeliverAmt = saleDetailBean.deliveramt;
		this.PackageAmt = saleDetailBean.packageamt;
		this.SqlFlag = saleDetailBean.sqlflag;
		this.LocalBillNo = null;//工单上传后服务器返回的丢弃单号
		this.TableNo = null;
		this.OriginalFlag = saleDetailBean.originalflag;
		this.DscFlag=saleDetailBean.dscflag;
		this.DecAmt=saleDetailBean.decamt;
		// Forced to 0, the default case in the field's own comment, even if the bean described
		// another value.
		this.OrgTableID = 0;
	}

	/**
	 * Appends one new SaleMemoList per SalePracticeBean, in the list's order and including
	 * duplicates; a null list adds nothing. Calling it twice on the same object would append the
	 * memos a second time.
	 */
	private void addPractict(List<SalePracticeBean> salePracticeBeanList) {
		if(salePracticeBeanList!=null){
			for(SalePracticeBean bean : salePracticeBeanList){
				SaleMemoList saleMemo = new SaleMemoList(bean);
				this.SaleMemoList.add(saleMemo);
			}
		}
	}

	/**
	 * Not set by the constructor, so every new record starts unselected (false).
	 */
	public void setIsSelected(boolean isSelected) {
		this.IsSelected = isSelected;
	}
	public boolean getIsSelected() {
		return IsSelected;
	}

	public void setID(int iD) {
		ID = iD;
	}
	public int getID() {
		return ID;
	}

	public void setSID(int sID) {
		SID = sID;
	}
	public int getSID() {
		return SID;
	}

	public void setSPID(int sPID) {
		SPID = sPID;
	}
	public int getSPID() {
		return SPID;
	}

	public void setMasterID(int masterID) {
		MasterID = masterID;
	}
	public int getMasterID() {
		return MasterID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}
	public int getProductID() {
		return ProductID;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getUnit() {
		return Unit;
	}

	public void setSpecID(int specID) {
		SpecID = specID;
	}
	public int getSpecID() {
		return SpecID;
	}

	public void setQty(double qty) {
		Qty = qty;
	}
	public double getQty() {
		return Qty;
	}

	public void setSubQty(double subQty) {
		SubQty = subQty;
	}
	public double getSubQty() {
		return SubQty;
	}

	public void setRcount(double rcount) {
		Rcount = rcount;
	}
	public double getRcount() {
		return Rcount;
	}

	public void setIcount(int icount) {
		Icount = icount;
	}
	public int getIcount() {
		return Icount;
	}


	public void setPriceOrg(int priceOrg) {
		PriceOrg = priceOrg;
	}
	public double getPriceOrg() {
		return PriceOrg;
	}

	public void setPrice(double price) {
		Price = price;
	}
	public double getPrice() {
		return Price;
	}

	public void setDiscount(double discount) {
		Discount = discount;
	}
	public double getDiscount() {
		return Discount;
	}

	public void setDisOperID(int disOperID) {
		DisOperID = disOperID;
	}
	public int getDisOperID() {
		return DisOperID;
	}

	public void setAmt(double amt) {
		Amt = amt;
	}
	public double getAmt() {
		return Amt;
	}

	public void setDscAmt(double dscAmt) {
		DscAmt = dscAmt;
	}
	public double getDscAmt() {
		return DscAmt;
	}

	public void setOtherAmt(double otherAmt) {
		OtherAmt = otherAmt;
	}
	public double getOtherAmt() {
		return OtherAmt;
	}

	public void setRRAmt(double rrAmt) {
		RRAmt = rrAmt;
	}
	public double getRRAmt() {
		return RRAmt;
	}


	public void setSuitFlag(int suitFlag) {
		SuitFlag = suitFlag;
	}
	public int getSuitFlag() {
		return SuitFlag;
	}

	public void setSuitID(int suitID) {
		SuitID = suitID;
	}
	public int getSuitID() {
		return SuitID;
	}

	public void setSuitGroupID(int suitGroupID) {
		SuitGroupID = suitGroupID;
	}
	public int getSuitGroupID() {
		return SuitGroupID;
	}


	public void setSuitDetailFlag(int suitDetailFlag) {
		SuitDetailFlag = suitDetailFlag;
	}
	public int getSuitDetailFlag() {
		return SuitDetailFlag;
	}

	public void setPresentOperID(int presentOperID) {
		PresentOperID = presentOperID;
	}
	public int getPresentOperID() {
		return PresentOperID;
	}


	/**
	 * Accepts null and overwrites the constructor's fallback time, so after this call
	 * getPresentTime may return null.
	 */
	public void setPresentTime(Date presentTime) {
		PresentTime = presentTime;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this record.
	 */
	public Date getPresentTime() {
		return PresentTime;
	}

	public void setPresentFlag(int presentFlag) {
		PresentFlag = presentFlag;
	}
	public int getPresentFlag() {
		return PresentFlag;
	}

	public void setHurryFlag(int hurryFlag) {
		HurryFlag = hurryFlag;
	}
	public int getHurryFlag() {
		return HurryFlag;
	}


	public void setMachNo(String machNo) {
		MachNo = machNo;
	}
	public String getMachNo() {
		return MachNo;
	}

	public void setOperID(int operID) {
		OperID = operID;
	}
	public int getOperID() {
		return OperID;
	}

	public void setSaleDuctAmt(double saleDuctAmt) {
		SaleDuctAmt = saleDuctAmt;
	}
	public double getSaleDuctAmt() {
		return SaleDuctAmt;
	}

	public void setToGoDuctAmt(double toGoDuctAmt) {
		ToGoDuctAmt = toGoDuctAmt;
	}
	public double getToGoDuctAmt() {
		return ToGoDuctAmt;
	}

	/**
	 * Like setPresentTime, a null here replaces the constructor's default time.
	 */
	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}
	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCancelID(int cancelID) {
		CancelID = cancelID;
	}
	public int getCancelID() {
		return CancelID;
	}

	/**
	 * Passing null removes the constructor's fallback value, so getCancelTime then returns null.
	 */
	public void setCancelTime(Date cancelTime) {
		CancelTime = cancelTime;
	}
	public Date getCancelTime() {
		return CancelTime;
	}


	public void setCurFlag(int curFlag) {
		CurFlag = curFlag;
	}
	public int getCurFlag() {
		return CurFlag;
	}

	public void setEditNumFlag(int editNumFlag) {
		EditNumFlag = editNumFlag;
	}
	public int getEditNumFlag() {
		return EditNumFlag;
	}

	public void setFavourID(int favourID) {
		FavourID = favourID;
	}
	public int getFavourID() {
		return FavourID;
	}

	public void setFavourFlag(int favourFlag) {
		FavourFlag = favourFlag;
	}
	public int getFavourFlag() {
		return FavourFlag;
	}

	public void setSpecpriceFlag(int specpriceFlag) {
		SpecpriceFlag = specpriceFlag;
	}
	public int getSpecpriceFlag() {
		return SpecpriceFlag;
	}


	public void setPackFlag(int packFlag) {
		PackFlag = packFlag;
	}
	public int getPackFlag() {
		return PackFlag;
	}


	/**
	 * Replaces the whole list reference, including the memos added during construction; passing
	 * null makes getSaleMemoList return null.
	 */
	public void setSaleMemoList(List<SaleMemoList> saleMemoList) {
		SaleMemoList = saleMemoList;
	}
	/**
	 * Returns the live list, so items a caller adds or removes change this record's memos
	 * directly.
	 */
	public List<SaleMemoList> getSaleMemoList() {
		return SaleMemoList;
	}


	public void setPresentAmt(double presentAmt) {
		PresentAmt = presentAmt;
	}
	public double getPresentAmt() {
		return PresentAmt;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getProductName() {
		return ProductName;
	}


	public void setAddAmt(double addAmt) {
		AddAmt = addAmt;
	}
	public double getAddAmt() {
		return AddAmt;
	}


	public void setPrintFlag(int printFlag) {
		PrintFlag = printFlag;
	}
	public int getPrintFlag() {
		return PrintFlag;
	}


	public void setLabelFlag(int labelFlag) {
		LabelFlag = labelFlag;
	}
	public int getLabelFlag() {
		return LabelFlag;
	}

	public void setTypeID(int typeID) {
		TypeID = typeID;
	}
	public int getTypeID() {
		return TypeID;
	}

	public void setSeq(int seq) {
		Seq = seq;
	}
	public int getSeq() {
		return Seq;
	}

	public void setDeliverAmt(double deliverAmt) {
		DeliverAmt = deliverAmt;
	}
	public double getDeliverAmt() {
		return DeliverAmt;
	}

	public void setPackageAmt(double packageAmt) {
		PackageAmt = packageAmt;
	}
	public double getPackageAmt() {
		return PackageAmt;
	}


	/**
	 * The constructor leaves HangDishFlag at 0, so a converted record has this flag cleared until
	 * set here.
	 */
	public void setHangDishFlag(int hangDishFlag) {
		this.HangDishFlag = hangDishFlag;
	}
	public int getHangDishFlag() {
		return HangDishFlag;
	}

	public void setSqlFlag(int sqlFlag) {
		SqlFlag = sqlFlag;
	}
	public int getSqlFlag() {
		return SqlFlag;
	}

	/**
	 * Only way to fill LocalBillNo, since the constructor stores null.
	 */
	public void setLocalBillNo(String localBillNo) {
		this.LocalBillNo = localBillNo;
	}
	public String getLocalBillNo() {
		return LocalBillNo;
	}

	/**
	 * TableNo is null after construction and is set only through this method.
	 */
	public void setTableNo(String tableNo) {
		this.TableNo = tableNo;
	}
	public String getTableNo() {
		return TableNo;
	}

	//0:普通菜品   1: 原子菜品
	public void setOriginalFlag(int originalFlag) {
		this.OriginalFlag = originalFlag;
	}
	//0:普通菜品   1: 原子菜品
	public int getOriginalFlag() {
		return OriginalFlag;
	}

	public void setDscFlag(int dscFlag) {
		this.DscFlag = dscFlag;
	}
	public int getDscFlag() {
		return DscFlag;
	}

	public void setDecAmt(double decAmt) {
		this.DecAmt = decAmt;
	}
	public double getDecAmt() {
		return DecAmt;
	}

	public void setPromProductID(int promProductID) {
		this.PromProductID = promProductID;
	}
	//促销商品ID
	public int getPromProductID() {
		return PromProductID;
	}

	public void setPromSpecID(int promSpecID) {
		this.PromSpecID = promSpecID;
	}
	//促销规格ID
	public int getPromSpecID() {
		return PromSpecID;
	}

	public void setPromFlag(int promFlag) {
		this.PromFlag = promFlag;
	}
	//1：商品是定额折扣，2：商品是打折，3：统一规格/按时间定额折扣，4：统一规格/按时间打折，5：会员价，6：菜品营养配置
	public int getPromFlag() {
		return PromFlag;
	}

	public void setPromBatchNo(String promBatchNo) {
		this.PromBatchNo = promBatchNo;
	}
	//特价批次号
	public String getPromBatchNo() {
		return PromBatchNo;
	}

	public void setPromUsedQty(double promUsedQty) {
		this.PromUsedQty = promUsedQty;
	}
	//促销数量
	public double getPromUsedQty() {
		return PromUsedQty;
	}

	/**
	 * The constructor stores 0 here, so a value such as 3 can only arrive through this setter.
	 */
	public void setOrgTableID(int orgTableID) {
		this.OrgTableID = orgTableID;
	}
	public int getOrgTableID() {
		return OrgTableID;
	}

	/**
	 * No range check; any int is stored as given, even outside the three states listed on the
	 * field.
	 */
	public void setServetype(int servetype) {
		this.servetype = servetype;
	}

	public int getServetype() {
		return servetype;
	}

	/**
	 * Stored as given; the constructor leaves this at 0.0 for a new record.
	 */
	public void setServeamt(double serveamt) {
		this.serveamt = serveamt;
	}

	public double getServeamt() {
		return serveamt;
	}

}
