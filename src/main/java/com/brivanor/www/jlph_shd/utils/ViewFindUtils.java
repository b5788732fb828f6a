/*
 * Offers a typed findViewById shortcut and a character count in which wide characters count
 * double.
 */
package com.brivanor.www.jlph_shd.utils;

import android.view.View;

/**
 * 控件查找
 */
public class ViewFindUtils {

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * 字符长度，中文等双字节字符算2个
     */
    public static int getLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // Characters above 0xff count as 2. For example, "ab中" gives 4.
            length += s.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }
}
