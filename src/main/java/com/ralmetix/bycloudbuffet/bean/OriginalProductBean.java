/*
 * Plain record tying a product and its quantity to a table type, with every field an int.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 开台自带菜品 (t_original_product row).
 */
public class OriginalProductBean {

    public int id;
    public int sid;
    public int tabletypeid;
    public int productid;
    public int accmethod;
    public int presentflag;
    public int status;
    public int specid;
    /**
     * Held as an int, so a fractional quantity cannot be stored here.
     */
    public int qty;

    public OriginalProductBean() {
    }

    public int getAccmethod() {
        return accmethod;
    }

    public int getPresentflag() {
        return presentflag;
    }

    public int getProductid() {
        return productid;
    }

    public int getQty() {
        return qty;
    }

    public int getTabletypeid() {
        return tabletypeid;
    }
}
