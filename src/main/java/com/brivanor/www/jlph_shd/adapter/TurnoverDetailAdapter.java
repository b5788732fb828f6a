/*
 * Shows turnover detail entries as a list, one row per TurnoverDetailEntity, each row made of
 * eight labelled text lines. getView inflates or recycles the row and its ViewHolder, and setData
 * writes each entity value into a localized format string. The adapter keeps the given list as is
 * and reads it on every call.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.TurnoverDetailEntity;

import java.util.ArrayList;

public class TurnoverDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given, so a null list makes getCount throw.
     */
    private ArrayList<TurnoverDetailEntity> data;

    public TurnoverDetailAdapter(Context context, ArrayList<TurnoverDetailEntity> data) {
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
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row builds a holder. Recycled rows carry theirs in the tag, which holds
        // because every row returned here is tagged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_turnover_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * Each line inserts one value into its format string; for example, order_number with "A100"
     * gives that format with "A100" in place. The reality_money line takes its value from
     * getTurnover(). All eight views are written on every call, so a recycled row keeps no stale
     * text.
     */
    private void setData(ViewHolder holder, int position) {
        TurnoverDetailEntity entity = data.get(position);
        holder.mOrderNumber.setText(String.format(context.getString(R.string.order_number), entity.getOrderNumber()));
        holder.mOrderTime.setText(String.format(context.getString(R.string.order_time), entity.getOrderTime()));
        holder.mOrderMoney.setText(String.format(context.getString(R.string.order_money), entity.getOrderMoney()));
        holder.mRealityMoney.setText(String.format(context.getString(R.string.reality_money), entity.getTurnover()));
        holder.mOrderStatus.setText(String.format(context.getString(R.string.order_status), entity.getOrderStatus()));
        holder.mProductName.setText(String.format(context.getString(R.string.product_name), entity.getProductName()));
        holder.mOrdersType.setText(String.format(context.getString(R.string.orders_type), entity.getOrderType()));
        holder.mToAccountTime.setText(String.format(context.getString(R.string.to_account_time), entity.getToAccountTime()));
    }

    /**
     * Holds the row's eight TextViews, which ButterKnife.bind fills in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.order_number)
        TextView mOrderNumber;
        @Bind(R.id.order_time)
        TextView mOrderTime;
        @Bind(R.id.order_money)
        TextView mOrderMoney;
        @Bind(R.id.reality_money)
        TextView mRealityMoney;
        @Bind(R.id.order_status)
        TextView mOrderStatus;
        @Bind(R.id.product_name)
        TextView mProductName;
        @Bind(R.id.orders_type)
        TextView mOrdersType;
        @Bind(R.id.to_account_time)
        TextView mToAccountTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
