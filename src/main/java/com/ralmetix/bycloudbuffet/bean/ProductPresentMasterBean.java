/*
 * Plain record of one promotion: product and spec ids, price and quantity terms, and date and time
 * bounds held as strings.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 促销主表 (t_product_promotion_master row). updatetime is also used as the gift batch number.
 */
public class ProductPresentMasterBean {

    public int id;
    public int spid;
    public int sid;
    public int scopesid;
    public int customer;
    public int membertypeid;
    public int productid;
    public int specid;
    public double price;
    public double qty;
    public double addprice;
    /**
     * ChoicePromotionDialog offers this promotion's detail rows when the value is 1, and goods by
     * category for any other value.
     */
    public int type;
    /**
     * A double; ChoicePromotionDialog casts it to int for its title, so 2.5 is shown as 2.
     */
    public double limitqty;
    public int limittype;
    public String startdate;
    public String enddate;
    public String starttime;
    public String endtime;
    public int operid;
    public int status;
    public String updatetime;

    public ProductPresentMasterBean() {
    }

    public int getId() {
        return id;
    }

    public int getProductid() {
        return productid;
    }
}
