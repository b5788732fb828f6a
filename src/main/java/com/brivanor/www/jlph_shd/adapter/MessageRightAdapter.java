/*
 * Shows message entries, each with a day-only time, a title, the content and a read-state icon.
 * The entries come from the constructor or from setData, which appends to any existing list and
 * then refreshes the view. The constructor's list is kept by reference, so those appends also land
 * in the caller's list.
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
import com.brivanor.www.jlph_shd.entity.MessageEntity;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.List;

public class MessageRightAdapter extends BaseAdapter {
    /**
     * 右侧消息的adapter,用于展示消息的内容
     */
    private List<MessageEntity> messageEntities;
    private Context context;

    public MessageRightAdapter(Context context, List<MessageEntity> messageEntities) {
        this.context = context;
        this.messageEntities = messageEntities;
    }

    /**
     * 设置list集合中的值
     *
     * @param messageEntities 右侧消息的所有消息
     */
    public void setData(List<MessageEntity> messageEntities) {
        // When no list exists yet, the given one is adopted as is. Later calls append, so repeated
        // calls grow the list instead of replacing it.
        if (this.messageEntities == null) {
            this.messageEntities = messageEntities;
        } else {
            this.messageEntities.addAll(messageEntities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messageEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return messageEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageEntity messageEntity = messageEntities.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list_item, parent, false);
        }

        TextView order_time = ViewHolderUtils.get(convertView, R.id.message_time);
        ImageView message_icon = ViewHolderUtils.get(convertView, R.id.message_icon);
        TextView order_status = ViewHolderUtils.get(convertView, R.id.order_status);
        TextView message_content = ViewHolderUtils.get(convertView, R.id.message_content);

        //对时间做分割，只显示到天
        String time = messageEntity.getMesstime();
        // If the time is null or empty the text view is not touched, so a recycled row keeps its
        // old time text. A value without a space is shown whole.
        if (time != null && !messageEntity.getMesstime().isEmpty()) {
            String[] times = time.split(" ");
            time = times[0];
            order_time.setText(time);
        }

        message_content.setText(messageEntity.getContent());
        order_status.setText(messageEntity.getTitle());

        //根据已读状态更换图片
        if (messageEntity.getIs_read() == 1) {
            message_icon.setBackgroundResource(R.drawable.message_unread_icon);
        }else {
            message_icon.setBackgroundResource(R.drawable.message_adapter_icon);
        }
        return convertView;

    }
}
