package com.ralmetix.bycloudbuffet.net;

/**
 *数据key
 */
public class ConstantKey {

}
