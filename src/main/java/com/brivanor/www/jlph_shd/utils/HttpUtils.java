/*
 * Wraps OkHttpUtils to send GET or POST form requests and multipart uploads. Each JSON reply of
 * the form status/msg/data becomes a Result that is delivered exactly once to a ResultCallBack, on
 * both the error path and the response path. A single static WaitingDialog, bound to the current
 * screen by setWaitingDialog, is shown in onBefore and cancelled when the request finishes.
 * setNoProgressDialog suppresses that dialog for just the next request. All of this state is
 * static and shared by every call.
 */
package com.brivanor.www.jlph_shd.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具
 */

public class HttpUtils {
    public static final String TAG = "HttpUtils";

    public static final int GET = 0;
    public static final int POST = 1;

    /**
     * Null until setWaitingDialog is called, and while it is null no progress dialog appears.
     * className doubles as the request tag.
     */
    private static WaitingDialog waitingDialog;
    public static String className = null;
    private static long startTime = 0;
    /**
     * One-shot switch: onBefore resets it to true after skipping the dialog once.
     */
    private static boolean showProgress = true;

    private static String mContent = "数据加载中，请稍候。。。";

    public static void setProgressDialogContent(String content) {
        mContent = content;
    }

    /***
     * 得到url
     **/
    private static String getUrl(String url) {
        // The "http" prefix test also matches "https". A relative path such as "/api/x" is
        // appended to the base read from the backend.url system property.
        return url.startsWith("http") ? url : System.getProperty("backend.url", "http://app.shop-backend.example") + url;
    }

    public abstract static class ResultCallBack {
        public abstract void onResponse(Result result);
    }

    /**
     * Affects whichever request's onBefore runs next, not a particular request.
     */
    public static void setNoProgressDialog() {
        showProgress = false;
    }

    /**
     * The shorter overloads all lead to the six-argument form, defaulting to GET, no parameters
     * and no tag.
     */
    public static void request(Context context, String httpUrl, final ResultCallBack resultCallBack) {
        request(context, httpUrl, GET, null, null, resultCallBack);
    }


    public static void request(Context context, String httpUrl, HashMap<String, String> params,
                               final ResultCallBack resultCallBack) {
        request(context, httpUrl, GET, params, null, resultCallBack);
    }

    public static void request(Context context, String httpUrl, final int callType,
                               final ResultCallBack resultCallBack) {
        request(context, httpUrl, callType, null, resultCallBack);
    }

    public static void request(Context context, String httpUrl, final int callType, final HashMap<String,
            String> params, final ResultCallBack resultCallBack) {
        request(context, httpUrl, callType, params, null, resultCallBack);
    }

    public static void request(Context context, final String httpUrl, final int callType, final HashMap<String,
            String> params, String callTag, final ResultCallBack resultCallBack) {
        final Result result = new Result();
        result.httpUrl = httpUrl;
        OkHttpRequestBuilder okHttpRequestBuilder = null;
        // callType must be GET or POST. Any other value leaves the builder null, and the calls
        // below then fail.
        if (callType == GET) {
            okHttpRequestBuilder = OkHttpUtils.get().params(params);
        } else if (callType == POST) {
            okHttpRequestBuilder = OkHttpUtils.post().params(params);
        }

        if (!TextUtils.isEmpty(className)) {
            okHttpRequestBuilder.tag(className);
        }
        assert okHttpRequestBuilder != null;
        okHttpRequestBuilder.url(getUrl(httpUrl));
        // A non-null callTag is applied after the class-name tag.
        if (callTag != null) {
            okHttpRequestBuilder.tag(callTag);
        }
        okHttpRequestBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {

                if (showProgress) {
                    // The dialog is shown only if it exists and is not already showing, so
                    // overlapping requests share one dialog.
                    if (waitingDialog != null && !waitingDialog.isShowing()) {
                        waitingDialog.setMessage(mContent);
                        waitingDialog.show();
                    }
                } else {
                    showProgress = true;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                result.status = false;
                result.msg = "手机网络不佳，请检查后重试";
                cancelProgressDialog();
                resultCallBack.onResponse(result);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // status is true only when the numeric status equals 1. A missing status reads
                    // as 0 and gives false. A missing msg or data becomes "".
                    result.status = json.optInt("status") == 1;
                    result.msg = json.optString("msg");
                    result.data = json.optString("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is reported as a failure, and the raw body is kept
                    // in data.
                    result.status = false;
                    result.msg = "后台错误，后台工程师正在努力修复";
                    result.data = response;
                    LogUtils.e(TAG, "url = " + httpUrl);
                    LogUtils.e(TAG, response);

                } finally {
                    // Runs whether or not parsing succeeded, so the dialog is always closed and
                    // the callback always fires.
                    cancelProgressDialog();

                    resultCallBack.onResponse(result);
                }

            }

        });
    }

    private static void cancelProgressDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.cancel();
        }
    }


    public static void requestFile(Context context, String httpUrl, Map<String, Object> params, final ResultCallBack
            resultCallBack) {
        // httpUrl is not set here, so it stays "" in upload results.
        final Result result = new Result();
        PostFormBuilder okHttpRequestBuilder = OkHttpUtils.post();
        okHttpRequestBuilder.url(getUrl(httpUrl));
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // String values become form fields and File values become file parts named after
                // the file. Values of any other type are skipped.
                if (params.get(key) instanceof String) {
                    okHttpRequestBuilder.addParams(key, (String) params.get(key));
                } else if (params.get(key) instanceof File) {
                    File file = (File) params.get(key);
                    okHttpRequestBuilder.addFile(key, file.getName(), file);
                }
            }

        }
        okHttpRequestBuilder.build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                if (showProgress) {
                    // Any dialog already showing is cancelled first and then shown again with the
                    // current message.
                    cancelProgressDialog();
                    if (waitingDialog != null && !waitingDialog.isShowing()) {
                        waitingDialog.setMessage(mContent);
                        waitingDialog.show();
                    }
                } else {
                    showProgress = true;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                result.status = false;
                result.msg = "手机网络不佳，请检查后重试";
                cancelProgressDialog();
                resultCallBack.onResponse(result);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    result.status = json.optInt("status") == 1;
                    result.msg = json.optString("msg");
                    result.data = json.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.status = false;
                    result.msg = "后台错误，后台工程师正在努力修复";
                    result.data = response;
                    LogUtils.e(TAG, response);
                } finally {
                    cancelProgressDialog();
                    resultCallBack.onResponse(result);
                }
            }
        });

    }


    /**
     * Reuses the existing dialog while requests come from the same context class. A different
     * class cancels the old dialog and creates a new one for the new context.
     */
    public static void setWaitingDialog(Context context) {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            className = context.getClass().getName();
        } else if (!context.getClass().getName().equals(className)) {
            waitingDialog.cancel();
            waitingDialog = new WaitingDialog(context);
            className = context.getClass().getName();
        }
    }

    /**
     * className is left unchanged, so later requests are still tagged with the last screen's
     * class.
     */
    public static void clearWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.cancel();
            waitingDialog = null;
        }
    }

    /**
     * Holds the parsed reply. toString leaves out httpUrl.
     */
    public static class Result {
        public boolean status = false;
        public String msg = "";
        public String data = "";

        public String httpUrl = "";

        @Override
        public String toString() {
            return "Result{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }

}
