/*
 * Fills MessageFragment's tab strip and ViewPager fields from its layout and nulls them on unbind.
 * Each id is required, so a missing view fails with the quoted field description, and castView
 * gives it the field's type. MessageFragment calls unbind from onDestroyView.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.PagerSlidingTabStrip;

public class MessageFragment$$ViewBinder<T extends com.brivanor.www.jlph_shd.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.message_fragment_indicator, "field 'messageFragmentIndicator'");
        target.messageFragmentIndicator = finder.castView(view, R.id.message_fragment_indicator, "field 'messageFragmentIndicator'");
        view = finder.findRequiredView(source, R.id.quotation_fragment_pager, "field 'quotationFragmentPager'");
        target.quotationFragmentPager = finder.castView(view, R.id.quotation_fragment_pager, "field 'quotationFragmentPager'");
    }

    @Override
    public void unbind(T target) {
        target.messageFragmentIndicator = null;
        target.quotationFragmentPager = null;
    }
}
