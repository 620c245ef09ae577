/*
 * Holds one payment record as a flat set of public int, double and String fields. Each field has a
 * getter and setter that read or write it directly, with no validation or conversion. Because
 * every field is public, callers can also assign fields without the accessors, and both routes
 * change the same storage. No field has an initializer, so ints and doubles start at 0 and Strings
 * at null until something sets them.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * Each accessor pair touches only its own field. Setting one status-like value, such as paystatus,
 * leaves status and orderstatus as they were, so callers must keep them consistent themselves.
 */
public class BarCodePayInfoBean {
    public int masterid;
    public int code;
    public int tableid;
    /**
     * Amounts are binary doubles, so a value like 0.1 is stored only approximately. Sums and
     * equality checks on totalamount and netamount can show small rounding differences.
     */
    public double totalamount;
    public String clientsn;
    public int sid;
    public int paystatus;
    public String status;
    /**
     * Times (createtime, finishtime, channelfinishtime, updatetime) are held as plain Strings
     * exactly as set. Nothing here parses them or checks their format, so comparing or ordering
     * them needs parsing elsewhere.
     */
    public String createtime;
    public int id;
    public int payway;
    public String subject;
    public int subpayway;
    public int biztype;
    public String finishtime;
    public String orderstatus;
    public String terminalsn;
    public String channelfinishtime;
    public String updatetime;
    public String sn;
    public String payeruid;
    public int issueflag;
    public String payerlogin;
    public String operator;
    public int spid;

    /**
     * tradeno and netamount sit apart from the fields above but behave the same way: they are
     * public, have no initializer, and change only through assignment or their setters.
     */
    public String tradeno;
    public double netamount;

    /**
     * orderid defaults to 0 like every other int here, so this class alone cannot tell 0 apart
     * from a value that was never set.
     */
    public int orderid;


    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTableid(int tableid) {
        this.tableid = tableid;
    }
    public int getTableid() {
        return tableid;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }
    public double getTotalamount() {
        return totalamount;
    }

    public void setClientsn(String clientsn) {
        this.clientsn = clientsn;
    }
    public String getClientsn() {
        return clientsn;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }
    public int getSid() {
        return sid;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }
    public int getPaystatus() {
        return paystatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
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

    public void setPayway(int payway) {
        this.payway = payway;
    }
    public int getPayway() {
        return payway;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getSubject() {
        return subject;
    }

    public void setSubpayway(int subpayway) {
        this.subpayway = subpayway;
    }
    public int getSubpayway() {
        return subpayway;
    }

    public void setBiztype(int biztype) {
        this.biztype = biztype;
    }
    public int getBiztype() {
        return biztype;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }
    public String getFinishtime() {
        return finishtime;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }
    public String getOrderstatus() {
        return orderstatus;
    }

    public void setTerminalsn(String terminalsn) {
        this.terminalsn = terminalsn;
    }
    public String getTerminalsn() {
        return terminalsn;
    }

    public void setChannelfinishtime(String channelfinishtime) {
        this.channelfinishtime = channelfinishtime;
    }
    public String getChannelfinishtime() {
        return channelfinishtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public String getUpdatetime() {
        return updatetime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
    public String getSn() {
        return sn;
    }

    public void setPayeruid(String payeruid) {
        this.payeruid = payeruid;
    }
    public String getPayeruid() {
        return payeruid;
    }

    public void setIssueflag(int issueflag) {
        this.issueflag = issueflag;
    }
    public int getIssueflag() {
        return issueflag;
    }

    public void setPayerlogin(String payerlogin) {
        this.payerlogin = payerlogin;
    }
    public String getPayerlogin() {
        return payerlogin;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
    public String getOperator() {
        return operator;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }
    public int getSpid() {
        return spid;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
    public String getTradeno() {
        return tradeno;
    }

    /**
     * Stores the value exactly as given. Nothing ties it to totalamount, so a net larger than the
     * total is accepted.
     */
    public void setNetamount(double netamount) {
        this.netamount = netamount;
    }
    public double getNetamount() {
        return netamount;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
    public int getOrderid() {
        return orderid;
    }
}
