// Stand-in for the okhttputils library (com.zhy.http.okhttp): a built request; execute() sends it
// asynchronously through OkHttpUtils, which hands the result to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {
    private Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(Callback callback) {
        callback.onBefore(request);
        OkHttpUtils.getInstance().execute(request, callback);
    }
}
