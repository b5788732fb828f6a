// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): segmented control of titles; segments
// switch the fragments given to setTabData.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class SegmentTabLayout extends TabFragments {
    /**
     * The border and fill colour are fixed. The library takes its bar and indicator colours and
     * corner radius from the view's XML attributes.
     */
    private static final int COLOR = 0xFFFF6600;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), COLOR);
        border.setCornerRadius(dp(4));
        setBackground(border);
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(6), dp(12), dp(6));
            addTab(tab);
        }
        setFragments(fa, containerViewId, fragments);
    }

    // 选中的一段填充颜色、白字
    @Override
    void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? COLOR : 0);
            tab.setTextColor(selected ? 0xFFFFFFFF : COLOR);
        }
    }
}
