/*
 * Wires ForgetPasswordActivity's views: bind fills eight fields on the target and sends clicks on
 * the get-code and complete buttons to target.onClick, and unbind nulls the same eight fields.
 * Both clicks go through one handler, which branches on the view id.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws when its id is missing, so every one of these views must exist in the
        // layout the target inflates.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
        target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
        view = finder.findRequiredView(source, R.id.verification_code_et, "field 'mVerificationCodeEt'");
        target.mVerificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'mVerificationCodeEt'");
        // This button is both a field, so the activity can hide it while the countdown runs, and a
        // click source.
        view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn' and method 'onClick'");
        target.mGetVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The countdown label is bound only as a field with no listener, so only the get-code
        // button can request another code.
        view = finder.findRequiredView(source, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
        target.mUnGetVerificationCodeBtn = finder.castView(view, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
        view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
        target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
        view = finder.findRequiredView(source, R.id.confirm_password_et, "field 'mConfirmPasswordEt'");
        target.mConfirmPasswordEt = finder.castView(view, R.id.confirm_password_et, "field 'mConfirmPasswordEt'");
        // complete_btn has a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.complete_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order bind set them; the listeners on both buttons stay on
        // their views.
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mPhoneNumberEt = null;
        target.mVerificationCodeEt = null;
        target.mGetVerificationCodeBtn = null;
        target.mUnGetVerificationCodeBtn = null;
        target.mPasswordEt = null;
        target.mConfirmPasswordEt = null;
    }
}
