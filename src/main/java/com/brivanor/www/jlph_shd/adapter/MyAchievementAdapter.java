/*
 * Fills a ListView with one row per AchievementEntity, showing the avatar, nickname, formatted
 * user id and formatted count. getView inflates a row only when no recycled view is given, builds
 * a ViewHolder bound to it and stores it in the view's tag. Later calls reuse that holder, and
 * only setData rewrites its contents. A null data list counts as empty.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.AchievementEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyAchievementAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AchievementEntity> data;

    public MyAchievementAdapter(Context context, ArrayList<AchievementEntity> entities) {
        mContext = context;
        data = entities;
    }

    private Drawable maleDrawable, femaleDrawable;

    /**
     * Loads the two drawables, which stay null until this is called, and sets each one's bounds to
     * its minimum width and height.
     */
    public void init() {
        maleDrawable = mContext.getResources().getDrawable(R.drawable.male);
        femaleDrawable = mContext.getResources().getDrawable(R.drawable.female);
        maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
        femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id, or 0 when there is no data list.
        return data == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_achievement_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag on both paths, so a recycled row keeps the holder
        // created when it was first inflated.
        holder = (ViewHolder) convertView.getTag();
        setData(position ,holder);
        return convertView;
    }

    private void setData(int position, ViewHolder holder) {
        AchievementEntity entity = data.get(position);
        ImageLoader.getInstance().displayImage(entity.getHead_ico(), holder.mIcHome);
        holder.mName.setText(entity.getNick_name());
        // The two string resources are format patterns; the user id and the count are each put
        // into their pattern with String.format.
        holder.mIdNumber.setText(String.format(mContext.getString(R.string.generalize_id), entity.getUser_id()));
        holder.mAchievementGradeAndNumber.setText(String.format(mContext.getString(R.string.achievement_grade_and_number), entity.getNum()));
    }
    /**
     * ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.ic_home)
        ImageView mIcHome;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.id_number)
        TextView mIdNumber;
        @Bind(R.id.achievement_grade_and_number)
        TextView mAchievementGradeAndNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
