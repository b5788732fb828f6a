/*
 * Binds the three views BankNameActivity needs. bind finds each required view by id in the source
 * and stores its cast result in the target's field. unbind sets those fields back to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class BankNameActivity$$ViewBinder<T extends BankNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout lacks the id, so a missing
    // view is reported at bind time.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bank_name_lv, "field 'bankNameLv'");
    target.bankNameLv = finder.castView(view, R.id.bank_name_lv, "field 'bankNameLv'");
  }

  /**
   * Clears every field set by bind so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.bankNameLv = null;
  }
}
