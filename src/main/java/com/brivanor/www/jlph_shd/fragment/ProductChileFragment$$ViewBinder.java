/*
 * Connects a ProductChileFragment to its inflated layout. bind looks up five views by resource id
 * in the source and casts each to the type of its target field before storing it. unbind sets the
 * same five fields back to null, so the fragment holds no views once its view is gone. Each lookup
 * carries the field name, so a missing view is reported under that name.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ProductChileFragment$$ViewBinder<T extends ProductChileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find is paired with a cast to the declared field type, and each pair writes its own
   * field, so the pairs do not depend on one another's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
  }

  /**
   * The fragment's reply callback tests mPtrFrameLayout for null to tell that this has run.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmptyTv = null;
    target.emptyLayout = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrFrameLayout = null;
  }
}
