/*
 * Formats and parses dates with a new SimpleDateFormat in Locale.CHINA on each call, so no
 * formatter is shared between calls. The parse methods print the stack trace and return null when
 * the text does not match. checkDate reports whether a string is a valid date in a given pattern.
 */
package com.ralmetix.bycloudbuffet.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 获得日期与时间格式化后的字符串。<code>pattern</code> 请参照
     * {@link java.text.SimpleDateFormat}。
     *
     * @param pattern
     *            用来表示日期输出格式的字符串
     *
     * @return String 表示 pattern 指定的格式的日期/时间字符串。
     */
    public static String getTimeStamp(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 获得日期与时间格式化后的字符串。<code>pattern</code> 请参照
     * {@link java.text.SimpleDateFormat}。
     *
     * @param formatString
     *            用来表示日期输出格式的字符串
     * @param date
     *            日期
     *
     * @return String 表示 formatString 指定的格式的日期/时间字符串。
     */
    public static String getTimeStamp(String formatString, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.CHINA);
        return sdf.format(date);
    }

    public static Date parse(String param) {
        Date d = null;
        try {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
            // DateFormat.parse reads from the start of the text and may ignore trailing
            // characters, so extra text after the seconds can still parse.
            d = s.parse(param);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return d;
    }
    public static Date parseMS(String param) {
        Date d = null;
        try {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
            // Uses the same pattern as parse, so both methods give the same result for the same
            // input.
            d = s.parse(param);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return d;
    }
    public static Date parseSSS(String param) {
        Date d = null;
        try {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.CHINA);
            d = s.parse(param);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return d;
    }

    public static Date parseHHSS(String param) {
        Date d = null;
        try {
            // Only hour and minute are read, so every other field takes SimpleDateFormat's epoch
            // defaults in the default time zone.
            SimpleDateFormat s = new SimpleDateFormat("HH:mm",Locale.CHINA);
            d = s.parse(param);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return d;
    }

    public static boolean checkDate(String date, String pattern) {
        DateFormat formatter = new SimpleDateFormat(pattern,Locale.CHINA);
        try {
            Date d = formatter.parse(date);
            // Formatting the parsed value back and comparing it rejects input that the lenient
            // parser rolls over, such as a day 30 in February, and input that lacks padding zeros.
            // A null date throws inside the try and returns false.
            return date.equals(formatter.format(d));
        } catch (Exception e) {
            return false;
        }
    }


}
