package com.jalvabex.android_print_sdk;

public class PrinterConstants {

	/**
	 * Print Align
	 */
	public enum PAlign {
		/**
		 * 以开头对齐
		 */
		START,
		/**
		 * 居中对齐
		 */
		CENTER,
		/**
		 * 结尾对齐
		 */
		END,
		/**
		 * 不指定对齐方式
		 */
		NONE
	}
}
