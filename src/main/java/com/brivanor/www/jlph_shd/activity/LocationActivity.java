/*
 * Lets the user pick a place and returns it to the caller. onCreate puts the current location,
 * taken from the inherited mLocation, in the list as row 0. It then starts an asynchronous search
 * around that point, and onPoiSearched appends the results after it. A tap on any row sends that
 * row's PoiItem back under "RESULT" with RESULT_OK and closes the screen.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.LocationListAdapter;

import java.util.ArrayList;

/**
 * 选择位置：第一行是当前位置，其后是附近的地点。点选后以 PoiItem "RESULT" 返回
 */
public class LocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private LocationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("选择位置");
        adapter = new LocationListAdapter(new ArrayList<PoiItem>(), this);
        ListView listView = findViewById(R.id.location_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("RESULT", (PoiItem) adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Without a location fix there is no current position and nothing to search around.
        if (mLocation != null) {
            LatLonPoint point = new LatLonPoint(mLocation.getLatitude(), mLocation.getLongitude());
            // The current position has no POI id, hence the empty first argument. Being added
            // first, it stays at position 0 above the search results.
            adapter.add(new PoiItem("", point, mLocation.getPoiName(), mLocation.getAddress()));
            adapter.notifyDataSetChanged();
            //搜索附近1000米内的地点
            PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query("", "", ""));
            poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The listener treats only 1000 as success. Any other code, or a null result or list,
        // leaves just the current-location row.
        if (rCode == 1000 && result != null && result.getPois() != null) {
            // Results are appended, so the current-location row stays first.
            adapter.addAll(result.getPois());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }
}
