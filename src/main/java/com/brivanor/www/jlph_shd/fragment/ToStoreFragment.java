/*
 * Shows a paged, pull-to-refresh list of orders requested with shiptype 1 and lets the user act on
 * them. loadData is the one fetch path: pull-down calls it with type 0 to restart at page 1 and
 * replace the rows, and the load-more footer calls it with type 1 to append the next page. An
 * OrderMessage event picks a confirm or refund request, which reloads on success. An item click
 * fetches the order and opens its detail screen, and the adapter's button opens a QR scanner whose
 * result onActivityResult routes. EventBus registration spans onCreate to onDestroy, while views
 * are bound only between onCreateView and onDestroyView.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.app.Activity;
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
import com.brivanor.www.jlph_shd.activity.OrderCompleteActivity;
import com.brivanor.www.jlph_shd.activity.OrderDetailActivity;
import com.brivanor.www.jlph_shd.activity.WebViewActivity;
import com.brivanor.www.jlph_shd.adapter.ToStoreAdapter;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.brivanor.www.jlph_shd.event.OrderMessage;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.PermisssionUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreContainer;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreHandler;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ToStoreFragment extends Fragment implements AdapterView.OnItemClickListener, PtrHandler,
        LoadMoreHandler, ToStoreAdapter.OnConfirmConsumptionClickListener {
    public static final String TAG = ToStoreFragment.class.getSimpleName();
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and is advanced after each
     * successful load.
     */
    private int page = 1;
    /**
     * Whether the last page came back full; it is handed to the load-more container after each
     * successful load.
     */
    private boolean isHasMore = false;
    private ToStoreAdapter adapter;
    /**
     * Sent as the pagesize parameter and parsed back to an int to decide whether a page was full.
     */
    public static final String PAGE_SIZE = "10";
    /**
     * Rows shown by the list. The adapter is built on this list in init, and loadData clears or
     * appends to it.
     */
    private ArrayList<OrderEntity> orderEntities = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view's, so events can arrive
        // while no views are bound; the work they start ends in loadData, whose callback checks
        // for that.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_store, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Runs its set-up once for each new list view, while it has no adapter. It needs the bound
     * views and is called from onCreateView.
     */
    public void init() {
        if (mListView.getAdapter() == null) {
            adapter = new ToStoreAdapter(getActivity(), orderEntities);
            adapter.setOnConfirmConsumptionClickListener(this);
            mListView.setEmptyView(mEmptyTv);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);

            mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
            mPtrFrameLayout.setPtrHandler(this);

            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(OrderMessage orderMessage) {
        OrderEntity orderEntity = orderMessage.getOrderEntity();
        String orderNumber = orderEntity.getOrder_number();
        // Only type 1 messages are handled. Position 0 confirms consumption, position 1 applies
        // for a refund, and other values do nothing.
        if (orderMessage.getType() == 1) {
            if (orderMessage.getPosition() == 0) {//确认消费
                orderStatusDeal(orderNumber, 2);
            } else if (orderMessage.getPosition() == 1) {//申请退款
                orderStatusDeal(orderNumber, 3);
            }
        }
    }

    /**
     * 待到店状态下：
     * 2. "/api.php?controller=apisellerorder&action=payback"  //确认消费
     * 3 . "/api.php?controller=apisellerorder&action=refundmentback"    //申请退款
     */
    public void orderStatusDeal(String orderNumber, final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderno", orderNumber);
        String url = "";
        switch (type) {
            case 2:
                url = "/api.php?controller=apisellerorder&action=payback";
                break;
            case 3:
                url = "/api.php?controller=apisellerorder&action=refundmentback";
                break;
        }
        // Only the refund request carries a remark, which is a fixed text.
        if (type == 3) {
            params.put("remark", "没有理由");
        }
        HttpUtils.request(getActivity(), url, HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    // Reloads from page 1 with the progress dialog allowed, so the list reflects
                    // the new status.
                    loadData(false, 0);
                    // The event is the OrderDetailActivity Class object, not an OrderMessage, so
                    // this fragment's own subscriber does not receive it.
                    EventBus.getDefault().post(OrderDetailActivity.class);
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                }
            }
        });
    }

    /**
     * 待到店
     * "shiptype": 1,   //待到店
     * "page": "1",     //页数，从1开始
     * "pagesize": "10",
     */
    public void loadData(boolean isNotShowDialog, final int type) {
        // Type 0 restarts at page 1; any other type keeps page, which already points past the last
        // loaded page. After a refresh loads page 1, page is 2, so the next load-more requests
        // page 2 and the one after that page 3.
        if (type == 0) page = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("shiptype", "1");
        params.put("pagesize", PAGE_SIZE);
        // Refresh and load-more pass true to skip HttpUtils' progress dialog; a status change
        // passes false and keeps it.
        if (isNotShowDialog) {
            HttpUtils.setNoProgressDialog();
        }
        String url = "/api.php?controller=apisellerorder&action=getsellerorderinfo";
        HttpUtils.request(getActivity(), url, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed while the request ran: its bound views are gone.
                if (mPtrFrameLayout == null) return;
                // Runs for refresh and load-more responses alike, success or failure, so the
                // pull-down header is not left spinning.
                mPtrFrameLayout.refreshComplete();
                if (result.status) {
                    // The page advances only on success, so a failed load-more asks for the same
                    // page again.
                    page++;
                    // A refresh replaces the rows, also when its list is empty or missing.
                    if (type == 0) {
                        orderEntities.clear();
                        mListView.setSelection(0);
                    }
                    if (!TextUtils.isEmpty(result.data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            String lists = jsonObject.optString("sellerorder-list");
                            if (!TextUtils.isEmpty(lists)) {
                                ArrayList<OrderEntity> entities = new Gson().fromJson(lists,
                                        new TypeToken<ArrayList<OrderEntity>>() {
                                        }.getType());
                                orderEntities.addAll(entities);
                                // A full page means more may follow: 10 rows give true and 7 give
                                // false. If the total is an exact multiple of 10, one more load
                                // comes back short or empty and sets false.
                                isHasMore = (entities.size() == Integer.parseInt(PAGE_SIZE));
                            } else {
                                isHasMore = false;
                            }
                        } catch (JSONException e) {
                            // On malformed JSON no rows are added and isHasMore keeps its previous
                            // value, while a refresh has already cleared the list.
                            e.printStackTrace();
                        }
                    } else {
                        isHasMore = false;
                    }
                    adapter.notifyDataSetInvalidated();
                    mLoadMoreListViewContainer.loadMoreFinish(true, isHasMore);
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                    // A failed refresh and a failed load-more are both reported to the footer as
                    // well as in a toast.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; pending callbacks rely on this to skip their UI work.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static final int SCAN_REQUEST_CODE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == SCAN_REQUEST_CODE) {
                    // The scanner hands its decoded text back under the "result" extra.
                    String result = data.getExtras().getString("result");
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(result)) {
                        // Text ending in ",type:order" opens OrderCompleteActivity with only the
                        // part before the first comma, so "A1,type:order" passes "A1". Any other
                        // non-empty text goes unchanged to WebViewActivity, and empty text opens
                        // nothing.
                        if (result.endsWith(",type:order")) {
                            intent.setClass(getActivity(), OrderCompleteActivity.class);
                            result = result.split(",")[0];
                        } else {
                            intent.setClass(getActivity(), WebViewActivity.class);
                        }
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> params = new HashMap<>();
        // position indexes orderEntities directly, so it must match the adapter's row order.
        params.put("orderno", orderEntities.get(position).getOrder_number());
        String url = "/api.php?controller=apiorder&action=getorderbyorderno";
        HttpUtils.request(getActivity(), url, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    // The raw data string from the response is handed on unparsed.
                    intent.putExtra("order_detail_info", result.data);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when mListView can't scroll further up. mListView is checked
        // rather than the content argument.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(true, 0);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadData(true, 1);
    }

    @Override
    public void onClick(View view) {
        // The scanner starts only if the camera can be used, and its result returns to
        // onActivityResult under SCAN_REQUEST_CODE.
        if (PermisssionUtils.isCameraCanUse()) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, SCAN_REQUEST_CODE);
        } else {
            ToastUtils.showToast(getActivity(), "打开失败，请去检查是否具有拍照权限");
        }
    }
}
