/*
 * Measures and clears the app's cache. getCacheSize walks a file tree and sums the byte lengths.
 * getFormatSize turns a byte count into a one-decimal K/KB/MB/GB label. clearAllCache empties
 * three directories through the recursive deleteContents. The three directories themselves are
 * kept; only their contents are removed.
 */
package com.brivanor.www.jlph_shd.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小计算与清除
 */
public class DataCleanUtils {

    /**
     * 文件或目录的大小(字节)，不存在时为0
     */
    public static long getCacheSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that directory then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getCacheSize(f);
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 "0K"、"12.5KB"、"1.2MB"
     */
    public static String getFormatSize(double size) {
        // For example, 1536 bytes becomes 1.5 kilobytes and the label "1.5KB". Anything under 1024
        // bytes shows as "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Rounds HALF_UP to one decimal. For example, 12.25 is exact in binary, so it rounds up to
        // "12.3".
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 清除内部缓存、外部缓存和外部存储 Shop 目录中的内容（即 MyCenterAdapter 计入缓存大小的三处）
     */
    public static void clearAllCache(Context context) {
        deleteContents(new File(Environment.getExternalStorageDirectory() + "/Shop"));
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty. For a plain file, deleteContents returns at once.
                deleteContents(f);
                f.delete();
            }
        }
    }
}
