package com.ralmetix.bycloudbuffet.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {
	/**
	 * DecimalFormat is not thread-safe, and these shared static instances should not be used from
	 * several threads at once.
	 */
	public static DecimalFormat df_1bit=new DecimalFormat("######0.0");//保留一位小数
	public static DecimalFormat df_2bit=new DecimalFormat("######0.00");//保留两位小数
	public static DecimalFormat df_0bit=new DecimalFormat("######0");//不保留小数
	
	/**
	 * double类型数据保留小数位数
	 * @param d 需要格式化的数据
	 * @param df 使用的格式
	 * @return
	 */
	public static String getFormat(double d,DecimalFormat df) {
		return df.format(d);
	}
	
	/**
	 * BigDecimal类型数据保留小数位数
	 * @param bigDecimal 需要格式化的数据
	 * @param df 使用的格式
	 * @return
	 */
	public static String getFormat(BigDecimal bigDecimal,DecimalFormat df) {
		return df.format(bigDecimal);
	}
	/**
	 * BigDecimal类型数据保留2位小数
	 * @param bigDecimal 需要格式化的数据
	 * @return
	 */
	public static String getFormat2(BigDecimal bigDecimal) {
		return df_2bit.format(bigDecimal);
	}
	/**
	 * double类型数据保留2位小数
	 * @param d 需要格式化的数据
	 * @return
	 */
	public static String getFormat2(double d) {
		return df_2bit.format(d);
	}
	
	/**
     * 去掉末尾的0
     * @param d
     * @return
     */
    public static String getFormatPlainString(double d){
        // BigDecimal.valueOf uses the double's shortest string form, so 1.50 becomes "1.5" and
        // 100.0 becomes "100" rather than "1E+2".
        return  BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
    
    /**
     * 去掉末尾的0
     * @param bigDecimal
     * @return
     */
    public static String getFormatPlainString(BigDecimal bigDecimal){
                return bigDecimal.stripTrailingZeros().toPlainString();

    }
}
