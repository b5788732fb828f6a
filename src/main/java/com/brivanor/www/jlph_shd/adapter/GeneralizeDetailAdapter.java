/*
 * Binds promotion income entries to rows of item_generalize_detail, reusing a recycled row when
 * one is passed in. On each bind it looks up the three text views through ViewHolderUtils and
 * copies the entity's value, detail and time into them.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.GeneralizeDetailEntity;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.ArrayList;

/**
 * Promotion income rows: the "系统消息" label with the amount on the right, then the detail text and
 * the time.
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
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entity is read before inflation, so position must be within the current size of the
        // caller's list.
        GeneralizeDetailEntity entity = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_generalize_detail, parent, false);
        }
        TextView value = ViewHolderUtils.get(convertView, R.id.generalize_value);
        TextView detail = ViewHolderUtils.get(convertView, R.id.generalize_detail);
        TextView time = ViewHolderUtils.get(convertView, R.id.generalize_time);
        // Values are shown exactly as received, with no format resource around them.
        value.setText(entity.getValue());
        detail.setText(entity.getDetail());
        time.setText(entity.getTime());
        return convertView;
    }
}
