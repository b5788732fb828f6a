// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): what both tab layouts share. A tap on a
// tab selects it; the fragments are all added to the container at once and then switched with hide/show
// (never replace), so they keep their views and get onHiddenChanged.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

abstract class TabFragments extends LinearLayout {
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;
    int mCurrentTab;
    private OnTabSelectListener mListener;

    TabFragments(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the selected tab as selected and the others not. */
    abstract void updateTabs();

    /** Adds the next tab: a tap selects it and calls the listener, onTabReselect when it is selected already. */
    void addTab(View tab) {
        final int position = getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The transaction is committed, not run at once: when it runs (on the fragment manager's next pass,
     * or in the pass that is running now) the container is in the activity's view tree, also when it lies
     * inside the view of a fragment whose onCreateView is calling this.
     */
    void setFragments(FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerViewId, fragments.get(i));
            if (i != mCurrentTab) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
        updateTabs();
    }

    /** 选中并显示第currentTab个，不回调监听 */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        if (mFragments == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == currentTab) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
