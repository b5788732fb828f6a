/*
 * Lists withdrawal records fetched page by page from a POST endpoint, with pull-to-refresh at the
 * top and load-more at the list's end. Both gestures call getData, which asks for page 1 on a
 * refresh and for the tracked next page on load-more. The response callback resets or appends the
 * shared list, advances page, and tells the load-more footer whether more exists. EventBus events
 * carrying a WithDrawEntity trigger a cancel request, and a successful cancel reloads from page 1,
 * so the activity stays registered from onCreate to onDestroy.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.WithDrawRecordAdapter;
import com.brivanor.www.jlph_shd.entity.WithDrawEntity;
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

public class WithDrawRecordActivity extends BaseActivity implements PtrHandler, LoadMoreHandler {
    /**
     * Kept as a string because it is sent as a request parameter; it is parsed back to an int to
     * judge whether a page came back full.
     */
    public static final String PAGE_SIZE = "10";
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.withdraw_record_list)
    ListView mWithdrawRecordList;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private WithDrawRecordAdapter adapter;
    /**
     * Single backing list shared with the adapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same object.
     */
    private ArrayList<WithDrawEntity> withDrawEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.withdrawal_record);

        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mPtrFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);

        // The first load shows the progress dialog and requests page 1.
        getData(false, 0);
    }

    public void loadListData() {
        // Creates the adapter only once, on the first successful response; later responses just
        // notify it that withDrawEntities changed.
        if (adapter == null) {
            adapter = new WithDrawRecordAdapter(this, withDrawEntities);
            mWithdrawRecordList.setEmptyView(mEmptyTv);
            mWithdrawRecordList.setAdapter(adapter);
        }
    }

    /**
     * Next page to request; it only moves forward after a successful response.
     */
    private int page = 1;//加载更多的页数
    private boolean isHasMore; //是否还有更多数据

    /**
     * type 0 means refresh and any other value means load-more; passing true for isNotShowDialog
     * suppresses the progress dialog, as the pull and load-more gestures do.
     */
    public void getData(boolean isNotShowDialog, final int type) {
        final int asked = type == 0 ? 1 : page;//0代表是下拉刷新,1代表是加载更多
        if (isNotShowDialog) { //不需要显示加载框
            HttpUtils.setNoProgressDialog();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", asked + "");
        map.put("pagesize", PAGE_SIZE);
        HttpUtils.request(this, "/api.php?controller=apisellermoney&action=sellerRechargeList", HttpUtils.POST, map, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // Ends the pull header whether or not the request succeeded.
                mPtrFrameLayout.refreshComplete();

                if (result.status) {
                    // Example: a load-more with page 3 sends page=3 and on success sets page to 4,
                    // while a refresh sends 1 and resets page to 2.
                    page = asked + 1; //请求成功页数+1
                    if (type == 0) {
                        withDrawEntities.clear();
                        mWithdrawRecordList.setSelection(0);
                    }
                    // An empty data string ends paging; existing rows are kept unless this is a
                    // refresh, which already cleared them.
                    if (TextUtils.isEmpty(result.data)) { //没有数据了
                        isHasMore = false;
                    }else { //有数据
                        Gson gson = new Gson();
                        ArrayList<WithDrawEntity> list = gson.fromJson(result.data, new TypeToken<ArrayList<WithDrawEntity>>() {}.getType());
                        withDrawEntities.addAll(list);
                        // Receiving a full page of 10 means more may exist, while 7 items marks
                        // the last page.
                        isHasMore = list.size() == Integer.parseInt(PAGE_SIZE);
                    }
                    loadListData();
                    adapter.notifyDataSetChanged();
                    mLoadMoreListViewContainer.loadMoreFinish(false, isHasMore);
                }else {
                    ToastUtils.showToast(WithDrawRecordActivity.this, result.msg);
                    // On failure page is left unchanged, so the next load-more asks for the same
                    // page again.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull only starts when the list itself is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWithdrawRecordList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getData(true, 0);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getData(true, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(WithDrawEntity entity) {
        // The MAIN thread mode delivers the event on the UI thread, where the request and its
        // toasts are started.
        cancelWithdrawApply(entity);
    }

    public void cancelWithdrawApply(WithDrawEntity entity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", entity.getId());
        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=sellerWithdrawout", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                String msg;
                if (result.status) {
                    msg = "取消提现申请成功";
                    // Reloads from page 1 with the progress dialog shown, so the list reflects the
                    // cancelled application.
                    getData(false, 0);
                }else { //请求失败
                    msg = result.msg;
                }
                ToastUtils.showToast(WithDrawRecordActivity.this, msg);
            }
        });
    }
}
