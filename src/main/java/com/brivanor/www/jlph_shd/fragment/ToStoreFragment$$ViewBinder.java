/*
 * Copies four views from a ToStoreFragment layout into its fields and clears them again. bind
 * looks up each id with findRequiredView, which demands that the view exist, then casts it to the
 * field's type. unbind sets the same four fields to null when the fragment's view is torn down.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ToStoreFragment$$ViewBinder<T extends ToStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
  }

  @Override
  public void unbind(T target) {
    // ToStoreFragment's load callback tests mPtrFrameLayout for null, so clearing it here is how a
    // late response learns that the view is gone.
    target.mListView = null;
    target.mEmptyTv = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreListViewContainer = null;
  }
}
