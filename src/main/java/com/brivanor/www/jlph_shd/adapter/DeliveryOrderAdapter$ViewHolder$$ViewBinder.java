/*
 * Binds the nine views of a delivery order row into the matching DeliveryOrderAdapter.ViewHolder
 * fields and clears them again on unbind. For each id, findRequiredView looks the view up in the
 * source and fails with an error naming the field if it is absent. castView then casts the view to
 * the field's type. ButterKnife.bind in the holder's constructor reaches this class through its
 * name.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class DeliveryOrderAdapter$ViewHolder$$ViewBinder<T extends DeliveryOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name is used only in the error message when the view is missing or has
		// the wrong type.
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
		view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
		target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every field drops the holder's view references, and the holder stays empty until
		// bind runs again.
		target.mOrderNumber = null;
		target.mDeliveryShop = null;
		target.mStartOrderTime = null;
		target.mEndTime = null;
		target.mOrderStatus = null;
		target.mTotalAmount = null;
		target.mOrderStatus1 = null;
		target.mOrderStatus2 = null;
		target.mImg = null;
	}
}
