/*
 * Int forms of five payment codes, matching Cash through AliPay in PayCodeEnum, without its online
 * and gift codes.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum PayCodeIntEnum {

    CashInt(1),

    ValueCardInt(2),

    BankCardInt(4),

    WeChatPayInt(5),

    AliPayInt(6);



    public int val;

    PayCodeIntEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
