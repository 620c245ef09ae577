package com.ralmetix.bycloudbuffet.util;

import java.math.BigDecimal;

/**
 * 使用BigDecimal按指定小数位数对金额进行取舍。
 */
public class GetNorNum {
    /**
     * 四舍五入(ROUND_HALF_UP)保留指定小数位数。
     * @param brute 计算的值
     * @param i 保留小数位数
     * @return
     */
    public static double getNormalAmount(double brute, int i) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so an input like 2.675
        // is taken as written and rounds to 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(brute);
        //想要保留的小数位数
        return  bigDecimal.setScale(i,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 向正无穷方向(ROUND_CEILING)保留指定小数位数。
     * @param brute 计算的值
     * @param i 保留小数位数
     * @return
     */
    public static double getNormalAmountCeiling(double brute, int i) {
        // Ceiling rounds toward positive infinity, so negative inputs move toward zero.
        BigDecimal bigDecimal = BigDecimal.valueOf(brute);
        //想要保留的小数位数
        return  bigDecimal.setScale(i,BigDecimal.ROUND_CEILING).doubleValue();
    }

    /**
     * 向零方向(ROUND_DOWN)截断保留指定小数位数。
     * @param brute 计算的值
     * @param i 保留小数位数
     * @return
     */
    public static double getNormalAmountDown(double brute, int i) {
        // ROUND_DOWN truncates toward zero for both signs.
        BigDecimal bigDecimal = BigDecimal.valueOf(brute);
        //想要保留的小数位数
        return  bigDecimal.setScale(i,BigDecimal.ROUND_DOWN).doubleValue();
    }
}
