/*
 * Finds the four views of SubmittedMoneyActivity by id and stores them in its fields, and sends
 * clicks on the agreement text to the activity's onClick; unbind sets those fields back to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class SubmittedMoneyActivity$$ViewBinder<T extends SubmittedMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the error message names both the
    // field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.bond_read_text, "field 'bondReadText' and method 'onClick'");
    target.bondReadText = finder.castView(view, R.id.bond_read_text, "field 'bondReadText'");
    // Clicks pass through ButterKnife's debouncing listener before doClick hands the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bond_text, "field 'bondText'");
    target.bondText = finder.castView(view, R.id.bond_text, "field 'bondText'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.bondReadText = null;
    target.bondText = null;
    target.titleTv = null;
    target.toolbar = null;
  }
}
