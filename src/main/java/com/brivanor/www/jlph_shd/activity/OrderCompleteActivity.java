/*
 * Looks up an order from a scanned code and lets the seller confirm it. onCreate reads the
 * "result" extra, and loadOrderData posts it as fkm. On success with a non-empty payload, setData
 * parses the order and detail lists, caches the order number, amount, times and product in fields,
 * and fills the views. On failure the title changes and the server message replaces the order
 * layout. Pressing the complete button sends the cached orderNumber to confirmOrder, which closes
 * the screen on success.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompleteActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.order_number)
    TextView mOrderNumber;
    @Bind(R.id.delivery_product)
    TextView mDeliveryProduct;
    @Bind(R.id.start_order_time)
    TextView mStartOrderTime;
    @Bind(R.id.end_time)
    TextView mDeliveryTime;
    @Bind(R.id.payment_status)
    TextView mPaymentStatus;
    @Bind(R.id.total_amount)
    TextView mTotalAmount;
    @Bind(R.id.matters_needing_attention)
    TextView mMattersNeedingAttention;
    @Bind(R.id.order_info_layout)
    LinearLayout mOrderInfoLayout;
    @Bind(R.id.scan_result)
    TextView mScanResult;

    /**
     * The fields start as empty strings so that setData can still format every view when a key or
     * a list is missing from the response.
     */
    private String orderStatus = "";
    private String orderNumber = "";
    private String productName = "";
    private String startTime = "";
    private String deliveryTime = "";
    private String payStatus = "";
    private String totalAmout = "";
    /**
     * This is a fixed note: setData displays it but never replaces it from the response.
     */
    private String mattersNeedingAttention = "少油少盐";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.confirm_consumption);
        String result = getIntent().getStringExtra("result");
        loadOrderData(result);
    }

    public void loadOrderData(String orderno) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fkm", orderno);
        HttpUtils.request(this, "/api.php?controller=apisellerorder&action=getfkminfo", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // A successful status with an empty payload changes nothing on screen, so the
                // views keep their previous state.
                if (result.status) {
                    if (!TextUtils.isEmpty(result.data)) {
                        mOrderInfoLayout.setVisibility(View.VISIBLE);
                        setData(result.data);
                    }
                } else {
                    mTitleTv.setText(R.string.scan_result);
                    mOrderInfoLayout.setVisibility(View.GONE);
                    mScanResult.setText(result.msg);
                }
            }
        });
    }

    public void setData(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // optString returns "" for a missing key, so the isEmpty checks below skip that list;
            // an empty list has no first element and is skipped as well.
            String orderList = object.optString("orderlist");
            String orderDetaillist = object.optString("orderdetaillist");
            if (!TextUtils.isEmpty(orderList)) {
                JSONArray orderListArray = new JSONArray(orderList);
                // Only the first order in the array is read. optJSONObject also returns null when
                // that entry is not a JSON object, and the check below then leaves the cached
                // fields unchanged.
                JSONObject orderListObject =  orderListArray.optJSONObject(0);
                if (orderListObject != null) {
                    orderNumber = orderListObject.optString("orderno");
                    totalAmout = orderListObject.optString("Total");
                    startTime = orderListObject.optString("create_time");
                    deliveryTime = orderListObject.optString("accept_time");
                }
            }

            if (!TextUtils.isEmpty(orderDetaillist)) {
                JSONArray orderDetaillistArray = new JSONArray(orderDetaillist);
                JSONObject orderDetaillistObject =  orderDetaillistArray.optJSONObject(0);
                if (orderDetaillistObject != null) {
                    productName = orderDetaillistObject.optString("goodname");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each string resource receives its value as the single format argument. These lines also
        // run after a JSONException, so they show whatever values were parsed before the failure,
        // plus the initial values for the rest.
        mOrderNumber.setText(String.format(getString(R.string.order_number),orderNumber));
        mDeliveryProduct.setText(String.format(getString(R.string.product_name),productName));
        mStartOrderTime.setText(String.format(getString(R.string.start_order_time),startTime));
        mDeliveryTime.setText(String.format(getString(R.string.to_store_time),deliveryTime));
        mTotalAmount.setText(String.format(getString(R.string.total_amount),totalAmout));
        mMattersNeedingAttention.setText(String.format(getString(R.string.matters_needing_attention), mattersNeedingAttention));
    }

    public void confirmOrder(String orderNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderno", orderNumber);
        HttpUtils.request(this, "/api.php?controller=apisellerorder&action=confirmgoodsbyseller", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                String msg;
                // On success the screen finishes and a fixed completion message is shown. On
                // failure the server's message is shown and the screen stays open, so the button
                // can be pressed again.
                if (result.status) {
                    msg = "订单完成";
                    finish();
                } else {
                   msg = result.msg;
                }
                ToastUtils.showToast(OrderCompleteActivity.this,msg);
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.complete_btn)
    public void onClick() {
        // This sends the number cached by setData, not the scanned code from the intent, so
        // pressing the button before the lookup responds sends the field's initial value.
        confirmOrder(orderNumber);
    }
}
