/*
 * Binds the three views of a ProductClassiFication screen to its fields by id and sets them back
 * to null on unbind.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class ProductClassiFication$$ViewBinder<T extends ProductClassiFication> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks the
    // id, so activity_class_fication must contain all three ids.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.listview = null;
  }
}
