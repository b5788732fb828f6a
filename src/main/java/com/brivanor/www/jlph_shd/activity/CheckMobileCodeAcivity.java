/*
 * Screen that verifies an SMS code in one of two modes chosen by the FROM extra. With
 * FROM_FORGET_TRADE_PASSWORD, the phone row is hidden, codes are requested with type 4, and next
 * step checks the code on the server before opening SetTradePasswordActivity. Any other value,
 * including a missing extra, adds a bank card instead: it requests type 5 codes and submits the
 * caller's map with the phone and code. The phone field is pre-filled from MyApplication.mobile,
 * next step is enabled only while the code field is non-empty, and sending a code locks the send
 * button for a 90-second countdown.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

/**
 * 验证码Activity
 * 验证码倒计时
 */

public class CheckMobileCodeAcivity extends BaseActivity {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.get_captcha_phone)
    EditText getCaptchaPhone;
    @Bind(R.id.get_captcha_text)
    EditText getCaptchaText;
    @Bind(R.id.get_captcha_send_message)
    TextView getCaptchaSendMessage;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    /**
     * Intent extra key for the mode. Callers pass FROM_ADD_BANK_CARD or
     * FROM_FORGET_TRADE_PASSWORD.
     */
    public static final String FROM = "from";
    public static final int FROM_ADD_BANK_CARD = 1001;//来自添加银行卡的,手机号为显示状态
    public static final int FROM_FORGET_TRADE_PASSWORD = 1000;//来自忘记交易密码,手机号为隐藏状态
    /**
     * Stays -1 when the extra is absent. Every value other than FROM_FORGET_TRADE_PASSWORD follows
     * the bank-card path, so FROM_ADD_BANK_CARD itself is never checked.
     */
    private int from = -1;
    /**
     * Held so that onDestroy can cancel the countdown and stop its callbacks from touching the
     * views of a destroyed activity.
     */
    private CountDownTimer verCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, so the mode is known once the views are bound.
        from = getIntent().getIntExtra(FROM, -1);
        setContentView(R.layout.activity_get_captcha);
        // Must follow setContentView, because the annotated fields are null until this binding
        // runs.
        ButterKnife.bind(this);
        if (from == FROM_FORGET_TRADE_PASSWORD) {
            mPhoneLayout.setVisibility(View.GONE);
        } else {
            mPhoneLayout.setVisibility(View.VISIBLE);
        }
        // Filled in every mode. In forget-password mode the hidden field still supplies the phone
        // number for the code request.
        getCaptchaPhone.setText(MyApplication.mobile);
        titleTv.setText("短信验证");
        initView();
    }

    private void initView() {
        getCaptchaText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked, not the code's length or format. Until the first
                // edit, the button's state comes from the layout.
                if (TextUtils.isEmpty(s)) {
                    nextStep.setEnabled(false);
                    nextStep.setTextColor(getResources().getColor(R.color.gray));
                    nextStep.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_no_click_shpae));
                } else {
                    nextStep.setEnabled(true);
                    nextStep.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_shape));
                    nextStep.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.next_step, R.id.get_captcha_send_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step://下一步
                nextStep();
                break;
            case R.id.get_captcha_send_message://获取验证码
                // Only the send action checks the phone. If MyApplication.mobile is empty in
                // forget-password mode, this toast appears while the field itself is hidden.
                if ("".equals(getCaptchaPhone.getText().toString().trim())) {
                    ToastUtils.showToast(CheckMobileCodeAcivity.this, "手机号不能为空");
                } else {
                    sendVerCode();
                }
                break;
        }
    }
    /**
     * 获取验证码
     */
    public void sendVerCode() {
        final String phone = getCaptchaPhone.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // Type 5 is sent on the bank-card path.
        String type = "5";
        if (from == FROM_FORGET_TRADE_PASSWORD) {
            type = "4";//设置验证码类型4为找回交易密码
        }
        map.put("type", type);

        // The response only produces a toast with success or the server message. The countdown
        // below starts at once, whatever the outcome.
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=getMobileCode", map, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                if (result.status) {
                    ToastUtils.showToast(CheckMobileCodeAcivity.this, "验证码已发送,请注意查收!");
                } else {
                    ToastUtils.showToast(CheckMobileCodeAcivity.this,result.msg);
                }
            }
        });
        /*验证码倒计时*/
        verCodeTimer = new CountDownTimer(90000, 1000) {
            // Ticks every second for 90 seconds and keeps the button disabled. The label shows
            // whole seconds left by integer division, so 45300 ms shows 45.
            @Override
            public void onTick(long millisUntilFinished) {
                getCaptchaSendMessage.setText((millisUntilFinished / 1000) + "秒以后重发");
                getCaptchaSendMessage.setBackgroundColor(getResources().getColor(R.color.white));
                getCaptchaSendMessage.setTextColor(getResources().getColor(R.color.text_color_hint));
                getCaptchaSendMessage.setEnabled(false);
            }

            // After 90 seconds, the button gets its theme background back and is enabled again for
            // another request.
            @Override
            public void onFinish() {
                getCaptchaSendMessage.setText("发送验证码");
                getCaptchaSendMessage.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_theme_color));
                getCaptchaSendMessage.setTextColor(getResources().getColor(R.color.white));
                getCaptchaSendMessage.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is only created on the first send, so it may still be null here.
        if (verCodeTimer != null) {
            verCodeTimer.cancel();
        }
    }

    /**
     * 下一步
     */
    public void nextStep() {
        if (from == FROM_FORGET_TRADE_PASSWORD) {
            checkPhoneNumberVerCode();
        } else {
            final String phone = getCaptchaPhone.getText().toString().trim();
            String ver_code = getCaptchaText.getText().toString();
            Intent intent = getIntent();
            // The bank-card path expects the starting intent to carry extras with a HashMap under
            // "map". The code and phone are added to that map before it is posted, and a null map
            // is passed on as is.
            HashMap<String, Object> map = (HashMap<String, Object>) intent.getExtras().get("map");
            if (map!=null) {
                map.put("mobile_code", ver_code);
                map.put("mobile", phone);
            }
            // On success, RESULT_OK tells the caller the card was added and the screen closes. On
            // failure the screen stays open and shows the server message.
            HttpUtils.requestFile(this, "/api.php?controller=apisellerbank&action=addBank", map, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        ToastUtils.showToast(CheckMobileCodeAcivity.this, "添加银行卡成功!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(CheckMobileCodeAcivity.this, result.msg);
                    }
                }
            });
        }
    }

    /**
     * 验证手机号对应的验证码
     */
    public void checkPhoneNumberVerCode() {
        // Only the code goes to checkCode; the phone number is not part of this request.
        String verCode = getCaptchaText.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile_code", verCode);
        HttpUtils.request(this, "/api.php?controller=apisellerbank&action=checkCode", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                LogUtils.e("checkPhoneNumberVerCode", "result = " + result.toString());
                if (result.status) {

                    // On success this screen is replaced by SetTradePasswordActivity in forget
                    // mode, and finish keeps back navigation from returning here.
                    Intent intent = new Intent(CheckMobileCodeAcivity.this, SetTradePasswordActivity.class);
                    intent.putExtra("type", SetTradePasswordActivity.FORGET_TRADE_PASSWORD);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(CheckMobileCodeAcivity.this, result.msg);
                }
            }
        });
    }
}
