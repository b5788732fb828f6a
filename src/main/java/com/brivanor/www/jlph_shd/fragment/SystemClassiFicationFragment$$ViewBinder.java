/*
 * Connects a SystemClassiFicationFragment to its layout. bind looks up the tab strip and the pager
 * by resource id, casts each to its field's type and stores it. unbind nulls both fields, and the
 * fragment's reply callback tests for that null to drop replies that arrive once the view is gone.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.PagerSlidingTabStrip;

public class SystemClassiFicationFragment$$ViewBinder<T extends SystemClassiFicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_system_tabStrip, "field 'productSystemTabStrip'");
    target.productSystemTabStrip = finder.castView(view, R.id.product_system_tabStrip, "field 'productSystemTabStrip'");
    view = finder.findRequiredView(source, R.id.product_system_pager, "field 'productSystemPager'");
    target.productSystemPager = finder.castView(view, R.id.product_system_pager, "field 'productSystemPager'");
  }

  @Override public void unbind(T target) {
    target.productSystemTabStrip = null;
    target.productSystemPager = null;
  }
}
