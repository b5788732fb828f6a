/*
 * Shows a paged list of seller orders fetched from the server. Pull-to-refresh reloads page 1 and
 * reaching the list's end loads the next page, both through loadData. Its callback replaces the
 * rows (type 0) or appends to them (type 1) in orderEntities, the list the adapter shares, and
 * advances page after each successful response. Order actions arrive as OrderMessage events on the
 * main thread: onEventCallBack picks an action code from the order's flags, orderStatusDeal posts
 * it, and a success reloads page 1. Tapping a row fetches that order's details and opens
 * OrderDetailActivity.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.OrderDetailActivity;
import com.brivanor.www.jlph_shd.adapter.DeliveryOrderAdapter;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.brivanor.www.jlph_shd.event.OrderMessage;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreContainer;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreHandler;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryFragment extends Fragment implements AdapterView.OnItemClickListener, PtrHandler, LoadMoreHandler {

    public static final String TAG = "DeliveryFragment";

    /**
     * Kept as a string because it is sent as the "pagesize" parameter. It is also parsed back to
     * 10 to decide whether a page was full.
     */
    public static final String PAGE_SIZE = "10";

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    private DeliveryOrderAdapter adapter;
    /**
     * This is the next page to request. A refresh resets it to 1, and each successful response
     * adds 1, so the first load-more after a refresh asks for page 2.
     */
    private int page = 1;
    /**
     * 有更多数据
     */
    private boolean isHasMore = false;
    /**
     * The fragment owns this list and hands it to the adapter. Only clear and addAll change its
     * contents, so the adapter keeps seeing the same instance.
     */
    private ArrayList<OrderEntity> orderEntities = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, which is longer than the view's life.
        // An event can therefore start a reload after onDestroyView, and the null check in
        // loadData's callback covers that case.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_delivery, container, false);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    public void init() {
        // Each freshly inflated ListView has no adapter, so the setup runs every time the view is
        // created. Each new adapter wraps the same orderEntities, and rows loaded before a view
        // recreation stay visible.
        if (mListView.getAdapter() == null) {
            adapter = new DeliveryOrderAdapter(getActivity(), orderEntities);
            mListView.setEmptyView(mEmptyTv);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
            //下拉刷新
            mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
            mPtrFrameLayout.setPtrHandler(this);
            //加载更多
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }
    }

    public void loadData(boolean isNotShowDialog, final int type) {
        // Type 0 is a refresh and starts again from page 1. Type 1 is a load-more and keeps the
        // current page.
        if (type == 0) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("shiptype", "2");
        params.put("pagesize", PAGE_SIZE);
        // Refresh and load-more pass true because their own widgets already show progress. The
        // reload after an order action passes false.
        if (isNotShowDialog) {
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerorder&action=getsellerorderinfo", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed while the request ran: its bound views are gone.
                if (mPtrFrameLayout == null) {
                    return;
                }
                mPtrFrameLayout.refreshComplete();
                if (result.status) {
                    page++;
                    // A refresh replaces the rows, also when it returns no "sellerorder-list".
                    if (type == 0) {
                        orderEntities.clear();
                        // After a refresh the list jumps back to its first row.
                        mListView.setSelection(0);
                    }
                    if (!TextUtils.isEmpty(result.data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            String data = jsonObject.optString("sellerorder-list");
                            if (!TextUtils.isEmpty(data)) {
                                ArrayList<OrderEntity> list = new Gson().fromJson(data, new TypeToken<ArrayList<OrderEntity>>() {
                                }.getType());
                                orderEntities.addAll(list);
                                // A full page means more rows may follow. For example, 10 rows
                                // give true, while 7 rows, or an empty array, give false and the
                                // footer reports the end.
                                isHasMore = list.size() == Integer.parseInt(PAGE_SIZE);
                            } else {
                                isHasMore = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isHasMore = false;
                    }
                    // This runs on every successful response, including one with no rows. The
                    // empty view then shows when the list is empty.
                    adapter.notifyDataSetInvalidated();
                    mLoadMoreListViewContainer.loadMoreFinish(true, isHasMore);
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                    // A failed refresh also reports through the load-more footer.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(OrderMessage orderMessage) {
        OrderEntity orderEntity = orderMessage.getOrderEntity();
        String orderNumber = orderEntity.getOrder_number();
        // The checks are ordered. A pending refund request wins over the received flag, which wins
        // over the distribution status. For example, an order that has both flags set to "1" gets
        // action 2 from the first button, not action 0. If no branch matches, nothing is sent.
        if (orderMessage.getType() == 0) {//是否点击“确认操作”
            if (orderMessage.getPosition() == 0) {//第一个按钮
                if ("1".equals(orderEntity.getIsapplyback())) {//有退款申请
                    orderStatusDeal(orderNumber, 2);
                } else if ("1".equals(orderEntity.getIsreceiving())) {//买家已收货
                    orderStatusDeal(orderNumber, 0);
                } else if ("0".equals(orderEntity.getDistribution_status())) {//未发货
                    orderStatusDeal(orderNumber, 1);
                }
            } else if (orderMessage.getPosition() == 1) {//第二个按钮
                if ("1".equals(orderEntity.getIsapplyback())) {//是否有退款申请
                    orderStatusDeal(orderNumber, 3);//拒绝退款申请
                } else if ("1".equals(orderEntity.getIsreceiving())) {
                    orderStatusDeal(orderNumber, 4);
                }
            }
        }
    }

    /**
     * 订单操作处理，type 决定调用的接口
     */
    public void orderStatusDeal(String orderNumber, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderno", orderNumber);//订单编号
        String url = "";
        // The type selects the endpoint. The codes 0 to 4 are the values onEventCallBack passes.
        switch (type) {
            case 0:
                url = "/api.php?controller=apisellerorder&action=changeisreceiving";
                break;
            case 1:
                url = "/api.php?controller=apisellerorder&action=ordersend";
                break;
            case 2:
                url = "/api.php?controller=apisellerorder&action=payback";
                break;
            case 3:
                url = "/api.php?controller=apisellerorder&action=refundmentback";
                break;
            case 4:
                url = "/api.php?controller=apisellerorder&action=sellerautopackback";
                break;
        }
        if (type == 3) {//拒绝退款
            params.put("remark", "没有理由");//备注
        }
        HttpUtils.request(getActivity(), url, HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    // A successful action reloads page 1 with the progress dialog shown, so the
                    // changed order status appears in the list.
                    loadData(false, 0);
                    // The event is a Class object, so EventBus delivers it to subscribers whose
                    // parameter type accepts a Class.
                    EventBus.getDefault().post(OrderDetailActivity.class);
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views while the fragment stays registered for events.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes orderEntities directly.
        if (orderEntities.size() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderno", orderEntities.get(position).getOrder_number());//订单编号
            HttpUtils.request(getActivity(), "/api.php?controller=apiorder&action=getorderbyorderno", params, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        // The raw response data is passed on unparsed under the
                        // "order_detail_info" key.
                        intent.putExtra("order_detail_info", result.data);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }
            });
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses mListView rather than the content view passed in. A pull starts a refresh
        // only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(true, 0);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // This appends the page number that the last successful response left in page.
        loadData(true, 1);
    }

}
