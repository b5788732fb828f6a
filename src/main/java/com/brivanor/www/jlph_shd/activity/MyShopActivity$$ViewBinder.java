/*
 * Connects the shop screen's layout views to the activity's fields and click handler through
 * ButterKnife. bind runs each id lookup in turn and casts the found view to the field's declared
 * type. It also attaches click listeners that forward to the activity's onClick for the head icon
 * and the location icon. unbind later sets the same fields back to null so the activity stops
 * holding the views.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.CustomGridView;

/**
 * The type parameter lets the same binder fill any MyShopActivity subclass, because every write
 * goes through the target's package-visible fields.
 */
public class MyShopActivity$$ViewBinder<T extends MyShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed or removed id in activity_my_shop stops binding right here rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One lookup serves both the field and the click hookup, so the listener below goes on the
    // same view that is stored in shopHeadPhoto.
    view = finder.findRequiredView(source, R.id.shop_head_ic, "field 'shopHeadPhoto' and method 'onClick'");
    target.shopHeadPhoto = finder.castView(view, R.id.shop_head_ic, "field 'shopHeadPhoto'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap opens one chooser, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_name_title, "field 'shopNameTitle'");
    target.shopNameTitle = finder.castView(view, R.id.shop_name_title, "field 'shopNameTitle'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
    target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    view = finder.findRequiredView(source, R.id.shop_dress, "field 'shopDress'");
    target.shopDress = finder.castView(view, R.id.shop_dress, "field 'shopDress'");
    view = finder.findRequiredView(source, R.id.shop_list_photo, "field 'shopListPhoto'");
    target.shopListPhoto = finder.castView(view, R.id.shop_list_photo, "field 'shopListPhoto'");
    view = finder.findRequiredView(source, R.id.shop_id, "field 'shopId'");
    target.shopId = finder.castView(view, R.id.shop_id, "field 'shopId'");
    view = finder.findRequiredView(source, R.id.shop_location, "field 'shopLocation' and method 'onClick'");
    target.shopLocation = finder.castView(view, R.id.shop_location, "field 'shopLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
    target.mShopIntroducedEt = finder.castView(view, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
    view = finder.findRequiredView(source, R.id.shop_relativelayout, "field 'shopRelativelayout'");
    target.shopRelativelayout = finder.castView(view, R.id.shop_relativelayout, "field 'shopRelativelayout'");
    view = finder.findRequiredView(source, R.id.shop_dress_text, "field 'shopDressText'");
    target.shopDressText = finder.castView(view, R.id.shop_dress_text, "field 'shopDressText'");
    view = finder.findRequiredView(source, R.id.shop_region, "field 'shopRegion'");
    target.shopRegion = finder.castView(view, R.id.shop_region, "field 'shopRegion'");
    view = finder.findRequiredView(source, R.id.shop_type, "field 'shopType'");
    target.shopType = finder.castView(view, R.id.shop_type, "field 'shopType'");
    view = finder.findRequiredView(source, R.id.shop_backpoint, "field 'shopBackpoint'");
    target.shopBackpoint = finder.castView(view, R.id.shop_backpoint, "field 'shopBackpoint'");
  }

  /**
   * Each of the 16 fields assigned in bind is cleared here; a field added to bind needs a matching
   * line here, or the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.shopHeadPhoto = null;
    target.shopNameTitle = null;
    target.shopName = null;
    target.shopPhone = null;
    target.shopDress = null;
    target.shopListPhoto = null;
    target.shopId = null;
    target.shopLocation = null;
    target.mShopIntroducedEt = null;
    target.shopRelativelayout = null;
    target.shopDressText = null;
    target.shopRegion = null;
    target.shopType = null;
    target.shopBackpoint = null;
  }
}
