/*
 * Progress dialog with a fixed loading message. Touching outside does not close it, but it stays
 * cancelable by Back.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时显示的等待框
 */
public class WaitingDialog extends ProgressDialog {

    public WaitingDialog(Context context) {
        super(context);
        setMessage("数据加载中，请稍候。。。");
        setCanceledOnTouchOutside(false);
    }
}
