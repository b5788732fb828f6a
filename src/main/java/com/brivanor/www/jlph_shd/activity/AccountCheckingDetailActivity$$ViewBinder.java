/*
 * Connects AccountCheckingDetailActivity's eight view fields to its layout and routes clicks from
 * the previous arrow, the date label and the next arrow to the activity's onClick. bind finds,
 * casts and stores each view, attaching a click listener to those three; unbind nulls every field.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AccountCheckingDetailActivity$$ViewBinder<T extends AccountCheckingDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.detail_listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.detail_listView, "field 'mListView'");
        // The description names both the field and the method, so a missing id reports which
        // binding needed it.
        view = finder.findRequiredView(source, R.id.previous_img, "field 'mPreviousImg' and method 'onClick'");
        target.mPreviousImg = finder.castView(view, R.id.previous_img, "field 'mPreviousImg'");
        // The debouncing listener filters rapid repeated clicks and hands the clicked view to
        // onClick, whose switch on the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cur_time_tv, "field 'mCurTimeTv' and method 'onClick'");
        target.mCurTimeTv = finder.castView(view, R.id.cur_time_tv, "field 'mCurTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.next_img, "field 'mNextImg' and method 'onClick'");
        target.mNextImg = finder.castView(view, R.id.next_img, "field 'mNextImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.empty_tv, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        // The pull-to-refresh frame and the load-more container are only bound here; the
        // activity's init gives them their handlers.
        view = finder.findRequiredView(source, R.id.ptr_classic_frame_layout, "field 'mPtrClassicFrameLayout'");
        target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_classic_frame_layout, "field 'mPtrClassicFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.mTitleTv = null;
        target.mListView = null;
        target.mPreviousImg = null;
        target.mCurTimeTv = null;
        target.mNextImg = null;
        target.mEmptyTv = null;
        target.mLoadMoreListViewContainer = null;
        target.mPtrClassicFrameLayout = null;
    }
}
