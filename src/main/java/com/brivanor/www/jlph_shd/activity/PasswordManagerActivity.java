/*
 * Shows the password menu and sends each row to the matching screen. Whether a trade password
 * exists is cached in SPUtils under "isHasTradePassword". isHasTradePassword asks the server only
 * when that key is absent and stores the answer. initView, onResume and onClick read the cached
 * flag to choose the labels, to show or hide the forget row, and to tell SetTradePasswordActivity
 * whether to set or modify.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

/**
 * 修改密码
 */
public class PasswordManagerActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.set_or_modify_trade_password)
    TextView mSetOrModifyTradePassword;
    @Bind(R.id.forget_trade_password)
    TextView mForgetTradePassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.passwod_manager);
        initView();
        isHasTradePassword();
    }

    private void initView() {
        // A missing key reads as false, so until a value is stored the screen offers to set a
        // trade password and hides the forget row.
        if (!(Boolean) SPUtils.get(this,"isHasTradePassword",false)) {
            mSetOrModifyTradePassword.setText("设置交易密码");
            mForgetTradePassword.setVisibility(View.GONE);
        } else {
            mSetOrModifyTradePassword.setText("修改交易密码");
            mForgetTradePassword.setVisibility(View.VISIBLE);
        }
    }

    //是否已经设置过交易密码
    public void isHasTradePassword() {
        // Once the key exists, no request is made from here and the stored value is used as it is.
        if (!SPUtils.contains(this, "isHasTradePassword")) {
            HttpUtils.request(this, "/api.php?controller=apisellerbank&action=PayPassWord", new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        // Any reply data other than "true" or "false" is stored as false.
                        boolean isHasTradePassword = false;
                        if ("false".equals(result.data)) {
                            isHasTradePassword = false;
                        } else if ("true".equals(result.data)) {
                            isHasTradePassword = true;
                        }
                        SPUtils.put(PasswordManagerActivity.this, "isHasTradePassword", isHasTradePassword);
                    } else {
                        // On failure nothing is stored, so the next visit asks the server again;
                        // initView still runs to redraw from the current flag.
                        ToastUtils.showToast(PasswordManagerActivity.this, result.msg);
                    }
                    initView();
                }
            });
        } else {
            initView();
        }
    }

    @OnClick({R.id.modify_login_password_layout, R.id.set_or_modify_trade_password_layout, R.id.forget_trade_password})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.modify_login_password_layout:
                intent.setClass(this, ModifyLoginPasswordActivity.class);
                break;
            case R.id.set_or_modify_trade_password_layout:
                intent.setClass(this, SetTradePasswordActivity.class);
                // The mode extra comes from the same cached flag that chose the row's label.
                if ((Boolean) SPUtils.get(this,"isHasTradePassword", false)) {
                    intent.putExtra("type", SetTradePasswordActivity.MODIFY_TRADE_PASSWORD);
                } else {
                    intent.putExtra("type", SetTradePasswordActivity.SET_TRADE_PASSWORD);
                }
                break;
            case R.id.forget_trade_password:
                intent.setClass(this, CheckMobileCodeAcivity.class);
                intent.putExtra("from", CheckMobileCodeAcivity.FROM_FORGET_TRADE_PASSWORD);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Re-reads the cached flag on every resume, so any change written to it elsewhere shows
        // when the user returns.
        initView();
        super.onResume();

    }
}
