package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Left column of the industry picker: each row shows the industry icon ("item_img", a URL) above
 * its name ("item_name"). The selected row is white with the theme text colour; the others are
 * light gray. The row is built in code.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, String> map = data.get(position);
        ImageLoader.getInstance().displayImage(map.get("item_img"), holder.mImg);
        holder.mName.setText(map.get("item_name"));
        if (position == selectIndex) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.mName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            holder.mName.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    private View createRow(ViewHolder holder) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density + 0.5f);
        int imgSize = (int) (40 * density + 0.5f);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        holder.mImg = new ImageView(context);
        holder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(holder.mImg, new LinearLayout.LayoutParams(imgSize, imgSize));
        holder.mName = new TextView(context);
        holder.mName.setGravity(Gravity.CENTER);
        row.addView(holder.mName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    static class ViewHolder {
        ImageView mImg;
        TextView mName;
    }
}
