/*
 * Maps four payment providers to single-digit string codes read through getValue.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum PayMethod {
    支付宝("1"),
    微信("3"),
    百付宝("4"),
    京东("5");

    String value;

    PayMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
