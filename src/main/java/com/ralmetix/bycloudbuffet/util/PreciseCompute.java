/*
 * Rounds v to scale decimal places by delegating to GetNorNum.getNormalAmount.
 */
package com.ralmetix.bycloudbuffet.util;

/**
 * 精确计算
 */
public class PreciseCompute {
    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double v, int scale) {
        return GetNorNum.getNormalAmount(v, scale);
    }
}
