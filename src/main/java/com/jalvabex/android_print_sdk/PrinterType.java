/*
 * Printer models; PrintGraphics.init chooses the canvas width from them.
 */
package com.jalvabex.android_print_sdk;

/**
 * 支持的打印机型号
 */
public enum PrinterType {
	TIII, T5, T8, T9, POS76, M21, M31,ML31
}
