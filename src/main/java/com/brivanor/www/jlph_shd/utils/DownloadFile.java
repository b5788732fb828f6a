/*
 * Downloads the file at the URL in params[0] to update.apk in the external cache, then opens the
 * system package installer on it. onPreExecute shows a horizontal progress dialog that cannot be
 * cancelled. doInBackground streams the bytes and publishes percentages, and onProgressUpdate
 * moves the bar. onPostExecute dismisses the dialog, then either shows a failure toast or starts
 * the install activity. The dialog is created only in onPreExecute, so the task must be started
 * with execute.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，完成后打开安装界面
 */
public class DownloadFile extends AsyncTask<String, Integer, File> {

    private Context context;
    private ProgressDialog progressDialog;

    public DownloadFile(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            int total = connection.getContentLength();
            // Every download overwrites this same file name.
            File file = new File(context.getExternalCacheDir(), "update.apk");
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            int count = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                count += len;
                // getContentLength returns -1 when the server sends no length. The bar then stays
                // at 0, and nothing is divided by zero.
                if (total > 0) {
                    // The long multiply keeps count*100 from overflowing int on large files. For
                    // example, 4096 of 8192 bytes gives 50.
                    publishProgress((int) (count * 100L / total));
                }
            }
            out.close();
            in.close();
            connection.disconnect();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (file == null) {
            ToastUtils.showToast(context, "下载失败，请稍后重试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
