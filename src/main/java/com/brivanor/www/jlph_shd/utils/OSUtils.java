/*
 * Checks the ROM type by reading a system property through reflection on the hidden
 * SystemProperties class. Any non-empty value counts as a match.
 */
package com.brivanor.www.jlph_shd.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统 ROM 判断
 */
public class OSUtils {

    /**
     * 是否华为 EMUI 系统（系统属性 ro.build.version.emui 不为空）
     */
    public static boolean isEMUI() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String emui = (String) get.invoke(null, "ro.build.version.emui", "");
            return !TextUtils.isEmpty(emui);
        } catch (Exception e) {
            return false;
        }
    }
}
