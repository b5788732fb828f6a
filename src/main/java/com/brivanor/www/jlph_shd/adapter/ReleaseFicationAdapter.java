/*
 * Lists product categories by name, one text row per ProductEntity. addAll replaces the held list
 * reference instead of appending. Neither addAll nor clear refreshes the view, so callers call
 * notifyDataSetChanged afterwards. clear empties whatever list is current, which after addAll is
 * the caller's list.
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

public class ReleaseFicationAdapter extends BaseAdapter {
    private List<ProductEntity> productEntityList = new ArrayList<>();
    private Context context;
    public ReleaseFicationAdapter(Context context,List<ProductEntity> productEntityList){
        this.context = context;
        this.productEntityList = productEntityList;
    }

    /**
     * Replaces the list rather than appending; a null argument makes getCount throw later.
     */
    public void addAll(ArrayList<ProductEntity> productEntityList) {
        this.productEntityList =productEntityList;

    }

    public void clear(){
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
        // position must be below getCount; a reused row only has its text reset.
        ProductEntity productEntity = productEntityList.get(position);
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adpter_release_fication,parent,false);
        }
        TextView textView = ViewHolderUtils.get(convertView,R.id.adapter_class_fication_name);
        textView.setText(productEntity.getName());
        return convertView;
    }
}
