// Stand-in for the okhttputils library (com.zhy.http.okhttp): a thin layer over the real OkHttp 3,
// with GET / form / multipart builders, tags for cancelling, and callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    /** 已发出、还没回调的请求 */
    private final List<Call> mCalls = new ArrayList<>();

    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client gets an in-memory cookie jar here, while the library's default is a plain
        // OkHttpClient with no cookie store.
        if (okHttpClient == null) {
            // 默认客户端带内存Cookie，保持登录会话
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                    .build();
        }
        mOkHttpClient = okHttpClient;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 异步发出请求，结果在主线程回调：2xx为onResponse，网络失败或非2xx为onError
     */
    public void execute(Request request, final Callback callback) {
        final Call call = mOkHttpClient.newCall(request);
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code is " + response.code()), callback);
                        return;
                    }
                    sendSuccess(call, callback.parseNetworkResponse(response), callback);
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finish(call)) {
                    callback.onError(call, e);
                }
            }
        });
    }

    private void sendSuccess(final Call call, final Object o, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finish(call)) {
                    callback.onResponse(o);
                }
            }
        });
    }

    // 已取消的请求不回调
    private boolean finish(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
        // A cancelled call gets no callback at all here, while the library reports cancellation
        // through onError.
        return !call.isCanceled();
    }

    /**
     * 取消所有tag相同的请求（排队中的、正在执行的和还没回调的）
     */
    public void cancelTag(Object tag) {
        synchronized (mCalls) {
            for (Call call : mCalls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
