/*
 * Changes the logged-in seller's password and then signs in again with the new one. Pressing the
 * confirm action runs checkNullData, which copies the trimmed inputs into the three string fields,
 * then compares the new and confirm values. If they match, modifyLoginPassword sends MD5 digests
 * of the old and new passwords. On success the callback clears the stored cookies, saves the new
 * digest and calls login, closing the activity only if that login succeeds.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;
import com.brivanor.www.jlph_shd.utils.StringUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.util.HashMap;

/**
 * @ClassName: ModifyLoginPasswordActivity
 * @Description:修改登录密码
 */
public class ModifyLoginPasswordActivity extends BaseActivity {
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.title_tv)
	TextView mTitleTv;
	@Bind(R.id.modify_password_old_password)
	EditText mModifyPasswordOldPassword;
	@Bind(R.id.modify_password_new_password)
	EditText mModifyPasswordNewPassword;
	@Bind(R.id.modify_password_new_password_confirm)
	EditText mModifyPasswordNewPasswordConfirm;

	/**
	 * These are filled by checkNullData on each confirm press and read later by
	 * modifyLoginPassword and its callbacks, so they must be set before the request is sent.
	 */
	private String oldPasswod;
	private String newPasswod;
	private String confirmNewPasswod;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_login_password);
		ButterKnife.bind(this);
		mTitleTv.setText(getString(R.string.modify_login_password));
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
			if (!checkNullData()) {
				// The comparison uses trimmed values, so "abc123 " and "abc123" count as equal. A
				// mismatch shows a toast and returns true at once, consuming the click.
				if (newPasswod.equals(confirmNewPasswod)) {
					modifyLoginPassword();
				} else {
					ToastUtils.showToast(this, "两次新密码不一致");
					return true;
				}
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true when the input is rejected, after a toast naming the first problem, and false
	 * when every check passes. The checks run in this order: old empty, new empty, confirm empty,
	 * then StringUtils.loginPasswordFormat(newPasswod) returning true.
	 */
	public boolean checkNullData() {
		oldPasswod = mModifyPasswordOldPassword.getText().toString().trim();
		newPasswod = mModifyPasswordNewPassword.getText().toString().trim();
		confirmNewPasswod = mModifyPasswordNewPasswordConfirm.getText().toString().trim();
		if ("".equals(oldPasswod)) {
			ToastUtils.showToast(this, "原密码不能为空");
		} else if ("".equals(newPasswod)) {
			ToastUtils.showToast(this, "新密码不能为空");
		} else if ("".equals(confirmNewPasswod)) {
			ToastUtils.showToast(this, "确认新密码不能为空");
		} else if (StringUtils.loginPasswordFormat(newPasswod)) {
			ToastUtils.showToast(this, getString(R.string.loginPasswordRule));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 修改登录密码
	 */
	public void modifyLoginPassword() {
		HashMap<String, String> params = new HashMap<>();
		params.put("oldpw", DigestUtil.MD5(oldPasswod));
		params.put("newpw", DigestUtil.MD5(newPasswod));
		HttpUtils.request(this, "/api.php?controller=apisellerbank&action=changepassword", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
			@Override
			public void onResponse(HttpUtils.Result result) {
				String strMes;
				if (result.status) {
					strMes = "修改成功";
					// Every cookie in the client's store is removed before the new login, so that
					// login starts without the old cookies.
					CookieJarImpl cookieJar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
					cookieJar.getCookieStore().removeAll();
					SPUtils.put(ModifyLoginPasswordActivity.this, "currentPassword", DigestUtil.MD5(newPasswod));
					// Login gets the plain new password. The success toast below appears at once,
					// before this login answers, and the screen stays open if the login fails.
					login(MyApplication.mobile, newPasswod, new HttpUtils.ResultCallBack() {
						@Override
						public void onResponse(HttpUtils.Result result) {
							if (result.status) {
								finish();
							}
						}
					});
				} else {
					strMes = result.msg;
				}
				ToastUtils.showToast(ModifyLoginPasswordActivity.this, strMes);
			}
		});
	}
}
