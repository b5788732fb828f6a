/*
 * Connects SetTradePasswordActivity's title, toolbar and its two pairs of password entry fields,
 * one pair for setting and one for the forgotten-password form, to their views by id, and clears
 * all six fields in unbind.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class SetTradePasswordActivity$$ViewBinder<T extends SetTradePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails at bind time if its id is missing from the source, so all six
        // ids must exist in the inflated layout, including those inside forms the activity later
        // hides with GONE.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.set_trade_password, "field 'mSetTradePassword'");
        target.mSetTradePassword = finder.castView(view, R.id.set_trade_password, "field 'mSetTradePassword'");
        view = finder.findRequiredView(source, R.id.set_trade_password_confirm, "field 'mSetTradePasswordConfirm'");
        target.mSetTradePasswordConfirm = finder.castView(view, R.id.set_trade_password_confirm, "field 'mSetTradePasswordConfirm'");
        view = finder.findRequiredView(source, R.id.forget_set_trade_password, "field 'mForgetSetTradePassword'");
        target.mForgetSetTradePassword = finder.castView(view, R.id.forget_set_trade_password, "field 'mForgetSetTradePassword'");
        view = finder.findRequiredView(source, R.id.forget_set_trade_password_confirm, "field 'mForgetSetTradePasswordConfirm'");
        target.mForgetSetTradePasswordConfirm = finder.castView(view, R.id.forget_set_trade_password_confirm, "field 'mForgetSetTradePasswordConfirm'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the activity's references to the views after unbind; the fields stay null
        // until bind runs again, so they must not be used in between.
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mSetTradePassword = null;
        target.mSetTradePasswordConfirm = null;
        target.mForgetSetTradePassword = null;
        target.mForgetSetTradePasswordConfirm = null;
    }
}
