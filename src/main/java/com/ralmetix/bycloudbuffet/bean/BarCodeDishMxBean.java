/*
 * Plain data holder for one order record, with its item lines in detail and its payments in
 * payinfo; it has no logic beyond getters and setters.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.util.List;

public class BarCodeDishMxBean {
	private int personnum;
	private String remark;
	private int id;
	private String createtime;
	/**
	 * An int flag rather than a boolean; it is 0 on a new instance until set.
	 */
	private int isfinish;
	private String operid;
	private int spid;
	private int payid;
	/**
	 * Money values are doubles, so totals built from them can carry binary rounding error.
	 */
	private double rramt;
	private int tableid;
	private int sid;
	private String openid;
	/**
	 * Null until setDetail is called. getDetail returns this same list, not a copy, so a caller's
	 * changes show up here.
	 */
	private List<BarCodeDishMxDetailBean> detail;
	private double amt;
	private int serialcode;
	/**
	 * Like detail, this is null until set and is shared with callers, not copied.
	 */
	private List<BarCodePayInfoBean> payinfo;
	public void setPersonnum(int personnum) {
		this.personnum = personnum;
	}
	public int getPersonnum() {
		return personnum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}

	public void setTableid(int tableid) {
		this.tableid = tableid;
	}
	public int getTableid() {
		return tableid;
	}

	public void setRramt(double rramt) {
		this.rramt = rramt;
	}
	public double getRramt() {
		return rramt;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getOpenid() {
		return openid;
	}

	public void setDetail(List<BarCodeDishMxDetailBean> detail) {
		this.detail = detail;
	}
	public List<BarCodeDishMxDetailBean> getDetail() {
		return detail;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}
	public int getSid() {
		return sid;
	}

	public void setSpid(int spid) {
		this.spid = spid;
	}
	public int getSpid() {
		return spid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCreatetime() {
		return createtime;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setPayid(int payid) {
		this.payid = payid;
	}
	public int getPayid() {
		return payid;
	}

	public void setSerialcode(int serialcode) {
		this.serialcode = serialcode;
	}
	public int getSerialcode() {
		return serialcode;
	}

	public void setOperid(String operid) {
		this.operid = operid;
	}
	public String getOperid() {
		return operid;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}
	public double getAmt() {
		return amt;
	}

	public void setIsfinish(int isfinish) {
		this.isfinish = isfinish;
	}
	public int getIsfinish() {
		return isfinish;
	}
	public List<BarCodePayInfoBean> getPayinfo() {
		return payinfo;
	}
	public void setPayinfo(List<BarCodePayInfoBean> payinfo) {
		this.payinfo = payinfo;
	}
}
