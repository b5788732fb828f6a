/*
 * Shows the seller's achievement totals and a list of achievement entries fetched from the server.
 * onCreate binds the views, builds a footer, then initView attaches the footer and adapter and
 * starts the request. The callback fills the header count and footer text from the JSON response
 * and parses its detail array with Gson into the list the adapter reads. On an empty or failed
 * response it removes the footer instead.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.MyAchievementAdapter;
import com.brivanor.www.jlph_shd.entity.AchievementEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.UI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAchievementsActivity extends BaseActivity {
    /**
     * The adapter is given this same list, so changes to it show up after notifyDataSetChanged.
     */
    private ArrayList<AchievementEntity> mAchievementEntitys = new ArrayList<>();
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.achievement_grade_number)
    TextView mAchievement_grade_number;
    @Bind(R.id.achievement_listview)
    ListView mAchievementListview;
    @Bind(R.id.layout)
    RelativeLayout mLayout;
    private LinearLayout mLinearLayout;
    private TextView mTextView;
    private MyAchievementAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.my_fans);
        // initFooterView must run first because initView adds the footer layout that it creates.
        initFooterView();
        initView();

    }

    private void initView() {
        mAdapter = new MyAchievementAdapter(this, mAchievementEntitys);
        // The footer is added before setAdapter, which older ListView versions require.
        mAchievementListview.addFooterView(mLinearLayout);
        mAchievementListview.setAdapter(mAdapter);
        getData();
    }

    private void initFooterView() {
        mLinearLayout = new LinearLayout(this);
        mLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Converts 10 dp to pixels for the current screen density and uses it as the padding on
        // all four sides.
        int indWidth = ScreenUtils.dip2px(this, 10);
        mLinearLayout.setPadding(indWidth, indWidth, indWidth, indWidth);
        mTextView = new TextView(this);
        mTextView.setTextSize(18);
        mLinearLayout.addView(mTextView);
        mLinearLayout.setGravity(Gravity.CENTER);
    }

    public void getData() {
        HttpUtils.request(this, "/api.php?controller=apisellerorder&action=mySellerResult", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    // The container is made visible only when the request succeeds.
                    mLayout.setVisibility(View.VISIBLE);
                    try {
                        // Empty data means there are no achievements: the total shows 0 and the
                        // footer is dropped, so no summary line appears.
                        if ("".equals(result.data)) {
                            mAchievement_grade_number.setText("0");
                            mAchievementListview.removeFooterView(mLinearLayout);
                        } else {
                            JSONObject jsonObject = new JSONObject(result.data);
                            String detail = jsonObject.optString("detail");

                            // firstResultTotal fills the header count and secondResultTotal fills
                            // the footer text, each through a format string resource. optString
                            // yields an empty string when a key is absent.
                            mAchievement_grade_number.setText(String.format(getString(R.string.achievement_grade_number),jsonObject.optString("firstResultTotal")));


                            mTextView.setText(String.format(getString(R.string.achievement_grade_and_number),jsonObject.optString("secondResultTotal")));
                            Gson gson = new Gson();
                            ArrayList<AchievementEntity> arrayList = gson.fromJson(detail,
                                    new TypeToken<ArrayList<AchievementEntity>>() {
                                    }.getType());
                            // The null check covers Gson returning null, as it does for empty
                            // input.
                            if (arrayList != null) {
                                // New entries are appended to the existing list, so each call to
                                // getData adds to what is already shown.
                                mAchievementEntitys.addAll(arrayList);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The footer stays attached here, keeping whatever text it had before.
                        UI.showToast(MyAchievementsActivity.this, "后台错误，后台工程师正在努力修复");
                    }
                } else {
                    // On a failed request the footer is removed and the server's message is shown
                    // as a toast.
                    mAchievementListview.removeFooterView(mLinearLayout);
                    UI.showToast(MyAchievementsActivity.this, result.msg);
                }
            }
        });
    }
}
