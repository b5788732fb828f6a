/*
 * Connects the order confirmation screen's ten views to the activity's fields and its complete
 * button to onClick. bind resolves each view by id through findRequiredView and casts it to the
 * field's declared type, so a missing id or a mismatched type fails at bind time rather than on
 * first use. The complete button gets a debounced listener, which suppresses rapid repeat taps
 * before they reach onClick.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class OrderCompleteActivity$$ViewBinder<T extends OrderCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.delivery_product, "field 'mDeliveryProduct'");
    target.mDeliveryProduct = finder.castView(view, R.id.delivery_product, "field 'mDeliveryProduct'");
    view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
    target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
    // The end_time view feeds the mDeliveryTime field; because the id and field names differ,
    // renaming either side means updating this pair by hand.
    view = finder.findRequiredView(source, R.id.end_time, "field 'mDeliveryTime'");
    target.mDeliveryTime = finder.castView(view, R.id.end_time, "field 'mDeliveryTime'");
    view = finder.findRequiredView(source, R.id.payment_status, "field 'mPaymentStatus'");
    target.mPaymentStatus = finder.castView(view, R.id.payment_status, "field 'mPaymentStatus'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    view = finder.findRequiredView(source, R.id.matters_needing_attention, "field 'mMattersNeedingAttention'");
    target.mMattersNeedingAttention = finder.castView(view, R.id.matters_needing_attention, "field 'mMattersNeedingAttention'");
    view = finder.findRequiredView(source, R.id.order_info_layout, "field 'mOrderInfoLayout'");
    target.mOrderInfoLayout = finder.castView(view, R.id.order_info_layout, "field 'mOrderInfoLayout'");
    view = finder.findRequiredView(source, R.id.scan_result, "field 'mScanResult'");
    target.mScanResult = finder.castView(view, R.id.scan_result, "field 'mScanResult'");
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the ten view fields so the activity no longer holds its views after unbinding. The
   * button listener set in bind is not removed here.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mOrderNumber = null;
    target.mDeliveryProduct = null;
    target.mStartOrderTime = null;
    target.mDeliveryTime = null;
    target.mPaymentStatus = null;
    target.mTotalAmount = null;
    target.mMattersNeedingAttention = null;
    target.mOrderInfoLayout = null;
    target.mScanResult = null;
  }
}
