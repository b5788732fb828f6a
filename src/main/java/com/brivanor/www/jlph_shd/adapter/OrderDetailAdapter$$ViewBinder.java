/*
 * Connects the two order-total text views to the OrderDetailAdapter fields of the same names, and
 * clears them again on unbind.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class OrderDetailAdapter$$ViewBinder<T extends OrderDetailAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, if its id is missing from the source;
    // the view found is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    target.mMerchantsSubsidies = finder.castView(view, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    view = finder.findRequiredView(source, R.id.platform_deductions, "field 'mPlatformDeductions'");
    target.mPlatformDeductions = finder.castView(view, R.id.platform_deductions, "field 'mPlatformDeductions'");
  }

  @Override public void unbind(T target) {
    target.mMerchantsSubsidies = null;
    target.mPlatformDeductions = null;
  }
}
