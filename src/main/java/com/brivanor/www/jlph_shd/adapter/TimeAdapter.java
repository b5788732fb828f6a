package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;

import java.util.ArrayList;

/**
 * Business-hour picker rows ("HH:mm"). The row at selectIndex gets a light gray background and
 * the theme text colour; every other row is white.
 */
public class TimeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Position of the highlighted row; the caller sets it and then calls notifyDataSetChanged.
     */
    public int selectIndex;

    public TimeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the times; the caller refreshes afterwards.
     */
    public void addAll(ArrayList<String> times) {
        list.addAll(times);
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
        TextView time = convertView.findViewById(android.R.id.text1);
        time.setText(list.get(position));
        // Both branches set the look, so a recycled row does not keep another row's highlight.
        if (position == selectIndex) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            time.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            time.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }
}
