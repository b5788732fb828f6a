package com.brivanor.www.jlph_shd.app;

import android.app.Application;

import com.brivanor.www.jlph_shd.entity.PersonInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import okhttp3.OkHttpClient;

/**
 * The application. Besides the one-time set-up in onCreate it holds the logged-in seller's state
 * as static fields, filled from the login reply.
 */
public class MyApplication extends Application {
    /**
     * 认证状态: "0" 未申请, "1" 已认证, "2" 审核中, "3" 审核失败
     */
    public static String cerStatus;
    /**
     * 推广码
     */
    public static String spdCode;
    /**
     * 登录手机号
     */
    public static String mobile;

    private static MyApplication instance;
    private PersonInfoEntity personInfoEntity;

    public static MyApplication getInstance() {
        return instance;
    }

    public void setPersonInfoEntity(PersonInfoEntity personInfoEntity) {
        this.personInfoEntity = personInfoEntity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The backend keeps the login as a session cookie, so every request shares this jar.
        // ModifyLoginPasswordActivity casts the client's cookieJar() back to CookieJarImpl.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
