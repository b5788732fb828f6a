package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Region list (province, city, district). Items are maps with "area_id" and "area_name"; each row
 * shows area_name and carries its item as the view tag, which SelectCityActivity reads on click.
 */
public class CitySelectAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list = new ArrayList<>();

    public CitySelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given list and refreshes.
     */
    public void setList(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        T item = list.get(position);
        TextView name = convertView.findViewById(android.R.id.text1);
        name.setText((String) ((Map<?, ?>) item).get("area_name"));
        // The tag is the item itself, so it cannot hold a view holder.
        convertView.setTag(item);
        return convertView;
    }
}
