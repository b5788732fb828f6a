/*
 * Shows the seller's personal page: a header with shop photo, name, description and three summary
 * figures, above an eight-cell grid of shortcuts. onCreateView binds the views and builds the grid
 * from the parallel imgs and names arrays. onResume fetches the seller basics, but only when
 * MainActivity.curIndex is 4. The reply is parsed into a PersonInfoEntity, stored here and in
 * MyApplication, and then shown by setPersonInfo. Grid taps are handled by position, and either
 * switch MainActivity's tab or start an activity. Header and detail taps go through onClick by
 * view id.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.AboutUsActivity;
import com.brivanor.www.jlph_shd.activity.AccountCheckingDetailActivity;
import com.brivanor.www.jlph_shd.activity.CommitBondActivity;
import com.brivanor.www.jlph_shd.activity.GeneralizeDetailActivity;
import com.brivanor.www.jlph_shd.activity.MainActivity;
import com.brivanor.www.jlph_shd.activity.MeWantGeneralizeActivity;
import com.brivanor.www.jlph_shd.activity.MyShopActivity;
import com.brivanor.www.jlph_shd.activity.ProductClassiFication;
import com.brivanor.www.jlph_shd.activity.SettingActivity;
import com.brivanor.www.jlph_shd.activity.SubmittedMoneyActivity;
import com.brivanor.www.jlph_shd.activity.TurnoverDetailActivity;
import com.brivanor.www.jlph_shd.activity.UserFeedbackActivity;
import com.brivanor.www.jlph_shd.activity.WithdrawApplyActivity;
import com.brivanor.www.jlph_shd.adapter.MyCenterAdapter;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.entity.PersonInfoEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.view.GridItemDecoration;
import com.brivanor.www.jlph_shd.view.MyRecyclerView;
import com.brivanor.www.jlph_shd.view.RoundForImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：我的中心/我的
 */

public class MineFragment extends BaseFragment {
    /**
     * Taken from the host in onCreate. Grid positions 0 and 4 use it to switch tabs.
     */
    private MainActivity mainActivity;
    @Bind(R.id.shop_photo)
    RoundForImageView mShopPhoto;
    @Bind(R.id.right_arrows)
    ImageView rightArrows;
    @Bind(R.id.shop_name)
    TextView mShopName;
    @Bind(R.id.shop_description)
    TextView mShopDescription;
    @Bind(R.id.my_profile_layout)
    RelativeLayout myProfileLayout;
    @Bind(R.id.turnover_value)
    TextView mTurnoverValue;
    @Bind(R.id.account_checking_value)
    TextView mAccountCheckingValue;
    @Bind(R.id.generalize_value)
    TextView mGeneralizeValue;
    @Bind(R.id.scroolView)
    ScrollView scroolView;
    @Bind(R.id.mine_recyclerView)
    MyRecyclerView mineRecyclerView;

