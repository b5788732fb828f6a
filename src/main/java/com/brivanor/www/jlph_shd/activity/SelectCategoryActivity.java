/*
 * Lets a seller pick a business category in two levels. Parent categories from the server fill the
 * left list, and the children of the selected parent fill the right list. leftDatas and
 * rightTotalDatas are kept parallel, so a left position indexes its child list. rightDatas holds a
 * copy of the current child list and backs the right adapter. Tapping a child stores its id in
 * shared preferences and opens the shop info upload screen.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.SelectCategoryLeftAdapter;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.left_listview)
    ListView mLeftListview;
    @Bind(R.id.right_listview)
    ListView mRightListview;
    @Bind(R.id.line)
    View mLine;
    /**
     * Left rows carry item_img, item_id and item_name; right rows carry item_id and item_name.
     */
    private ArrayList<HashMap<String, String>> leftDatas = new ArrayList<>();
    private ArrayList<HashMap<String, String>> rightDatas = new ArrayList<>();
    /**
     * Holds one child list per left row, at the same index.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> rightTotalDatas = new ArrayList<>();
    private SelectCategoryLeftAdapter leftAdapter;
    private SimpleAdapter rightSimpleAdapter;
    /**
     * Index of the parent whose children are shown on the right; read when a right row is tapped.
     */
    private int curSelectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.select_category);
        initLeftListView();
        initRightListView();
    }

    public void initLeftListView() {
        leftAdapter = new SelectCategoryLeftAdapter(this, leftDatas);
        mLeftListview.setAdapter(leftAdapter);
        // Both lists use this activity as their click listener, so onItemClick has to tell them
        // apart.
        mLeftListview.setOnItemClickListener(this);
        loadLeftListViewData();
    }

    public void initRightListView() {
        // Only the item_name key is drawn, into right_name_tv.
        rightSimpleAdapter = new SimpleAdapter(this, rightDatas, R.layout.item_select_category_right_listview,
                new String[]{"item_name"}, new int[]{R.id.right_name_tv});
        mRightListview.setAdapter(rightSimpleAdapter);
        mRightListview.setOnItemClickListener(this);
    }

    public void loadLeftListViewData() {
        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=parentIndustry",
                new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        // A failed status or empty data shows the server's message and leaves the
                        // lists as they were.
                        if (result.status && !TextUtils.isEmpty(result.data)) {
                            try {
                                JSONArray jsonArray = new JSONArray(result.data);
                                // rightDatas is refilled later by loadRightListViewData. leftDatas
                                // and rightTotalDatas are only appended to, and this load runs
                                // once from onCreate.
                                rightDatas.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("item_img", object.optString("industrypic"));
                                    map.put("item_id", object.optString("cate_id"));
                                    map.put("item_name", object.optString("name"));
                                    JSONArray childArray = object.optJSONArray("son");
                                    ArrayList<HashMap<String, String>> childList = new ArrayList<HashMap<String, String>>();
                                    // A parent with no son array still gets an empty child list,
                                    // which keeps the two lists' indexes aligned.
                                    if (childArray != null) {
                                        for (int j = 0; j < childArray.length(); j++) {
                                            JSONObject childObject = childArray.getJSONObject(j);
                                            HashMap<String, String> childMap = new HashMap<>();
                                            childMap.put("item_id", childObject.optString("cate_id"));
                                            childMap.put("item_name", childObject.optString("name"));
                                            childList.add(childMap);
                                        }
                                    }
                                    // Both adds happen after the children are parsed, so an entry
                                    // that throws adds to neither list.
                                    leftDatas.add(map);
                                    rightTotalDatas.add(childList);
                                }
                                leftAdapter.notifyDataSetChanged();
                                // The first parent's children are shown by default; with no
                                // parents there is nothing to index.
                                if (!rightTotalDatas.isEmpty()) {
                                    loadRightListViewData(0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The categories read before the malformed entry still show.
                                leftAdapter.notifyDataSetChanged();
                                if (!rightTotalDatas.isEmpty()) {
                                    loadRightListViewData(0);
                                }
                            }
                        } else {
                            ToastUtils.showToast(SelectCategoryActivity.this, result.msg);
                        }
                    }
                });
    }

    public void loadRightListViewData(int position) {
        // Clearing and refilling the same list keeps the adapter's reference valid. position must
        // lie within rightTotalDatas: 2 shows the third parent's children, and an empty child list
        // leaves the right side blank.
        curSelectIndex = position;
        rightDatas.clear();
        rightDatas.addAll(rightTotalDatas.get(curSelectIndex));
        rightSimpleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists route here and are told apart by the parent view's id.
        if (parent.getId() == mLeftListview.getId()) {
            // The divider is visible only while the last parent is selected, so with 5 parents
            // only position 4 shows it.
            if (position == leftDatas.size() - 1) { //列表最后一个item分割线不显示
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }
            // The left adapter is told the new position before the right list is reloaded for that
            // same parent.
            leftAdapter.updateListViewStatus(position);
            loadRightListViewData(position);
        } else if (parent.getId() == mRightListview.getId()) {
            // rightDatas is a copy of this same child list, so position maps to the row that was
            // tapped.
            String cate_id = rightTotalDatas.get(curSelectIndex).get(position).get("item_id");
            saveData2SP(cate_id);
            startActivity(new Intent(this,UploadShopBasicInfoActivity.class));
        }
    }

    /**
     * 保存数据到sharedPreferences
     */
    public void saveData2SP(String data) {
        // apply updates the stored value in memory at once and writes it to disk in the
        // background, so a later read of cate_id from shop_info in this process sees it right
        // away.
        SharedPreferences preferences = getSharedPreferences("shop_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cate_id", data);
        editor.apply();
    }
}
