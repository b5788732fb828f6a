/*
 * Connects a WalletFragment's layout to its three text fields and its shared click handler. bind
 * requires every listed id to exist, casts three views into fields and gives five clickable views
 * a listener that forwards to the one onClick, which tells them apart by id. unbind clears only
 * the fields.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class WalletFragment$$ViewBinder<T extends WalletFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_checking_value, "field 'mAccountCheckingValue'");
    target.mAccountCheckingValue = finder.castView(view, R.id.account_checking_value, "field 'mAccountCheckingValue'");
    view = finder.findRequiredView(source, R.id.turnover_value, "field 'mTurnoverValue'");
    target.mTurnoverValue = finder.castView(view, R.id.turnover_value, "field 'mTurnoverValue'");
    view = finder.findRequiredView(source, R.id.generalize_value, "field 'mGeneralizeValue'");
    target.mGeneralizeValue = finder.castView(view, R.id.generalize_value, "field 'mGeneralizeValue'");
    view = finder.findRequiredView(source, R.id.account_check_layout, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread has
    // run the re-enable step posted by the previous click, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.turnover_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalize_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_card_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The withdraw button forwards here too; onClick sends it to a bank-status request instead of
    // starting a screen.
    view = finder.findRequiredView(source, R.id.withdraw, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // WalletFragment's wallet callback tests mAccountCheckingValue for null to tell that this has
    // run.
    target.mAccountCheckingValue = null;
    target.mTurnoverValue = null;
    target.mGeneralizeValue = null;
  }
}