    /**
     * imgs and names run in parallel: index i gives the icon and label of grid cell i, and the
     * same index is the position onItemClick receives. For example, index 4 is the message cell,
     * which setPersonInfo badges. The loop goes by names.length, so imgs needs at least as many
     * entries.
     */
    private int[] imgs = {R.drawable.wallet, R.drawable.money, R.drawable
            .classification, R.drawable.promote, R.drawable.xiaoxi, R.drawable.feedback, R.drawable.about_us, R
            .drawable.setting};
    private int[] names = {R.string.wallet, R.string.bond, R.string.earn_workpoints, R.string
            .me_want_generalize, R.string.my_message, R.string.user_feedback, R.string.about_us, R.string.settings};
    private MyCenterAdapter adapter;
    /**
     * Stays true until the first reply that has status set and non-empty data. From then on, each
     * request first calls setNoProgressDialog.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only by the getPersonInfo callback. setPersonInfo reads it, so it must run after a
     * successful reply.
     */
    private PersonInfoEntity mPersonInfoEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting the host means this fragment can only be attached to a MainActivity; any other
        // host throws ClassCastException here.
        mainActivity = ((MainActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to come before initData, because initData uses mineRecyclerView.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The info is refreshed on resume only when curIndex is 4.
        if (MainActivity.curIndex == 4) {
            getPersonInfo();
        }
    }

    /**
     * Asks the server for cash status. When status is true, flag 1 opens SubmittedMoneyActivity
     * and any other flag opens CommitBondActivity; both receive the account string as the "money"
     * extra. When status is false, nothing happens.
     */
    private void getCash() {
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerinfo&action=getcash", new HttpUtils
                .ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                try {
                    if (result.status) {
                        JSONObject object = new JSONObject(result.data);
                        // A missing "flag" or "account" key throws a JSONException. It is caught
                        // below and only printed, so no screen opens.
                        int flag = object.getInt("flag");
                        String money = object.getString("account");
                        Intent intent = new Intent();
                        if (flag == 1) {
                            intent.putExtra("money", money);
                            intent.setClass(getActivity(), SubmittedMoneyActivity.class);
                        } else {
                            intent.putExtra("money", money);
                            intent.setClass(getActivity(), CommitBondActivity.class);
                        }
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求个人信息基本接口
    public void getPersonInfo() {
        // On the first load the progress dialog is left enabled. After a successful load, requests
        // run with setNoProgressDialog called first.
        if (!isFirstLoad) {
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerinfo&action=sellerbasics", new HttpUtils
                .ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // A failed reply or empty data changes nothing, and isFirstLoad keeps its value.
                if (result.status && !TextUtils.isEmpty(result.data)) {
                    isFirstLoad = false;
                    mPersonInfoEntity = new Gson().fromJson(result.data, new
                            TypeToken<PersonInfoEntity>() {
                            }.getType());
                    // A shared copy is kept in MyApplication as well as in mPersonInfoEntity.
                    MyApplication.getInstance().setPersonInfoEntity(mPersonInfoEntity);
                    // The view may have been destroyed and unbound before the reply came.
                    if (mShopName != null) {
                        // The replies that reach this point show the new values by refilling the
                        // header from the freshly parsed entity.
                        setPersonInfo();
                    }
                }
            }
        });
    }

    public void initData() {
        // The grid has 4 columns, so the 8 entries fill two rows.
        adapter = new MyCenterAdapter(getActivity(), getListViewData(), 4);
        adapter.setOnItemClickListener(mOnItemClickListener);
        mineRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mineRecyclerView.addItemDecoration(new GridItemDecoration(getActivity()));
        mineRecyclerView.setAdapter(adapter);
    }

    /**
     * Assigned when the fragment is constructed, so it is already non-null when initData hands it
     * to the adapter.
     */
    private MyCenterAdapter.OnItemClickListener mOnItemClickListener = new MyCenterAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions match the indexes of imgs and names.
            switch (position) {
                // Cells 0 and 4 do not open a screen. They switch MainActivity's tab layout, to
                // tab 3 and tab 1.
                case 0:
                    //钱包
                    mainActivity.mTabLayout.setCurrentTab(3);
                    break;
                // The bond cell goes through getCash, and the server's flag decides which screen
                // opens.
                case 1:
                    getCash();
                    break;
                case 2:
                    //商品分类
                    startActivity(new Intent(getActivity(), ProductClassiFication.class));
                    break;
                case 3:
                    //我要推广
                    startActivity(new Intent(getActivity(), MeWantGeneralizeActivity.class));
                    break;
                case 4:
                    //我的消息
                    mainActivity.mTabLayout.setCurrentTab(1);
                    break;
                case 5:
                    //用户反馈
                    startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
                    break;
                case 6:
                    //关于我们
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                    break;
                case 7:
                    //设置
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                // Any position outside 0–7 is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Each map holds "img" as a drawable id and "name" as a resolved string. getString needs the
     * fragment to be attached, and it is when this runs from onCreateView.
     */
    private ArrayList<HashMap<String, Object>> getListViewData() {
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("img", imgs[i]);
            map.put("name", getString(names[i]));
            data.add(map);
        }
        return data;
    }

    public void setPersonInfo() {
        // ImageLoader loads the photo asynchronously into mShopPhoto.
        ImageLoader.getInstance().displayImage(mPersonInfoEntity.getImg(), mShopPhoto);
        String name = mPersonInfoEntity.getShopName();
        // Names longer than 12 characters are cut. A 15-character name shows its first 12
        // characters plus "...", 15 characters in all.
        if (name.length() > 12) {
            mShopName.setText(mPersonInfoEntity.getShopName().substring(0, 12) + "...");
        } else {
            mShopName.setText(mPersonInfoEntity.getShopName());
        }
        mShopDescription.setText(mPersonInfoEntity.getSeller_brief());
        mAccountCheckingValue.setText(mPersonInfoEntity.getReconciliation());
        mTurnoverValue.setText(mPersonInfoEntity.getTurnover());
        mGeneralizeValue.setText(mPersonInfoEntity.getGeneralize());
        //消息数量
        adapter.setXiaoXiIndex(4, mPersonInfoEntity.getMesscount());
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.my_profile_layout, R.id.account_checking_detail, R.id.turnover_detail, R.id.generalize_detail})
    public void onClick(View view) {
        // One Intent is built per tap, and its target class is chosen by view id. An id outside
        // the four listed starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_profile_layout://我的店铺
                intent.setClass(getActivity(), MyShopActivity.class);
                startActivity(intent);
                break;
            case R.id.account_checking_detail://对账明细
                intent.setClass(getActivity(), AccountCheckingDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.turnover_detail://营业额
                intent.setClass(getActivity(), TurnoverDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.generalize_detail://推广
                intent.setClass(getActivity(), GeneralizeDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    /*
    检测是否已绑定银行卡
     */
    public void chekIsBoundBankCard() {
        // Only result.data is checked, not result.status. Empty data shows a toast asking the user
        // to bind a bank card; anything else opens WithdrawApplyActivity.
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerbank&action=showBank", new HttpUtils
                .ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (TextUtils.isEmpty(result.data)) {
                    ToastUtils.showToast(getActivity(), "请先绑定银行卡");
                } else {
                    startActivity(new Intent(getActivity(), WithdrawApplyActivity.class));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the mShopName check in getPersonInfo
        // depends on.
        ButterKnife.unbind(this);
    }
}
