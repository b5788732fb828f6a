/*
 * Shows a short Toast with the given text. It must be called on a thread with a Looper, normally
 * the main thread.
 */
package com.brivanor.www.jlph_shd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
