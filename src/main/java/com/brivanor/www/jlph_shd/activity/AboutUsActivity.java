/*
 * Shows an about-us screen: onCreate inflates the layout, binds the views with ButterKnife and
 * sets the title, then initView fills in the company description and a line carrying the app's
 * version name.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.about_us_description)
    TextView mAboutUsDescription;
    @Bind(R.id.app_description)
    TextView mAppDescription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout; the bound fields are null before this call.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.about_us);

        initView();
    }

    private void initView() {
        String content = "　“家联普惠”是美享道旗下核心品牌，寓意 “万家互联 大众普惠”是中国首个创享电商综合服务平台。\n\n" +

                "　平台立足深圳，辐射全国，深耕二三线城市，经营范围：衣食住行用无所不营。致力于成为链接消费者与商家的纽带，为消费者提供优质的产品与服务，让消费者以更低的价格，享受高性价比的消费体验。";

        mAboutUsDescription.setText(content);

        String appVersionName = ScreenUtils.getVersionName(AboutUsActivity.this);

        // The app_description string resource serves as a format pattern, with the version name
        // from ScreenUtils substituted into its placeholder.
        mAppDescription.setText(String.format(getString(R.string.app_description), appVersionName));
    }
}
