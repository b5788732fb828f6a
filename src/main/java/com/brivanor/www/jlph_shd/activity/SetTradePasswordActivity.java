/*
 * Shows one of three forms for setting, changing or resetting a trade password, chosen by the int
 * extra under TYPE, and posts MD5 digests of the entered passwords to the same SetEdiPayPw
 * endpoint. onCreate reads type before inflating, so initToolbar and initView can pick the title
 * and the visible form. The confirm menu item runs checkData, which trims and stores the entered
 * text in fields and toasts the first problem. Only when it reports no error does submitData call
 * the request method for the current type, which reads those stored fields. Each request toasts
 * the server's message on failure and finishes on success.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;
import com.brivanor.www.jlph_shd.utils.StringUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

/**
 * @description 设置交易密码,修改交易密码
 */
public class SetTradePasswordActivity extends BaseActivity {
    public static final String TYPE = "type";
    public static final int SET_TRADE_PASSWORD = 1000;
    public static final int MODIFY_TRADE_PASSWORD = 1001;
    public static final int FORGET_TRADE_PASSWORD = 1002;  //忘记交易密码
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.set_trade_password)
    EditText mSetTradePassword;  //设置交易密码
    @Bind(R.id.set_trade_password_confirm)
    EditText mSetTradePasswordConfirm;  //确认交易密码
    private String tradePassword = "";
    private String confirmTradePassword = "";
    /**
     * Must stay in the same order as the layouts in views, since updateActivityStatus pairs
     * types[i] with views[i].
     */
    private int[] types = new int[]{SET_TRADE_PASSWORD, MODIFY_TRADE_PASSWORD, FORGET_TRADE_PASSWORD};
    /**
     * Stays -1 when the intent has no TYPE extra; then the title is empty, all three forms are
     * hidden, checkData uses the forgotten-password fields and submitData does nothing.
     */
    private int type = -1;
    private EditText old_trade_password_et;
    private EditText new_trade_password_et;
    private EditText new_trade_password_confirm_et;
    private String oldTradePassword;
    private String newTradePassword;
    private String confirmNewTradePassword;
    private View[] views;
    @Bind(R.id.forget_set_trade_password)
    EditText mForgetSetTradePassword;  //忘记交易密码
    @Bind(R.id.forget_set_trade_password_confirm)
    EditText mForgetSetTradePasswordConfirm;   //确认交易密码
    private String forgetTradePassword;
    private String forgetConfirmTradePassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(TYPE, -1);
        setContentView(R.layout.activity_set_trade_password);
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        String title = "";
        switch (type) {
            case SET_TRADE_PASSWORD:
                title = "设置交易密码";
                break;
            case MODIFY_TRADE_PASSWORD:
                title = "修改交易密码";
                break;
            case FORGET_TRADE_PASSWORD:
                title = "忘记交易密码";
                break;
            default:
                break;
        }
        mTitleTv.setText(title);
    }

    public void initView() {
        View set_trade_password_layout = findViewById(R.id.set_trade_password_layout);
        View modify_trade_password_layout = findViewById(R.id.modify_trade_password_layout);
        View forget_trade_password_layout = findViewById(R.id.forget_trade_password_layout);
        views = new View[]{set_trade_password_layout, modify_trade_password_layout, forget_trade_password_layout};
        assert modify_trade_password_layout != null;
        // The modify form's fields are looked up inside its own layout rather than the whole
        // window.
        old_trade_password_et = modify_trade_password_layout.findViewById(R.id.old_trade_password);
        new_trade_password_et = modify_trade_password_layout.findViewById(R.id.new_trade_password);
        new_trade_password_confirm_et = modify_trade_password_layout.findViewById(R.id.new_trade_password_confirm);
        updateActivityStatus();
    }

    public void updateActivityStatus() {
        // When type matches an entry, exactly that form is VISIBLE and the others GONE; e.g. type
        // 1001 matches index 1 and shows the modify layout.
        for (int i = 0; i < types.length; i++) {
            if (type == types[i]) {
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                // checkData returns true when it found a problem, so the request is sent only on
                // false; it also stores the trimmed passwords the submit methods read, so it must
                // run first.
                boolean isError = checkData();
                if (!isError) {
                    hideSoftKeyboard();
                    submitData();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitData() {
        switch (type) {
            case SET_TRADE_PASSWORD:
                setTradePassword();
                break;
            case MODIFY_TRADE_PASSWORD:
                modifyTradePassword();
                break;
            case FORGET_TRADE_PASSWORD:
                // Falling through into default has no further effect, since default only breaks.
                forgetTradePassword();
            default:
                break;
        }
    }

    /**
     * Checks the current form in a fixed order (empty fields, mismatch, then format) and toasts
     * only the first failure; e.g. in set mode "abc" and "abd" pass the empty checks and stop at
     * the mismatch message. A true result from StringUtils.tradePasswordFormat counts as a rule
     * violation. The modify branch has no separate empty-confirmation check, so an empty
     * confirmation fails as a mismatch.
     */
    public boolean checkData() {
        String msg;
        if (type == MODIFY_TRADE_PASSWORD) {
            oldTradePassword = old_trade_password_et.getText().toString().trim();
            newTradePassword = new_trade_password_et.getText().toString().trim();
            confirmNewTradePassword = new_trade_password_confirm_et.getText().toString().trim();
            if ("".equals(oldTradePassword)) {
                msg = "原交易密码不能为空";
            } else if ("".equals(newTradePassword)) {
                msg = "新交易密码不能为空";
            } else if (!newTradePassword.equals(confirmNewTradePassword)) {
                msg = "两次新交易密码不一致";
            } else if (StringUtils.tradePasswordFormat(newTradePassword)) {
                msg = getString(R.string.tradePasswordRule);
            } else {
                return false;
            }
        } else if (type == SET_TRADE_PASSWORD) {
            tradePassword = mSetTradePassword.getText().toString().trim();
            confirmTradePassword = mSetTradePasswordConfirm.getText().toString().trim();
            if ("".equals(tradePassword)) {
                msg = "交易密码不能为空";
            } else if ("".equals(confirmTradePassword)) {
                msg = "确认交易密码不能为空";
            } else if (!tradePassword.equals(confirmTradePassword)) {
                msg = "两次密码不一致";
            } else if (StringUtils.tradePasswordFormat(tradePassword)) {
                msg = getString(R.string.tradePasswordRule);
            } else {
                return false;
            }
        } else {
            forgetTradePassword = mForgetSetTradePassword.getText().toString().trim();
            forgetConfirmTradePassword = mForgetSetTradePasswordConfirm.getText().toString().trim();

            if ("".equals(forgetTradePassword)) {
                msg = "密码不能为空";
            } else if ("".equals(forgetConfirmTradePassword)) {
                msg = "确认交易密码不能为空";
            } else if (!forgetTradePassword.equals(forgetConfirmTradePassword)) {
                msg = "两次密码不一致";
            } else if (StringUtils.tradePasswordFormat(forgetTradePassword)) {
                msg = getString(R.string.tradePasswordRule);
            } else {
                return false;
            }
        }
        // Every failing branch arrives here with msg set, so a true result always comes with a
        // toast.
        ToastUtils.showToast(this, msg);
        return true;
    }

    /***
     * 设置交易密码
     */
    public void setTradePassword() {
        HashMap<String, String> params = new HashMap<>();
        // A first password is sent only as its MD5 digest, under the key oldpw.
        params.put("oldpw", DigestUtil.MD5(tradePassword));
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=SetEdiPayPw", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                String msg;
                if (result.status) {
                    msg = "设置成功";
                    // Records locally that a trade password now exists; nothing is stored on
                    // failure.
                    SPUtils.put(SetTradePasswordActivity.this, "isHasTradePassword", true);
                    // finish does not stop this method, so the success toast below is still shown.
                    finish();
                } else {
                    msg = result.msg;
                }
                ToastUtils.showToast(SetTradePasswordActivity.this, msg);
            }
        });
    }

    /**
     * 修改交易密码
     */
    public void modifyTradePassword() {
        HashMap<String, String> params = new HashMap<>();
        // Integer division gives whole seconds; e.g. 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        // The old password is hashed twice, as MD5 of its own MD5 digest plus the seconds value
        // and a fixed string, so this digest changes every second; the same seconds value is sent
        // as sj.
        params.put("oldpw", DigestUtil.MD5(DigestUtil.MD5(oldTradePassword) + time + "PASSWORD_SALT_PLACEHOLDER"));
        // The new password, unlike the old one, is sent as a single MD5 digest.
        params.put("newpw", DigestUtil.MD5(newTradePassword));
        params.put("sj", String.valueOf(time));
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=SetEdiPayPw", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                String msg;
                if (result.status) {
                    msg = "修改密码成功";
                    finish();
                } else {
                    msg = result.msg;
                }
                ToastUtils.showToast(SetTradePasswordActivity.this, msg);
            }
        });


    }

    /**
     * 忘记交易密码
     */
    public void forgetTradePassword() {
        HashMap<String, String> params = new HashMap<>();
        // A reset sends only the new password's digest under newpw, with no old password or time.
        params.put("newpw", DigestUtil.MD5(forgetTradePassword));
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=SetEdiPayPw", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                String msg;
                if (result.status) {
                    msg = "密码重置成功";
                    finish();
                } else {
                    msg = result.msg;
                }
                ToastUtils.showToast(SetTradePasswordActivity.this, msg);
            }
        });

    }
}
