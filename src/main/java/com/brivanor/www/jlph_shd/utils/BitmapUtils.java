/*
 * Loads, shows and saves bitmaps. getimage decodes a file shrunk by a power-of-two sample so that
 * neither side stays above MAX_SIZE. setBitmapSource sends a local Bitmap or a URL string to the
 * ImageView. saveBitmap writes a JPEG into the app cache. GetImageUtils uses getimage to read its
 * camera, gallery and crop results.
 */
package com.brivanor.www.jlph_shd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.brivanor.www.jlph_shd.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 图片最长边不超过的像素
     */
    private static final int MAX_SIZE = 1024;

    /**
     * 显示图片：String 为网络地址，Bitmap 为本地选择的图片
     */
    public static void setBitmapSource(Object source, ImageView imageView) {
        // Any other type, including null, leaves the ImageView unchanged.
        if (source instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) source);
        } else if (source instanceof String) {
            ImageLoader.getInstance().displayImage((String) source, imageView);
        }
    }

    /**
     * 按比例压缩读取图片文件
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample doubles until both sides fit. For example, 3000x2000 gives 1500x1000 at 2,
        // which is still over 1024, then 750x500 at 4, so sampleSize ends at 4.
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片保存为缓存目录下的 jpg 文件，失败返回 null
     */
    public static File saveBitmap(Bitmap bitmap) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = MyApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.getInstance().getCacheDir();
        }
        // The name is a millisecond timestamp, so two saves in the same millisecond write to the
        // same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
