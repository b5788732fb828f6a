// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): tap on a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** 点了另一个tab */
    void onTabSelect(int position);

    /** 点了当前tab */
    void onTabReselect(int position);
}
