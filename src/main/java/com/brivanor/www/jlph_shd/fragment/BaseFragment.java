/*
 * Keeps the host activity's title, static tab index and toolbar visibility in step with the tab
 * fragment that becomes visible. setTitle matches the fragment by its exact class. The mine tab
 * hides the toolbar and refreshes the profile. The order tab hides the toolbar and consumes a
 * pending sub-tab index stored as a tag on the activity's tab layout.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.MainActivity;

public class BaseFragment extends Fragment {
    public static final String TAG = "BaseFragment";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only when the fragment becomes visible; hiding changes nothing.
        if (!hidden) {
            setTitle();
        }
    }

    private void setTitle(){
        int titleId = -1;
        // Uses an exact class comparison, so a subclass of these fragments matches no branch.
        if(getClass() == HomeFragment.class){
            titleId = R.string.app_name;
            MainActivity.curIndex = 0;
        }else if(getClass() == MessageFragment.class){
            titleId = R.string.message;
            MainActivity.curIndex = 1;
        }else if(getClass() == OrderFragment.class){
            titleId = R.string.order;
            MainActivity.curIndex = 2;
        }else if(getClass() == WalletFragment.class){
            titleId = R.string.wallet;
            MainActivity.curIndex = 3;
        }else if(getClass() == MineFragment.class){
            ((MainActivity)getActivity()).mToolbar.setVisibility(View.GONE);
            ((MainActivity)getActivity()).mLine.setVisibility(View.GONE);
            titleId = R.string.mine;
            MainActivity.curIndex = 4;
            ((MineFragment)this).getPersonInfo();
        }
        ((MainActivity)getActivity()).mTitle.setText(titleId);
        if (titleId == R.string.order) {
            ((MainActivity) getActivity()).mToolbar.setVisibility(View.GONE);
            Object tag = ((MainActivity) getActivity()).mTabLayout.getTag();
            // The tag is cleared after use, so a requested sub-tab is applied once and not on
            // every later return.
            if (tag != null) {
                ((OrderFragment) this).mSegmentTabLayout.setCurrentTab((int) tag);
                ((MainActivity) getActivity()).mTabLayout.setTag(null);
            }
        }
        // The toolbar and divider line are shown again for every tab except order and mine.
        if(titleId != R.string.order && titleId != R.string.mine){
            ((MainActivity)getActivity()).mToolbar.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).mLine.setVisibility(View.VISIBLE);
        }
    }
}
