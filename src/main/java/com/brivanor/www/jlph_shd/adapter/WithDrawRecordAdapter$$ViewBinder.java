/*
 * Binds the adapter's own mCancelWithdrawApply field to the view with that id inside the given
 * source, failing if the id is missing, and clears the field on unbind.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class WithDrawRecordAdapter$$ViewBinder<T extends WithDrawRecordAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_withdraw_apply, "field 'mCancelWithdrawApply'");
    target.mCancelWithdrawApply = finder.castView(view, R.id.cancel_withdraw_apply, "field 'mCancelWithdrawApply'");
  }

  @Override public void unbind(T target) {
    target.mCancelWithdrawApply = null;
  }
}
