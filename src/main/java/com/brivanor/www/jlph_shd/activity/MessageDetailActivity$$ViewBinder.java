/*
 * Connects MessageDetailActivity's seven view fields (icon, status, time, title, content, title
 * text and toolbar) to the views with the matching ids in source, casting each view to its field
 * type; unbind clears the same seven fields to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import com.brivanor.www.jlph_shd.R;

public class MessageDetailActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.MessageDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout, and castView throws if the view is
    // not of the field's type; the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.message_detail_icon, "field 'messageDetailIcon'");
    target.messageDetailIcon = finder.castView(view, R.id.message_detail_icon, "field 'messageDetailIcon'");
    view = finder.findRequiredView(source, R.id.order_detail_status, "field 'orderDetailStatus'");
    target.orderDetailStatus = finder.castView(view, R.id.order_detail_status, "field 'orderDetailStatus'");
    view = finder.findRequiredView(source, R.id.message_detail_time, "field 'messageDetailTime'");
    target.messageDetailTime = finder.castView(view, R.id.message_detail_time, "field 'messageDetailTime'");
    view = finder.findRequiredView(source, R.id.message_detail_title, "field 'messageDetailTitle'");
    target.messageDetailTitle = finder.castView(view, R.id.message_detail_title, "field 'messageDetailTitle'");
    view = finder.findRequiredView(source, R.id.message_detail_content, "field 'messageDetailContent'");
    target.messageDetailContent = finder.castView(view, R.id.message_detail_content, "field 'messageDetailContent'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulling the fields drops the target's references to the views once it is unbound; reading them
   * again needs a new bind.
   */
  @Override public void unbind(T target) {
    target.messageDetailIcon = null;
    target.orderDetailStatus = null;
    target.messageDetailTime = null;
    target.messageDetailTitle = null;
    target.messageDetailContent = null;
    target.titleTv = null;
    target.toolbar = null;
  }
}
