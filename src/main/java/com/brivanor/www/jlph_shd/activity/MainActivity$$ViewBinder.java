/*
 * Binds the main screen's title, toolbar, divider view and bottom tab bar to MainActivity's public
 * fields and clears them on unbind; a missing id fails at bind time with the field named.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.brivanor.www.jlph_shd.R;

public class MainActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.MainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        // mLine is typed as a plain View, so the found view is stored without a cast.
        target.mLine = view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mToolbar = null;
        target.mLine = null;
        target.mTabLayout = null;
    }
}
