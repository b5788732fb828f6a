/*
 * Binds the five text views of a home order row into HomeOrderAdapter.ViewHolder fields and nulls
 * them all on unbind. If an id is missing, it fails with an error naming the field.
 * ButterKnife.bind in the holder's constructor uses this class.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class HomeOrderAdapter$ViewHolder$$ViewBinder<T extends HomeOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
		target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
		view = finder.findRequiredView(source, R.id.start_order_time, "field 'mStartOrderTime'");
		target.mStartOrderTime = finder.castView(view, R.id.start_order_time, "field 'mStartOrderTime'");
		view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
		target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
		view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
		target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
		view = finder.findRequiredView(source, R.id.total_amount, "field 'mTotalAmount'");
		target.mTotalAmount = finder.castView(view, R.id.total_amount, "field 'mTotalAmount'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the holder keeps no view references until it is bound again.
		target.mOrderType = null;
		target.mStartOrderTime = null;
		target.mEndTime = null;
		target.mOrderStatus = null;
		target.mTotalAmount = null;
	}
}
