/*
 * Confirm-or-cancel callback; confirm carries untyped arguments, cancel carries none.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface OperateInterface {
	public void sure(Object...objects);
    public void cancel();
}
