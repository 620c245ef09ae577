/*
 * Plain record of one payment method: rate is a double, and id, name and face have getters.
 */
package com.ralmetix.bycloudbuffet.bean;

/**
 * 付款方式 (t_payway_info row).
 */
public class PayWayBean {

    public int id;
    public int spid;
    public String code;
    public String name;
    public double rate;
    public int handoverflag;
    public int stopflag;
    public int voucherflag;
    public int face;
    public int status;

    public PayWayBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFace() {
        return face;
    }
}
