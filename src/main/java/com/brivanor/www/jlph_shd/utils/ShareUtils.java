/*
 * Opens the system share chooser with the title as both subject and chooser heading, and with the
 * content followed by a space and targetUrl as the text.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享（系统分享面板）
 */
public class ShareUtils {

    /**
     * 以文字形式分享：标题、内容和链接；imgUrl 在文字分享中不使用
     */
    public static void shareAll(Activity activity, String title, String content, String imgUrl, String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // For example, content "Hi" and targetUrl "x" give the text "Hi x". A null url would
        // appear as "null".
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + targetUrl);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
