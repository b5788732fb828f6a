/*
 * Feeds a list view with one row per OrderEntity, reusing rows through a ViewHolder kept in each
 * row's tag. getView inflates or recycles a row, then setData fills six text fields by pairing
 * holder.views with mStringFormats by index and fetching each value through getData's switch. The
 * two extra status views post OrderMessage objects on the default EventBus when tapped. The
 * confirm button instead calls the listener set through setOnConfirmConsumptionClickListener. The
 * list passed to the constructor is stored as given, not copied.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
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

public class ToStoreAdapter extends BaseAdapter {
    public static final String TAG = "ToStoreAdapter";
    private Context context;
    /**
     * The constructor always replaces this empty list with its argument, so a null argument makes
     * getCount throw.
     */
    private ArrayList<OrderEntity> orderEntities = new ArrayList<>();
    /**
     * Format string ids read by position in setData. Index i pairs with holder.views[i] and with
     * case i of getData, so all three orderings must stay aligned.
     */
    private int[] mStringFormats = new int[]{
            R.string.order_number,
            R.string.product_name,
            R.string.start_order_time,
            R.string.to_store_time,
            R.string.order_status,
            R.string.total_amount,
            R.string.matters_needing_attention,
    };
    /**
     * Receives taps on the confirm button. It is called with no null check, so it must be set
     * before any row's button can be tapped.
     */
    private OnConfirmConsumptionClickListener mListener;

    public ToStoreAdapter(Context context, ArrayList<OrderEntity> orderEntities) {
        this.context = context;
        this.orderEntities = orderEntities;
    }

    public void setOnConfirmConsumptionClickListener(OnConfirmConsumptionClickListener listener){
        mListener = listener;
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
        // The position doubles as the id, so ids follow list order rather than the orders
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder built and stored in its tag, and a recycled row reuses that
        // tag. This works because every row this adapter returns carries a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_to_store_order_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * Rows are recycled, so each visibility and listener is set again on every call instead of
     * relying on the row's earlier state.
     */
    private void setData(ViewHolder holder, final int position) {
        final OrderEntity orderEntity = orderEntities.get(position);
        // Hands the entity's image address to the shared ImageLoader, which places the picture in
        // mImg.
        ImageLoader.getInstance().displayImage(orderEntity.getImg(),holder.mImg);
        for (int i = 0; i < holder.views.length; i++) {
            // The total goes through money_format instead of its own format id, and the status is
            // shown as is; every other field is inserted into its own format string. For example,
            // at i = 5 with getTotal_amount() returning "12.50", the text is money_format applied
            // to "12.50".
            if (mStringFormats[i] == R.string.total_amount) {
                ((TextView) holder.views[i]).setText(String.format(context.getString(R.string.money_format), getData(orderEntity, i)));
            }else if (mStringFormats[i] == R.string.order_status){
                ((TextView) holder.views[i]).setText(getData(orderEntity, i));
                // The confirm button shows only when the computed status text equals this exact
                // string. INVISIBLE, unlike GONE, keeps the button's space in the row.
                if ("已付款".equals(getData(orderEntity, i))){
                    holder.mConfirmConsumption.setVisibility(View.VISIBLE);
                }else {
                    holder.mConfirmConsumption.setVisibility(View.INVISIBLE);
                }
            } else {
                ((TextView) holder.views[i]).setText(String.format(context.getString(mStringFormats[i]), getData(orderEntity,i)));
            }
            // An isapplyback value of "1" shows both extra status views. Any other value,
            // including null, hides them and frees their space.
            if ("1".equals(orderEntity.getIsapplyback())){
                holder.mOrderStatus1.setVisibility(View.VISIBLE);
                holder.mOrderStatus2.setVisibility(View.VISIBLE);
            }else {
                holder.mOrderStatus1.setVisibility(View.GONE);
                holder.mOrderStatus2.setVisibility(View.GONE);
            }
        }
        // Both extra views post an OrderMessage for this row's entity. The first argument is 1 in
        // both, and the second argument, 0 or 1, tells the two views apart.
        holder.mOrderStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderMessage(1, 0, orderEntity));
            }
        });
        holder.mOrderStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderMessage(1, 1, orderEntity));
            }
        });
        holder.mConfirmConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mListener.onClick(v);
            }
        });
    }

    /**
     * Maps a column index to the entity's value. Case 4 computes the status through OrderUtils
     * with a first argument of 1 instead of reading a field, and an index outside 0 to 6 returns
     * the empty string.
     */
    public String getData(OrderEntity orderEntity, int index) {
        String data = "";
        switch (index) {
            case 0:
                data = orderEntity.getOrder_number();
                break;
            case 1:
                data = orderEntity.getDelivery_shop();
                break;
            case 2:
                data = orderEntity.getStart_order_time();
                break;
            case 3:
                data = orderEntity.getTo_store_time();
                break;
            case 4:
                data = OrderUtils.getOrderStatus(1, orderEntity);
                break;
            case 5:
                data = orderEntity.getTotal_amount();
                break;
            case 6:
                data = orderEntity.getMatters_needing_attention();
                break;
        }
        return data;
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
        @Bind(R.id.confirm_consumption)
        TextView mConfirmConsumption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The views array must be built after bind, because every field is still null before
            // it. Its order (number, shop, start time, end time, status, total) must match
            // mStringFormats and getData.
            views = new View[]{mOrderNumber, mDeliveryShop, mStartOrderTime, mEndTime, mOrderStatus, mTotalAmount};
        }

        private View[] views;

    }

   /**
    * Callback for the confirm button. It receives only the tapped view, not the row's position or
    * entity.
    */
   public  interface OnConfirmConsumptionClickListener{
        void onClick(View v);
    }
}
