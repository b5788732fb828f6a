// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): switches the fragments of a tab layout.
// All fragments are added to the container at once and then switched with hide/show (never replace),
// so they keep their views and get onHiddenChanged.
package com.flyco.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

class TabFragments {
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    /**
     * The transaction is committed, not run at once: when it runs (on the fragment manager's next pass,
     * or in the pass that is running now) the container is in the activity's view tree, also when it lies
     * inside the view of a fragment whose onCreateView is calling this.
     */
    TabFragments(FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments, int current) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerViewId, fragments.get(i));
            if (i != current) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    void show(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }
}
