/*
 * Shows a grid of cells in a RecyclerView, each built from a map holding a display name and a
 * drawable resource id. Every cell is a square a quarter of the screen wide. Two optional markers
 * change how cells bind: setHuanCunIndex picks the cell that shows the total cache size, and
 * setXiaoXiIndex picks the cell that carries a count badge. Both indexes and the click listener
 * are read in onBindViewHolder, so they take effect only for cells bound after they are set.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.DataCleanUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;
import com.brivanor.www.jlph_shd.view.BadgeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyCenterAdapter extends RecyclerView.Adapter<MyCenterAdapter.MyViewHolder> {


    private static final String TAG = "MyCenterAdapter";
    private Context mContext;
    private ArrayList<HashMap<String, Object>> datas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int colcount = 4;
    /**
     * -1 turns the cache-size cell off; any other value is the position whose cell shows the size.
     */
    private int huancunindex = -1;
    /**
     * -1 turns the badge off; otherwise this is the position whose cell carries it, with
     * xiaoxicount as its text.
     */
    private int xiaoxiindex = -1;
    private String xiaoxicount = "";

    //构造函数
    public MyCenterAdapter(Context context, ArrayList<HashMap<String, Object>> datas, int colcnt) {
        this.mContext = context;
        this.datas = datas;
        colcount = colcnt;
    }

    public void setHuanCunIndex(int hun_cun_index) {
        huancunindex = hun_cun_index;
    }

    public void setXiaoXiIndex(int xiao_xi_index, String cnt) {
        xiaoxiindex = xiao_xi_index;
        // cnt must be a decimal integer string or parseInt throws. Counts over 99 are capped in
        // the text, so "150" becomes "99+" while "5" stays "5". A stored "0" later hides the
        // badge.
        if(Integer.parseInt(cnt) > 99){
            xiaoxicount = "99+";
        }else{
            xiaoxicount = cnt;
        }
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    //返回自定义MyViewHolder的实例
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent  , int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_setting, parent, false));
    }

    //把数据设置到自定义MyViewHolder中的TextView和ImageView中
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name_tv.setText(datas.get(position).get("name").toString());

        // The "img" value is a drawable resource id, accepted in any form whose toString is the
        // decimal number.
        holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(Integer.parseInt(datas.get(position).get("img").toString())));
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // later insertions or removals rather than the position at bind.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }

        // Once an index is set, every cell's cache label becomes visible, but only the chosen cell
        // gets text. The others are cleared so a recycled holder does not keep an old size.
        if(huancunindex != -1){
            holder.huancun.setVisibility(View.VISIBLE);
            if(position == huancunindex){
                String sizeStr = "";
                long allCacheSize=0;
                // Sums the Shop folder on external storage, the app's external cache and its
                // internal cache. Each sum is assigned only after its call returns, so if one
                // throws, the totals already added are kept and still formatted.
                try{
                    File file = new File(Environment.getExternalStorageDirectory() + "/Shop");
                    allCacheSize = DataCleanUtils.getCacheSize(file);
                    allCacheSize = allCacheSize + DataCleanUtils.getCacheSize(mContext.getExternalCacheDir());
                    allCacheSize = allCacheSize + DataCleanUtils.getCacheSize(mContext.getCacheDir());
                }catch (Exception e){
                    e.printStackTrace();
                }

                sizeStr = DataCleanUtils.getFormatSize(allCacheSize);
                holder.huancun.setText(sizeStr);
            }else{
                holder.huancun.setText("");
            }
        }
        // The badge is created once per holder; its count is set on every bind. Every other path
        // hides it, because a recycled holder may still carry a badge from the message row.
        if(xiaoxiindex != -1){
            if(position == xiaoxiindex)
            {
                if(!xiaoxicount.equals("0")){
                    if(holder.mBadgeView == null){
                        holder.mBadgeView = new BadgeView(mContext, holder.item);
                        holder.mBadgeView.setBadgeMargin(10,5);
                        holder.mBadgeView.setBadgePosition(2);
                        holder.mBadgeView.setTextSize(10);
                    }
                    holder.mBadgeView.setText(xiaoxicount);
                    holder.mBadgeView.show();
                }else{
                    if(holder.mBadgeView != null){
                        holder.mBadgeView.hide();
                    }
                }
            }else{
                if(holder.mBadgeView != null){
                    holder.mBadgeView.hide();
                }
            }
        }else{
            if(holder.mBadgeView != null){
                holder.mBadgeView.hide();
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView huancun;
        ImageView mImageView;
        LinearLayout item;
        BadgeView mBadgeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Both sides use a quarter of the screen width, so each cell is square; on a
            // 1080-pixel-wide screen each cell is 270 by 270.
            int cell_width = ScreenUtils.getScreenWidth(mContext) / 4;

            LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(cell_width,cell_width);

            layoutParams.gravity= Gravity.CENTER;

            itemView.setLayoutParams(layoutParams);

            mImageView = ViewFindUtils.find(itemView, R.id.item_img);
            name_tv =  ViewHolderUtils.get(itemView,R.id.item_name);
            huancun = ViewHolderUtils.get(itemView,R.id.huancun);
            item = ViewHolderUtils.get(itemView, R.id.item);
        }
    }

}
