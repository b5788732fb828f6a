/*
 * Binds nine views of ProductDetailsActivity to its fields by id. The save button also gets a
 * click listener that forwards to the activity's onClick through ButterKnife's debouncing
 * listener, which ignores taps that arrive in quick succession. unbind only nulls the fields and
 * leaves the listener on the button.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.product_iamge, "field 'productIamge'");
    target.productIamge = finder.castView(view, R.id.product_iamge, "field 'productIamge'");
    view = finder.findRequiredView(source, R.id.product_name_text, "field 'productNameText'");
    target.productNameText = finder.castView(view, R.id.product_name_text, "field 'productNameText'");
    view = finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'");
    target.productPriceText = finder.castView(view, R.id.product_price_text, "field 'productPriceText'");
    view = finder.findRequiredView(source, R.id.product_num_text, "field 'productNumText'");
    target.productNumText = finder.castView(view, R.id.product_num_text, "field 'productNumText'");
    view = finder.findRequiredView(source, R.id.product_fication_text, "field 'productFicationText'");
    target.productFicationText = finder.castView(view, R.id.product_fication_text, "field 'productFicationText'");
    view = finder.findRequiredView(source, R.id.product_type_text, "field 'productTypeText'");
    target.productTypeText = finder.castView(view, R.id.product_type_text, "field 'productTypeText'");
    // The message names both the field and the onClick method, so a missing id reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.shop_save_btn, "field 'shopSaveBtn' and method 'onClick'");
    target.shopSaveBtn = finder.castView(view, R.id.shop_save_btn, "field 'shopSaveBtn'");
    // target is final so the anonymous listener can capture it; every tap that passes the debounce
    // calls target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.productIamge = null;
    target.productNameText = null;
    target.productPriceText = null;
    target.productNumText = null;
    target.productFicationText = null;
    target.productTypeText = null;
    target.shopSaveBtn = null;
  }
}
