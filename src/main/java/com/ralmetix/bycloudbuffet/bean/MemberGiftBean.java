package com.ralmetix.bycloudbuffet.bean;

/**
 * 会员礼品 (row of querygift data).
 */
public class MemberGiftBean {

    public int id;
    public String name;
    public int productid;
    /**
     * Held as a double, so fractional values are kept.
     */
    public double point;

    public MemberGiftBean() {
    }
}
