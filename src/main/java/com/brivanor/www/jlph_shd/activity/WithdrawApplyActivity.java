/*
 * Shows a seller's withdrawable balances and bank card, and submits a withdrawal request. onCreate
 * binds the views and calls getData, whose response fills the balance and bank fields through
 * setData; those fields then gate the two balance choices and the next button. Pressing next
 * checks the typed amount, asks the server whether a withdrawal is allowed, and only then opens a
 * password dialog and posts the request, closing the screen on success. The selected radio decides
 * which balance type is sent.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.CustomPasswordDialog;
import com.brivanor.www.jlph_shd.utils.CustomPopWindow;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现申请
 */
public class WithdrawApplyActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these in onCreate, and the generated binder clears them on unbind, so
     * none of them may be used before bind.
     */
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.img)
    ImageView mImg;
    @Bind(R.id.bank_name)
    TextView mBankName;
    @Bind(R.id.bank_content)
    TextView mBankContent;
    @Bind(R.id.total_money_value)
    TextView mTotalMoneyValue;
    @Bind(R.id.turnover_radio)
    ImageView mTurnoverRadio;
    @Bind(R.id.turnover_layout)
    LinearLayout mTurnoverLayout;
    @Bind(R.id.turnover_tv)
    TextView mTurnoverTv;
    @Bind(R.id.generalize_earnigs_radio)
    ImageView mGeneralizeEarnigsRadio;
    @Bind(R.id.generalize_earnigs_layout)
    LinearLayout mGeneralizeEarnigsLayout;
    @Bind(R.id.generalize_earnings_tv)
    TextView mGeneralizeEarningsTv;
    @Bind(R.id.transfer_amount_value)
    EditText mTransferAmountValue;
    @Bind(R.id.next)
    TextView mNext;

    /**
     * These hold raw strings from the showsellerwithdraw response. They stay null until setData
     * runs, and onClick checks for null before it uses turnover, generalize or bankId.
     */
    private String turnover;     //营业额
    private String generalize;   //推广收益
    private String total;        //总额
    private String bankId;
    private String bankCode;
    private String bankName;
    private String imgSrc;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_apply);
        // bind must come before setting the title and before getData, because the response
        // callback writes into the bound views.
        ButterKnife.bind(this);

        mTitleTv.setText(R.string.withdrawal);
        getData();
    }

    @OnClick({R.id.turnover_layout, R.id.turnover_radio, R.id.turnover_tv, R.id.generalize_earnings_tv, R.id.generalize_earnigs_layout, R.id.generalize_earnigs_radio, R.id.layout, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.turnover_layout:
            case R.id.turnover_radio:
            case R.id.turnover_tv:
                // A balance can be chosen only once it has loaded and is at least 100. For
                // example, a turnover of "80" leaves the selection unchanged. Choosing one balance
                // deselects the other, so at most one radio is selected.
                if (turnover != null && Double.parseDouble(turnover) >= 100) {
                    mTurnoverRadio.setSelected(true);
                    mGeneralizeEarnigsRadio.setSelected(false);
                }
                break;
            case R.id.generalize_earnigs_layout:
            case R.id.generalize_earnigs_radio:
            case R.id.generalize_earnings_tv:
                if (generalize != null && Double.parseDouble(generalize) >= 100) {
                    mGeneralizeEarnigsRadio.setSelected(true);
                    mTurnoverRadio.setSelected(false);
                }
                break;
            case R.id.next:
                // bankId is null until the seller data has loaded, so next does nothing before
                // then. checkNullData returns true, after showing a toast, when the amount is
                // invalid.
                if (bankId != null && !checkNullData()) {
                    hideSoftKeyboard();
                    canWithDraw();
                }
                break;
        }
    }

    public void getData() {
        // Only a successful response with a non-empty data string reaches setData. Otherwise the
        // fields stay null and the next button does nothing.
        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=showsellerwithdraw", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status && !TextUtils.isEmpty(result.data)) {
                    setData(result.data);
                }
            }
        });
    }

    public void setData(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // optString returns an empty string for a missing key, so each field is non-null from
            // here on.
            total = jsonObject.optString("total");
            turnover = jsonObject.optString("turnover");
            generalize = jsonObject.optString("generalize");
            bankId = jsonObject.optString("bank_id");
            bankCode = jsonObject.optString("bank_code");
            bankName = jsonObject.optString("bankname");
            imgSrc = jsonObject.optString("src");
            mobile = jsonObject.optString("mobile");
            ImageLoader.getInstance().displayImage(imgSrc, mImg);
            mBankName.setText(bankName);
            mBankContent.setText(bankCode);
            // Each balance goes into its format resource as the raw server string, with no numeric
            // reformatting.
            mTotalMoneyValue.setText(String.format(getString(R.string.money_format), total));
            mTurnoverTv.setText(String.format(getString(R.string.turnover), turnover));
            mGeneralizeEarningsTv.setText(String.format(getString(R.string.generalize_earnings), generalize));

            //营业额或推广收益满100才可提现
            if (Double.parseDouble(turnover) >= 100) {
                mTurnoverRadio.setSelected(true);
            } else if (Double.parseDouble(generalize) >= 100) {
                mGeneralizeEarnigsRadio.setSelected(true);
            } else {
                mTurnoverRadio.setEnabled(false);
                mGeneralizeEarnigsRadio.setEnabled(false);
                mNext.setEnabled(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the record menu. Its action opens the withdrawal history screen, and other items
        // fall through to the base class.
        getMenuInflater().inflate(R.menu.menu_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_record) {
            Intent intent = new Intent(this, WithDrawRecordActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 检查金额输入
     * @return true 格式错误  false 格式正确
     */
    public boolean checkNullData() {
        String money = mTransferAmountValue.getText().toString().trim();
        String msg = "";
        if ("".equals(money) ) {
            msg = "转出金额不能为空";
        } else if (!money.matches("0*[1-9]\\d*00")) {
            msg = "转出金额必须为100的正整数倍";
        } else {
            return false;
        }
        // Reached only on an error; returning true tells onClick to stop.
        ToastUtils.showToast(WithdrawApplyActivity.this,msg);
        return true;
    }

    public void submitApply() {

        final String money = mTransferAmountValue.getText().toString().trim();

        final HashMap<String, String> params = new HashMap<String, String>();
        // The timestamp is taken once. It is sent as sj and also mixed into the password hash, so
        // both carry the same value.
        final String time = System.currentTimeMillis()+"";
        params.put("bank_id",bankId);
        params.put("amount",money);
        params.put("sj",time);
        // type is "1" when the turnover radio is selected and "2" otherwise, including when
        // neither radio is selected.
        params.put("type",mTurnoverRadio.isSelected()?"1":"2");
        // The request is sent only from the dialog's confirm callback, which adds the hashed
        // password to the captured params before posting.
        CustomPasswordDialog.ShowPassWordPop(this, new CustomPasswordDialog.MyOkClick() {
            @Override
            public void onclick(String pw, CustomPopWindow popWindow) {
                // The password is hashed twice: first the MD5 of the typed password, then the MD5
                // of that digest followed by the time string and a fixed suffix.
                String pass = DigestUtil.MD5(DigestUtil.MD5(pw) + time+"YOUR_PASSWORD_SALT");

                params.put("password",pass);

                HttpUtils.request(WithdrawApplyActivity.this, "/api.php?controller=apisellerinfo&action=sellerwithdraw", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        LogUtils.e("submitApply result = "+result.toString());
                        String msg;
                        // On success the screen finishes and the toast still uses this activity as
                        // its context. On failure the server's msg is shown instead.
                        if (result.status) {
                            msg = "提现申请成功";
                            finish();
                        } else {
                            msg = result.msg;
                        }
                        ToastUtils.showToast(WithdrawApplyActivity.this,msg);
                    }
                });


            }
        }, "请输入交易密码", true);
    }

    /***
     * 判断是否可以提现
     *
     */
    public void canWithDraw() {
        // The server decides whether a withdrawal is allowed. A false status shows the server's
        // message and submits nothing, while true opens the password dialog through submitApply.
        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=checkWithdraw", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    submitApply();
                } else {
                    ToastUtils.showToast(WithdrawApplyActivity.this, result.msg);
                }
            }
        });

    }
}
