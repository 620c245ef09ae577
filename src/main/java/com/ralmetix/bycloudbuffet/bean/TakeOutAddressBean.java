/*
 * Plain record of one takeout address; itype is text and usecount an int.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 外卖地址 (t_togo_address row).
 */
public class TakeOutAddressBean {

    public int id;
    public int sid;
    public String itype;
    public String address;
    public int appupdateflag;
    public String updatetime;
    public int status;
    public int usecount;

    public TakeOutAddressBean() {
    }
}
