/*
 * Base screen for the app's activities that bundles shared behaviour: portrait lock, a toolbar
 * with a back arrow, a one-shot location fix, seller login, push alias registration, status bar
 * tinting, keyboard hiding and version checks. onCreate starts a location fix. The result lands in
 * the static mLocation and is announced with a LOCATION_RESULT broadcast. login saves credentials
 * in preferences, fills MyApplication fields from the reply and queues the push alias on handler,
 * which retries every 10 seconds until it succeeds or onDestroy runs. checkVersion compares the
 * server version with the installed one and hands a newer version to processCheckVersionResult.
 * onResume, onPause and onDestroy tie HttpUtils's waiting dialog, analytics timing and pending
 * work to the activity's lifecycle.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.DownloadFile;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.OSUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Each activity instance has its own location client. getLocation creates it lazily and
     * onDestroy releases it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * This field is static, so every activity that builds a client replaces the shared option
     * object, and each client is configured with the newest one.
     */
    private static AMapLocationClientOption mLocationOption;
    /**
     * Holds the last successful fix from any BaseActivity and is shared by all subclasses. It is
     * null until the first fix succeeds, so readers must check for null or wait for the
     * LOCATION_RESULT broadcast.
     */
    protected static AMapLocation mLocation;
    /**
     * This static flag stays true only until the first activity starts a fix. Later activities
     * still create a client in onCreate but do not start it unless they call getLocation(true).
     */
    private static boolean isLocation = true;
    /**
     * Holds a color resource id, not a color value. It is resolved with getResources().getColor
     * when the status bar is tinted.
     */
    private int default_color = R.color.colorPrimaryDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass calls setContentView, so the fix request does not depend on
        // views.
        getLocation(isLocation);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registers this activity as the host of HttpUtils's waiting dialog. onResume registers it
        // again because onPause clears it.
        HttpUtils.setWaitingDialog(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // A layout does not need a toolbar; without one, only the title is cleared.
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // The action bar title is blanked for every layout. Screens show their title through their
        // own views, as CheckMobileCodeAcivity does with titleTv.
        setTitle("");
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // With the toolbar set as the support action bar, a tap on this navigation icon
            // arrives in onOptionsItemSelected as android.R.id.home, which finishes the activity.
            mToolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 登入
     */
    public void login(final String phoneNumber, final String password, final HttpUtils.ResultCallBack resultCallBack) {
        // login_info carries the phone number, and password carries the MD5 digest of the password
        // rather than the plain text.
        HashMap<String, String> params = new HashMap<>();

        params.put("login_info", phoneNumber);
        params.put("password", DigestUtil.MD5(password));
        HttpUtils.request(this, "/api.php?controller=apisellersimple&action=doLogin", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // On failure only a toast with the server message is shown, and the caller's
                // callback is not invoked.
                if (result.status) {
                    /**存入登录信息*/
                    SPUtils.put(BaseActivity.this, "currentPhone", phoneNumber);
                    // The digest, not the plain password, is saved, together with the auto-login
                    // flag.
                    SPUtils.put(BaseActivity.this, "currentPassword", DigestUtil.MD5(password));
                    SPUtils.put(BaseActivity.this, "isAutoLogin", true);
                    // The caller's callback runs before the reply data is parsed below, so inside
                    // it MyApplication.cerStatus, spdCode and mobile still hold their earlier
                    // values.
                    resultCallBack.onResponse(result);

                    // Empty data skips push setup. Invalid JSON is only printed, after the caller
                    // has already been told of success.
                    if (!TextUtils.isEmpty(result.data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            String alias = jsonObject.optString("jgAlias");
                            MyApplication.cerStatus = jsonObject.optString("verified");
                            MyApplication.spdCode = jsonObject.optString("spread_code");
                            MyApplication.mobile = jsonObject.optString("mobile");

                            // Push is initialised and resumed only after a successful login. The
                            // alias from the reply is then registered through the handler.
                            JPushInterface.setDebugMode(false);
                            JPushInterface.init(BaseActivity.this);
                            JPushInterface.resumePush(getApplicationContext());
                            setJPushAlias(alias);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    ToastUtils.showToast(BaseActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * 获取定位信息
     * 设置高精度定位模式
     * 获取一次定位后，定位自动退出
     */
    public void getLocation(boolean isAnewLocation) {
        // The client and its listener are built once per activity, and later calls only decide
        // whether to start a new fix.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            /**设置定位回调监听*/
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A failed fix is only logged; mLocation keeps its previous value and no
                    // broadcast is sent.
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            LogUtils.e("address = " + aMapLocation.getAddress());
                            mLocation = aMapLocation;
                            /**发送广播*/
                            Intent intent = new Intent();
                            // Receivers of LOCATION_RESULT read the fix from the static mLocation,
                            // because the intent carries no extras.
                            intent.setAction("LOCATION_RESULT");
                            sendBroadcast(intent);
                        } else {
                            //定位失败
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }
                }
            });
            /**设置为高精度定位模式*/
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            /**获取一次定位后，定位自动退出*/
            mLocationOption.setOnceLocation(true);
            // Options must be set before startLocation. With once-location on, the client stops
            // after the first fix, so each startLocation yields one result.
            mLocationClient.setLocationOption(mLocationOption);
        }
        // Passing false only ensures the client exists. Passing true requests a fresh fix and
        // clears the static flag, so later activities' onCreate will not start their own fix.
        if (isAnewLocation) {
            /**设置定位参数启用定位*/
            mLocationClient.startLocation();
            isLocation = false;
        }
    }

    /**
     * Handles alias messages on the main thread. A non-zero setAlias result reposts the same alias
     * after 10000 ms, so retries run every 10 seconds until the response code is zero or onDestroy
     * removes pending messages.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final String alias = (String) msg.obj;
            JPushInterface.setAlias(BaseActivity.this, alias, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String s, Set<String> set) {
                    if (responseCode != 0) {
                        /**极光推送别名设置失败后，延迟10秒后重试*/
                        Message message = handler.obtainMessage();
                        message.obj = alias;
                        handler.sendMessageDelayed(message, 10000);
                    } else {
                        LogUtils.e("极光推送别名设置成功！！！");
                    }
                }
            });
            // Returning true marks the message as handled, so Handler.handleMessage is not called
            // for it.
            return true;
        }
    });

    /**
     * 极光推送别名设置
     */
    public void setJPushAlias(String alias) {
        // The first attempt goes through the same handler path as the retries, so onDestroy's
        // removeCallbacksAndMessages also drops it while it is still queued.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = alias;
        /**给Handler填充消息*/
        handler.sendMessage(message);
    }

    /**
     * 设置statusBar颜色
     */
    public void setStatusBarColor(int color) {
        // color is a color resource id such as R.color.colorPrimaryDark. It is stored so that both
        // the KitKat path and the Lollipop path read the same value.
        this.default_color = color;
        setStatusBarColor();
    }

    /**
     * 设置statusBar颜色
     */
    private void setStatusBarColor() {

        // EMUI devices always take the KitKat-style overlay, even on Lollipop and above. Other
        // devices from Lollipop on color the system status bar directly.
        if (OSUtils.isEMUI()) {
            setStatusBarColorToKITKAT();
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//兼容5.0以上版本
            // Drawing system bar backgrounds must be on and translucent status off, or
            // setStatusBarColor has no visible effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(default_color));
        } else {
            setStatusBarColorToKITKAT();
        }
    }

    /**
     * 兼容4.4以上版本的沉浸模式透明状态栏
     */
    private void setStatusBarColorToKITKAT() {
        // Below KitKat nothing happens. From KitKat on, the status bar becomes translucent, and a
        // plain view of status-bar height in default_color is added to the decor view to sit under
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Takes the first child of the content frame, which is the root of the layout set by
            // setContentView. This must run after setContentView, or getChildAt(0) returns null.
            ViewGroup contentFrameLayout = (ViewGroup) ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup contentParent = (ViewGroup) this.getWindow().getDecorView();
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
            statusBarView.setBackgroundColor(getResources().getColor(default_color));
            contentParent.addView(statusBarView, lp);
            // fitsSystemWindows pads the layout root down by the status bar height, so the content
            // starts below the colored view.
            contentFrameLayout.setFitsSystemWindows(true);
        }
    }

    /**
     * 设置activity 透明度
     */
    public void setActivityBackgrondAlpha(float alpha) {
        // alpha ranges from 0 (fully transparent) to 1 (opaque) and applies to the whole window.
        // FLAG_DIM_BEHIND also dims whatever lies behind the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus or the focused view has no window token, since the
        // keyboard is hidden by that token.
        if (inputMethodManager != null) {
            View localView = getCurrentFocus();
            if (localView != null && localView.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 检查版本更新
     */
    public void checkVersion(final boolean canshowToast) {
        // Turns off the progress dialog for this request, so the check runs without a waiting
        // dialog.
        HttpUtils.setNoProgressDialog();
        HttpUtils.request(this, "/api.php?controller=apiprop&action=getSellerNewVersion", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    if (!TextUtils.isEmpty(result.data)) {
                        try {
                            JSONObject object = new JSONObject(result.data);
                            String serverVersionCode = object.optString("versionid");
                            String localVersionCode = ScreenUtils.getVersionName(BaseActivity.this);
                            // A negative result means the installed versionName is older than
                            // versionid. For example, local 1.2.9 against server 1.2.10 gives -1
                            // and opens the upgrade dialog.
                            if (compareVersion(localVersionCode, serverVersionCode) < 0) {
                                String app_rul = object.optString("app_rul");
                                String remark = "本次更新:" + object.optString("remark") + "\n";
                                // The server's isold flag decides whether the upgrade is forced.
                                boolean isold = object.optBoolean("isold");
                                processCheckVersionResult(isold, "发现新版本:" + object.optString("versionid"),
                                        remark, app_rul);
                                // Returning here skips the up-to-date toast below. That toast is
                                // also shown when the data is empty or not valid JSON, while a
                                // failed status shows nothing at all.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (canshowToast) {
                        ToastUtils.showToast(BaseActivity.this, "当前版本已经是最新版本了!");
                    }
                }
            }
        });
    }

    /**
     * 逐段比较版本号，数字段按数值比较（1.0.9 < 1.0.10）
     */
    private static int compareVersion(String local, String server) {
        // Both versions are split on dots. Each pair of digit-only segments is compared as
        // BigInteger, so long numbers cannot overflow and 10 ranks above 9. Any other pair falls
        // back to string order, so "b" comes after "a".
        String[] l = local.split("\\."), s = server.split("\\.");
        for (int i = 0; i < Math.min(l.length, s.length); i++) {
            int c = l[i].matches("\\d+") && s[i].matches("\\d+")
                    ? new BigInteger(l[i]).compareTo(new BigInteger(s[i])) : l[i].compareTo(s[i]);
            if (c != 0) {
                return c;
            }
        }
        // When all shared segments match, the longer version counts as newer. For example, 1.0
        // against 1.0.1 gives 2 - 3 = -1, and 1.0 against 1.0.0 also gives -1.
        return l.length - s.length;
    }

    /**
     * 当检测到新版本时，提示下载
     *
     * @param forceUpgrade 强制升级
     */
    protected void processCheckVersionResult(final boolean forceUpgrade, String title, String content,
                                             final String downloadUrl) {

        // content already ends with a line break, so the question from R.string.ask_download
        // starts on its own line.
        String message = content + getString(R.string.ask_download);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming starts DownloadFile with the server's URL and closes the
                        // dialog.
                        new DownloadFile(BaseActivity.this).execute(downloadUrl);
                        dialogInterface.dismiss();
                    }
                });
        boolean isCancel = false;
        // Only an optional upgrade gets a cancel button and can be dismissed with back or an
        // outside tap. A forced upgrade leaves confirmation as the only way to close the dialog.
        if (!forceUpgrade) {
            isCancel = true;
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }

        builder.setCancelable(isCancel)//点击提示框外部，非强制升级可关闭，强制升级不可关闭
                .create()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpUtils.setWaitingDialog(this);
        // Analytics session timing resumes here and pauses in onPause, so the two calls must stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches this activity as HttpUtils's dialog host while it is not in the foreground;
        // onResume attaches it again.
        HttpUtils.clearWaitingDialog();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only this activity's own location client. The static mLocation keeps the last
        // fix for other screens.
        if (this.mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        /**更新一般统计时长*/
        MobclickAgent.onKillProcess(this);
        /**终止OkHttp网络请求*/
        OkHttpUtils.getInstance().cancelTag(getClass().getName());
        /**停止极光推送别名的重试*/
        handler.removeCallbacksAndMessages(null);
    }

}
