/*
 * Shows one tab of seller messages as a list that supports pull-to-refresh and page-by-page
 * loading. The view is inflated once, and init attaches the adapter and the handlers.
 * getMessageData then sends the message type, the page and the page size to the server. Its
 * callback parses the "sellermess-list" array into MessageEntity objects. It replaces or extends
 * messageEntities, which the adapter displays. The page counter, the list and isHasMore are shared
 * by every request. Pull-to-refresh and onResume pass index 0 to restart from page 1. The
 * load-more footer passes 1 to fetch the page after the last one received.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.MessageDetailActivity;
import com.brivanor.www.jlph_shd.adapter.MessageRightAdapter;
import com.brivanor.www.jlph_shd.entity.MessageEntity;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageChileFragment extends BaseFragment implements AdapterView.OnItemClickListener, PtrHandler, LoadMoreHandler{
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Read from the "position" argument and sent as "messtype". MessageFragment sets it to the tab
     * index plus one, for example "1" for the first tab.
     */
    private String position;
    /**
     * The adapter holds this same list. It is only changed in place, through clear and addAll, so
     * the adapter keeps seeing the current items.
     */
    private List<MessageEntity> messageEntities=new ArrayList<>();
    public MessageRightAdapter adapter;
    /**
     * The next page to request, starting at 1. It only advances after a successful reply.
     */
    private int page=1;
    /**
     * True when the last page came back full, which tells the footer to offer more.
     */
    private boolean isHasMore =false;
    /**
     * Kept as a String because it is sent as a request parameter. It is parsed to an int when
     * compared with the reply size.
     */
    public static final String PAGE_SIZE="10";

    /**
     * Cached so that inflation and the first load happen only once per fragment instance. Later
     * onCreateView calls bind the fields to this same view again and return it.
     */
    private View view=null;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null){
            view=inflater.inflate(R.layout.fragment_message_chile,null);
            ButterKnife.bind(this,view);
            // The fragment must be created with arguments holding "position", because
            // getArguments() returns null otherwise.
            position = getArguments().getString("position");
            init();
            // Passes false so setNoProgressDialog is not called for this first load.
            getMessageData(false,0);
        }else{
            // onDestroyView unbound the fields from the cached view.
            ButterKnife.bind(this,view);
        }

        return view;
    }



    /**
     * The adapter == null guard makes the wiring happen once. Each successful reply calls init
     * again, and those later calls do nothing.
     */
    public void init() {
        if (adapter == null) {
            adapter = new MessageRightAdapter(getActivity(), messageEntities);
            // The empty TextView is shown by the ListView whenever the adapter has no items.
            mListView.setEmptyView(mEmptyTv);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
            mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
            mPtrFrameLayout.setPtrHandler(this);
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }

    }

    // index 0 reloads from the first page, any other value appends the next page
    private void getMessageData(boolean isNotShowDialog, final int index) {
        if (index==0){
            page=1;
        }
        // The first load and onResume both ask for page 1: the next page follows the page asked
        // for, not the number of replies.
        final int requested = page;
        HashMap<String, String> params = new HashMap<>();
        params.put("messtype", position);
        params.put("page",page + "");
        params.put("pagesize", PAGE_SIZE);

        if (isNotShowDialog) {
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(getActivity(), "/api.php?controller=apiprop&action=getsellermess", params, new HttpUtils.ResultCallBack() {

            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed and unbound before the reply came.
                if (mPtrFrameLayout == null) {
                    return;
                }
                // Runs for every reply, success or failure, so the pull-down header is always
                // released.
                mPtrFrameLayout.refreshComplete();
                if (result.status) {
                    // For example, a load-more sent while page is 2 records requested = 2, and
                    // success sets page to 3. On failure page stays at 2, so the next load-more
                    // asks for the same page again.
                    page = requested + 1;
                    init();
                    if (! TextUtils.isEmpty(result.data)){
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            String delivery = jsonObject.optString("sellermess-list");
                            if (!TextUtils.isEmpty(delivery)){
                                List<MessageEntity> entities = new Gson().fromJson(delivery, new TypeToken<ArrayList<MessageEntity>>() {}.getType());
                                if (index==0){
                                    messageEntities.clear();
                                    mListView.setSelection(0);
                                }
                                messageEntities.addAll(entities);
                                // With PAGE_SIZE 10, a reply of 10 items sets true and a reply of
                                // 7 sets false.
                                isHasMore=entities.size()== Integer.parseInt(PAGE_SIZE)?true: false;
                                adapter.notifyDataSetChanged();

                            }else{
                                isHasMore=false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else{
                        isHasMore=false;
                    }
                    // Tells the footer the load has ended, and whether more pages remain, after
                    // every successful reply, including one that has no list.
                    mLoadMoreListViewContainer.loadMoreFinish(true,isHasMore);
                }else {
                    ToastUtils.showToast(getActivity(), result.msg);
                    // On failure the server message is shown as a toast and also passed to the
                    // footer's error state.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 without the progress dialog, but only while the fragment is visible.
        if (isVisible()) {
            getMessageData(true,0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The cached view itself is kept, and onCreateView binds to it
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes straight into messageEntities, the same list the adapter shows.
        // The message id is passed to MessageDetailActivity as "messageId".
        MessageEntity messageEntity = messageEntities.get(position);
        Intent intent = new Intent();
        intent.putExtra("messageId", messageEntity.getMessid());
        intent.setClass(getActivity(), MessageDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Any non-zero index keeps the current page value, so this fetches the page after the last
        // one received.
        getMessageData(true,1);

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Passes mListView rather than the content argument, so refreshing starts only when the
        // list itself is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getMessageData(true,0);
    }
}
