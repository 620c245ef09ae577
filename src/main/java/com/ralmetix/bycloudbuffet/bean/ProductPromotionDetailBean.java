/*
 * Row of a promotion's detail list, tied to its master row by masterid.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 促销明细 (t_product_promotion_detail row).
 */
public class ProductPromotionDetailBean {

    public int id;
    public int masterid;
    public int productid;
    public int specid;
    public double qty;
    /**
     * Screen state, not stored data: ChoicePromotionDialog returns exactly the rows where this is
     * true.
     */
    public boolean isSelect;//是否选中

    public ProductPromotionDetailBean() {
    }

    public int getProductid() {
        return productid;
    }

    public int getSpecid() {
        return specid;
    }
}
