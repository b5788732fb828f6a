/*
 * Binds the three views BankCardActivity needs and releases them again. bind finds each required
 * view by id in the source, casts it and stores it in the target's field. unbind sets those same
 * fields back to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so a renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
    target.activityBankCardLv = finder.castView(view, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.toolbar = null;
    target.activityBankCardLv = null;
  }
}
