/*
 * Takes a photo or picks one from the gallery, optionally runs the system crop activity, and
 * finally hands a Bitmap or null to ResultCallback. The caller passes an output file Uri to
 * getImageForCamera or getImageForGallery and sets cropping beforehand with setCrop. The caller
 * must also forward its own onActivityResult here. Each result goes through cropOrSave, which
 * either starts the crop with outUri as its target or calls saveSource to copy the source into
 * outUri and recompress it. outUri and sourceUri hold one request at a time, so a new request
 * replaces them.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选图（可裁剪），图片写入调用者给的 Uri 对应的文件
 */
public class GetImageUtils {

    /**
     * These request codes let onActivityResult tell the three steps apart. Any other code is
     * ignored, so the host can pass every result through.
     */
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;
    private static final int REQUEST_CROP = 3003;

    private Activity activity;
    private ResultCallback callback;
    private boolean isCrop;
    /**
     * Used as both the crop aspect ratio and the crop output size in pixels.
     */
    private int cropWidth, cropHeight;
    //输出文件
    private Uri outUri;
    //拍照或选中的原图
    private Uri sourceUri;

    /**
     * Receives the final image, or null when the user cancels or the image cannot be read or
     * saved.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }

    public GetImageUtils(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 设置是否裁剪及裁剪输出的宽高
     */
    public void setCrop(boolean isCrop, int width, int height) {
        this.isCrop = isCrop;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /**
     * 拍照，照片保存到 uri
     */
    public void getImageForCamera(Uri uri) {
        outUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo straight to uri, so on success the source and the output are
        // the same Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选图，图片保存到 uri
     */
    public void getImageForGallery(Uri uri) {
        outUri = uri;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The data Intent is not read because the photo is already in outUri.
                    cropOrSave(outUri);
                } else {
                    callback.onResult(null);
                }
                break;
            case REQUEST_GALLERY:
                // The gallery returns the chosen image as a Uri in data.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    cropOrSave(data.getData());
                } else {
                    callback.onResult(null);
                }
                break;
            case REQUEST_CROP:
                Bitmap bitmap = null;
                if (resultCode == Activity.RESULT_OK) {
                    // Decodes the crop output, scaled down by BitmapUtils.getimage. A missing file
                    // gives null.
                    bitmap = BitmapUtils.getimage(outUri.getPath());
                }
                // 裁剪没有得到图片时，用原图
                if (bitmap == null) {
                    bitmap = saveSource();
                }
                callback.onResult(bitmap);
                break;
        }
    }

    /**
     * 需要裁剪时打开裁剪，否则直接保存原图
     */
    private void cropOrSave(Uri source) {
        sourceUri = source;
        if (isCrop) {
            // When the camera wrote straight into outUri, that file is the crop's input and is
            // kept.
            if (!source.equals(outUri)) {
                //删掉旧图，裁剪没写入时不会误用
                new File(outUri.getPath()).delete();
            }
            // Starts a crop action configured through extras. outputX and outputY match the aspect
            // values, so a cropper that honours them produces exactly cropWidth x cropHeight
            // pixels.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", cropWidth);
            intent.putExtra("aspectY", cropHeight);
            intent.putExtra("outputX", cropWidth);
            intent.putExtra("outputY", cropHeight);
            intent.putExtra("scale", true);
            // With return-data false and EXTRA_OUTPUT set, the cropper writes its result to outUri
            // instead of returning a bitmap in the Intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            try {
                activity.startActivityForResult(intent, REQUEST_CROP);
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        callback.onResult(saveSource());
    }

    /**
     * 把原图压缩后写入输出文件，返回压缩后的图片，失败返回 null
     */
    private Bitmap saveSource() {
        // outUri must be a file Uri, because its path is used as a local file path.
        File file = new File(outUri.getPath());
        try {
            // A gallery pick is first copied byte for byte into the output file. A camera shot is
            // already there.
            if (!sourceUri.equals(outUri)) {
                InputStream in = activity.getContentResolver().openInputStream(sourceUri);
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
            }
            // Re-decoding caps each side at MAX_SIZE. The file is then overwritten with this
            // smaller bitmap as an 80-quality JPEG.
            Bitmap bitmap = BitmapUtils.getimage(file.getPath());
            if (bitmap != null) {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            }
            // Null here means the file could not be decoded; it then keeps the raw copied bytes.
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
