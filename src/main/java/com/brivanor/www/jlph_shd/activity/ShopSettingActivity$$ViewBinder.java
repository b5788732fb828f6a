/*
 * Connects every view field of a ShopSettingActivity to its view in the inflated layout, and sends
 * clicks on eight of those views to the activity's single onClick handler. bind must run after the
 * activity's layout is set, because it looks up each id as a required view. It then casts the view
 * to the field's type and stores it on the target. unbind later sets the same eighteen fields to
 * null. Each listener calls back through the target captured in bind, so the activity tells the
 * clicked views apart only by their ids.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class ShopSettingActivity$$ViewBinder<T extends ShopSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up an id in source through finder, casts the view to the field's declared type
   * and assigns the field. The quoted description names the field, and for clickable views the
   * method too. ButterKnife puts that description in the error it raises when a required id is
   * absent or has the wrong view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // For a clickable view the listener goes on the view just found, right after its field is
    // assigned. All eight listeners call the same target.onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.late_check, "field 'lateCheck' and method 'onClick'");
    target.lateCheck = finder.castView(view, R.id.late_check, "field 'lateCheck'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled. A quick double tap, for example on the save button, reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.distribution, "field 'distribution' and method 'onClick'");
    target.distribution = finder.castView(view, R.id.distribution, "field 'distribution'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // get_money and right_arrows are stored as fields only and get no click listener here.
    view = finder.findRequiredView(source, R.id.get_money, "field 'getMoney'");
    target.getMoney = finder.castView(view, R.id.get_money, "field 'getMoney'");
    view = finder.findRequiredView(source, R.id.right_arrows, "field 'rightArrows'");
    target.rightArrows = finder.castView(view, R.id.right_arrows, "field 'rightArrows'");
    view = finder.findRequiredView(source, R.id.into_commit_bond, "field 'intoCommitBond' and method 'onClick'");
    target.intoCommitBond = finder.castView(view, R.id.into_commit_bond, "field 'intoCommitBond'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_distribution_money, "field 'inputDistributionMoney'");
    target.inputDistributionMoney = finder.castView(view, R.id.input_distribution_money, "field 'inputDistributionMoney'");
    view = finder.findRequiredView(source, R.id.input_feel_distribution, "field 'inputFeelDistribution'");
    target.inputFeelDistribution = finder.castView(view, R.id.input_feel_distribution, "field 'inputFeelDistribution'");
    view = finder.findRequiredView(source, R.id.input_packing_money, "field 'inputPackingMoney'");
    target.inputPackingMoney = finder.castView(view, R.id.input_packing_money, "field 'inputPackingMoney'");
    view = finder.findRequiredView(source, R.id.input_feel_pack_money, "field 'inputFeelPackMoney'");
    target.inputFeelPackMoney = finder.castView(view, R.id.input_feel_pack_money, "field 'inputFeelPackMoney'");
    view = finder.findRequiredView(source, R.id.un_closed, "field 'unClosed' and method 'onClick'");
    target.unClosed = finder.castView(view, R.id.un_closed, "field 'unClosed'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.closed, "field 'closed' and method 'onClick'");
    target.closed = finder.castView(view, R.id.closed, "field 'closed'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_start_times, "field 'orderStartTimes' and method 'onClick'");
    target.orderStartTimes = finder.castView(view, R.id.order_start_times, "field 'orderStartTimes'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_end_times, "field 'orderEndTimes' and method 'onClick'");
    target.orderEndTimes = finder.castView(view, R.id.order_end_times, "field 'orderEndTimes'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopsetting_save_btn, "field 'shopSaveBtn' and method 'onClick'");
    target.shopSaveBtn = finder.castView(view, R.id.shopsetting_save_btn, "field 'shopSaveBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These last two views also get no listener. The activity writes shopIspost later, from the
    // getcash response.
    view = finder.findRequiredView(source, R.id.order_time_linea, "field 'orderTimeLinea'");
    target.orderTimeLinea = finder.castView(view, R.id.order_time_linea, "field 'orderTimeLinea'");
    view = finder.findRequiredView(source, R.id.shop_ispost, "field 'shopIspost'");
    target.shopIspost = finder.castView(view, R.id.shop_ispost, "field 'shopIspost'");
  }

  /**
   * Clears each of the eighteen fields assigned in bind, so that the activity stops holding its
   * views. Any use of these fields after this sees null. Listeners already set on the views are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.lateCheck = null;
    target.distribution = null;
    target.getMoney = null;
    target.rightArrows = null;
    target.intoCommitBond = null;
    target.inputDistributionMoney = null;
    target.inputFeelDistribution = null;
    target.inputPackingMoney = null;
    target.inputFeelPackMoney = null;
    target.unClosed = null;
    target.closed = null;
    target.orderStartTimes = null;
    target.orderEndTimes = null;
    target.shopSaveBtn = null;
    target.orderTimeLinea = null;
    target.shopIspost = null;
  }
}
