/*
 * Shows up to three goods photos, plus a trailing add tile while fewer than three are present.
 * Photo tiles load their image through BitmapUtils and show a delete button. A photo with a goods
 * photo id is deleted on the server via goods_detail_del with photo type 1, and one without is
 * removed locally. Both paths end in rerove, which removes the entity, reports it through
 * OnResultCallbackPosition and refreshes. The position of each bound row is logged through
 * LogUtils.e.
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
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {
    private List<ShopImageList> shopImageLists = new ArrayList<>();
    private Context mContext;
    /**
     * Set once in the constructor and given each image that rerove removes.
     */
    private OnResultCallbackPosition onResultCallbackPosition;
    public ShopDetailAdapter(Context context, ArrayList<ShopImageList> shopImageLists,
                             OnResultCallbackPosition onResultCallbackPosition){
        this.mContext = context;
        this.shopImageLists = shopImageLists;
        this.onResultCallbackPosition = onResultCallbackPosition;
    }
    /**
     * Appends and refreshes; the given list is adopted as the backing list only when none is held
     * yet.
     */
    public void setData(List<ShopImageList> list){
        if (shopImageLists == null){
            shopImageLists = list;
        }else{
            shopImageLists.addAll(list);
        }

        notifyDataSetChanged();
    }
    public void clear(){
        shopImageLists.clear();
    }
    /**
     * Removes this image, tells the callback, then refreshes. The callback must be non-null.
     */
    public void rerove(int position,ShopImageList shopImage){
        // Removal matches the entity by equality; the position argument plays no part in it.
        shopImageLists.remove(shopImage);
        onResultCallbackPosition.CallbackPosition(shopImage);
        notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        // Example: 1 image gives 2 rows, the photo plus the add tile; 3 images give a count of 3
        // with no add tile.
        return shopImageLists.size() >= 3 ?shopImageLists.size() : shopImageLists == null ? 1 :  shopImageLists.size() + 1 ;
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
        ImageView shopItemImage;
        ImageView delete_iamge;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_detail,parent,false);
            shopItemImage = ViewHolderUtils.get(convertView,R.id.shop_item_image);
            delete_iamge = ViewHolderUtils.get(convertView,R.id.dele_shop_photo);
        }else{
             shopItemImage = ViewHolderUtils.get(convertView,R.id.shop_item_image);
            delete_iamge = ViewHolderUtils.get(convertView,R.id.dele_shop_photo);
        }
        // A row is bound only when the parent holds exactly position children; otherwise the view
        // is returned as last bound.
        if (parent.getChildCount() == position){
            if (position < shopImageLists.size()){
                final ShopImageList imageList = shopImageLists.get(position);
                BitmapUtils.setBitmapSource(imageList.getImg(),shopItemImage);
                delete_iamge.setVisibility(View.VISIBLE);
                // The listener is set again on each bind so a recycled delete button acts on this
                // row's image.
                delete_iamge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Photos with a goods photo id are deleted remotely first, and the local
                        // removal in rerove happens only after a true response status.
                        if (imageList.getGood_photoid() != null){
                            deletePhoto(imageList,position);
                        }else{
                            rerove(position,imageList);
                        }

                    }
                });

            }else{
                // The delete button is hidden because a recycled photo row would otherwise show it
                // on the add tile.
                shopItemImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pruduct_add));
                delete_iamge.setVisibility(View.GONE);
                if (shopImageLists.size() == 3){
                    shopItemImage.setVisibility(View.GONE);
                }else{
                    shopItemImage.setVisibility(View.VISIBLE);
                }
            }
            // Logs the position of every row that passed the binding check above.
            LogUtils.e(position+"");
        }

        return convertView;
    }

    /**
     * 删除
     * @param imageEntity
     * @param position
     */
    private void deletePhoto(final ShopImageList imageEntity,final int position) {
        HashMap<String,String> params = new HashMap<>();
        params.put("photo_id",imageEntity.getGood_photoid());
        // Only the photo id and photo type 1 are sent, with no goods id.
        params.put("photo_type","1");
        HttpUtils.request(mContext, "/api.php?controller=apisellerinfo&action=goods_detail_del", HttpUtils.POST, params, null, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // On a false status the server's message is shown and the list is left as it is.
                if (result.status){
                    UI.showToast(mContext,result.msg);
                    rerove(position,imageEntity);
                }else{
                    UI.showToast(mContext,result.msg);
                }

            }
        });
    }

    /**
     * 点击删除接口回调
     */
    public interface OnResultCallbackPosition{
        /**
         * Invoked after the image has been removed from the list, before the refresh.
         */
        void CallbackPosition(ShopImageList imageList);
    }
}
