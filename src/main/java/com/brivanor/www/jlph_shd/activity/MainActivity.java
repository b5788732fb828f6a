/*
 * Hosts five bottom-tab screens in one container and brings back the last chosen tab. initView
 * pairs each title from the resource array with a selected and an unselected icon by index, then
 * hands the tabs and fragments to the tab layout, which swaps fragments into R.id.frameLayout.
 * curIndex is static, so whatever code sets it decides the tab shown on the next onResume or
 * onNewIntent. Back requires a second press within two seconds before the app exits.
 */
package com.brivanor.www.jlph_shd.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.TabEntity;
import com.brivanor.www.jlph_shd.fragment.HomeFragment;
import com.brivanor.www.jlph_shd.fragment.MessageFragment;
import com.brivanor.www.jlph_shd.fragment.MineFragment;
import com.brivanor.www.jlph_shd.fragment.OrderFragment;
import com.brivanor.www.jlph_shd.fragment.WalletFragment;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    public TextView mTitle;
    @Bind(R.id.toolbar)
    public Toolbar mToolbar;
    @Bind(R.id.line)
    public View mLine;
    @Bind(R.id.tabLayout)
    public CommonTabLayout mTabLayout;

    /**
     * Fragments, both icon arrays and the title array are matched by position, so their orders
     * must agree: index 0 is the home tab, 4 the mine tab.
     */
    private ArrayList<Fragment> mHomeBottomNavFragments = new ArrayList<>();
    private int[] mIconUnselectIds = {R.drawable.ic_home_unselect, R.drawable.ic_message_unselect,
            R.drawable.ic_order_unselect, R.drawable.ic_wallet_unselect, R.drawable.ic_mine_unselect};
    private int[] mIconSelectIds = {R.drawable.ic_home_select, R.drawable.ic_message_select,
            R.drawable.ic_order_select, R.drawable.ic_wallet_select, R.drawable.ic_mine_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //记录底部导航栏所选位置
    public static int curIndex = 0;

    /**
     * Set by the first Back press and reset by a task posted for 2000 ms later; a second press
     * while it is true ends the app.
     */
    private boolean mIsExit = false;

    /**
     * Skips the superclass call, so no view or fragment state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Removes the toolbar's navigation icon on this top-level screen.
        mToolbar.setNavigationIcon(null);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a tab chosen elsewhere through the static curIndex takes
        // effect when the user returns.
        mTabLayout.setCurrentTab(curIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mTabLayout.setCurrentTab(curIndex);
    }

    private void initView() {
        //底部导航的标题
        String[] mHomeBottomNavTitles = this.getResources().getStringArray(R.array.home_bot_nav_titles);
        //底部导航Fragment
        mHomeBottomNavFragments.add(new HomeFragment());
        mHomeBottomNavFragments.add(new MessageFragment());
        mHomeBottomNavFragments.add(new OrderFragment());
        mHomeBottomNavFragments.add(new WalletFragment());
        mHomeBottomNavFragments.add(new MineFragment());
        // The loop runs over the titles, and each icon array holds five ids, so a titles array
        // longer than five would index past their ends.
        for (int i = 0; i < mHomeBottomNavTitles.length; i++) {
            mTabEntities.add(new TabEntity(mHomeBottomNavTitles[i], mIconSelectIds[i],
                    mIconUnselectIds[i]));
        }

        // The tab layout switches the fragment in R.id.frameLayout when a tab is selected; the
        // lists passed here must be filled first.
        mTabLayout.setTabData(mTabEntities, this, R.id.frameLayout, mHomeBottomNavFragments);
        mTabLayout.setCurrentTab(curIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mIsExit) {
                //清空Notification通知栏中所有消息
                NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Removes every notification the app has posted, then killProcess ends the process
                // at once, without the usual activity teardown.
                notiManager.cancelAll();

                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                ToastUtils.showToast(this, "再按一次退出程序");
                mIsExit = true;
                // The Handler is created on the main thread, so the reset runs there after 2000
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }

            // Returning true consumes Back, so the default finish does not run on either press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
