/*
 * Shows the seller's wallet figures and opens the related detail screens. loadData requests the
 * wallet totals when the fragment resumes while MainActivity.curIndex is 3, or when it becomes
 * visible again, and writes them into three text views through a money format string. onClick maps
 * four layouts to detail activities. Withdraw first asks the server for bank-card status in
 * getBankInfo and opens the withdrawal screen only when that status is "1". Views are bound in
 * onCreateView and cleared in onDestroyView, and late responses check for that.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.AccountCheckingDetailActivity;
import com.brivanor.www.jlph_shd.activity.BankCardActivity;
import com.brivanor.www.jlph_shd.activity.GeneralizeDetailActivity;
import com.brivanor.www.jlph_shd.activity.MainActivity;
import com.brivanor.www.jlph_shd.activity.TurnoverDetailActivity;
import com.brivanor.www.jlph_shd.activity.WithdrawApplyActivity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends BaseFragment {
    @Bind(R.id.account_checking_value)
    TextView mAccountCheckingValue;
    @Bind(R.id.turnover_value)
    TextView mTurnoverValue;
    @Bind(R.id.generalize_value)
    TextView mGeneralizeValue;
    /**
     * Starts true so the first load shows the progress dialog. It is set false after the first
     * successful load with data, so later reloads run without the dialog.
     */
    private boolean isShwoDialog = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.account_check_layout, R.id.turnover_layout, R.id.generalize_layout,
            R.id.bank_card_layout, R.id.withdraw})
    public void onClick(View view) {
        Intent intent = new Intent();
        // One handler serves five ids; four pick a target activity and share the startActivity
        // call below.
        switch (view.getId()) {
            case R.id.account_check_layout://对账金额
                intent.setClass(getActivity(), AccountCheckingDetailActivity.class);
                break;
            case R.id.turnover_layout://流水
                intent.setClass(getActivity(), TurnoverDetailActivity.class);
                break;
            case R.id.generalize_layout:
                intent.setClass(getActivity(), GeneralizeDetailActivity.class);
                break;
            case R.id.bank_card_layout://我的银行卡
                intent.setClass(getActivity(), BankCardActivity.class);
                break;
            case R.id.withdraw://提现
                // Returns so the empty intent below is not started; getBankInfo opens a screen
                // itself once its response arrives.
                getBankInfo();
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads only when MainActivity.curIndex is 3; when the fragment is hidden and
        // shown again, onHiddenChanged reloads instead.
        if (MainActivity.curIndex == 3)
            loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible reloads the figures; hiding does nothing.
        if (!hidden) {
            loadData();
        }
        super.onHiddenChanged(hidden);
    }

    public void loadData() {
        if (!isShwoDialog) {
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerinfo&action=sellerwallet", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed while the request ran: its bound views are gone.
                if (mAccountCheckingValue == null) {
                    return;
                }
                // A failed or empty response leaves the previous figures and keeps the dialog flag
                // as it was.
                if (result.status && !TextUtils.isEmpty(result.data)) {
                    isShwoDialog = false;
                    try {
                        JSONObject jsonObject = new JSONObject(result.data);
                        // Each value is put into the money_format string resource; a missing key
                        // gives an empty string from optString.
                        mAccountCheckingValue.setText(String.format(getString(R.string.money_format),
                                jsonObject.optString("reconciliation"))); //对账金额
                        mTurnoverValue.setText(String.format(getString(R.string.money_format),
                                jsonObject.optString("turnover")));//流水
                        mGeneralizeValue.setText(String.format(getString(R.string.money_format),
                                jsonObject.optString("generalize")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public void getBankInfo() {
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerbank&action=checkBnak", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The data string itself is the status. "1" opens withdrawal, "0" and "2" show a
                // message, and any other non-empty value is reported as a failed review. Empty
                // data asks once more, and only a "1" then opens withdrawal.
                if (!TextUtils.isEmpty(result.data)) {
                    String msg = "";
                    switch (result.data) {
                        case "0"://未绑定银行卡
                            msg = "未绑定银行卡";
                            break;
                        case "1"://银行卡认证通过
                            startActivity(new Intent(getActivity(), WithdrawApplyActivity.class));
                            return;
                        case "2":
                            msg = "银行卡审核中";
                            break;
                        default:
                            msg = "银行卡审核失败";
                    }
                    ToastUtils.showToast(getActivity(), msg);
                } else {
                    // On this second attempt any result other than "1", including empty data
                    // again, shows the server's msg rather than a status text.
                    HttpUtils.request(getActivity(), "/api.php?controller=apisellerbank&action=checkBnak", new HttpUtils.ResultCallBack() {
                        @Override
                        public void onResponse(HttpUtils.Result result) {
                            LogUtils.e("submitApply result = " + result.toString());
                            if ("1".equals(result.data)) {
                                startActivity(new Intent(getActivity(), WithdrawApplyActivity.class));
                            } else {
                                ToastUtils.showToast(getActivity(), result.msg);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
