package com.ralmetix.bycloudbuffet.bean;

/**
 * 积分兑换礼品 (item of the exchangegift data list).
 */
public class PointExchangeBean {

    public int giftid;
    /**
     * A double, so fractional quantities pass through.
     */
    public double qty;

    public PointExchangeBean() {
    }
}
