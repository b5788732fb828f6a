/*
 * Wires AboutUsActivity's four view fields to views in its layout and clears them again. bind
 * looks up each id in source, casts the view to the field's type and stores it on target; unbind
 * nulls the same four fields so the activity no longer holds the views.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // one of these ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.about_us_description, "field 'mAboutUsDescription'");
        target.mAboutUsDescription = finder.castView(view, R.id.about_us_description, "field 'mAboutUsDescription'");
        view = finder.findRequiredView(source, R.id.app_description, "field 'mAppDescription'");
        target.mAppDescription = finder.castView(view, R.id.app_description, "field 'mAppDescription'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mAboutUsDescription = null;
        target.mAppDescription = null;
    }
}
