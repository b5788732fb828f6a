/*
 * Binds PasswordManagerActivity's views. bind looks up each field's view by id, fails if it is
 * missing, and casts it into the target. It also wires the forget row and the login-password and
 * trade-password layouts to the activity's onClick through DebouncingOnClickListener. unbind
 * clears the four fields, and the click listeners stay on the views.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class PasswordManagerActivity$$ViewBinder<T extends PasswordManagerActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.set_or_modify_trade_password, "field 'mSetOrModifyTradePassword'");
        target.mSetOrModifyTradePassword = finder.castView(view, R.id.set_or_modify_trade_password, "field 'mSetOrModifyTradePassword'");
        // This view is both stored in a field and given a click listener, so one lookup serves
        // both, and the description names both uses for the error message.
        view = finder.findRequiredView(source, R.id.forget_trade_password, "field 'mForgetTradePassword' and method 'onClick'");
        target.mForgetTradePassword = finder.castView(view, R.id.forget_trade_password, "field 'mForgetTradePassword'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession and
        // passes the rest to doClick, which hands the clicked view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two layout rows have no field; they are looked up only to attach the click
        // forwarder.
        view = finder.findRequiredView(source, R.id.modify_login_password_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_or_modify_trade_password_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mSetOrModifyTradePassword = null;
        target.mForgetTradePassword = null;

    }
}
