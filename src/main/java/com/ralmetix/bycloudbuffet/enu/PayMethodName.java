/*
 * Display labels for payment types; the constant names match PayCodeEnum's, so
 * PayMethodName.valueOf(code.name()) yields the label for a PayCodeEnum constant.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum PayMethodName {

    Cash("现金"),              //现金

    BankCard("银行卡"),         //银行卡

    AliPay("支付宝"),           //支付宝

    WeChatPay("微信"),        //微信

    ToInterPay("外卖网上支付"),        //外卖网上支付

    GiftPay("礼券"),            //礼券

    ValueCard("会员卡");        //会员卡


    String val;

    PayMethodName(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
