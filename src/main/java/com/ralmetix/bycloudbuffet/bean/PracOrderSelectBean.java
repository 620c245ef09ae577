/*
 * Plain in-memory holder for a chosen practice entry, with public fields and matching accessors.
 * Unlike the neighbouring beans it is not Parcelable, so it cannot be placed in a Bundle or Intent
 * as it is.
 */
package com.ralmetix.bycloudbuffet.bean;

public class PracOrderSelectBean {
    public int pracId;
    public String name;
    public int itype;//手动点单时记录做法类型
    /**
     * Typed as a double, so an int assigned here widens, and code that compares it with int ids
     * must cast it back.
     */
    public double productid;//单选时,记录做法所在订单行的行号
    public double price;//单选时,记录做法信息

    public double getProductid() {
        return productid;
    }

    public void setProductid(double productid) {
        this.productid = productid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPracId() {
        return pracId;
    }

    public void setPracId(int pracId) {
        this.pracId = pracId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }
}
