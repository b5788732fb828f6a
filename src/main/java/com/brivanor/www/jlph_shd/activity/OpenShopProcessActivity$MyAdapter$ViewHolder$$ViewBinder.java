/*
 * Fills a grid cell holder's image and label fields from the cell view passed as source.
 * findRequiredView fails at bind time if either id is absent from that view. unbind clears both
 * fields.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class OpenShopProcessActivity$MyAdapter$ViewHolder$$ViewBinder<T extends OpenShopProcessActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
  }

  @Override public void unbind(T target) {
    target.mImg = null;
    target.mName = null;
  }
}
