/*
 * Feeds a ListView with bank card rows built from a list of BankEntity objects. Each row shows the
 * card image scaled to the screen width, plus the holder name, bank name and card code. An edit
 * flag switches a delete icon on or off for every row, and tapping that icon hands the row
 * position back to the hosting BankCardActivity. The methods that change the list do not notify
 * the list view, so callers must call notifyDataSetChanged afterwards.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.BankCardActivity;
import com.brivanor.www.jlph_shd.entity.BankEntity;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddBankAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so addAll, remove and clear act
     * directly on the caller's list.
     */
    private List<BankEntity> bankEntityList = new ArrayList<BankEntity>();

    public AddBankAdapter(Context context, ArrayList<BankEntity>bankEntityList) {
        this.bankEntityList =bankEntityList;
        this.context = context;
    }

    public int getCount() {
        return bankEntityList.size();
    }

    public void addAll(ArrayList<BankEntity> list) {
        if (list != null) {
            bankEntityList.addAll(list);
        }
    }

    /**
     * Removes by index, so an out-of-range position makes the list throw
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (bankEntityList != null) {
            bankEntityList.remove(position);
        }
    }


    /**
     * getView reads this for every row, so a change only shows once the rows are redrawn.
     */
    private boolean isedit = false;

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    public void clear() {
        bankEntityList.clear();
    }

    public Object getItem(int position) {
        return bankEntityList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        BankEntity entity = bankEntityList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_card_list_item, parent, false);
        }
        ImageView bank_card_item_img  = ViewHolderUtils.get(convertView, R.id.bank_card_item_img);
        // Width is the screen width minus 30dp. For example, on a 1080px screen where dip2px gives
        // 90px, the width is 990px and the height below is (int)(990 * 0.44827586f) = 443px,
        // truncated rather than rounded.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);
        //高度
        int hight = (int) (width * 0.44827586f);
        // New params are set on every bind, so recycled rows get resized too.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, hight);
        bank_card_item_img.setLayoutParams(layoutParams);
        ImageView bank_card_item_delete  = ViewHolderUtils.get(convertView, R.id.bank_card_item_delete);
        if (isedit) {
            bank_card_item_delete.setVisibility(View.VISIBLE);
        } else {
            bank_card_item_delete.setVisibility(View.GONE);
        }
        bank_card_item_delete.setTag(position);
        // A new listener is attached on every bind so that a recycled row reports its current
        // position. The context must be a BankCardActivity, or the cast throws ClassCastException.
        bank_card_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BankCardActivity) context).delBankCard(position);
            }
        });


        // Visibility is forced to VISIBLE on each bind, so the text block shows whatever state a
        // recycled row had before.
        ViewFindUtils.find(convertView, R.id.bank_card_item_text_layout).setVisibility(View.VISIBLE);
        TextView bank_card_item_user_name  = ViewHolderUtils.get(convertView, R.id.bank_card_item_user_name);
        TextView bank_card_item_bank_name  = ViewHolderUtils.get(convertView, R.id.bank_card_item_bank_name);
        TextView bank_card_item_cardid  = ViewHolderUtils.get(convertView, R.id.bank_card_item_cardid);


        ImageLoader.getInstance().displayImage(entity.getSrc(), bank_card_item_img);

        bank_card_item_user_name.setText(entity.getTrue_name());
        bank_card_item_bank_name.setText(entity.getBank_name());
        bank_card_item_cardid.setText(entity.getBank_code());

        return convertView;
    }


}
