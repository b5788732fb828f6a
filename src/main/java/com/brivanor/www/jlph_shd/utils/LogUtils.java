/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag, and e also has a
 * form that takes a caller's tag.
 */
package com.brivanor.www.jlph_shd.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final String TAG = "jlph_shd";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
