package com.ralmetix.bycloudbuffet.enu;

/**
 * Int payment types with 0 as the unset starting value; 1 to 9 and 11 match PayCodeEnum's
 * two-digit codes as numbers, and 10 adds an Alipay refund.
 */
public enum PayTypeEnum {

    Initial(0),              //初始值

    Cash(1),              //现金

    ValueCard(2),         //会员卡

    BankCard(4),          //银行卡

    WeChatPay(5),         //微信支付

    AliPay(6),            //支付宝

    ToInterPay(9),        //外卖网上支付

    AliPayReturn(10),     //支付宝退款

    GiftPay(11);            //礼券付款，赠送


    int val;

    PayTypeEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
