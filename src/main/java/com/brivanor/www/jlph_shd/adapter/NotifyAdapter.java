/*
 * Lists notifications, each row showing a title, time and content, with read ones drawn with a
 * gray title and their own icon. The list passed in is used directly and changed in place by
 * addAll, clear and remove. None of these refresh the view, so callers must call
 * notifyDataSetChanged afterwards. getView inflates a row only when no recycled one is given and
 * looks up its views on every call.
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
import com.brivanor.www.jlph_shd.entity.NotifyEntity;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;

import java.util.ArrayList;

/**
 * 列表填充控件
 * <p>
 * 1、继承BaseAdapter并实现
 * 2、使用LayoutInflater填充布局
 * 3、声明列表集合数据
 *
 * @see BaseAdapter
 */
public class NotifyAdapter extends BaseAdapter {
    /**
     * 数据集合
     */
    private ArrayList<NotifyEntity> data;
    /**
     * 单独使用Adapter时，在使用LayoutInflater时要用到
     */
    private Context context;

    /**
     * 构造方法
     *
     * @param mData   要填充的数据
     * @param context Activity
     */
    public NotifyAdapter(ArrayList<NotifyEntity> mData, Context context) {
        data = mData;
        this.context = context;
    }

    /**
     * 向Adapter中添加数据
     *
     * @param mData 要添加的数据
     */
    public void addAll(ArrayList<NotifyEntity> mData) {
        // A null argument is ignored rather than added.
        if (mData != null) {
            data.addAll(mData);
        }
    }

    /**
     * 清空Adapter中的数据
     */
    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    /**
     * 移除项
     *
     * @param index 位置
     */
    public void remove(int index) {
        if (data != null) {
            // Removes by index; an index outside the list throws IndexOutOfBoundsException.
            data.remove(index);
        }
    }

    /**
     * 总数
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 通过索引获取数据项
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * 获取列表项ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取列表字项View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyEntity entity = data.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notify_item, parent, false);
        }
        TextView title = ViewFindUtils.find(convertView, R.id.title);
        ImageView img = ViewFindUtils.find(convertView, R.id.img);
        // Unread styling is applied first on every call, because a recycled row may still show the
        // gray title and read icon of an earlier read entry.
        title.setTextColor(context.getResources().getColorStateList(R.color.black));
        img.setImageDrawable(context.getResources().getDrawable(R.drawable.xitong_message));
        // Only an is_read value of 1 counts as read; any other value keeps the unread look.
        if (entity.getIs_read() == 1) {
            title.setTextColor(context.getResources().getColorStateList(R.color.gray));
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.xitong_message_isread));
        }
        TextView date = ViewFindUtils.find(convertView, R.id.date);
        TextView message = ViewFindUtils.find(convertView, R.id.message);
        title.setText(entity.getTitle());
        date.setText(entity.getTime());
        message.setText(entity.getContent());
        return convertView;
    }
}
