package com.ralmetix.bycloudbuffet.bean;

/**
 * 库存提醒 (t_product_warn row). saleqty changes as dishes are ordered.
 */
public class WarnProductBean {

    public int id;
    public int sid;
    public int spid;
    public int productid;
    public int specid;
    /**
     * Both quantities are doubles, so fractional sales add up without rounding.
     */
    public double warnqty;
    public double saleqty;
    public int updateid;
    public String updatetime;

    public WarnProductBean() {
    }

    public int getProductid() {
        return productid;
    }
}
