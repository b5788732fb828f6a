/*
 * Shows the seller's product categories as rows with a name, a modify button and a delete button.
 * Modify opens AddAndModifyFicationActivity with type 1 and the row's id and name as extras.
 * Delete posts the id to the delSellerSort endpoint, and the entity is dropped from the list and
 * the view refreshed only when the response status is true. The constructor keeps the caller's
 * list object itself, so addAll and clear change that shared list, and neither calls
 * notifyDataSetChanged.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.AddAndModifyFicationActivity;
import com.brivanor.www.jlph_shd.entity.ProductEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**商品分类适配器*/
public class ProductClassFicationAdapter extends BaseAdapter {
    /**
     * The constructor argument replaces this initial list, so it must be non-null or getCount will
     * throw.
     */
    private List<ProductEntity> productEntityList = new ArrayList<>();
    private Context context;

    public ProductClassFicationAdapter(Context context, List<ProductEntity> productEntityList) {
        this.context = context;
        this.productEntityList = productEntityList;
    }

    /**
     * Null input is ignored and items are appended after existing ones; call notifyDataSetChanged
     * afterwards for the rows to update.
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
    /**
     * Removes this entity and refreshes the list at once.
     */
    private void deleteData(ProductEntity productEntity){
        productEntityList.remove(productEntity);
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entity and position are final so the click listeners, which are set again on every
        // bind, act on the row this possibly recycled view now shows.
        final ProductEntity productEntity = productEntityList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_product_classfication_item, parent, false);
        }
        TextView textView = ViewHolderUtils.get(convertView, R.id.item_fication_name);
        TextView delete = ViewHolderUtils.get(convertView, R.id.item_facition_delete);
        TextView modify = ViewHolderUtils.get(convertView, R.id.item_facition_modify);
        textView.setText(productEntity.getName());
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opened activity receives this row's id and name as extras, with type set to
                // 1.
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("id",productEntity.getId());
                intent.putExtra("name",productEntity.getName());
                intent.setClass(context, AddAndModifyFicationActivity.class);
                context.startActivity(intent);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deteleProduct(position);
            }
        });
        return convertView;
    }

    /**
     * 删除分类
     * @param position
     */
    private void deteleProduct(final int position) {
        // The entity is looked up by position at click time, so it reflects the list as it is
        // then, not as it was at bind time.
        final ProductEntity productEntity = productEntityList.get(position);
        if (productEntity != null){
            HashMap<String ,String> params = new HashMap<>();
            params.put("id",productEntity.getId());
            // On a true status the entity captured here is removed by identity, so positions
            // shifting while the request runs do not remove a different row. On a false status the
            // server's message is shown and the list is left unchanged.
            HttpUtils.request(context, "/api.php?controller=apisellerinfo&action=delSellerSort", HttpUtils.POST, params, null, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status){
                        UI.showToast(context,"删除成功");
                        deleteData(productEntity);
                        notifyDataSetChanged();
                    }else{
                        UI.showToast(context,result.msg);
                    }


                }
            });

        }

    }


}
