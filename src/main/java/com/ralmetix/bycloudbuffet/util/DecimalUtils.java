/*
 * Adds a percentage helper, rounded to two places through the inherited round, and an integer
 * power helper.
 */
package com.ralmetix.bycloudbuffet.util;

import java.math.BigDecimal;

public class DecimalUtils extends PreciseCompute {
	// 计算money的percent%，保留两位小数
	public static double getPercent(double money,int percent){
		double result =  new BigDecimal(money).multiply(new BigDecimal(percent)).divide(new BigDecimal(100)).doubleValue();
		return round(result, 2);
	}
	// 计算pow_1的pow_2次方
	public static int getNumberPow(int pow_1,int pow_2) {
		// The cast saturates, so results beyond the int range become Integer.MAX_VALUE or
		// MIN_VALUE.
		int result = (int) Math.pow(pow_1, pow_2);
		return result;
	}
}
