/*
 * Shows plain strings, one per row, using the adapter_message layout. Strings are appended through
 * addAll into an internal list that starts empty, and a null argument is ignored. The view is not
 * notified, so callers refresh it themselves.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<String> strings = new ArrayList<String>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<String> list) {
        if (list != null) {
            strings.addAll(list);
        }
    }

    public int getCount() {
        return strings.size();
    }

    public Object getItem(int position) {
        return strings.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The position must be below getCount. The row layout is inflated only when no recycled view
     * is passed in.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        String message = strings.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
        }
        TextView item_message  = ViewHolderUtils.get(convertView, R.id.adapter_message_item);
        item_message.setText(message);
        return convertView;
    }


}
