/*
 * Connects SelectCityActivity's title text, toolbar and city list fields to the views with
 * matching ids when bind runs, and clears them again in unbind.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and castView
        // converts the view to the field's type; the quoted field name only describes that
        // failure.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.select_city_list, "field 'mSelectCityList'");
        target.mSelectCityList = finder.castView(view, R.id.select_city_list, "field 'mSelectCityList'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mSelectCityList = null;
    }
}
