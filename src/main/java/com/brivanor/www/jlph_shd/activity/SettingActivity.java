/*
 * Shows the settings screen as a four-column grid of three cells built from the names array, all
 * with the same icon. A click is handled by position: 0 opens password management, 1 clears the
 * cache and refreshes the grid so the size shown in that cell updates, and 2 runs the inherited
 * checkVersion(true).
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.MyCenterAdapter;
import com.brivanor.www.jlph_shd.utils.DataCleanUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置：密码管理、清除缓存、检查更新
 */
public class SettingActivity extends BaseActivity {

    /**
     * Cell 1 shows the cache size (setHuanCunIndex), and the click switch follows this order.
     */
    private String[] names = {"密码管理", "清除缓存", "检查更新"};
    private MyCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.settings);

        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        // Builds one map per name with keys "img" and "name", in the order of names, so each
        // position matches a case in the switch below.
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("img", R.drawable.setting);
            map.put("name", names[i]);
            data.add(map);
        }
        adapter = new MyCenterAdapter(this, data, 4);
        // If the cells are reordered, this index, names and the case 1 branch must change
        // together.
        adapter.setHuanCunIndex(1);
        adapter.setOnItemClickListener(new MyCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        //密码管理
                        startActivity(new Intent(SettingActivity.this, PasswordManagerActivity.class));
                        break;
                    case 1:
                        //清除缓存
                        DataCleanUtils.clearAllCache(SettingActivity.this);
                        // Rebinds every cell after clearing, so the cache cell stops showing the
                        // old size.
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(SettingActivity.this, "缓存已清除");
                        break;
                    case 2:
                        //检查更新
                        checkVersion(true);
                        break;
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.setting_recyclerView);
        // With four columns and three items, the single row leaves its last column empty.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }
}
