/*
 * Binds SelectCategoryActivity's title, its two category lists and a divider view into fields.
 * bind must run after the layout is set, because every view is required. unbind clears the same
 * four fields.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class SelectCategoryActivity$$ViewBinder<T extends SelectCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.left_listview, "field 'mLeftListview'");
    target.mLeftListview = finder.castView(view, R.id.left_listview, "field 'mLeftListview'");
    view = finder.findRequiredView(source, R.id.right_listview, "field 'mRightListview'");
    target.mRightListview = finder.castView(view, R.id.right_listview, "field 'mRightListview'");
    // mLine is a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mLeftListview = null;
    target.mRightListview = null;
    target.mLine = null;
  }
}
