/*
 * Connects MeWantGeneralizeActivity's four view fields to their views: bind looks up each id in
 * source, casts the view to the field's type and stores it on target, and unbind sets the same
 * four fields back to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import com.brivanor.www.jlph_shd.R;

public class MeWantGeneralizeActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.MeWantGeneralizeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the field description when the id is
    // absent, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.qrcode_img, "field 'mQrcodeImg'");
    target.mQrcodeImg = finder.castView(view, R.id.qrcode_img, "field 'mQrcodeImg'");
    view = finder.findRequiredView(source, R.id.invite_code, "field 'mInviteCode'");
    target.mInviteCode = finder.castView(view, R.id.invite_code, "field 'mInviteCode'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mQrcodeImg = null;
    target.mInviteCode = null;
  }
}
