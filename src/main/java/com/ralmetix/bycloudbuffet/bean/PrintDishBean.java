/*
 * Plain record pairing a printer id with a product id; only productid has a getter.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 厨打菜品 (t_print_product row).
 */
public class PrintDishBean {

    public int id;
    public int sid;
    public int printerid;
    public int itype;
    public int productid;

    public PrintDishBean() {
    }

    public int getProductid() {
        return productid;
    }
}
