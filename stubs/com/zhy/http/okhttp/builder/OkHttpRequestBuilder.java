// Stand-in for the okhttputils library (com.zhy.http.okhttp): common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        // The map is copied here, while the library keeps the caller's map itself.
        this.params = params == null ? null : new LinkedHashMap<>(params);
        return (T) this;
    }

    public abstract RequestCall build();
}
