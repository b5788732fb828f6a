/*
 * Short Toast helpers that take either text or a string resource id. The text form behaves like
 * ToastUtils.
 */
package com.brivanor.www.jlph_shd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面提示
 */
public class UI {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
