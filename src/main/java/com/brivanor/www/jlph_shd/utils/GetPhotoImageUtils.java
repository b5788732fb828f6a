/*
 * Wraps GetImageUtils so that each request gets a new photo_<millis>.jpg in the cache and reports
 * through two callbacks, one for the bitmap and one for the file. prepare creates that file and
 * turns the pending crop setting into this request's isCropNow. It also resets isCrop, so setCrop
 * must be called again before each pick that needs cropping. onImageResult then decides what to
 * report: the bitmap unless the request is file-only, and the file unless it was cropped.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * 拍照或从相册选图，图片文件由本类创建（在缓存目录下），选图方法返回该文件
 */
public class GetPhotoImageUtils {

    private Activity activity;
    private ResultPhotoCallback callback;
    private GetImageUtils getImageUtils;
    //只对下一次选图有效，用完即恢复为不裁剪
    private boolean isCrop;
    private int cropWidth, cropHeight;
    //本次是否裁剪
    private boolean isCropNow;
    //本次是否只返回文件（SelectImageUriAfterKikat）
    private boolean isFileOnly;
    /**
     * Holds the file for the latest request. It is returned to the caller at once and reported
     * again on success, and a new request replaces it.
     */
    private File file;

    public interface ResultPhotoCallback {
        void onResultBitmap(Bitmap bitmap);

        void onResultFile(String path, File file);
    }

    public GetPhotoImageUtils(Activity activity, ResultPhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        getImageUtils = new GetImageUtils(activity, new GetImageUtils.ResultCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                onImageResult(bitmap);
            }
        });
    }

    public void setCrop(boolean isCrop, int width, int height) {
        this.isCrop = isCrop;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /**
     * 拍照，返回照片保存的文件
     */
    public File getImageForCamera() {
        Uri uri = prepare(false);
        getImageUtils.getImageForCamera(uri);
        // Returned before the camera runs, so the file exists only after a successful result.
        return file;
    }

    /**
     * 从相册选图，返回图片保存的文件
     */
    public File getImageForGallery() {
        Uri uri = prepare(false);
        getImageUtils.getImageForGallery(uri);
        return file;
    }

    /**
     * 从相册选图（不裁剪），结果只通过 onResultFile 返回
     */
    public void SelectImageUriAfterKikat() {
        Uri uri = prepare(true);
        getImageUtils.getImageForGallery(uri);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪时只回调图片；不裁剪时再回调文件；SelectImageUriAfterKikat 只回调文件
     */
    private void onImageResult(Bitmap bitmap) {
        if (bitmap == null) {
            // A failed or cancelled file-only request reports nothing.
            if (!isFileOnly) {
                callback.onResultBitmap(null);
            }
            return;
        }
        if (!isFileOnly) {
            callback.onResultBitmap(bitmap);
        }
        // For example, a plain gallery pick calls both onResultBitmap and onResultFile. A cropped
        // pick calls only onResultBitmap, and SelectImageUriAfterKikat calls only onResultFile.
        if (!isCropNow) {
            callback.onResultFile(file.getPath(), file);
        }
    }

    /**
     * 新建本次的图片文件，设置裁剪
     */
    private Uri prepare(boolean fileOnly) {
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        isFileOnly = fileOnly;
        // A file-only request never crops, even after setCrop asked for cropping.
        isCropNow = isCrop && !fileOnly;
        getImageUtils.setCrop(isCropNow, cropWidth, cropHeight);
        isCrop = false;
        return Uri.fromFile(file);
    }
}
