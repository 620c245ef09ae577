/*
 * Maps three wallet payment options to the short string codes returned by getValue.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum LePayType {
    微信("WXZF"),
    支付宝("ZFBZF"),
    QQ支付("QQZF");


    private String value;

    LePayType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
