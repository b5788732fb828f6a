/*
 * Shows one order's details: a header with the recipient, times, status, total and payment, above
 * a list of the order's products. onCreate reads the order JSON passed in the intent and builds
 * the list with that header. It then parses the JSON into an OrderEntity and product maps, and
 * registers with EventBus. onResume, a pull-down and any Class event all call refreshData, which
 * fetches the order again by its number and feeds the reply through the same parsing. The status
 * buttons post OrderMessage events, and the header's consume button opens a QR scanner whose
 * result picks the next screen.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.OrderDetailAdapter;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.brivanor.www.jlph_shd.event.OrderMessage;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.OrderUtils;
import com.brivanor.www.jlph_shd.utils.PermisssionUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements PtrHandler, View.OnClickListener {
    @Bind(R.id.delivery_order_detail_list)
    ListView mDeliveryOrderDetailList;
    public static final String TAG = "OrderDetailActivity";
    /**
     * Intent extra key for the order JSON string, which initData expects to hold an "orderlist"
     * array and an "orderdetaillist" array.
     */
    public static final String ORDER_DETAIL_INFO = "order_detail_info";
    /**
     * Request code that onActivityResult matches to recognise a reply from the scanner.
     */
    public static final int SCAN_REQUEST_CODE = 1000;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;



    /**
     * The header views below are found by initView inside headerView, not bound by ButterKnife, so
     * they stay null until initListView runs.
     */
    TextView mDeliveryName;
    TextView mDeliveryAddress;
    TextView mOrderNumber;
    TextView mStartOrderTime;
    TextView mEndTime;
    TextView mOrderStatus1;
    TextView mOrderStatus2;
    TextView mTotalAmount;
    TextView mPayWay;
    TextView mConfirmConsumption;
    TextView mOrderStatus;

    private View deliveryInfoLayout;
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Backing list shared with orderDetailAdapter; initData clears and refills it in place, so the
     * adapter keeps the same list object.
     */
    private ArrayList<HashMap<String, String>> productHasMap = new ArrayList<>();
    /**
     * Keys the adapter reads, paired by index with jsonNames: each product's value under
     * jsonNames[j] is stored under itemNames[j], so "goodname" becomes "productName". Both arrays
     * must keep the same length and order.
     */
    private String[] itemNames = new String[]{"productImg", "productName", "sellerPrice", "marketPrice", "productNum", "cash_money_pf", "case_money_sl"};
    private String[] jsonNames = new String[]{"img", "goodname", "goods_price", "market_price", "goods_nums", "cash_money_pf", "case_money_sl"};
    private OrderEntity orderEntity;
    /**
     * setData sets this to 1 for ship type "1" and to 0 for any other value, so it is -1 only
     * before the first successful parse. It is passed to OrderUtils and carried in each
     * OrderMessage.
     */
    private int type = -1;//0送货订单，1到店取货
    private String orderDetailInfo = "";
    private View headerView;
    /**
     * True from a pull-down until a successful reply, so refreshData can switch off the progress
     * dialog for that request.
     */
    private boolean isPullToRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_order_detail);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.order_detail);
        // With no extra this is an empty string, which makes the JSONObject constructor in
        // initData throw JSONException, so nothing is shown until refreshData returns.
        orderDetailInfo = getIntent().hasExtra(ORDER_DETAIL_INFO) ? getIntent().getStringExtra(ORDER_DETAIL_INFO) : "";
        // initListView must run before initData, because setData writes to the header views and
        // notifyDataSetChanged needs the adapter.
        initListView();
        initData();
        // The registration lasts until onDestroy, and events reach onEventCallBack.
        EventBus.getDefault().register(this);
    }

    private void initListView() {
        mPtrFrameLayout.setPtrHandler(this);
        // Inflated with no parent and then added as the list header, so it scrolls together with
        // the products.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_order_top, null);
        initView();
        // The delivery block inside the header, which setData hides for store pickups.
        deliveryInfoLayout = headerView.findViewById(R.id.layout_home_order);
        orderDetailAdapter = new OrderDetailAdapter(this, productHasMap);
        mDeliveryOrderDetailList.setHeaderDividersEnabled(false);
        // addHeaderView is called before setAdapter, which older ListView versions require.
        mDeliveryOrderDetailList.addHeaderView(headerView);
        mDeliveryOrderDetailList.setAdapter(orderDetailAdapter);
    }


    public void initView() {
        mDeliveryName = ViewFindUtils.find(headerView, R.id.delivery_name);
        mDeliveryAddress = ViewFindUtils.find(headerView, R.id.delivery_address);
        mOrderNumber = ViewFindUtils.find(headerView, R.id.order_number);
        mStartOrderTime = ViewFindUtils.find(headerView, R.id.start_order_time);
        mEndTime = ViewFindUtils.find(headerView, R.id.end_time);
        mOrderStatus = ViewFindUtils.find(headerView, R.id.order_status);
        mOrderStatus1 = ViewFindUtils.find(headerView, R.id.order_status1);
        mOrderStatus2 = ViewFindUtils.find(headerView, R.id.order_status2);
        mTotalAmount = ViewFindUtils.find(headerView, R.id.total_amount);
        mPayWay = ViewFindUtils.find(headerView, R.id.pay_way);
        mConfirmConsumption = ViewFindUtils.find(headerView, R.id.confirm_consumption);
        // Of the header views, only the consume button sends its clicks to this activity's
        // onClick, which opens the scanner.
        mConfirmConsumption.setOnClickListener(this);
    }

    private void initData() {
        try {
            // Parses the current orderDetailInfo. Gson reads the order's fields from the first
            // element of "orderlist", and the products are read by hand from "orderdetaillist".
            JSONObject jsonObject = new JSONObject(orderDetailInfo);
            String productDetailInfo = jsonObject.optString("orderdetaillist");
            Gson gson = new Gson();
            orderEntity = ((ArrayList<OrderEntity>) gson.fromJson(jsonObject.optString("orderlist"), new TypeToken<ArrayList<OrderEntity>>() {
            }.getType())).get(0);
            JSONArray jsonArray = new JSONArray(productDetailInfo);
            // The map list is rebuilt on every parse, so a refresh replaces the products instead
            // of appending to them.
            productHasMap.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                for (int j = 0; j < itemNames.length; j++) {
                    // optString returns an empty string for a missing key, so every map holds all
                    // seven keys.
                    map.put(itemNames[j], object.optString(jsonNames[j]));
                }
                productHasMap.add(map);
            }
            setData();
            orderDetailAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-fetches the order by its number, which is empty while no order could be read. The
     * progress dialog is switched off only for refreshes started by a pull.
     */
    public void refreshData() {
        if (isPullToRefresh) {
            HttpUtils.setNoProgressDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orderno", orderEntity == null ? "" : orderEntity.getOrder_number());
        HttpUtils.request(this, "/api.php?controller=apiorder&action=getorderbyorderno", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // refreshComplete runs on every reply, success or not, so the pull-down indicator
                // closes either way.
                mPtrFrameLayout.refreshComplete();
                if (result.status) {
                    // On success the fetched JSON replaces the intent's copy and goes through the
                    // same initData path.
                    orderDetailInfo = result.data;
                    initData();
                    isPullToRefresh = false;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume also follows onCreate, the order is fetched once right after it is
        // first shown from the intent data.
        refreshData();
    }

    public void setData() {
        // Ship type "1" is treated as a store pickup; every other value, including null, is
        // treated as a delivery.
        String shipType = orderEntity.getShip_type();
        if ("1".equals(shipType)) {
            type = 1;
            deliveryInfoLayout.setVisibility(View.GONE);
            // For a pickup, the end-time line shows the store visit time and the delivery block is
            // hidden.
            mEndTime.setText(String.format(getString(R.string.to_store_time), orderEntity.getTo_store_time()));
            // The consume button shows only when OrderUtils returns the paid status label for this
            // pickup order; INVISIBLE keeps its space in the layout.
            if ("已付款".equals(OrderUtils.getOrderStatus(type, orderEntity))) {
                mConfirmConsumption.setVisibility(View.VISIBLE);
            } else {
                mConfirmConsumption.setVisibility(View.INVISIBLE);
            }
        } else {
            type = 0;
            deliveryInfoLayout.setVisibility(View.VISIBLE);
            // For a delivery, the end-time line is hidden when no delivery time is set.
            if (TextUtils.isEmpty(orderEntity.getDelivery_time())) {
                mEndTime.setVisibility(View.GONE);
            } else {
                mEndTime.setText(String.format(getString(R.string.delivery_time), orderEntity.getDelivery_time()));
                mEndTime.setVisibility(View.VISIBLE);
            }
        }
        // Each line fills its localised format string with one order value; the name line joins
        // the recipient name and mobile with a space.
        mOrderStatus.setText(String.format(getString(R.string.order_status), OrderUtils.getOrderStatus(type, orderEntity)));
        mDeliveryName.setText(String.format(getString(R.string.delivery_name), orderEntity.getDeliveryName() + " " + orderEntity.getMobile()));
        mDeliveryAddress.setText(String.format(getString(R.string.delivery_address), orderEntity.getDeliveryAddress()));
        mOrderNumber.setText(String.format(getString(R.string.order_number), orderEntity.getOrder_number()));
        mStartOrderTime.setText(String.format(getString(R.string.start_order_time), orderEntity.getStart_order_time()));
        mTotalAmount.setText(String.format(getString(R.string.total_amount), orderEntity.getTotal()));
        mPayWay.setText(String.format(getString(R.string.pay_way), OrderUtils.getPayWay(orderEntity)));
        // The button states depend on type, so they are updated only after type is set above.
        updateOrderStatus();
    }

    private void updateOrderStatus() {
        // The listeners read type and orderEntity when clicked, so they act on the latest parsed
        // order. Button 1 posts action 0 and button 2 posts action 1, each together with the
        // order.
        mOrderStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderMessage(type, 0, orderEntity));
            }
        });
        mOrderStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderMessage(type, 1, orderEntity));
            }
        });

        // The checks run in order: pay status "6" hides both buttons, and a refund application
        // shows agree and refuse. Otherwise both buttons start hidden and are shown again only for
        // delivery orders.
        if ("6".equals(orderEntity.getPaystatus())) {
            //已退款
            mOrderStatus1.setVisibility(View.GONE);
            mOrderStatus2.setVisibility(View.GONE);
        } else if ("1".equals(orderEntity.getIsapplyback())) {
            //同意退款拒绝退款
            mOrderStatus1.setText(R.string.agree_reimburse);
            mOrderStatus1.setVisibility(View.VISIBLE);
            mOrderStatus2.setText(R.string.refuse_reimburse);
            mOrderStatus2.setVisibility(View.VISIBLE);
        } else {
            mOrderStatus1.setVisibility(View.GONE);
            mOrderStatus2.setVisibility(View.GONE);
            if (type == 0) {
                // For a delivery with pay status "2": while isreceiving is "1", both confirm and
                // refuse show. Otherwise only the ship button can show, and only when distribution
                // status is "0".
                if ("2".equals(orderEntity.getPaystatus())) {
                    if ("1".equals(orderEntity.getIsreceiving())) {
                        //确认和拒绝
                        mOrderStatus1.setVisibility(View.VISIBLE);
                        mOrderStatus1.setText(R.string.confirm_order);
                        mOrderStatus2.setVisibility(View.VISIBLE);
                        mOrderStatus2.setText(R.string.refuse_order);
                    } else {
                        //已接单
                        if ("0".equals(orderEntity.getDistribution_status())) {
                            //立即发货
                            mOrderStatus1.setVisibility(View.VISIBLE);
                            mOrderStatus1.setText(R.string.confirm_shipments);
                        } else {
                            //已发货
                            mOrderStatus1.setVisibility(View.GONE);
                        }
                    }
                } else if ("5".equals(orderEntity.getPaystatus())) {
                    mOrderStatus1.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list rather than the passed content view, so a pull starts only when the list
        // is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mDeliveryOrderDetailList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Set before refreshData so that this request runs without a progress dialog.
        isPullToRefresh = true;
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(Class aClass) {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the scanner only when the camera check passes; otherwise a toast asks the user to
        // check the camera permission.
        if (PermisssionUtils.isCameraCanUse()) {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            startActivityForResult(openCameraIntent, SCAN_REQUEST_CODE);
        } else {
            ToastUtils.showToast(this, "打开失败，请去检查是否具有拍照权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == SCAN_REQUEST_CODE) {
                    // Reads the scanned text from the "result" extra.
                    String result = data.getExtras().getString("result");
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(result)) {
                        // A result ending in ",type:order" opens OrderCompleteActivity with only
                        // the text before the first comma, so "A123,type:order" passes "A123". Any
                        // other non-empty text goes to WebViewActivity unchanged, and an empty
                        // result starts nothing.
                        if (result.endsWith(",type:order")) {
                            intent.setClass(this, OrderCompleteActivity.class);
                            result = result.split(",")[0];
                        } else {
                            intent.setClass(this, WebViewActivity.class);
                        }
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
