/*
 * Hosts the order screen: a two-segment tab layout that swaps DeliveryFragment and ToStoreFragment
 * inside order_framelayout. Three things show the screen: selecting a tab, the fragment becoming
 * unhidden, or resuming while MainActivity.curIndex is 2. Each of them calls loadData, which tells
 * the child for the current tab to reload with loadData(false, 0). initView has to run after
 * binding, because it configures mSegmentTabLayout.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.MainActivity;

import java.util.ArrayList;

/**
 * 作用：订单界面
 */

public class OrderFragment extends BaseFragment {
    public static final String TAG = "OrderFragment";
    @Bind(R.id.segment_tab_layout)
    public SegmentTabLayout mSegmentTabLayout;

    /**
     * Index 0 is DeliveryFragment and index 1 is ToStoreFragment. loadData casts by these
     * positions, so the order matters.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // super first: it applies the sub-tab a Home shortcut asked for, so the list reloaded is
        // the one shown. Reloads every time the fragment becomes visible again, separately from
        // the onResume path.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        // The reload runs before super.onResume, and only when curIndex is 2.
        if (MainActivity.curIndex == 2) {
            loadData();
        }
        super.onResume();
    }

    public void initView() {
        // The order_title strings label the segments in the same order as mFragments.
        String[] data = getActivity().getResources().getStringArray(R.array.order_title);
        mFragments.add(new DeliveryFragment());
        mFragments.add(new ToStoreFragment());
        mSegmentTabLayout.setTabData(data, getActivity(), R.id.order_framelayout, mFragments);
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadData();
            }

            // Reselecting the current tab does not trigger a reload.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    public void loadData() {
        int curFragmentIndex = mSegmentTabLayout.getCurrentTab();
        // Any tab index other than 0 is treated as the to-store tab.
        if (curFragmentIndex == 0) {
            ((DeliveryFragment) mFragments.get(0)).loadData(false,0);
        } else {
            ((ToStoreFragment) mFragments.get(1)).loadData(false,0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mSegmentTabLayout. Any loadData call after this would fail on it.
        ButterKnife.unbind(this);
    }
}
