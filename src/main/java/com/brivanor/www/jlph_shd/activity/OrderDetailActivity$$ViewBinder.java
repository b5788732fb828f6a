/*
 * Binds the three views that OrderDetailActivity marks with @Bind. bind looks up each view by its
 * id in source, fails if it is missing, and casts it into the matching target field. unbind clears
 * the same three fields so the activity no longer holds the views.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description passed with each lookup names the field in the error raised when the
        // view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.delivery_order_detail_list, "field 'mDeliveryOrderDetailList'");
        target.mDeliveryOrderDetailList = finder.castView(view, R.id.delivery_order_detail_list, "field 'mDeliveryOrderDetailList'");
        view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");

    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mDeliveryOrderDetailList = null;
        target.mPtrFrameLayout = null;
    }
}
