/*
 * Lists the products of an order, each row bound from a map of strings. setData walks two parallel
 * arrays: itemNames gives the map key for each view, and formatNames gives the pattern its text is
 * put into. Both are indexed the same way as the holder's views array. Index 0 is the image,
 * loaded by URL through ImageLoader; indexes 1 to 6 are text views, and the market price is drawn
 * struck through.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailAdapter extends BaseAdapter {
    @Bind(R.id.merchants_subsidies)
    TextView mMerchantsSubsidies;
    @Bind(R.id.platform_deductions)
    TextView mPlatformDeductions;

    /**
     * Keys into each row's map. Index i here, in formatNames and in ViewHolder.views must all
     * refer to the same slot.
     */
    private String[] itemNames = {"productImg", "productName", "sellerPrice",
            "marketPrice", "productNum","cash_money_pf","case_money_sl"};


    /**
     * Text patterns per slot; the first is empty because the image slot takes no text. A
     * sellerPrice of "12.50" shows as "¥12.50", and a productNum of "3" shows as "x3".
     */
    private String[] formatNames = {"", "%s", "¥%s", "¥%s", "x%s", "¥%s", "¥%s"};

    private ArrayList<HashMap<String, String>> data;
    private Context context;

    public OrderDetailAdapter(Context context, ArrayList<HashMap<String, String>> data) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        HashMap<String, String> map = data.get(position);
        ImageLoader.getInstance().displayImage(map.get(itemNames[0]), viewHolder.mProductIamge);
        // Starts at 1 to skip the image slot. A missing key yields null, which String.format
        // prints as "null".
        for (int i = 1; i < itemNames.length; i++) {
            ((TextView) viewHolder.views[i]).setText(String.format(formatNames[i], map.get(itemNames[i])));
            if (i == 3) {
                // OR-ing the flag keeps the existing paint flags, and setting it again on a
                // recycled row changes nothing.
                viewHolder.mMarketPrices.getPaint().setFlags(viewHolder.mMarketPrices.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.product_iamge)
        ImageView mProductIamge;
        @Bind(R.id.product_name)
        TextView mProductName;
        @Bind(R.id.seller_prices)
        TextView mSellerPrices;
        @Bind(R.id.market_prices)
        TextView mMarketPrices;
        @Bind(R.id.product_number)
        TextView mProductNumber;
        @Bind(R.id.merchants_subsidies)
        TextView mMerchantsSubsidies;
        @Bind(R.id.platform_deductions)
        TextView mPlatformDeductions;

        private View[] views;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Built after bind so it holds the bound views, in the same order as itemNames and
            // formatNames.
            views = new View[]{
                    mProductIamge,
                    mProductName,
                    mSellerPrices,
                    mMarketPrices,
                    mProductNumber,
                    mMerchantsSubsidies,
                    mPlatformDeductions
            };
        }
    }


}
