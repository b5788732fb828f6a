/*
 * Checks password formats with regular expressions and converts an "HH:mm" time to a Unix
 * timestamp. Both password checks return true when the value is invalid.
 */
package com.brivanor.www.jlph_shd.utils;

import java.util.Calendar;

/**
 * 字符串校验与转换
 */
public class StringUtils {

    /**
     * 登录密码格式不正确时返回 true（规则：6-16位字母或数字）
     */
    public static boolean loginPasswordFormat(String password) {
        // matches requires the whole string to fit the pattern, and a null password throws.
        return !password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 交易密码格式不正确时返回 true（规则：6位数字）
     */
    public static boolean tradePasswordFormat(String password) {
        return !password.matches("[0-9]{6}");
    }

    /**
     * 把 "HH:mm" 转成当天该时刻的 Unix 时间戳(秒)，格式不对返回 "0"
     */
    public static String StringDataTime(String time) {
        String[] hm = time.trim().split(":");
        // For example, " 9:05 " passes and gives today at 09:05:00, while "9:5:0" or "a:05"
        // returns "0". An hour over 23 is accepted and rolls into the next day through the lenient
        // Calendar.
        if (hm.length != 2 || !hm[0].matches("\\d{1,2}") || !hm[1].matches("\\d{1,2}")) {
            return "0";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }
}
