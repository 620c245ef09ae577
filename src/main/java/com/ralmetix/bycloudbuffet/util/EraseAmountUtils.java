/*
 * Cuts money amounts to one decimal place, to whole units or to multiples of ten, in three ways:
 * Format methods truncate, Round methods round and Ceil methods round up. Several of them work on
 * the text of String.valueOf(money) split at the decimal point, and all of them return strings.
 */
package com.ralmetix.bycloudbuffet.util;

import java.text.DecimalFormat;

public class EraseAmountUtils {
	public static DecimalFormat df_1bit = new DecimalFormat("######0.0");
	public static DecimalFormat df_2bit = new DecimalFormat("######0.00");
	public static DecimalFormat df_0bit = new DecimalFormat("######0");
	
	public static String getFormatHorn(double money){
		String [] str = String.valueOf(money).toString().split("\\.");
		if (str.length<=1) {
			return str[0];
		}else{
			// Keeps only the first decimal digit, so 12.37 gives "12.3" and 12.0 gives "12.0".
			String formatHorn = str[1].substring(0, 1);
			return str[0]+"."+formatHorn;
		}
	}
	public static String getFormatYuan(double money){
		String [] str = String.valueOf(money).toString().split("\\.");
		return str[0];
		
	}
	public static String getFormatDecade(double money){
		// Truncates toward zero, so 37.9 gives "30".
		int dd = (int)(money/10);
		int moneyInt = dd*10;
		return moneyInt+"";
	}
	
	public static String getRoundHorn(double money){
		// DecimalFormat rounds HALF_EVEN by default, so getRoundYuan gives "2" for 2.5 and "4" for
		// 3.5.
		return df_1bit.format(money);
	}
	public static String getRoundYuan(double money){
		return df_0bit.format(money)+"";
	}
	public static String getRoundDecade(double money){
		String string = null;
		// A remainder of 5 or more rounds up, so 45 gives "50" and 44.9 gives "40".
		if(money%10-5>=0){
			int rounDecade = ((int)(money/10))+1;
			int moneyInt = rounDecade*10;
			string = moneyInt+"";
		} else{
			int dd = (int)(money/10);
			int moneyInt = dd*10;
			string = moneyInt+"";
		}
		return string;
	}
	public static String getCeilHorn(double money){
		String string = null;
		String [] str = String.valueOf(money).toString().split("\\.");
		if (str.length<=1) {
			string = str[0];
		}else{
			if (str[1].length()<=1) {
				String formatHorn = str[1].substring(0, 1);
				string = str[0]+"."+formatHorn;
			}else{
				// Only the first two decimal digits count. A nonzero second digit raises the first
				// digit by one tenth, so 12.34 becomes 12 + 0.3 + 0.1, printed as a double, while
				// 12.301 stays "12.3".
				String formatHorn = str[1].substring(0, 1);
				String formatOBit = str[1].substring(1,2);
				double aft = Double.valueOf(formatHorn)/10;
				double b = 0.1;
				double formatOBitFloat = aft+b;
				if ("0".equals(formatOBit)) {
					string = str[0]+"."+formatHorn;
				}else{
					double oNum = Double.valueOf(str[0]) + formatOBitFloat;
					string = oNum+"";
				}
			}
		}
		return string;
	}
	public static String getCeilYuan(double money){
		double dd = Math.ceil(money);
		// Returns the double's text, so 12.1 gives "13.0".
		return dd+"";
	}
	public static String getCeilDecade(double money){
		String string = null;
		String [] str = String.valueOf(money).toString().split("\\.");
		// Only the integer part is used, so 30.5 gives "30", while 31 gives "40" and 7 gives "10".
		double money1 = Double.valueOf(str[0]);
		if ((int)(money1/10)==0&& ((int)(money1%10)!=0)) {
			int dd = (int)(money1/10)+1;
			int moneyInt = dd*10;
			string = moneyInt+"";
		}else if((int)(money1/10)==0&& ((int)(money1%10)==0)){
			string = "0";
		}else if((int)(money1/10)!=0&& ((int)(money1%10)!=0)){
			int dd = (int)(money1/10)+1;
			int moneyInt = dd*10;
			string = moneyInt+"";
		}else{
			int dd = (int)(money1/10);
			int moneyInt = dd*10;
			string = moneyInt+"";
		}
		return string;
	}
	
}
