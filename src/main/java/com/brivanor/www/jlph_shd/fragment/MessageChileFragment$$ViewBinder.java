/*
 * Copies five views from an inflated layout into the fields of MessageChileFragment, and clears
 * them again on unbind. For each id, findRequiredView looks the view up in the source and fails
 * with the quoted field description if the id is absent; castView then gives it the field's type.
 * MessageChileFragment calls unbind from onDestroyView and binds again from onCreateView. Its
 * network callback tests mPtrFrameLayout for null, and it relies on unbind to detect a destroyed
 * view.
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

public class MessageChileFragment$$ViewBinder<T extends com.brivanor.www.jlph_shd.fragment.MessageChileFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        // The ids must all exist in the layout, because every lookup here is required.
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mEmptyTv = null;
        target.emptyLayout = null;
        target.mLoadMoreListViewContainer = null;
        target.mPtrFrameLayout = null;
    }
}
