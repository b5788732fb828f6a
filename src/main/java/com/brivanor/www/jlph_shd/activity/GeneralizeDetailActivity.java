/*
 * Shows a paged list of entries fetched from the server, with pull-to-refresh at the top and
 * load-more at the bottom. onCreate binds the views, makes the activity the handler for both
 * gestures, and requests the first page. onRefreshBegin asks for page 1 again, and onLoadMore asks
 * for the stored next page. Every response goes through the one callback in loadData, which
 * creates the adapter on the first success, replaces or appends rows in the shared data list,
 * advances page, and tells the load-more footer whether another page may exist.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.GeneralizeDetailAdapter;
import com.brivanor.www.jlph_shd.entity.GeneralizeDetailEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreContainer;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreHandler;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneralizeDetailActivity extends BaseActivity implements LoadMoreHandler,PtrHandler{

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.generalize_detail_list)
    ListView mGeneralizeDetailList;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    // 是否还有更多数据的标识
    private boolean isHasMore;
    // 每次加载更多需要的参数
    public static final String PAGE_SIZE = "10";
    /**
     * Next page to request. Starts at 1; type 0 asks for page 1, and page moves to the page after
     * the one asked for only after a response with a true status.
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter. The callback changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    private ArrayList<GeneralizeDetailEntity> data = new ArrayList<>();
    private GeneralizeDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize_detail);
        ButterKnife.bind(this);
        init();
        loadData(false, 0);
    }

    private void init() {
        mTitleTv.setText(R.string.generalize_detail);
        // 初始化下拉刷新
        mPtrFrameLayout.setPtrHandler(this);
        // 初始化上拉加载
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter is created only on the first successful response, and the empty view is
        // attached at the same moment, so mEmptyTv is not linked to the list before then.
        if (adapter == null) {
            adapter = new GeneralizeDetailAdapter(GeneralizeDetailActivity.this, data);
            mGeneralizeDetailList.setEmptyView(mEmptyTv);
            mGeneralizeDetailList.setAdapter(adapter);
        }
    }

    /**
     * Builds one map per entry in data, holding a fixed system-message string plus the entry's
     * detail, time and value. An empty data list gives an empty result.
     */
    private List<HashMap<String, Object>> getData() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        GeneralizeDetailEntity entity;
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                map = new HashMap<String, Object>();
                entity = data.get(i);

                map.put("system_message", getString(R.string.system_message));
                map.put("message_content", entity.getDetail());
                map.put("time", entity.getTime());
                map.put("values", entity.getValue());
                list.add(map);
            }
        }
        return list;

    }

    /**
     * 加载数据
     */
    private void loadData(boolean isNotShowDialog, final int type) {
        // Type 0 means refresh and always requests page 1, while any other type requests the
        // stored page. For example, after pages 1 and 2 have loaded, page is 3: a refresh asks for
        // 1 and sets page to 2, and a load-more asks for 3. asked is captured so the callback
        // advances from the page it actually requested.
        final int asked = type == 0 ? 1 : page;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(asked));
        params.put("pagesize", PAGE_SIZE);
        params.put("sj", "2016-07-08");
        HttpUtils.request(this, "/api.php?controller=apisellermoney&action=generalize",
                HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        // Runs on every response, success or failure, so the pull-to-refresh
                        // header is always released.
                        mPtrFrameLayout.refreshComplete();
                        if (result.status) {
                            // page advances only on a true status, so after a failure the next
                            // load-more asks for the same page again.
                            page = asked + 1;
                            initData();
                            ArrayList<GeneralizeDetailEntity> list;
                            // 如果请求下来的数据不为空
                            if (!TextUtils.isEmpty(result.data)) {
                                // 将获取的数据data转换成相应的list
                                list = new Gson().fromJson(
                                        result.data,
                                        new TypeToken<ArrayList<GeneralizeDetailEntity>>() {
                                        }.getType());
                                // 如果是下拉刷新的处理
                                if (type == 0) {
                                    // Old rows are dropped only here, after a refresh has returned
                                    // non-empty data that parsed; setSelection(0) scrolls back to
                                    // the top.
                                    data.clear();
                                    mGeneralizeDetailList.setSelection(0);
                                }
                                // 是否有更多
                                // 请求来的数量和PAGE_SIZE对比，相等则说明有更多，否则没有更多
                                isHasMore = list.size() == Integer.parseInt(PAGE_SIZE) ? true : false;
                                data.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty data string is treated as no further pages, for a
                                // refresh and a load-more alike.
                                isHasMore = false;
                            }
                            // 通知更新
                            mLoadMoreListViewContainer.loadMoreFinish(false,
                                    isHasMore);
                        } else {
                            // On a false status the message is shown and the footer is put into
                            // its error state; page and data stay unchanged.
                            UI.showToast(GeneralizeDetailActivity.this, result.msg);
                            mLoadMoreListViewContainer
                                    .loadMoreError(0, result.msg);
                        }
                    }
                });
    }
    /*
    上拉加载
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Type 1 requests the stored page and appends the results to the existing rows.
        loadData(true, 1);
    }

    /*
    下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the list itself can be pulled down, checked against
        // mGeneralizeDetailList rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGeneralizeDetailList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Type 0 restarts from page 1 and replaces the rows once data arrives.
        loadData(true, 0);
    }
}
