/*
 * Binds an OrderFragment's single SegmentTabLayout field from its layout, failing if
 * segment_tab_layout is missing, and nulls that field again on unbind.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.brivanor.www.jlph_shd.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.segment_tab_layout, "field 'mSegmentTabLayout'");
    target.mSegmentTabLayout = finder.castView(view, R.id.segment_tab_layout, "field 'mSegmentTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mSegmentTabLayout = null;
  }
}
