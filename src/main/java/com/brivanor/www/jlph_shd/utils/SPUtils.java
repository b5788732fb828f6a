/*
 * Stores and reads values in the default SharedPreferences using two stored types: a Boolean stays
 * boolean, and anything else is saved as its String.valueOf text. get chooses the getter from the
 * type of the default, so a non-Boolean default must be a String or null.
 */
package com.brivanor.www.jlph_shd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 工具类，按值的类型存取
 */
public class SPUtils {

    /**
     * 保存数据，Boolean 存为 boolean，其他存为字符串
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers come back as strings. For example, put(1) and then get with default "0"
            // returns "1"; a null value is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, but get sees the new value right away.
        editor.apply();
    }

    /**
     * 读取数据，返回值类型与默认值相同
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else {
            return sp.getString(key, (String) defaultObject);
        }
    }

    /**
     * 是否存在该key
     */
    public static boolean contains(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }
}
