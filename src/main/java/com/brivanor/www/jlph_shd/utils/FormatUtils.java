/*
 * Shared date and time formatters that use the device's default locale, plus a calendar comparison
 * that looks only at the date part and ignores the time of day.
 */
package com.brivanor.www.jlph_shd.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 格式化工具类
 */
public class FormatUtils {

    /**
     * The locale is read once when the class loads. Changing the device locale later does not
     * affect these formatters.
     */
    private static Locale loc = Locale.getDefault();

    //日期格式yyyy-MM-dd
    public static final DateFormat df_yMd = new SimpleDateFormat("yyyy-MM-dd", loc);

    //日期格式MM月DD日
    public static final DateFormat df_Md = new SimpleDateFormat("MM月dd日", loc);

    //时间格式HH:mm
    public static final DateFormat df_Hm = new SimpleDateFormat("HH:mm", loc);

    /**
     * 日期比较
     */
    public static int comparTo(Calendar cal1, Calendar cal2) {
        // Compares year, then month, then day of month, and returns -1, 0 or 1. Two calendars on
        // the same day at 23:59 and 00:01 compare as 0. With equal years and MONTH values 1 and 2
        // the result is -1 whatever the days are, because the zero-based MONTH field is only
        // compared, never printed.
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 < year2) {
            return -1;
        } else if (year1 > year2) {
            return 1;
        } else {
            int month1 = cal1.get(Calendar.MONTH);
            int month2 = cal2.get(Calendar.MONTH);
            if (month1 < month2) {
                return -1;
            } else if (month1 > month2) {
                return 1;
            } else {
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                int day2 = cal2.get(Calendar.DAY_OF_MONTH);
                if (day1 < day2) {
                    return -1;
                } else if (day1 > day2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

}
