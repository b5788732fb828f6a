/*
 * Lets the user pick a province, then a city, then a district from one list that is refilled at
 * each level. It returns the chosen ids and a space-separated address to the caller. Before the
 * first level (parent id "0") is loaded through SelectCityUtils, onCreate copies city.db from the
 * app's assets into the database directory if it is not already there. Each click fills the first
 * of provinceID, cityID and areaID that is still empty.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.CitySelectAdapter;
import com.brivanor.www.jlph_shd.utils.SelectCityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * @description 选择地区(省市区)
 */
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = "SelectCityActivity";
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.select_city_list)
    ListView mSelectCityList;
    /**
     * Holds the rows of the level being shown; each row is a map read for at least area_id and
     * area_name in onItemClick.
     */
    private CitySelectAdapter<HashMap<String, String>> adapter;
    public String provinceID = "";
    public String cityID = "";
    public String areaID = "";
    public String address = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.region);
        CopyRegon();
        init();
    }

    private void init() {
        mSelectCityList = findViewById(R.id.select_city_list);
        assert mSelectCityList != null;
        mSelectCityList.setOnItemClickListener(this);
        adapter = new CitySelectAdapter<>(this);
        setProvinceData();
    }

    private void setProvinceData() {
        adapter.setList(SelectCityUtils.getCityList("0"));
        mSelectCityList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's data comes from the clicked view's tag, not from the adapter by position, so
        // the adapter must set each row view's tag to its map.
        HashMap<String, String> map = (HashMap<String, String>) view.getTag();
        String area_id = map.get("area_id");
        // The three ids start empty and are filled in order, so this chain tells which level the
        // click belongs to; once areaID is set no branch matches and later clicks do nothing.
        if ("".equals(provinceID)) {
            provinceID = area_id;
            setData(area_id, map);
        } else if ("".equals(cityID)) {
            cityID = area_id;
            setData(area_id, map);
        } else if ("".equals(areaID)) {
            areaID = area_id;
            // The district name is appended with no trailing space, closing the address; e.g.
            // picks named A, B and C give "A B C".
            address = address + map.get("area_name");
            Intent intent = new Intent();
            HashMap<String, String> data = new HashMap<>();
            data.put("provinceID", provinceID);
            data.put("cityID", cityID);
            data.put("areaID", areaID);
            data.put("address", address);
            // The caller gets the result as a HashMap under the "data" extra, with keys
            // provinceID, cityID, areaID and address.
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void setData(String area_id, HashMap<String, String> map) {
        adapter.removeAll();

        adapter.setList(SelectCityUtils.getCityList(area_id));
        mSelectCityList.setSelection(0);

        address = address + map.get("area_name") + " ";
    }

    /**
     * 赋值文件到data/data/databases目录
     */
    public void CopyRegon() {
        // The copy runs only when the file is absent, so a newer city.db in assets never replaces
        // one already copied.
        File file = getDatabasePath("city.db");
        if (!file.exists()) {
            copyDB(this, "city.db",file.getAbsolutePath());
            Log.e("CopyRegion", "文件不存在");
        } else {
            Log.e("CopyRegion", "文件已存在" );
        }
    }
    /**
     * @param context       context
     * @param assetFilename assets下的文件名称
     * @param destPath      目标位置
     */
    public void copyDB(Context context, String assetFilename, String destPath) {
        try {
            Log.e(TAG, "拷贝asset文件：" + assetFilename + "至" + destPath);
            //先在databases目录下建一个文件夹databases
            makeRootDirectory("/data/data/com.brivanor.www.jlph_shd/databases");
            InputStream is = context.getAssets().open(assetFilename);
            FileOutputStream fos = new FileOutputStream(destPath);
            // Copies in 1024-byte chunks, writing only the len bytes each read returned, so the
            // last partial chunk is not padded.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            Log.e(TAG, "拷贝asset文件出错：" + assetFilename);
            e.printStackTrace();
        }
        Log.e(TAG, "完成拷贝asset文件：" + assetFilename);
    }
    /**
     * mkdir creates only the last directory of filePath, so its parent must already exist; any
     * exception is caught and ignored, giving callers no sign of failure.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }
}
