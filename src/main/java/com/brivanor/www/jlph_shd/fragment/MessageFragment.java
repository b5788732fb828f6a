/*
 * Builds a tabbed message screen. There is one tab per string in R.array.messages, and each page
 * is a MessageChileFragment. onCreateView binds the views, then initView fills messagelist and
 * attaches an adapter. initFragmentViewpager then attaches a fresh adapter, links the tab strip to
 * the pager and styles the strip. The adapter's count and titles come from messagelist, so the
 * list must be filled before the pager or the strip asks for them. Each page receives its tab
 * index plus one as "position", which the page sends to the server as its message type.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    @Bind(R.id.message_fragment_indicator)
    PagerSlidingTabStrip messageFragmentIndicator;
    @Bind(R.id.quotation_fragment_pager)
    ViewPager quotationFragmentPager;
    /**
     * Tab titles. Its size is the number of pages.
     */
    private ArrayList<String> messagelist = new ArrayList<>();
    private TabPageIndicatorAdapter adapter;
    /**
     * Used to turn dp and sp values into pixels for the tab strip.
     */
    private DisplayMetrics dm;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        // initView must run first so that messagelist holds the titles before setViewPager reads
        // them.
        initView();
        initFragmentViewpager();
        return view;
    }

    private void initFragmentViewpager() {
        dm = getResources().getDisplayMetrics();
        // The child fragment manager makes each page a child of this fragment.
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());

        quotationFragmentPager.setAdapter(adapter);
        // Called after setAdapter, because the strip builds its tabs from the pager's adapter.
        messageFragmentIndicator.setViewPager(quotationFragmentPager);
        quotationFragmentPager.setCurrentItem(0);
        messageFragmentIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        messageFragmentIndicator.setShouldExpand(true);
        messageFragmentIndicator.setDividerColor(Color.TRANSPARENT);
        // Converts dp to pixels with the screen density. For example, 1dp on a density of 2.0
        // gives 2 pixels. The sp values below also scale with the user's font setting.
        messageFragmentIndicator.setUnderlineHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        messageFragmentIndicator.setTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        messageFragmentIndicator.setIndicatorColor(getResources().getColor(
                R.color.colorPrimaryDark));
        messageFragmentIndicator.setSelectedTextColor(getResources().getColor(
                R.color.colorPrimaryDark));
        messageFragmentIndicator.setBackgroundResource(R.color.white);
        messageFragmentIndicator.setIndicatorHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));

        messageFragmentIndicator.setTabBackground(Color.TRANSPARENT);
    }

    private void initView() {
        // Clearing first keeps titles from being duplicated if the view is created again.
        messagelist.clear();
        String[] messages = getResources().getStringArray(R.array.messages);
        for (int i = 0; i < messages.length; i++) {
            messagelist.add(messages[i]);
        }
        adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        quotationFragmentPager.setAdapter(adapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet. It reuses the existing one otherwise.
            MessageChileFragment fragment = new MessageChileFragment();
            Bundle bundle = new Bundle();
            // Tab 0 gets "1", tab 1 gets "2", and so on.
            bundle.putString("position", position + 1 + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        // pages are kept alive instead of being destroyed when scrolled away
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return messagelist.get(position).toString();

        }

        @Override
        public int getCount() {

            return messagelist.size();

        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default result, which tells the pager its existing pages need not be
            // rebuilt after a data change.
            return super.getItemPosition(object);
        }

    }
}
