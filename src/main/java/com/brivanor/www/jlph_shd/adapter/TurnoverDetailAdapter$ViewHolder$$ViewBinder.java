/*
 * Binds the eight TextView fields of a TurnoverDetailAdapter.ViewHolder to the views with matching
 * ids in a row, and nulls them on unbind. The holder's constructor triggers bind through
 * ButterKnife.bind. Each id is looked up in the source and cast to TextView, and a missing id
 * stops binding with an error that names the field.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class TurnoverDetailAdapter$ViewHolder$$ViewBinder<T extends TurnoverDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id looked up here must be present in the row layout the holder is built from, or the row
   * cannot be built.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'mOrderMoney'");
    target.mOrderMoney = finder.castView(view, R.id.order_money, "field 'mOrderMoney'");
    view = finder.findRequiredView(source, R.id.reality_money, "field 'mRealityMoney'");
    target.mRealityMoney = finder.castView(view, R.id.reality_money, "field 'mRealityMoney'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.orders_type, "field 'mOrdersType'");
    target.mOrdersType = finder.castView(view, R.id.orders_type, "field 'mOrdersType'");
    view = finder.findRequiredView(source, R.id.to_account_time, "field 'mToAccountTime'");
    target.mToAccountTime = finder.castView(view, R.id.to_account_time, "field 'mToAccountTime'");
  }

  /**
   * Clears all eight references so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.mOrderNumber = null;
    target.mOrderTime = null;
    target.mOrderMoney = null;
    target.mRealityMoney = null;
    target.mOrderStatus = null;
    target.mProductName = null;
    target.mOrdersType = null;
    target.mToAccountTime = null;
  }
}
