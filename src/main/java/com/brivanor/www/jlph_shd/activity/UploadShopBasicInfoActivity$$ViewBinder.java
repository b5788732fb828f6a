/*
 * Connects UploadShopBasicInfoActivity to its inflated layout. bind looks up each required view by
 * id and casts it into the matching field on the target. It also attaches click handlers that
 * forward to the target's single onClick. unbind clears those fields again. bind must run before
 * the activity touches any of these fields, since they are null until then.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.RoundForImageView;

/**
 * Typed on T so the same binder serves the activity or any subclass of it.
 */
public class UploadShopBasicInfoActivity$$ViewBinder<T extends UploadShopBasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it. findRequiredView throws,
   * naming the field, when the id is absent from source, so every listed id must exist in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.photo_img, "field 'mPhotoImg'");
    target.mPhotoImg = finder.castView(view, R.id.photo_img, "field 'mPhotoImg'");
    view = finder.findRequiredView(source, R.id.shop_name_et, "field 'mShopNameEt'");
    target.mShopNameEt = finder.castView(view, R.id.shop_name_et, "field 'mShopNameEt'");
    view = finder.findRequiredView(source, R.id.shop_phone_et, "field 'mShopPhoneEt'");
    target.mShopPhoneEt = finder.castView(view, R.id.shop_phone_et, "field 'mShopPhoneEt'");
    // The area text view is both a field and a click source, so the description string names both
    // for the error message.
    view = finder.findRequiredView(source, R.id.shop_arae_tv, "field 'mShopAreaTv' and method 'onClick'");
    target.mShopAreaTv = finder.castView(view, R.id.shop_arae_tv, "field 'mShopAreaTv'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_address_et, "field 'mShopAddressEt'");
    target.mShopAddressEt = finder.castView(view, R.id.shop_address_et, "field 'mShopAddressEt'");
    view = finder.findRequiredView(source, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
    target.mShopIntroducedEt = finder.castView(view, R.id.shop_introduced_et, "field 'mShopIntroducedEt'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'mPhotoLayout' and method 'onClick'");
    target.mPhotoLayout = finder.castView(view, R.id.photo_layout, "field 'mPhotoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
    target.mNextStep = finder.castView(view, R.id.next_step, "field 'mNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // local_img has no field in the activity; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.local_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mPhotoImg = null;
    target.mShopNameEt = null;
    target.mShopPhoneEt = null;
    target.mShopAreaTv = null;
    target.mShopAddressEt = null;
    target.mShopIntroducedEt = null;
    target.mPhotoLayout = null;
    target.mNextStep = null;
  }
}
