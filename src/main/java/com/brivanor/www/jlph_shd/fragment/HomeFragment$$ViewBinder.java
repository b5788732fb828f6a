/*
 * Binds the home fragment's order list: bind finds the view with id order_list in the source,
 * casts it and stores it in mListView, and unbind clears that field again.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.order_list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
