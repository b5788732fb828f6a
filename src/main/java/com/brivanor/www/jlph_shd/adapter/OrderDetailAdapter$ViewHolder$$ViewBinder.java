/*
 * Fills the seven view fields of OrderDetailAdapter.ViewHolder from a row view and clears them on
 * unbind.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class OrderDetailAdapter$ViewHolder$$ViewBinder<T extends OrderDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All seven fields must be set here, because the holder's constructor copies them into its views
   * array right after binding. A field left null at that point would stay null in the array.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required: the lookup fails with the quoted field description if the row lacks it,
    // and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.product_iamge, "field 'mProductIamge'");
    target.mProductIamge = finder.castView(view, R.id.product_iamge, "field 'mProductIamge'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.seller_prices, "field 'mSellerPrices'");
    target.mSellerPrices = finder.castView(view, R.id.seller_prices, "field 'mSellerPrices'");
    view = finder.findRequiredView(source, R.id.market_prices, "field 'mMarketPrices'");
    target.mMarketPrices = finder.castView(view, R.id.market_prices, "field 'mMarketPrices'");
    view = finder.findRequiredView(source, R.id.product_number, "field 'mProductNumber'");
    target.mProductNumber = finder.castView(view, R.id.product_number, "field 'mProductNumber'");
    view = finder.findRequiredView(source, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    target.mMerchantsSubsidies = finder.castView(view, R.id.merchants_subsidies, "field 'mMerchantsSubsidies'");
    view = finder.findRequiredView(source, R.id.platform_deductions, "field 'mPlatformDeductions'");
    target.mPlatformDeductions = finder.castView(view, R.id.platform_deductions, "field 'mPlatformDeductions'");
  }

  @Override public void unbind(T target) {
    // Setting every field to null lets the holder drop its references to the row's views. The
    // views array built in the holder's constructor is not touched here.
    target.mProductIamge = null;
    target.mProductName = null;
    target.mSellerPrices = null;
    target.mMarketPrices = null;
    target.mProductNumber = null;
    target.mMerchantsSubsidies = null;
    target.mPlatformDeductions = null;
  }
}
