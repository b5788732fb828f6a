/*
 * Looks up each view that the detail screen needs by resource id and stores it in the matching
 * field of the target activity. On unbind it clears those fields again. Every lookup uses
 * findRequiredView, so a layout that lacks any of these ids fails during bind, with a message
 * naming the field, before the activity touches its views. bind has to run after the content view
 * is set, which the activity does in onCreate.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GeneralizeDetailActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.GeneralizeDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup, and castView converts it to each field's
        // declared type.
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.generalize_detail_list, "field 'mGeneralizeDetailList'");
        target.mGeneralizeDetailList = finder.castView(view, R.id.generalize_detail_list, "field 'mGeneralizeDetailList'");
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views, so they are no longer
        // reachable through these fields.
        target.mTitleTv = null;
        target.mGeneralizeDetailList = null;
        target.mEmptyTv = null;
        target.mLoadMoreListViewContainer = null;
        target.mPtrFrameLayout = null;
    }
}
