/*
 * Backs a grid of up to six shop photos, followed by an add tile while fewer than six are held.
 * The public isAdapterChange flag switches between viewing and editing: in edit mode each photo
 * shows a delete button and the add tile appears. Deleting a photo that has a server id first
 * posts a delete request and removes the photo locally only when the server reports success.
 * Photos without an id are dropped at once. Every removal reports the removed item through the
 * callback given to the constructor.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.ShopImageList;
import com.brivanor.www.jlph_shd.utils.BitmapUtils;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShoppingAdapter extends BaseAdapter {


    private Context mContext;

    private List<ShopImageList> shopImageLists = new ArrayList<>();
    private OnResultCallbackMyShopPosition onResultCallbackMyShopPosition;
    /**
     * Read on every getView, so after changing it the caller must refresh the adapter for the
     * delete buttons and the add tile to change.
     */
    public boolean isAdapterChange;

    public interface OnResultCallbackMyShopPosition {
        void OnCallBackMyShopPosition(ShopImageList shopImageList);
    }

    public MyShoppingAdapter(Context context, ArrayList<ShopImageList> list, OnResultCallbackMyShopPosition onResultCallbackMyShopPosition) {

        this.mContext = context;
        this.shopImageLists = list;
        this.onResultCallbackMyShopPosition = onResultCallbackMyShopPosition;
    }

    /**
     * Appends to the current list, or adopts ls when there is none, then refreshes the grid.
     */
    public void setData(List<ShopImageList> ls) {
        if (shopImageLists == null) {
            this.shopImageLists = ls;
        } else {
            shopImageLists.addAll(ls);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list without refreshing; the caller triggers the redraw.
     */
    public void clear() {
        shopImageLists.clear();
    }

    /**
     * Removes the item by equality rather than by index, passes it to the callback, and then
     * refreshes the grid.
     */
    public void rerove(int position, ShopImageList shopImage) {
        this.shopImageLists.remove(shopImage);
        onResultCallbackMyShopPosition.OnCallBackMyShopPosition(shopImage);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With six or more photos the count is the photo count; otherwise one extra cell is added
        // for the add tile. For example, 3 photos give 4 cells, with the add tile at position 3.
        return shopImageLists.size() >= 6 ? shopImageLists.size() : shopImageLists == null ? 1 : shopImageLists.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return shopImageLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //convertView就是当前有布局的子项
        if (convertView == null) {

            //1.赋值布局文件
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_iamge_item, parent, false);
        }

        final ImageView shopItemImage = ViewHolderUtils.get(convertView, R.id.shop_item_image);
        final ImageView delete_iamge = ViewHolderUtils.get(convertView, R.id.dele_shop_photo);
        // Positions below the list size are photos; the position just past them is the add tile.
        if (position < shopImageLists.size()) {
            final ShopImageList imageList = shopImageLists.get(position);
            BitmapUtils.setBitmapSource(imageList.getImg(), shopItemImage);
            shopItemImage.setVisibility(View.VISIBLE);
            if (!isAdapterChange) {
                delete_iamge.setVisibility(View.GONE);
            } else {
                delete_iamge.setVisibility(View.VISIBLE);
            }
            delete_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A photo id marks an image already stored on the server, which is deleted
                    // there before it leaves the list.
                    if (imageList.getPhotoid() != null) {

                        deletePhoto(imageList, position);

                    } else {
                        rerove(position, imageList);
                    }

                }
            });
        } else {
            // The add tile is visible only in edit mode and never shows a delete button.
            shopItemImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pruduct_add));
            delete_iamge.setVisibility(View.GONE);
            if (shopImageLists.size() == 6) {
                shopItemImage.setVisibility(View.GONE);
            } else if (!isAdapterChange) {
                shopItemImage.setVisibility(View.GONE);
            } else {
                shopItemImage.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private void deletePhoto(final ShopImageList imageEntity, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("photoid", imageEntity.getPhotoid());
        HttpUtils.request(mContext, "/api.php?controller=apisellerinfo&action=sellerphotodel", HttpUtils.POST, params, null, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The server's message is shown in both cases; only success removes the photo
                // locally.
                if (result.status) {
                    UI.showToast(mContext, result.msg);
                    rerove(position, imageEntity);
                } else {
                    UI.showToast(mContext, result.msg);
                }
            }
        });

    }


}
