/*
 * Resets a forgotten password by phone. One click handler reads and trims all four inputs, then
 * either requests an SMS code or, once dataIsNull passes, sends the phone, the code and the MD5 of
 * the new password to the server. A successful code request swaps the get-code button for a label
 * and starts a 90-second countdown that swaps them back. A successful reset stores the hashed
 * password, logs in with the phone and plain password, and opens MainActivity once that login
 * succeeds.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;
import com.brivanor.www.jlph_shd.utils.StringUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.verification_code_et)
    EditText mVerificationCodeEt;
    @Bind(R.id.get_verification_code_btn)
    TextView mGetVerificationCodeBtn;
    @Bind(R.id.un_get_verification_code_btn)
    TextView mUnGetVerificationCodeBtn;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.confirm_password_et)
    EditText mConfirmPasswordEt;

    /**
     * Trimmed copies of the inputs, refreshed on every click, so the request methods use the
     * values from the latest click.
     */
    private String mPhoneNumber;
    private String mVerificationCode;
    private String mNewPassword;
    private String mConfirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.retrieve_password);
    }

    @OnClick({R.id.get_verification_code_btn, R.id.complete_btn})
    public void onClick(View view) {
        // All four fields are read even for the get-code click, which only uses the phone number.
        mPhoneNumber = mPhoneNumberEt.getText().toString().trim();
        mVerificationCode = mVerificationCodeEt.getText().toString().trim();
        mNewPassword = mPasswordEt.getText().toString().trim();
        mConfirmPassword = mConfirmPasswordEt.getText().toString().trim();

        switch (view.getId()) {
            case R.id.get_verification_code_btn:
                if ("".equals(mPhoneNumber)) {
                    ToastUtils.showToast(this, "手机号码不能为空");
                } else {
                    getVerificationCode();
                }
                break;
            case R.id.complete_btn:
                if (!dataIsNull()) {
                    retrievePassword();
                }
                break;
        }
    }

    /**
     * Returns true after showing the first problem as a toast. Checks run in order, so only one
     * message appears: an empty code with mismatched passwords reports the empty code. A true
     * result from StringUtils.loginPasswordFormat counts as a failure and shows the password rule.
     */
    public boolean dataIsNull() {
        String msg;
        if ("".equals(mPhoneNumber)) {
            msg = "手机号不能为空";
        } else if ("".equals(mVerificationCode)) {
            msg = "验证码不能为空";
        } else if ("".equals(mNewPassword)) {
            msg = "密码不能为空";
        } else if ("".equals(mConfirmPassword)) {
            msg = "确认密码不能为空";
        } else if (!mNewPassword.equals(mConfirmPassword)) {
            msg = "两次密码不一致";
        } else if (StringUtils.loginPasswordFormat(mNewPassword)) {
            msg = getString(R.string.loginPasswordRule);
        } else {
            return false;
        }
        ToastUtils.showToast(this, msg);
        return true;
    }

    /**
     * Counts down 90 seconds in 1-second ticks, each showing the whole seconds left (89500 ms
     * shows 89), and onFinish restores the get-code button. It is started only after a code is
     * sent and cancelled in onDestroy.
     */
    CountDownTimer getVerCodeTimer = new CountDownTimer(90 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mUnGetVerificationCodeBtn.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            mUnGetVerificationCodeBtn.setVisibility(View.GONE);
            mGetVerificationCodeBtn.setVisibility(View.VISIBLE);
        }
    };

    public void getVerificationCode() {
        HashMap<String, String> params = new HashMap<>();
        // type 1 plus the phone number make up the code request; the button is swapped only when
        // the server reports success, so a failed request leaves it clickable.
        params.put("type", "1");
        params.put("mobile", mPhoneNumber);
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=getMobileCode", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                Log.e("TAG", "result = " + result.toString());
                String msg;
                if (result.status) {
                    msg = "短信验证码已发送，请注意查收!";
                    mGetVerificationCodeBtn.setVisibility(View.GONE);
                    mUnGetVerificationCodeBtn.setVisibility(View.VISIBLE);
                    getVerCodeTimer.start();
                } else {
                    msg = result.msg;
                }
                ToastUtils.showToast(ForgetPasswordActivity.this, msg);
            }
        });
    }

    public void retrievePassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mPhoneNumber);
        params.put("mobile_code", mVerificationCode);
        // Only the MD5 digest is sent, and the same digest is saved as currentPassword on success.
        params.put("password", DigestUtil.MD5(mNewPassword));
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=getPassword", HttpUtils.POST,params, null, new HttpUtils.ResultCallBack() {
            // msg lives on the callback object and is set on each branch before the toast.
            String msg = "";

            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    msg = "密码重置成功";
                    SPUtils.put(ForgetPasswordActivity.this, "currentPassword", DigestUtil.MD5(mNewPassword));
                    // login receives the plain new password; MainActivity opens only if that login
                    // succeeds, and this screen stays open either way.
                    login(mPhoneNumber, mNewPassword, new HttpUtils.ResultCallBack() {
                        @Override
                        public void onResponse(HttpUtils.Result result) {
                            if (result.status) {
                                startActivity(new Intent(ForgetPasswordActivity.this, MainActivity.class));
                            }
                        }
                    });
                } else {
                    msg = result.msg;
                }
                ToastUtils.showToast(ForgetPasswordActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not run against the views after the
        // activity is gone.
        getVerCodeTimer.cancel();
    }
}
