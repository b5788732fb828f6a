/*
 * Runs a seller sign-up screen. The user asks for an SMS code, enters phone, code, password twice
 * and an optional invite code, then submits. init copies a uid query parameter from a launching
 * link into the invite field, and onClick dispatches by view id to the code request, the validated
 * register call, a return path or the agreement page. Register sends the password's MD5, then logs
 * in and opens MainActivity on success. The agreement checkbox gates the register button, and a
 * 90-second timer swaps the two code buttons and is cancelled in onDestroy.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.StringUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    private static final String TAG = RegisterActivity.class.getSimpleName();

    @Bind(R.id.title_tv)
    TextView mTitleTv;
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
    @Bind(R.id.register_tv)
    TextView mRegisterTv;
    @Bind(R.id.login_tv)
    TextView mLoginTv;
    @Bind(R.id.protocol_cb)
    CheckBox mProtocol;
    @Bind(R.id.invite_code_et)
    EditText mInviteCodeEt;

    /**
     * Referrer id read from the launching link. It stays null when the activity opens without
     * data, and in that case the login link just finishes this screen.
     */
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to come before init, which reads the bound views.
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        mTitleTv.setText(R.string.register);
        mProtocol.setOnCheckedChangeListener(this);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // When opened by a link, a user with a non-empty MyApplication.mobile is also sent to
        // MainActivity. This screen is not finished and still fills in the invite code.
        if(uri!=null){
            if (!TextUtils.isEmpty(MyApplication.mobile)) {
                startActivity(new Intent(this, MainActivity.class));
            }
            uid = uri.getQueryParameter("uid");
            mInviteCodeEt.setText(uid);
        }
    }

    @OnClick({R.id.login_tv,R.id.protocol_tv,R.id.get_verification_code_btn,R.id.register_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.get_verification_code_btn:
                // Only an empty trimmed number is rejected here; any other format is left to the
                // server's reply.
                String mobile = mPhoneNumberEt.getText().toString().trim();
                if("".equals(mobile)){
                    ToastUtils.showToast(this,"手机号不能为空");
                } else {
                    getVerificationCode();
                }
                break;
            case R.id.register_tv:
                // checkNullData returns true when it found a problem and already showed it, so
                // registration runs only on false.
                if(!checkNullData()){
                    hideSoftKeyboard();
                    register();
                }
                break;
            case R.id.login_tv:
                // With a referrer uid, go to MainActivity; otherwise close this screen and return
                // to whatever opened it.
                if (!TextUtils.isEmpty(uid)) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    finish();
                }
                break;
            case R.id.protocol_tv:
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("result","http://www.shop-platform.example/view/agreement/licenseA0613.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure. For example, with
     * phone and code filled, password "abc123" and confirmation "abc124" stop at the mismatch
     * message. A true result from loginPasswordFormat counts as a rule violation. Returns true
     * after a toast if something is wrong, false if the form may be sent.
     */
    public boolean checkNullData(){
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        String ver_code = mVerificationCodeEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        String confirmPassword = mConfirmPasswordEt.getText().toString().trim();
        String msg = "";
        if("".equals(phoneNumber)){
            msg = "手机号不能为空";
        } else if("".equals(ver_code)){
            msg = "验证码不能为空";
        } else if("".equals(password)){
            msg = "密码不能为空";
        } else if("".equals(confirmPassword)){
            msg = "确认密码不能为空";
        } else if(!password.equals(confirmPassword)){
            msg = "两次密码不一致";
        } else if(StringUtils.loginPasswordFormat(password)){
            msg = getString(R.string.loginPasswordRule);
        } else {
            return false;
        }
        ToastUtils.showToast(this,msg);
        return true;
    }

    /**
     * Runs for 90 s with a tick each second. onTick shows whole seconds left by integer division,
     * so 45999 ms displays 45. It is started only after a successful code request.
     */
    CountDownTimer getVerCodeTimer = new CountDownTimer(90000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mUnGetVerificationCodeBtn.setText(String.format(getString(R.string.count_down_time),
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When time runs out, the request button comes back so another code can be asked for.
            mUnGetVerificationCodeBtn.setVisibility(View.GONE);
            mGetVerificationCodeBtn.setVisibility(View.VISIBLE);
        }
    };

    public void getVerificationCode(){
        final String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        // On success the request button is hidden behind the countdown label until onFinish swaps
        // them back. On failure only the server's message is shown.
        HttpUtils.request(this, "/api.php?controller=apisellersimple&action=sendSellerCode",
                HttpUtils.POST, params, null, new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        String msg = "";
                        if (result.status) {
                            msg = "短信验证码已发送,请注意查收!";
                            mUnGetVerificationCodeBtn.setVisibility(View.VISIBLE);
                            mGetVerificationCodeBtn.setVisibility(View.GONE);
                            getVerCodeTimer.start();
                        } else {
                            msg = result.msg;
                        }
                        ToastUtils.showToast(RegisterActivity.this, msg);
                    }
                });
    }

    public void register(){
        final String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        String verificationCode = mVerificationCodeEt.getText().toString();
        final String password = mPasswordEt.getText().toString().trim();

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("mobile_code", verificationCode);
        // Only an MD5 digest of the trimmed password goes to the register endpoint. The referrer
        // may be an empty string.
        params.put("password", DigestUtil.MD5(password));
        params.put("referrer", mInviteCodeEt.getText().toString().trim());

        HttpUtils.request(this, "/api.php?controller=apisellersimple&action=doRegister",
                HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        String msg = "";
                        if (result.status) {
                            msg = "注册成功!";
                            // login receives the plain trimmed password, not the digest.
                            // MainActivity opens only if that login also succeeds, while the
                            // success toast below is shown either way.
                            login(phoneNumber, password, new HttpUtils.ResultCallBack() {
                                @Override
                                public void onResponse(HttpUtils.Result result) {

                                    LogUtils.e("result = "+result.toString());
                                    if(result.status){
                                        startActivity(new Intent(RegisterActivity.this,MainActivity.class));
                                    }
                                }
                            });
                        } else {
                            msg = result.msg;
                        }
                        ToastUtils.showToast(RegisterActivity.this, msg);
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The register button is enabled only while the agreement box is checked.
        if(isChecked){
            mRegisterTv.setEnabled(true);
        } else {
            mRegisterTv.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer no longer writes to this screen's views
        // after it is destroyed.
        getVerCodeTimer.cancel();
    }
}
