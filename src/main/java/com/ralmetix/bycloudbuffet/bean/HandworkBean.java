/*
 * Plain holder for one shift-close record: times, cashier and operator, several amounts, a machine
 * id and status flags, all with getters and setters that only read or assign. It implements
 * neither Parcelable nor Cloneable, so it carries no parcel layout or copy method of its own.
 * Fields are public, so code may set them directly instead of through the setters.
 */
package com.ralmetix.bycloudbuffet.bean;

public class HandworkBean {
    public int    id;           //交班ID
    public int    spid;         //门店ID
    /**
     * The start, end, create and update times are Strings and are never parsed here. Their format
     * is whatever the caller stores, and any ordering or date arithmetic happens elsewhere.
     */
    public String starttime;    //开班时间
    public String endtime;      //关班时间
    public String cashier;      //账号
    /**
     * Held as a String here, while DishDataBean and GoodsBean keep operid as an int. Passing the
     * value between them needs a conversion.
     */
    public String operid;       //操作人
    /**
     * The five amount fields are plain doubles. Nothing here computes one from another, so a
     * difference such as rramt minus amt must be worked out by the caller.
     */
    public double dbamt;        //机器打烊金额
    public double amt;          //系统关班金额(原有金额)
    public double rramt;        //实收金额
    public double mamt;         //机器操作差异(待定)
    public double mrramt;       //现金挂账（待定）
    public String createtime;   //插入时间
    public String machid;       //收银机ID
    /**
     * Stored as given, with no check that it is 0, 1 or 2.
     */
    public int identid;         //匹配状态：1-人工确认，2-对账匹配状态，0-未对账
    public String updatetime;
    public int appupdateflag;
    /**
     * A numeric staff id, separate from the String cashier and operid. This class does not link
     * the three.
     */
    public int sid; //员工id
    public int  upflag;

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getAppupdateflag() {
        return appupdateflag;
    }

    public void setAppupdateflag(int appupdateflag) {
        this.appupdateflag = appupdateflag;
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

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getOperid() {
        return operid;
    }

    public void setOperid(String operid) {
        this.operid = operid;
    }

    public double getDbamt() {
        return dbamt;
    }

    public void setDbamt(double dbamt) {
        this.dbamt = dbamt;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public double getRramt() {
        return rramt;
    }

    public void setRramt(double rramt) {
        this.rramt = rramt;
    }

    public double getMamt() {
        return mamt;
    }

    public void setMamt(double mamt) {
        this.mamt = mamt;
    }

    public double getMrramt() {
        return mrramt;
    }

    public void setMrramt(double mrramt) {
        this.mrramt = mrramt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMachid() {
        return machid;
    }

    public void setMachid(String machid) {
        this.machid = machid;
    }

    public int getIdentid() {
        return identid;
    }

    public void setIdentid(int identid) {
        this.identid = identid;
    }

    public int getUpflag() {
        return upflag;
    }

    public void setUpflag(int upflag) {
        this.upflag = upflag;
    }
}
