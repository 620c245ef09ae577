/*
 * Static endpoint configuration: base addresses, login and take-out endpoints, an API domain and a
 * signing key.
 */
package com.ralmetix.bycloudbuffet.net;

/**
 * 网络URL接口配置
 */
public class Net {

    /**
     * Non-final, so reassignable at runtime.
     */
    public static String URL = "http://svr.example/CyAppSvr";
    public static String PIC_URL = "http://pics.example/";

    //登陆
    public static final String LoginUrl = "http://login.example/login/login.do";
    //外卖接口地址
    public static final String TakeOutURL = "http://svr.example/WmSvr/common/";

    public static final String api_domain = "https://api.shouqianba.com";
    public static final String key = "YOUR_SIGN_KEY";
}
