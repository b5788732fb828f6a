/*
 * Lists product categories by name only, one text row per ProductEntity. The constructor keeps the
 * caller's list object itself, so addAll and clear act on that shared list. Neither notifies the
 * view, so callers must call notifyDataSetChanged after them.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.ProductEntity;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductManagementAdapter extends BaseAdapter {
    private List<ProductEntity> productEntityList = new ArrayList<>();
    private Context context;

    public ProductManagementAdapter(Context context, List<ProductEntity> productEntityList) {
        this.context = context;
        this.productEntityList = productEntityList;
    }

    /**
     * Null input is ignored; items are appended after the existing ones.
     */
    public void addAll(ArrayList<ProductEntity> list) {
        if (list != null) {
            productEntityList.addAll(list);
        }

    }

    public void clear() {
        productEntityList.clear();
    }

    @Override
    public int getCount() {
        return productEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return productEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be below getCount. When Android passes back a row view it is reused, and
        // only its text is reset.
        ProductEntity product = productEntityList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_list_item, parent, false);
        }
        TextView item_product_name = ViewHolderUtils.get(convertView, R.id.product_text_item);
        item_product_name.setText(product.getName());
        return convertView;
    }


}
