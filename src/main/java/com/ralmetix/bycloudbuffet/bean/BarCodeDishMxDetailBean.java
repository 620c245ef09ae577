/*
 * Plain data holder for one order line: product, quantity, prices and amounts, plus a memo list of
 * SalePracticeBean entries; it has only getters and setters.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.util.List;

public class BarCodeDishMxDetailBean {
	private double price;
	private double discount;
	private int productid;
	private int spid;
	/**
	 * An int while price is a double, so setPriceorg only accepts whole numbers.
	 */
	private int priceorg;
	private int specid;
	private int id;
	private int masterid;
	private String productname;
	/**
	 * A double, so fractional quantities such as 0.5 can be stored.
	 */
	private double qty;
	// 合计
	private double amt;
	private double addamt;
	private int sid;
    /**
     * Null until setMemo is called; the getter returns this same list, not a copy.
     */
    private List<SalePracticeBean> memo;
	/**
	 * Like amt and addamt, a double, so sums over many lines can pick up rounding error.
	 */
	private double rramt;
	private int typeid;

	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public int getTypeid() {
		return typeid;
	}

	public void setMemo(List<SalePracticeBean> memo) {
		this.memo = memo;
	}
	public List<SalePracticeBean> getMemo() {
		return memo;
	}

	public void setRramt(double rramt) {
		this.rramt = rramt;
	}
	public double getRramt() {
		return rramt;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}
	public int getSid() {
		return sid;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setMasterid(int masterid) {
		this.masterid = masterid;
	}
	public int getMasterid() {
		return masterid;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}
	public String getProductname() {
		return productname;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}
	public double getQty() {
		return qty;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}
	public double getAmt() {
		return amt;
	}

	public void setAddamt(double addamt) {
		this.addamt = addamt;
	}
	public double getAddamt() {
		return addamt;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}
	public int getProductid() {
		return productid;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	public double getPrice() {
		return price;
	}

	public void setSpid(int spid) {
		this.spid = spid;
	}
	public int getSpid() {
		return spid;
	}

	public void setPriceorg(int priceorg) {
		this.priceorg = priceorg;
	}
	public int getPriceorg() {
		return priceorg;
	}

	public void setSpecid(int specid) {
		this.specid = specid;
	}
	public int getSpecid() {
		return specid;
	}
}
