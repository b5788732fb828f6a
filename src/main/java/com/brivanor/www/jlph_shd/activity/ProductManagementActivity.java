/*
 * Shows product management as two switchable pages, shop categories and system categories, under
 * one title. SegmentTabLayout takes the tab labels and the fragment list in the same order, so
 * label i selects fragments.get(i). It places the chosen page in product_framelayout, so changing
 * one list without the other pairs tabs with the wrong pages.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.fragment.ProductShopFragment;
import com.brivanor.www.jlph_shd.fragment.SystemClassiFicationFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

/**
 * 商品管理：店铺分类和系统分类两页，每页按分类列出商品
 */
public class ProductManagementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_management);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("商品管理");
        // Both pages extend the plain support Fragment, not BaseFragment, so the hide/show
        // switching of SegmentTabLayout never reaches BaseFragment.onHiddenChanged (which casts
        // to MainActivity).
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ProductShopFragment());
        fragments.add(new SystemClassiFicationFragment());
        SegmentTabLayout segmentTabLayout = findViewById(R.id.product_segment_tab_layout);
        segmentTabLayout.setTabData(new String[]{"店铺分类", "系统分类"}, this, R.id.product_framelayout, fragments);
    }
}
