/*
 * Feeds a string array to a popup list and marks one row as selected. The constructor keeps the
 * array and the chosen index. getView inflates a row or reuses one, then sets the check image,
 * background colour and the view with id layout on every call: shown on gray for the selected row,
 * hidden on white for all others.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;

public class PopWindowListAdapter extends BaseAdapter {
    /**
     * Starts as an empty array, so a null or empty constructor argument leaves getCount at zero
     * instead of failing.
     */
    private String[] data = new String[0];
    private Context context;
    /**
     * Fixed at construction with no setter, so highlighting a different row needs a new adapter.
     */
    private int selectIndex;
    public PopWindowListAdapter(Context con, String[] items, int select_index){
        if(items != null && items.length > 0){
            data = items;
        }
        context = con;
        selectIndex = select_index;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindow_light_item, parent, false);
        }
        ImageView img = ViewFindUtils.find(convertView, R.id.pop_img);
        // Both branches set all three properties because convertView may be a recycled row that
        // last showed the selected state.
        if(selectIndex == position){
            img.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            ViewFindUtils.find(convertView, R.id.layout).setVisibility(View.VISIBLE);
        }else{
            img.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            ViewFindUtils.find(convertView, R.id.layout).setVisibility(View.GONE);
        }
        TextView txt = ViewFindUtils.find(convertView,R.id.pop_tv);
        txt.setText(data[position]);
        return convertView;
    }
}
