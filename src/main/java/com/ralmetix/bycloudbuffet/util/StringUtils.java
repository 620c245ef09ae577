/*
 * Static string helpers: joining an array with a separator, empty and blank checks that accept
 * null, integer parsing that falls back to 0, and strict yyyy-MM-dd date validation.
 */
package com.ralmetix.bycloudbuffet.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {
    // 数组按照一定的分隔符拼接
    public static String join(String[] arrays, String separator) {
        // The separator goes only between elements, so {"a","b"} with "," gives "a,b"; a null
        // array gives an empty string.
        StringBuffer strb = new StringBuffer();
        if (arrays != null) {
            for (int i = 0; i < arrays.length; i++) {
                strb.append(arrays[i]);
                if (i + 1 < arrays.length)
                    strb.append(separator);
            }
        }

        return strb.toString();
    }

    public static boolean isEquals(String s1, String s2) {
        // s1 must be non-null or this throws; a null s2 just yields false.
        return s1.equals(s2);
    }

    /**
     * 将字符串转化为整数，为空或无法转换时返回0
     */
    public static int getInteger(String num) {
        int i;
        // Null, empty and non-numeric input such as "12a" all return 0.
        if (isNotEmpty(num)) {
            try {
                i = Integer.parseInt(num);
            } catch (Exception e) {
                i = 0;
            }
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * 字符串非空判断
     */
    public static boolean isNotEmpty(String str) {
        return !(str == null || "".equals(str));
    }

    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isBlank(String str) {
        // isEmpty runs first so trim never sees null; text of only whitespace counts as blank.
        return isEmpty(str) ? true : "".equals(str.trim());
    }

    public static boolean isValidDate(String str) {
        // 指定日期格式为四位年-两位月份-两位日期
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Lenient parsing rolls an out-of-range day into the next month, so the reformatted text
        // differs and false is returned; null input also ends in the catch.
        try {
            // 解析后再格式化，与原字符串一致才算合法日期
            return str.equals(format.format(format.parse(str)));
        } catch (Exception e) {
            // 出现异常则说明该字符串不能被格式化为SDF规定的日期格式
            return false;
        }
    }
}
