package com.ralmetix.bycloudbuffet.net;

/**
 * 基本网络参数类
 */
public class NetBaseParams {

}
