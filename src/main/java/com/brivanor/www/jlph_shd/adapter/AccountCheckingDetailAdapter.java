/*
 * Binds reconciliation entries to ListView rows. getView inflates a row only when no recycled view
 * is passed in, builds a ViewHolder once per inflated row and stores it as the view's tag. setData
 * then fills five text lines from the entity at that position. Each line uses a string resource as
 * a format pattern for one entity value.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.AccountCheckingDetailEntity;

import java.util.ArrayList;

/**
 * Adapter for reconciliation rows. It reuses the turnover detail row and hides the three lines a
 * reconciliation row has no value for (product, order type, time credited).
 */
public class AccountCheckingDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AccountCheckingDetailEntity> data;

    /**
     * Keeps the caller's list by reference; the caller refreshes after changing it.
     */
    public AccountCheckingDetailAdapter(Context context, ArrayList<AccountCheckingDetailEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the shared list on every call, so the count follows the caller's changes once it
        // calls notifyDataSetChanged.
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
        ViewHolder holder;
        // A recycled view already carries its holder and its hidden lines from when it was first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_turnover_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        AccountCheckingDetailEntity entity = data.get(position);
        // Each pattern takes one value. For example, if order_number were "订单号：%s", an order
        // number "1001" would show as 订单号：1001.
        holder.mOrderNumber.setText(String.format(context.getString(R.string.order_number), entity.getOrderNumber()));
        holder.mOrderTime.setText(String.format(context.getString(R.string.order_time), entity.getOrderTime()));
        holder.mOrderMoney.setText(String.format(context.getString(R.string.order_money), entity.getOrderMoney()));
        // The reality_money line shows the entity's turnover value.
        holder.mRealityMoney.setText(String.format(context.getString(R.string.reality_money), entity.getTurnover()));
        holder.mOrderStatus.setText(String.format(context.getString(R.string.order_status), entity.getOrderStatus()));
    }

    static class ViewHolder {
        TextView mOrderNumber;
        TextView mOrderTime;
        TextView mOrderMoney;
        TextView mRealityMoney;
        TextView mOrderStatus;

        ViewHolder(View view) {
            mOrderNumber = view.findViewById(R.id.order_number);
            mOrderTime = view.findViewById(R.id.order_time);
            mOrderMoney = view.findViewById(R.id.order_money);
            mRealityMoney = view.findViewById(R.id.reality_money);
            mOrderStatus = view.findViewById(R.id.order_status);
            // These lines are hidden only here, at inflation. Recycled rows keep GONE because
            // nothing in this adapter makes them visible again.
            view.findViewById(R.id.product_name).setVisibility(View.GONE);
            view.findViewById(R.id.orders_type).setVisibility(View.GONE);
            view.findViewById(R.id.to_account_time).setVisibility(View.GONE);
        }
    }
}
