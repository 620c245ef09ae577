package com.ralmetix.bycloudbuffet.bean;

/**
 * 积分兑换礼品.
 */
public class PointExchangeBean {
    public PointExchangeBean() {
    }
}
