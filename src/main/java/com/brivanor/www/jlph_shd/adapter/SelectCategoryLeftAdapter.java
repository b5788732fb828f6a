package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Left column of the industry picker: each row shows the industry icon ("item_img", a URL) above
 * its name ("item_name"). The selected row is white with the theme text colour; the others are
 * light gray.
 */
public class SelectCategoryLeftAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> data;
    private int selectIndex = 0;

    /**
     * Keeps the caller's list by reference; the caller refreshes after changing it.
     */
    public SelectCategoryLeftAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Marks the row at position as selected and refreshes.
     */
    public void updateListViewStatus(int position) {
        selectIndex = position;
        notifyDataSetChanged();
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
        HashMap<String, String> map = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_category_left_listview, parent, false);
        }
        ImageView img = ViewHolderUtils.get(convertView, R.id.left_img);
        TextView name = ViewHolderUtils.get(convertView, R.id.left_name_tv);
        ImageLoader.getInstance().displayImage(map.get("item_img"), img);
        name.setText(map.get("item_name"));
        if (position == selectIndex) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            name.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            name.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }
}
