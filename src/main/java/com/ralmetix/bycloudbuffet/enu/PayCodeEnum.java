/*
 * String payment codes, two digits with a leading zero; every number here also appears as an int
 * in PayTypeEnum, so Cash is "01" here and 1 there.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum PayCodeEnum {

    Cash("01"),              //现金

    ValueCard("02"),         //会员卡

    BankCard("04"),          //银行卡

    WeChatPay("05"),         //微信支付

    AliPay("06"),            //支付宝

    ToInterPay("09"),        //外卖网上支付

    GiftPay("11");            //赠送


    public String val;

    PayCodeEnum(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

}
