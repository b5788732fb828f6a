package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.GeneralizeDetailEntity;

import java.util.ArrayList;

/**
 * Promotion income rows: the "系统消息" label with the amount on the right, then the detail text and
 * the time. The row is built in code.
 */
public class GeneralizeDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GeneralizeDetailEntity> data;

    /**
     * Keeps the caller's list by reference; the caller refreshes after changing it.
     */
    public GeneralizeDetailAdapter(Context context, ArrayList<GeneralizeDetailEntity> data) {
        this.context = context;
        this.data = data;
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
        GeneralizeDetailEntity entity = data.get(position);
        holder.mTitle.setText(R.string.system_message);
        holder.mValue.setText(entity.getValue());
        holder.mDetail.setText(entity.getDetail());
        holder.mTime.setText(entity.getTime());
        return convertView;
    }

    private View createRow(ViewHolder holder) {
        int padding = dp(10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        holder.mTitle = newText(16, R.color.black);
        holder.mValue = newText(16, R.color.colorPrimaryDark);
        top.addView(holder.mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(holder.mValue, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(top);

        holder.mDetail = newText(14, R.color.gray);
        holder.mTime = newText(12, R.color.gray);
        row.addView(holder.mDetail);
        row.addView(holder.mTime);
        return row;
    }

    private TextView newText(int sp, int colorId) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(context.getResources().getColor(colorId));
        return textView;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder {
        TextView mTitle;
        TextView mValue;
        TextView mDetail;
        TextView mTime;
    }
}
