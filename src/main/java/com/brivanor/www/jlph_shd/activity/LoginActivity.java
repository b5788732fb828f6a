/*
 * Collects a phone number and password, checks that neither is blank, and sends them through the
 * three-argument login call with a callback. On a true status it opens MainActivity in a fresh
 * task and closes this screen; otherwise it shows the server's message. The register and
 * forgot-password links each start their own activity. onActivityResult closes this screen when a
 * result with RESULT_OK arrives for request code CLOSE_ACTIVITY.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult compares against; only this code together with RESULT_OK
     * finishes the activity.
     */
    public static final int CLOSE_ACTIVITY = 1000;

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.login_btn)
    TextView mLoginBtn;
    @Bind(R.id.register_account_tv)
    TextView mRegisterAccountTv;
    @Bind(R.id.forget_password_tv)
    TextView mForgetPasswordTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.login);
    }

    @OnClick({R.id.login_btn, R.id.forget_password_tv, R.id.register_account_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // checkNullData returns true when a field is blank, so the keyboard is hidden and
                // the request sent only when it returns false.
                if (!checkNullData()) {
                    hideSoftKeyboard();
                    login();
                }
                break;
            case R.id.forget_password_tv:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.register_account_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CLOSE_ACTIVITY) {
            finish();
        }
    }

    /**
     * 检查数据
     *
     * @return 手机号或密码为空时返回true
     */
    public boolean checkNullData() {
        // Starts as an error and is cleared only when both trimmed fields are non-empty. The phone
        // is checked first, so when both are blank only the phone message appears. For example, a
        // phone field of "  " trims to "" and gives the phone message.
        boolean isError = true;
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        String msg = "";
        if ("".equals(phoneNumber)) {
            msg = "手机号不能为空";
        } else if ("".equals(password)) {
            msg = "密码不能为空";
        } else {
            isError = false;
        }

        if (isError) {
            ToastUtils.showToast(LoginActivity.this, msg);
        }
        return isError;
    }

    /**
     * 登录
     */
    public void login() {
        // The fields are read and trimmed again the same way as in checkNullData, so the values
        // sent match the values that were checked.
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        login(phoneNumber, password, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                LogUtils.e("login result = " + result.toString());
                if (result.status) {
                    // The result is set before finishing, so a caller that started this screen for
                    // a result receives RESULT_OK.
                    LoginActivity.this.setResult(RESULT_OK);

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the activities already in the task, so Back
                    // from MainActivity does not return to the login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(LoginActivity.this, result.msg);
                }
            }
        });

    }
}
