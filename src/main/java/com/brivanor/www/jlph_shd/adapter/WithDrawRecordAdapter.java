/*
 * Lists withdrawal records, one row per WithDrawEntity, showing type, amount, time, bank and a
 * status label. getView inflates or recycles the row, and setData turns the entity's status code
 * into a label through getWithDrawApplyStatus. Rows with status code "0" get a cancel button whose
 * tag holds the entity. The adapter itself is that button's click listener and posts the tagged
 * entity on the default EventBus.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.WithDrawEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WithDrawRecordAdapter extends BaseAdapter implements View.OnClickListener {

    @Bind(R.id.cancel_withdraw_apply)
    TextView mCancelWithdrawApply;
    private Context context;
    /**
     * Stored as given and read on every call, so a null list makes getCount throw.
     */
    private ArrayList<WithDrawEntity> data;

    public WithDrawRecordAdapter(Context context, ArrayList<WithDrawEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * Rows are recycled, so the visible branch sets the listener and tag for this entity, and a
     * reused row never posts an earlier row's entity. The hidden branch leaves the old tag in
     * place, but a GONE button cannot be tapped.
     */
    private void setData(ViewHolder holder, int position) {
        WithDrawEntity entity = data.get(position);
        holder.mWithdrawType.setText(entity.getType_txt());
        // Only status "0" maps to the label compared here, so only rows with status "0" can be
        // cancelled.
        if ("未处理".equals(getWithDrawApplyStatus(entity))) {
            holder.mCancelWithdrawApply.setVisibility(View.VISIBLE);
            holder.mCancelWithdrawApply.setOnClickListener(this);
            holder.mCancelWithdrawApply.setTag(entity);
        } else {
            holder.mCancelWithdrawApply.setVisibility(View.GONE);
        }
        holder.mWithdrawStatus.setText(getWithDrawApplyStatus(entity));
        // The amount string is shown after a yuan sign as is, with no number formatting.
        holder.mWithdrawMoney.setText("¥" + entity.getAmount());
        holder.mWithdrawTime.setText(entity.getTime());
        // Shows the bank name, four asterisks, then the last four characters of the bank code; for
        // the code "6222001234" the text is the name followed by ****1234. The code must have at
        // least four characters, or substring throws.
        holder.mWithdrawBank.setText(entity.getBank_name() + "****" + entity.getBank_code().substring(entity.getBank_code().length() - 4, entity.getBank_code().length()));
    }

    /**
     * Maps the status codes "-1", "0", "1", "2" and "3" to fixed labels. Any other code yields the
     * empty string, and a null status throws because equals is called on it.
     */
    private String getWithDrawApplyStatus(WithDrawEntity entity) {
        String applyStatus = "";
        if (entity.getStatus().equals("-1")) {
            applyStatus = "失败";
        } else if (entity.getStatus().equals("0")) {
            applyStatus = "未处理";
        } else if (entity.getStatus().equals("1")) {
            applyStatus = "处理中";
        } else if (entity.getStatus().equals("2")) {
            applyStatus = "成功";
        } else if (entity.getStatus().equals("3")) {
            applyStatus = "已取消";
        }
        return applyStatus;
    }

    @Override
    public void onClick(View v) {
        WithDrawEntity withDrawEntity = (WithDrawEntity) v.getTag();
        EventBus.getDefault().post(withDrawEntity);
    }

    /**
     * Holds the row's six TextViews, which ButterKnife.bind fills in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.withdraw_type)
        TextView mWithdrawType;
        @Bind(R.id.cancel_withdraw_apply)
        TextView mCancelWithdrawApply;
        @Bind(R.id.withdraw_money)
        TextView mWithdrawMoney;
        @Bind(R.id.withdraw_time)
        TextView mWithdrawTime;
        @Bind(R.id.withdraw_status)
        TextView mWithdrawStatus;
        @Bind(R.id.withdraw_bank)
        TextView mWithdrawBank;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
