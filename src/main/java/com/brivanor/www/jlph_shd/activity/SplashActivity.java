/*
 * Shows a splash screen for at least DELAYED milliseconds while it decides where to go next. If
 * auto-login is set and a stored phone exists, it posts the stored credentials to the seller login
 * endpoint; otherwise it schedules the jump to the login screen. A successful login copies the
 * verified status, spread code and mobile into MyApplication, starts push and queues an alias
 * registration on a second handler that retries until it succeeds. Navigation messages go through
 * MyHandler, which measures against the shared start time and re-posts itself until the minimum
 * has passed, then opens the main or login screen and finishes the splash.
 */
package com.brivanor.www.jlph_shd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Minimum time in milliseconds the splash stays visible, measured from mStartTime inside
     * MyHandler.
     */
    private static final int DELAYED = 2000;
    private static final int JUMP_MAIN_ACTIVITY = 0;
    private static final int JUMP_LOGIN_ACTIVITY = 1;
    /**
     * Static so the static MyHandler can read it; checkLoginInfo sets it before any navigation
     * message is sent, so every delay is measured from the login check.
     */
    private static long mStartTime;
    private MyHandler mMyHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mMyHandler = new MyHandler(this);

        checkLoginInfo();

    }

    /**
     * 检查登录状态，跳转里面对应的页面
     */
    public void checkLoginInfo() {
        // Recorded before any network call, so the login round-trip counts toward the two-second
        // minimum instead of being added to it.
        mStartTime = System.currentTimeMillis();
        // 判断是否为自动登录
        if ((boolean) SPUtils.get(SplashActivity.this, "isAutoLogin", false)) {

            //保证用户信息并没有被删除
            if (SPUtils.contains(this, "currentPhone")) {
                String userName = (String) SPUtils.get(SplashActivity.this, "currentPhone", "");
                String userPassword = (String) SPUtils.get(SplashActivity.this, "currentPassword", "");

                login(userName, userPassword, true);
            } else {
                // Auto-login is on but no phone is stored, so there are no credentials to reuse;
                // go to login once the splash delay is over.
                mMyHandler.sendEmptyMessageDelayed(JUMP_LOGIN_ACTIVITY, DELAYED);
            }

        } else {

            mMyHandler.sendEmptyMessageDelayed(JUMP_LOGIN_ACTIVITY, DELAYED);
        }
    }

    /**
     * 登录
     */
    public void login(final String userName, final String userPassword) {
        // Entry point for a plain-text password; passing false makes the three-argument form hash
        // it with MD5 before sending.
        login(userName, userPassword, false);
    }

    /**
     * 登录
     */
    public void login(final String userName, final String userPassword, boolean
            isFromSP) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("login_info", userName);
        // 如果密码来源SP，则不再进行MD5
        if (isFromSP) {
            params.put("password", userPassword);
        } else {
            params.put("password", DigestUtil.MD5(userPassword));
        }

        HttpUtils.setNoProgressDialog();

        HttpUtils.request(this, "/api.php?controller=apisellersimple&action=doLogin", HttpUtils.POST,
                params, new HttpUtils.ResultCallBack() {


                    @Override

                    public void onResponse(HttpUtils.Result result) {

                        LogUtils.e("login result = " + result.toString());

                        // A failed status sends the user to login. On success the main screen is
                        // chosen even if parsing throws, because that message is sent after the
                        // catch.
                        if (result.status) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.data);

                                // optString does not throw on a missing key, so only a data string
                                // that is not a valid JSON object reaches the catch.
                                String alias = jsonObject.optString("jgAlias");
                                MyApplication.cerStatus = jsonObject.optString("verified");
                                MyApplication.spdCode = jsonObject.optString("spread_code");
                                MyApplication.mobile = jsonObject.optString("mobile");
                                /**
                                 * 开启推送功能设置别名
                                 */
                                JPushInterface.setDebugMode(false);
                                JPushInterface.init(SplashActivity.this);
                                // resumePush turns push back on in case it was stopped earlier,
                                // before the alias is registered.
                                JPushInterface.resumePush(getApplicationContext());
                                setJPushAlias(alias);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mMyHandler.sendEmptyMessage(JUMP_MAIN_ACTIVITY);

                        } else {

                            mMyHandler.sendEmptyMessage(JUMP_LOGIN_ACTIVITY);
                        }

                    }
                });

    }

    /**
     * 设置极光推送
     */
    public void setJPushAlias(String alis) {
        // Sends the alias through handler so the first attempt and every retry follow the same
        // path through handleMessage.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = alis;
        handler.sendMessage(message);
    }

    /**
     * Treats every message the same way, whatever its what value, and takes the alias from
     * msg.obj; returning true means Handler.handleMessage is not called as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            JPushInterface.setAlias(SplashActivity.this, (String) msg.obj, new
                    TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            // Only code 0 counts as success. Any other code schedules another
                            // attempt, with no limit, until a zero code arrives or onDestroy
                            // clears this handler's queue.
                            if (responseCode == 0) {
                                LogUtils.e("极光推送别名设置成功！！！");

                            } else {
                                // 失败时延迟重试，保留同一个别名
                                Message message = handler.obtainMessage(0, msg.obj);
                                handler.sendMessageDelayed(message, 10 * 1000);
                            }
                        }
                    });
            return true;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnkey = false;
        // Back during the splash cancels pending navigation and closes without opening another
        // screen; release also clears the weak reference.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mMyHandler.release();
            this.finish();
            isOnkey = true;
        } else {
            isOnkey = super.onKeyDown(keyCode, event);
        }
        return isOnkey;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyHandler.release();
        // Drops any queued alias retries so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Static and holding only a weak reference, so delayed messages in the queue do not keep the
     * activity alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Activity> mActivityWeakReference;

        public MyHandler(SplashActivity activity) {
            mActivityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivityWeakReference.get();
            // The activity was collected or release() cleared the reference; the message is
            // dropped.
            if (activity == null) {
                return;
            }
            long endTime = System.currentTimeMillis();
            // Example: login answers 500 ms after mStartTime, so the same message is re-posted
            // with a delay of 2000 - 500 = 1500 ms. On the second run about 2000 ms have passed
            // and the switch navigates.
            if (endTime - mStartTime < DELAYED) {
                sendEmptyMessageDelayed(msg.what, DELAYED - (endTime - mStartTime));
            } else {
                switch (msg.what) {
                    case JUMP_MAIN_ACTIVITY:
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                        break;
                    case JUMP_LOGIN_ACTIVITY:
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                        break;
                }
            }
        }

        /**
         * Removes pending navigation messages and clears the reference, so a message already being
         * delivered finds a null activity and returns.
         */
        public void release() {
            removeCallbacksAndMessages(null);
            mActivityWeakReference.clear();
        }
    }


}
