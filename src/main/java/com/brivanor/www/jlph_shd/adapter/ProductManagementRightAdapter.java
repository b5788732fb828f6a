/*
 * Displays products with name, sales count, price and a picture loaded through the Universal Image
 * Loader singleton. addAll swaps in the given list rather than appending and does not refresh.
 * clear empties the current list and refreshes at once. So after addAll the caller must call
 * notifyDataSetChanged, and a later clear empties the very list the caller passed in.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.ProductIdEntity;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductManagementRightAdapter extends BaseAdapter {
    private List<ProductIdEntity> productIdEntities = new ArrayList<>();
    private Context context;
    public ProductManagementRightAdapter(Context context,List<ProductIdEntity> productIdEntities){
        this.context = context;
        this.productIdEntities = productIdEntities;
    }

    /**
     * Despite its name this replaces the list instead of appending; a null argument makes later
     * getCount calls throw.
     */
    public void addAll(ArrayList<ProductIdEntity> list){
        productIdEntities = list;
    }
    public void clear(){
        productIdEntities.clear();
        notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        return productIdEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return productIdEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductIdEntity idEntity = productIdEntities.get(position);
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_right,parent,false);
        }
        TextView product_item_name = ViewHolderUtils.get(convertView,R.id.adapter_product_item_name);
        TextView product_item_num = ViewHolderUtils.get(convertView,R.id.adapter_product_item_num);
        TextView product_item_price = ViewHolderUtils.get(convertView,R.id.adapter_product_item_price);
        ImageView product_item_image = ViewHolderUtils.get(convertView,R.id.adapter_product_item_image);
        product_item_name.setText(idEntity.getName());
        // The product_num string resource is prefixed to the sale value, and the price gets a yuan
        // sign, so a sell price of 12.5 shows as ¥12.5.
        product_item_num.setText(context.getResources().getString(R.string.product_num)+idEntity.getSale());
        product_item_price.setText("¥"+idEntity.getSell_price());
        // The image loads asynchronously and appears in the ImageView once it arrives.
        ImageLoader.getInstance().displayImage(idEntity.getImg(),product_item_image);
        return convertView;
    }
}
