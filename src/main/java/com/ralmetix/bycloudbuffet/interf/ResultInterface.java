/*
 * Result callback: success carries any number of untyped values, fail carries an error string.
 */
package com.ralmetix.bycloudbuffet.interf;

/**
 * 当业务请求成功(可能是异步回来的数据)后,回调接口通知处理返回数据
 */
public interface ResultInterface {
	public void success(Object... objs);
	public void fail(String errStr);
}
