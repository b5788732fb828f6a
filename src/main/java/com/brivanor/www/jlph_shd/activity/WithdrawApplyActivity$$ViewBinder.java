/*
 * Wires WithdrawApplyActivity to its layout. bind finds each view by id in the source through the
 * Finder, casts it into the matching field of the target and, for clickable ids, attaches a
 * listener that forwards to the target's single onClick(View). Every lookup is required, so a
 * layout lacking any of these ids fails at bind time, and the quoted string names the field or
 * method in that error. unbind is meant to follow bind and clears the same fields so the activity
 * no longer holds the views.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import com.brivanor.www.jlph_shd.R;

public class WithdrawApplyActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.WithdrawApplyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order and reuse the one local view, so each setOnClickListener call
   * attaches to the view found just before it and to no other.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, and castView assigns the view to the
    // field's declared type, here a TextView.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.bank_name, "field 'mBankName'");
    view = finder.findRequiredView(source, R.id.bank_content, "field 'mBankContent'");
    target.mBankContent = finder.castView(view, R.id.bank_content, "field 'mBankContent'");
    view = finder.findRequiredView(source, R.id.total_money_value, "field 'mTotalMoneyValue'");
    target.mTotalMoneyValue = finder.castView(view, R.id.total_money_value, "field 'mTotalMoneyValue'");
    // From here on, most views get both a field and a listener. The description string names both,
    // so an error for a missing view also mentions the click method.
    view = finder.findRequiredView(source, R.id.turnover_radio, "field 'mTurnoverRadio' and method 'onClick'");
    target.mTurnoverRadio = finder.castView(view, R.id.turnover_radio, "field 'mTurnoverRadio'");
    // DebouncingOnClickListener ignores a click that follows another one too quickly, and only
    // then calls doClick, which hands the clicked view to the target.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout, radio and text of each choice all route to the same onClick, so the whole row
    // acts as one hit area for that choice.
    view = finder.findRequiredView(source, R.id.turnover_layout, "field 'mTurnoverLayout' and method 'onClick'");
    target.mTurnoverLayout = finder.castView(view, R.id.turnover_layout, "field 'mTurnoverLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.turnover_tv, "field 'mTurnoverTv' and method 'onClick'");
    target.mTurnoverTv = finder.castView(view, R.id.turnover_tv, "field 'mTurnoverTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.generalize_earnigs_radio, "field 'mGeneralizeEarnigsRadio' and method 'onClick'");
    target.mGeneralizeEarnigsRadio = finder.castView(view, R.id.generalize_earnigs_radio, "field 'mGeneralizeEarnigsRadio'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.generalize_earnigs_layout, "field 'mGeneralizeEarnigsLayout' and method 'onClick'");
    target.mGeneralizeEarnigsLayout = finder.castView(view, R.id.generalize_earnigs_layout, "field 'mGeneralizeEarnigsLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.generalize_earnings_tv, "field 'mGeneralizeEarningsTv' and method 'onClick'");
    target.mGeneralizeEarningsTv = finder.castView(view, R.id.generalize_earnings_tv, "field 'mGeneralizeEarningsTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.transfer_amount_value, "field 'mTransferAmountValue'");
    target.mTransferAmountValue = finder.castView(view, R.id.transfer_amount_value, "field 'mTransferAmountValue'");
    // The next button feeds the same onClick as the radios; there its id starts the amount check
    // and the withdrawal flow.
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // R.id.layout is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind set, in the same order. The listeners are not removed and stay on
   * the views, which the target can no longer reach.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mImg = null;
    target.mBankName = null;
    target.mBankContent = null;
    target.mTotalMoneyValue = null;
    target.mTurnoverRadio = null;
    target.mTurnoverLayout = null;
    target.mTurnoverTv = null;
    target.mGeneralizeEarnigsRadio = null;
    target.mGeneralizeEarnigsLayout = null;
    target.mGeneralizeEarningsTv = null;
    target.mTransferAmountValue = null;
    target.mNext = null;
  }
}
