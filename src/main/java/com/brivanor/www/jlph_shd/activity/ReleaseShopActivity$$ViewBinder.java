/*
 * Connects a ReleaseShopActivity's widget fields to views found in a layout source, and sends
 * clicks from four of those views to the activity's onClick; unbind clears the same fields again.
 * bind finds each id with findRequiredView, casts it to the field's type, and for the clickable
 * views attaches a debouncing listener that passes on the clicked view. bind has to run before the
 * activity reads any of these fields, and after unbind they are null again.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.CustomGridView;

/**
 * The type parameter lets one binder serve ReleaseShopActivity or any subclass, since it only
 * writes fields declared on that class.
 */
public class ReleaseShopActivity$$ViewBinder<T extends ReleaseShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each find-then-cast pair reads it right
    // after it is reassigned.
    View view;
    // The description string is used in findRequiredView's error when the id is absent, so a
    // layout that lacks any of these ids fails here in bind rather than later with a null field.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.release_shop_name, "field 'releaseShopName'");
    target.releaseShopName = finder.castView(view, R.id.release_shop_name, "field 'releaseShopName'");
    view = finder.findRequiredView(source, R.id.release_shop_price, "field 'releaseShopPrice'");
    target.releaseShopPrice = finder.castView(view, R.id.release_shop_price, "field 'releaseShopPrice'");
    view = finder.findRequiredView(source, R.id.release_shop_num, "field 'releaseShopNum'");
    target.releaseShopNum = finder.castView(view, R.id.release_shop_num, "field 'releaseShopNum'");
    view = finder.findRequiredView(source, R.id.release_shop_percentage, "field 'releaseShopPercentage'");
    target.releaseShopPercentage = finder.castView(view, R.id.release_shop_percentage, "field 'releaseShopPercentage'");
    // The description names both the field and the onClick method, because this one view both
    // fills the field and receives the click listener.
    view = finder.findRequiredView(source, R.id.release_shop_fication, "field 'releaseShopFication' and method 'onClick'");
    target.releaseShopFication = finder.castView(view, R.id.release_shop_fication, "field 'releaseShopFication'");
    // ButterKnife's debouncing listener filters out rapid repeated clicks and then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views go to the same onClick, which switches on the view id, so the
        // view passed as p0 is what tells them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.release_shop_head_iamge, "field 'releaseShopHeadIamge' and method 'onClick'");
    target.releaseShopHeadIamge = finder.castView(view, R.id.release_shop_head_iamge, "field 'releaseShopHeadIamge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_bottom_btn, "field 'shopBottomBtn' and method 'onClick'");
    target.shopBottomBtn = finder.castView(view, R.id.shop_bottom_btn, "field 'shopBottomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_release_top_btn, "field 'shopReleaseTopBtn' and method 'onClick'");
    target.shopReleaseTopBtn = finder.castView(view, R.id.shop_release_top_btn, "field 'shopReleaseTopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listeners are attached to the two grids or to the later text fields here; the activity
    // sets item click listeners on the grids itself in initTooBar.
    view = finder.findRequiredView(source, R.id.product_list_photo_gridview, "field 'productListPhotoGridview'");
    target.productListPhotoGridview = finder.castView(view, R.id.product_list_photo_gridview, "field 'productListPhotoGridview'");
    view = finder.findRequiredView(source, R.id.shop_detail_list_gridview, "field 'shopDetailListGridview'");
    target.shopDetailListGridview = finder.castView(view, R.id.shop_detail_list_gridview, "field 'shopDetailListGridview'");
    view = finder.findRequiredView(source, R.id.release_market_price, "field 'releaseMarketPrice'");
    target.releaseMarketPrice = finder.castView(view, R.id.release_market_price, "field 'releaseMarketPrice'");
    view = finder.findRequiredView(source, R.id.release_shop_unit, "field 'releaseShopUnit'");
    target.releaseShopUnit = finder.castView(view, R.id.release_shop_unit, "field 'releaseShopUnit'");
    view = finder.findRequiredView(source, R.id.release_shop_sort, "field 'releaseShopSort'");
    target.releaseShopSort = finder.castView(view, R.id.release_shop_sort, "field 'releaseShopSort'");
  }

  /**
   * unbind nulls every field that bind assigned, in the same order, but does not remove the click
   * listeners that bind set on the views.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.releaseShopName = null;
    target.releaseShopPrice = null;
    target.releaseShopNum = null;
    target.releaseShopPercentage = null;
    target.releaseShopFication = null;
    target.releaseShopHeadIamge = null;
    target.shopBottomBtn = null;
    target.shopReleaseTopBtn = null;
    target.productListPhotoGridview = null;
    target.shopDetailListGridview = null;
    target.releaseMarketPrice = null;
    target.releaseShopUnit = null;
    target.releaseShopSort = null;
  }
}
