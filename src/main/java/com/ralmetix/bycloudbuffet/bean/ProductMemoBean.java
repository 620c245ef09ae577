/*
 * Plain record linking a product to a memo row by id; only memoid has a getter.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 菜品做法关联 (t_product_memo row).
 */
public class ProductMemoBean {

    public int id;
    public int spid;
    public int productid;
    public int memoid;
    public int status;
    public String updatetime;
    public int appupdateflag;

    public ProductMemoBean() {
    }

    public int getMemoid() {
        return memoid;
    }
}
