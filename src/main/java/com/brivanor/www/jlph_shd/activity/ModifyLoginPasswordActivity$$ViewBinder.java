/*
 * Connects ModifyLoginPasswordActivity's title text, toolbar and three password inputs to the
 * views with matching ids in source; unbind clears those five fields to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import com.brivanor.www.jlph_shd.R;

public class ModifyLoginPasswordActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.ModifyLoginPasswordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The three password fields are bound in the order old, new, confirm. Each lookup throws if
    // its id is missing, and castView throws if the view cannot be cast to the field's type, so
    // all three inputs must exist in the layout.
    view = finder.findRequiredView(source, R.id.modify_password_old_password, "field 'mModifyPasswordOldPassword'");
    target.mModifyPasswordOldPassword = finder.castView(view, R.id.modify_password_old_password, "field 'mModifyPasswordOldPassword'");
    view = finder.findRequiredView(source, R.id.modify_password_new_password, "field 'mModifyPasswordNewPassword'");
    target.mModifyPasswordNewPassword = finder.castView(view, R.id.modify_password_new_password, "field 'mModifyPasswordNewPassword'");
    view = finder.findRequiredView(source, R.id.modify_password_new_password_confirm, "field 'mModifyPasswordNewPasswordConfirm'");
    target.mModifyPasswordNewPasswordConfirm = finder.castView(view, R.id.modify_password_new_password_confirm, "field 'mModifyPasswordNewPasswordConfirm'");
  }

  /**
   * After this the target holds no view references.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mModifyPasswordOldPassword = null;
    target.mModifyPasswordNewPassword = null;
    target.mModifyPasswordNewPasswordConfirm = null;
  }
}
