/*
 * Renders delivery orders into list rows and turns the two action buttons of each row into
 * EventBus messages. getView inflates a row once, stores a ButterKnife-bound ViewHolder as its
 * tag, and setData fills that holder from the OrderEntity at the row's position. The order's
 * isapplyback, paystatus, isreceiving and distribution_status strings decide which buttons show
 * and what they say. A tap posts an OrderMessage that carries the row's entity and a second
 * argument of 0 for the first button or 1 for the second. The list given to the constructor is
 * kept by reference.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.brivanor.www.jlph_shd.event.OrderMessage;
import com.brivanor.www.jlph_shd.utils.OrderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DeliveryOrderAdapter extends BaseAdapter {

    public static final String TAG = "DeliveryOrderAdapter";

    private ArrayList<OrderEntity> orderEntities = new ArrayList<>();

    private Context context;

    public DeliveryOrderAdapter(Context context, ArrayList<OrderEntity> orderEntities) {
        this.context = context;
        this.orderEntities = orderEntities;
    }

    @Override
    public int getCount() {
        return orderEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return orderEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is created only when a row is inflated, and recycled rows carry it as their
        // tag. The cast below therefore relies on every convertView coming from this adapter.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_order_list, parent, false);

            ViewHolder holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        setData(holder, position);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.order_number)
        TextView mOrderNumber;
        @Bind(R.id.delivery_shop)
        TextView mDeliveryShop;
        @Bind(R.id.start_order_time)
        TextView mStartOrderTime;
        @Bind(R.id.end_time)
        TextView mEndTime;
        @Bind(R.id.order_status)
        TextView mOrderStatus;
        @Bind(R.id.total_amount)
        TextView mTotalAmount;
        @Bind(R.id.order_status1)
        TextView mOrderStatus1;
        @Bind(R.id.order_status2)
        TextView mOrderStatus2;
        @Bind(R.id.img)
        ImageView mImg;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private void setData(ViewHolder holder, int position) {

        OrderEntity orderEntity = orderEntities.get(position);

        // Tagging the buttons with the current entity lets the listeners read it at click time. A
        // recycled row then posts the order it now shows, not the one it was first bound to.
        holder.mOrderStatus1.setTag(orderEntity);

        holder.mOrderStatus2.setTag(orderEntity);

        holder.mOrderStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEntity orderEntity = (OrderEntity) v.getTag();
                // The second argument is 0 here and 1 in the listener below, which is how a
                // receiver tells the two buttons apart.
                EventBus.getDefault().post(new OrderMessage(0, 0, orderEntity));
            }
        });

        holder.mOrderStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEntity orderEntity = (OrderEntity) v.getTag();
                EventBus.getDefault().post(new OrderMessage(0, 1, orderEntity));
            }
        });

        // Both buttons are hidden here, but the isapplyback branch below sets their visibility
        // again, so that branch decides what finally shows.
        if ("6".equals(orderEntity.getPaystatus())) {
            holder.mOrderStatus1.setVisibility(View.GONE);
            holder.mOrderStatus2.setVisibility(View.GONE);
        }

        holder.mOrderNumber.setText(String.format(context.getString(R.string.order_number), orderEntity.getOrder_number()));
        // HomeOrderAdapter calls the same helper with 0 for orders whose ship_type is "2".
        holder.mOrderStatus.setText(OrderUtils.getOrderStatus(0, orderEntity));
        ImageLoader.getInstance().displayImage(orderEntity.getImg(), holder.mImg);
        holder.mDeliveryShop.setText(String.format(context.getString(R.string.product_name), orderEntity.getDelivery_shop()));
        holder.mStartOrderTime.setText(String.format(context.getString(R.string.start_order_time), orderEntity.getStart_order_time()));
        // An empty or null delivery time hides the line instead of leaving a blank line.
        if (!TextUtils.isEmpty(orderEntity.getDelivery_time())) {
            holder.mEndTime.setText(orderEntity.getDelivery_time());
            holder.mEndTime.setVisibility(View.VISIBLE);
        } else {
            holder.mEndTime.setVisibility(View.GONE);
        }
        holder.mTotalAmount.setText(String.format(context.getString(R.string.money_format), orderEntity.getTotal_amount()));
        // Tracing the button choice: isapplyback "1" shows both buttons as agree and refuse
        // refund. Otherwise both start hidden. Then paystatus "2" with isreceiving "1" shows
        // confirm and refuse order, while paystatus "2" with distribution_status "0" shows only
        // confirm shipments. Any other paystatus leaves both buttons hidden.
        if ("1".equals(orderEntity.getIsapplyback())) {
            holder.mOrderStatus1.setText(R.string.agree_reimburse);
            holder.mOrderStatus1.setVisibility(View.VISIBLE);
            holder.mOrderStatus2.setText(R.string.refuse_reimburse);
            holder.mOrderStatus2.setVisibility(View.VISIBLE);
        } else {
            // Resetting both buttons to GONE first stops a recycled row from showing buttons left
            // over from its earlier order.
            holder.mOrderStatus1.setVisibility(View.GONE);
            holder.mOrderStatus2.setVisibility(View.GONE);
            if ("2".equals(orderEntity.getPaystatus())) {
                if ("1".equals(orderEntity.getIsreceiving())) {
                    holder.mOrderStatus1.setVisibility(View.VISIBLE);
                    holder.mOrderStatus1.setText(R.string.confirm_order);
                    holder.mOrderStatus2.setVisibility(View.VISIBLE);
                    holder.mOrderStatus2.setText(R.string.refuse_order);
                } else {
                    if ("0".equals(orderEntity.getDistribution_status())) {
                        holder.mOrderStatus1.setVisibility(View.VISIBLE);
                        holder.mOrderStatus1.setText(R.string.confirm_shipments);
                    } else {
                        holder.mOrderStatus1.setVisibility(View.GONE);
                    }

                }
            } else if ("5".equals(orderEntity.getPaystatus())) {
                holder.mOrderStatus1.setVisibility(View.GONE);
            }
        }
    }
}
