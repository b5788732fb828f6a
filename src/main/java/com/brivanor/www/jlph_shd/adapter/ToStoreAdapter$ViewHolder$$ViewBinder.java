/*
 * Wires each widget field of a ToStoreAdapter.ViewHolder to the view with the matching id inside
 * the row passed as source, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches bind here. The finder looks up each id in the source and casts the
 * result to the field's declared type, so all of the holder's fields are set before the adapter
 * first reads them.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class ToStoreAdapter$ViewHolder$$ViewBinder<T extends ToStoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id and then casts the view. findRequiredView fails with the
   * quoted field description when the id is absent, so every id here must exist in the row layout
   * the holder is built from.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.delivery_shop, "field 'mDeliveryShop'");
    target.mDeliveryShop = finder.castView(view, R.id.delivery_shop, "field 'mDeliveryShop'");
    view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
    target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
    target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
    view = finder.findRequiredView(source, R.id.order_status1, "field 'mOrderStatus1'");
    target.mOrderStatus1 = finder.castView(view, R.id.order_status1, "field 'mOrderStatus1'");
    view = finder.findRequiredView(source, R.id.order_status2, "field 'mOrderStatus2'");
    target.mOrderStatus2 = finder.castView(view, R.id.order_status2, "field 'mOrderStatus2'");
    // mImg is cast to ImageView and the other fields to TextView, following the holder's declared
    // field types.
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.confirm_consumption, "field 'mConfirmConsumption'");
    target.mConfirmConsumption = finder.castView(view, R.id.confirm_consumption, "field 'mConfirmConsumption'");
  }

  /**
   * Drops all ten view references so the holder no longer points at the row's widgets.
   */
  @Override public void unbind(T target) {
    target.mOrderNumber = null;
    target.mDeliveryShop = null;
    target.mStartOrderTime = null;
    target.mEndTime = null;
    target.mOrderStatus = null;
    target.mTotalAmount = null;
    target.mOrderStatus1 = null;
    target.mOrderStatus2 = null;
    target.mImg = null;
    target.mConfirmConsumption = null;
  }
}
