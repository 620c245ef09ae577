/*
 * Two-digit string codes for payments and refunds, 00 being unset; 01 to 06 match PayCodeEnum,
 * while 07 to 11 cover cash change and refunds, which is not how PayCodeEnum uses 09 and 11.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum payStringCodeEnum {

    Initial("00"),              //初始值

    Cash("01"),              //现金

    ValueCard("02"),         //会员卡

    BankCard("04"),          //银行卡

    WeChatPay("05"),         //微信支付

    AliPay("06"),            //支付宝

    CashChange("07"),        //现金找零

    CashReturn("08"),        //现金退款

    BankCardReturn("09"),   //银行卡退款

    AliPayReturn("10"),    //支付宝退款

    WeChatPayReturn("11");  //微信退款


    String val;

    payStringCodeEnum(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

}
