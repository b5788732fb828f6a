/*
 * Binds the login screen's title, toolbar, two input fields and three tappable text views to
 * LoginActivity's fields. Taps on the last three go to the activity's single onClick, which
 * branches on the view id. Every lookup is required, so a missing id fails at bind time with the
 * field named. unbind clears the seven fields but leaves the click listeners on the views.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class LoginActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.LoginActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
        target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
        view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
        target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
        view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
        target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
        // DebouncingOnClickListener suppresses clicks that arrive immediately after one it has
        // just passed on, across every view that uses it, before forwarding to doClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The description passed to findRequiredView names both the field and the method, so the
        // error for a missing view points at both uses.
        view = finder.findRequiredView(source, R.id.register_account_tv, "field 'mRegisterAccountTv' and method 'onClick'");
        target.mRegisterAccountTv = finder.castView(view, R.id.register_account_tv, "field 'mRegisterAccountTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onClick'");
        target.mForgetPasswordTv = finder.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners set in bind stay attached to
        // the views.
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mPhoneNumberEt = null;
        target.mPasswordEt = null;
        target.mLoginBtn = null;
        target.mRegisterAccountTv = null;
        target.mForgetPasswordTv = null;
    }
}
