package com.ralmetix.bycloudbuffet.bean;

/**
 * 会员礼品 (row of querygift data).
 */
public class MemberGiftBean {
    public MemberGiftBean() {
    }
}
