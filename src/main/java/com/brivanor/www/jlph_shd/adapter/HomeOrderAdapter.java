/*
 * Shows a one-row summary of each order in the home list: order type, start time, a time line that
 * depends on the type, a status text and the total. Rows are inflated once and reuse a ButterKnife
 * ViewHolder kept in the view tag. setData maps the OrderEntity's ship_type onto the type label,
 * the time line and the status variant. The constructor's list is kept by reference, and nothing
 * here notifies the view of changes.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.brivanor.www.jlph_shd.utils.OrderUtils;

import java.util.ArrayList;

/**
 * 描述: 首页订单列表
 */
public class HomeOrderAdapter extends BaseAdapter{

    private ArrayList<OrderEntity> data;

    private Context context;

    public HomeOrderAdapter(Context context, ArrayList<OrderEntity> data) {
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

        if (convertView == null) {

            // The holder is created together with the inflated row, so each row holds exactly one
            // holder in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_order, parent, false);

            ViewHolder holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        setData(holder, position);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.order_type)
        TextView mOrderType;
        @Bind(R.id.start_order_time)
        TextView mStartOrderTime;
        @Bind(R.id.end_time)
        TextView mEndTime;
        @Bind(R.id.order_status)
        TextView mOrderStatus;
        @Bind(R.id.total_amount)
        TextView mTotalAmount;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private void setData(ViewHolder holder, int position) {

        OrderEntity orderEntity = data.get(position);
        String order_type;
        // Only ship_type "1" gets the first label, and any other value, null included, gets the
        // second.
        if ("1".equals(orderEntity.getShip_type())) {
            order_type = "到店";
        } else {
            order_type = "配送";
        }
        holder.mOrderType.setText(String.format(context.getString(R.string.orders_type), order_type));
        holder.mStartOrderTime.setText(String.format(context.getString(R.string.start_order_time), orderEntity.getStart_order_time()));
        // Type "1" always shows the to-store time, even if it is empty. Other types show the
        // delivery time only when it is non-empty.
        if ("1".equals(orderEntity.getShip_type())) {
            holder.mEndTime.setText(String.format(context.getString(R.string.to_store_time), orderEntity.getTo_store_time()));
            holder.mEndTime.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(orderEntity.getDelivery_time())) {
                holder.mEndTime.setVisibility(View.GONE);
            } else {
                holder.mEndTime.setText(String.format(context.getString(R.string.delivery_time), orderEntity.getDelivery_time()));
                holder.mEndTime.setVisibility(View.VISIBLE);
            }
        }
        // For the status variant, ship_type "2" passes 0 to OrderUtils.getOrderStatus and every
        // other value passes 1. For example, both "1" and null get variant 1.
        if ("2".equals(orderEntity.getShip_type())) {
            holder.mOrderStatus.setText(String.format(context.getString(R.string.order_status), OrderUtils.getOrderStatus(0, orderEntity)));
        }else {
            holder.mOrderStatus.setText(String.format(context.getString(R.string.order_status), OrderUtils.getOrderStatus(1, orderEntity)));
        }
        holder.mTotalAmount.setText(String.format(context.getString(R.string.total_amount), orderEntity.getTotal_amount()));

    }
}
