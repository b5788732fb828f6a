/*
 * Binds the six TextView fields of a WithDrawRecordAdapter.ViewHolder to the views with matching
 * ids in a row, and nulls them on unbind. The holder's constructor reaches bind through
 * ButterKnife.bind, so the fields are set before setData reads them. A missing id stops binding
 * with an error that names the field.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class WithDrawRecordAdapter$ViewHolder$$ViewBinder<T extends WithDrawRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_type, "field 'mWithdrawType'");
    target.mWithdrawType = finder.castView(view, R.id.withdraw_type, "field 'mWithdrawType'");
    // The cancel button is looked up here too, so each row holds its own reference to it.
    view = finder.findRequiredView(source, R.id.cancel_withdraw_apply, "field 'mCancelWithdrawApply'");
    target.mCancelWithdrawApply = finder.castView(view, R.id.cancel_withdraw_apply, "field 'mCancelWithdrawApply'");
    view = finder.findRequiredView(source, R.id.withdraw_money, "field 'mWithdrawMoney'");
    target.mWithdrawMoney = finder.castView(view, R.id.withdraw_money, "field 'mWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.withdraw_time, "field 'mWithdrawTime'");
    target.mWithdrawTime = finder.castView(view, R.id.withdraw_time, "field 'mWithdrawTime'");
    view = finder.findRequiredView(source, R.id.withdraw_status, "field 'mWithdrawStatus'");
    target.mWithdrawStatus = finder.castView(view, R.id.withdraw_status, "field 'mWithdrawStatus'");
    view = finder.findRequiredView(source, R.id.withdraw_bank, "field 'mWithdrawBank'");
    target.mWithdrawBank = finder.castView(view, R.id.withdraw_bank, "field 'mWithdrawBank'");
  }

  /**
   * Releases all six view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.mWithdrawType = null;
    target.mCancelWithdrawApply = null;
    target.mWithdrawMoney = null;
    target.mWithdrawTime = null;
    target.mWithdrawStatus = null;
    target.mWithdrawBank = null;
  }
}
