/*
 * Maps each cashier permission to a three-digit string code, read through getValue or the public
 * value field; the codes run in blocks by leading digit, from 101 up to 404.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum CashierRoleEnum {
    菜品管理("101"),
    口味管理("102"),
    员工管理("103"),
    会员类型("201"),
    会员新增("202"),
    批量新增("203"),
    会员发卡("204"),
    会员充值("205"),
    积分管理("206"),
    礼品设置("207"),
    会员报表("208"),
    结账("301"),
    外卖下单("302"),
    外卖结算("303"),
    外卖退单("304"),
    交班记录("305"),
    退菜("306"),
    单据补打("307"),
    开钱箱("308"),
    报表中心("401"),
    付款方式("402"),
    交班管理("403"),
    参数设置("404");

    public String value;

    CashierRoleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
