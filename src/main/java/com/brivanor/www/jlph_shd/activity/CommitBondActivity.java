/*
 * Lets a merchant pay a bond. The screen shows the amount passed in the intent, lets the user pick
 * one of two pay types and accept an agreement, then asks the server for a recharge number and
 * amount and hands them to PayUtils for Alipay (type 1) or WeChat (type 2). onClick sets type and
 * the commit button's enabled state, and getOrderNumber stores orderno, price and the progress
 * dialog wd. onResume later reads orderno and the shared Constants.payType to confirm a WeChat
 * payment with the server.
 */
package com.brivanor.www.jlph_shd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.constants.Constants;
import com.brivanor.www.jlph_shd.entity.OrderNumber;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.PayUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

public class CommitBondActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bond_money)
    TextView bondMoney;
    @Bind(R.id.check_pay_type_alipay)
    RadioButton checkPayTypeAlipay;
    @Bind(R.id.check_pay_type_wxpay)
    RadioButton checkPayTypeWxpay;
    @Bind(R.id.bond_check)
    CheckBox bondCheck;
    @Bind(R.id.bond_commit)
    TextView bondCommit;

    /**
     * Set first from the intent's money extra for display, then replaced by the server's account
     * value before paying.
     */
    private String price;
    /**
     * Pay type sent to the server and used to pick the payment branch: 1 by default, set to 1 by
     * the zhifubao row and to 2 by the wx row.
     */
    private int type = 1;
    /**
     * Recharge number from the server; it stays empty until getOrderNumber succeeds, so the first
     * resume after onCreate never queries the server.
     */
    private String orderno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_bond);
        ButterKnife.bind(this);
        titleTv.setText(R.string.shop_bond);
        getCash();
    }


    private void getCash() {
        price = getIntent().getStringExtra("money");
        // For example, a money extra of "200" shows as ¥200.
        bondMoney.setText("¥" + price);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a payment app resumes this activity, so a progress dialog still up from
        // getOrderNumber is cancelled here; on the first resume wd is still null.
        if (wd != null && wd.isShowing())
            wd.cancel();

        // Back from WeChat pay: ask the server whether the recharge went through
        if (Constants.payType == 2 && !TextUtils.isEmpty(orderno)) {
            // Reset before the request, so a later resume does not query again for the same order.
            Constants.payType = 0;
            HashMap<String, String> map = new HashMap<>();
            map.put("rechargeno", orderno);
            HttpUtils.request(this, "/api.php?controller=apiresult&action=isRecharge", map, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        // A data value of "1" means the recharge is recorded and the screen
                        // closes; any other value only shows a failure toast and keeps the screen
                        // open.
                        if (result.data.equals("1")) {
                            ToastUtils.showToast(CommitBondActivity.this, "支付成功!");
                            CommitBondActivity.this.finish();
                        } else {
                            ToastUtils.showToast(CommitBondActivity.this, "支付失败!");
                        }
                    } else {
                        ToastUtils.showToast(CommitBondActivity.this, result.msg);
                    }
                }
            });
        }
    }

    /**
     * Progress dialog shown while paying: created in getOrderNumber, cancelled on Alipay success,
     * on a false wxPay result and in onResume, and dismissed in onDestroy.
     */
    private ProgressDialog wd;


    private void getOrderNumber() {
        HashMap<String, String> params = new HashMap<>();
        // The type goes as a string, e.g. "2" for WeChat.
        params.put("paytype", "" + type);
        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=getordernumber", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    OrderNumber orderNumber = new Gson().fromJson(result.data, new TypeToken<OrderNumber>() {
                    }.getType());
                    // A null parse result ends the flow with no toast and no dialog.
                    if (orderNumber != null) {
                        orderno = orderNumber.getRecharge_no();
                        price = orderNumber.getAccount();
                        wd = ProgressDialog.show(CommitBondActivity.this, "", "支付中...");
                        // account must parse as a number. Alipay gets it back as a double string,
                        // e.g. "12.5", while WeChat gets it in hundredths truncated to an int,
                        // e.g. 12.5 becomes 1250.
                        double d = Double.parseDouble(price);
                        if (type == 1) {
                            PayUtils.Alipay(CommitBondActivity.this, "http://app.merchant.example/api.php?controller=apisellerinfo&action=lipaycash", "优选商户保证金提交", "优选商户保证金提交", orderno, d + "", new PayUtils.MyPaySuccess() {
                                @Override
                                public void onSuccess() {
                                    // On Alipay success payType is reset and the screen closes,
                                    // without the server check that onResume runs for WeChat.
                                    Constants.payType = 0;
                                    wd.cancel();
                                    CommitBondActivity.this.finish();
                                }
                            });
                        } else {
                            // On true, payType 2 marks the order for the check in onResume; on
                            // false the dialog is closed here.
                            boolean b = PayUtils.wxPay(CommitBondActivity.this, "http://app.merchant.example/wxbzj.php", "优选商户保证金提交", "优选商户保证金提交", "" + (int) (d * 100), orderno);
                            if (b) {
                                Constants.payType = 2;
                            } else {
                                wd.cancel();
                            }
                        }

                    }
                } else {
                    ToastUtils.showToast(CommitBondActivity.this, result.msg);
                }
            }
        });
    }

    @OnClick({R.id.wx_layout, R.id.zhifubao_layout, R.id.shop_agreement, R.id.bond_commit, R.id.bond_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhifubao_layout:
                checkPayTypeWxpay.setChecked(false);
                checkPayTypeAlipay.setChecked(true);
                type = 1;
                break;
            case R.id.wx_layout:
                checkPayTypeWxpay.setChecked(true);
                checkPayTypeAlipay.setChecked(false);
                type = 2;
                break;
            case R.id.bond_check:
                // Commit is enabled only while the agreement box is ticked.
                if (bondCheck.isChecked())
                    bondCommit.setEnabled(true);
                else
                    bondCommit.setEnabled(false);
                break;
            case R.id.shop_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("result", "http://www.merchant.example/view/agreement/bzBankA613.html");
                startActivity(intent);
                break;
            case R.id.bond_commit:
                // This check runs in addition to the button's enabled state, so a commit without
                // the box ticked only shows a toast.
                if (!bondCheck.isChecked()) {
                    ToastUtils.showToast(this, "请阅读并同意商家协议");
                    return;
                }
                getOrderNumber();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so a dialog still showing when the activity ends is not left on its window.
        if (wd != null && wd.isShowing())
            wd.dismiss();
    }
}
