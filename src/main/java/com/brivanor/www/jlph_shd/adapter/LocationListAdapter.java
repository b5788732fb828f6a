/*
 * Lists AMap PoiItem results, marks one row as selected and gives the first row a fixed
 * current-location title. Callers fill the list through clear, add and addAll and pick the marked
 * row with setSelectIndex. None of these methods notify the view, so the caller must refresh it.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;

import java.util.ArrayList;

public class LocationListAdapter extends BaseAdapter {

    private Context context;

    public LocationListAdapter(ArrayList<PoiItem> items, Context con) {
        this.context = con;
        this.data = items;
    }

    private ArrayList<PoiItem> data;

    /**
     * The selection defaults to the first row and has no range check, so an index outside the list
     * marks no row.
     */
    private int selectIndex = 0;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    public void add(PoiItem item) {
        // The list is created here only when the constructor was given null.
        if (data == null) {
            data = new ArrayList<PoiItem>();
        }
        data.add(item);
    }

    public void addAll(ArrayList<PoiItem> items) {
        if (data == null) {
            data = new ArrayList<PoiItem>();
        }
        data.addAll(items);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.location_list_item, parent, false);
        }
        // The check image is set both ways on each bind, so a recycled row does not keep an old
        // mark.
        if (position == selectIndex) {
            ViewFindUtils.find(convertView, R.id.location_item_img).setVisibility(View.VISIBLE);
        } else {
            ViewFindUtils.find(convertView, R.id.location_item_img).setVisibility(View.GONE);
        }
        TextView titleTv = ViewFindUtils.find(convertView, R.id.location_item_title_tv);
        TextView textView = ViewFindUtils.find(convertView, R.id.location_item_name_tv);
        PoiItem item = data.get(position);
        // Row 0 always gets the fixed title whatever its item is, but its snippet still comes from
        // that item.
        if (position == 0) {
            titleTv.setText("[当前位置]");
        } else {
            titleTv.setText(item.getTitle());
        }

        textView.setText(item.getSnippet());
        return convertView;
    }

}
