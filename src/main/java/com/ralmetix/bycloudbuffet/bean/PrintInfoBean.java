/*
 * Holds one printer's configuration and live state as a plain data record: connection address,
 * paper, cutting and print-mode settings, beep settings and status fields. Every field is public
 * and also has a getter and setter that read or write it directly, with no checks or derived
 * values, so writing through either path changes the same state.
 */
package com.ralmetix.bycloudbuffet.bean;

public  class PrintInfoBean {
    /**
     * Exposed as the bean property "select" through isSelect() and setSelect(); the field and its
     * getter share the same name.
     */
    public boolean isSelect;
    public int id;
    public int sid;
    public String name;
    public String printtitle;
    /**
     * Address and port are both kept as text and nothing here validates them, so any numeric use
     * of the port needs a conversion by the caller.
     */
    public String ip;
    public String port;
    /**
     * status, printerstatus and chkstatus are separate fields of different types; this class never
     * keeps them consistent with one another.
     */
    public int  status;
    /**
     * cut and freecount are stored independently; nothing in this class ties one value to the
     * other.
     */
    public int cut;
    //每次打印几张后切纸,freecount=0表示不切纸
    public int freecount;
    public int pagetype;//打印纸型:热敏纸 非热敏纸
    public int printtype;//打印方式:按订单打印  汇总打印
    public int printway;//打印方式:是否厨打连连看，1-按厨打票种，按菜品，2-按菜品，按厨打票种
    public int printertype;//打印机类型
    public int printtimes;       //打印次数
    public int pagecharnum;//打印纸宽度 58 80
    public int stopflag;
    public int updateid;
    /**
     * updatetime is kept as a String rather than a date type, so ordering or comparing it depends
     * on its text format.
     */
    public String  updatetime;
    public int printcount;
    public int noprintnumber;
    public String printerstatus;
    public int chkstatus;
    public int beeptimes;
    public int beeptimelen;

    public String sPrnRepName;    //小票类型
    public int PrinterPortType;
    /**
     * The accessors for sPrinterName and sPrnRepName keep the lower-case s in their names
     * (getsPrinterName, setsPrnRepName and so on), so any code that finds properties by accessor
     * name depends on that exact spelling.
     */
    public String sPrinterName;
    public String statuscmd;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStatuscmd() {
        return statuscmd;
    }

    public void setStatuscmd(String statuscmd) {
        this.statuscmd = statuscmd;
    }

    public int getPrinttimes() {
        return printtimes;
    }

    public void setPrinttimes(int printtimes) {
        this.printtimes = printtimes;
    }

    public int getBeeptimes() {
        return beeptimes;
    }

    public void setBeeptimes(int beeptimes) {
        this.beeptimes = beeptimes;
    }

    public int getBeeptimelen() {
        return beeptimelen;
    }

    public void setBeeptimelen(int beeptimelen) {
        this.beeptimelen = beeptimelen;
    }

    public int getChkstatus() {
        return chkstatus;
    }

    public void setChkstatus(int chkstatus) {
        this.chkstatus = chkstatus;
    }

    public int getPagecharnum() {
        return pagecharnum;
    }

    public void setPagecharnum(int pagecharnum) {
        this.pagecharnum = pagecharnum;
    }

    public String getPrinterstatus() {
        return printerstatus;
    }

    public void setPrinterstatus(String printerstatus) {
        this.printerstatus = printerstatus;
    }

    public int getNoprintnumber() {
        return noprintnumber;
    }

    public void setNoprintnumber(int noprintnumber) {
        this.noprintnumber = noprintnumber;
    }

    public int getPrintcount() {
        return printcount;
    }

    public void setPrintcount(int printcount) {
        this.printcount = printcount;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrinttitle() {
        return printtitle;
    }

    public void setPrinttitle(String printtitle) {
        this.printtitle = printtitle;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getCut() {
        return cut;
    }

    public void setCut(int cut) {
        this.cut = cut;
    }

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public int getPagetype() {
        return pagetype;
    }

    public void setPagetype(int pagetype) {
        this.pagetype = pagetype;
    }

    public int getPrinttype() {
        return printtype;
    }

    public void setPrinttype(int printtype) {
        this.printtype = printtype;
    }

    public int getPrintway() {
        return printway;
    }

    public void setPrintway(int printway) {
        this.printway = printway;
    }

    public int getPrintertype() {
        return printertype;
    }

    public void setPrintertype(int printertype) {
        this.printertype = printertype;
    }

    public int getStopflag() {
        return stopflag;
    }

    public void setStopflag(int stopflag) {
        this.stopflag = stopflag;
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdateid(int updateid) {
        this.updateid = updateid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrinterPortType() {
        return PrinterPortType;
    }

    /**
     * Assigns without this. because the parameter name differs from the capitalised field name
     * only in the case of its first letter.
     */
    public void setPrinterPortType(int printerPortType) {
        PrinterPortType = printerPortType;
    }

    public String getsPrinterName() {
        return sPrinterName;
    }

    public void setsPrinterName(String sPrinterName) {
        this.sPrinterName = sPrinterName;
    }

    public String getsPrnRepName() {
        return sPrnRepName;
    }

    public void setsPrnRepName(String sPrnRepName) {
        this.sPrnRepName = sPrnRepName;
    }
}
