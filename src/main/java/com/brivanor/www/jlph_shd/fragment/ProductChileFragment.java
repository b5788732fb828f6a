/*
 * Shows the products of one category in a pull-to-refresh list. onCreateView binds the views and
 * reads the category id from the arguments. It then wires the list, refresh header and load-more
 * footer in init, and requests that category's products. A pull-down, and each resume while the
 * fragment is visible, repeats the request after calling HttpUtils.setNoProgressDialog. A reply is
 * parsed from JSON into ProductIdEntity items for the adapter, and a failed one is shown as a
 * toast and on the footer. A tap on a row opens ReleaseShopActivity and a long press opens
 * ProductDetailsActivity, each given the row's id under "productid".
 */
package com.brivanor.www.jlph_shd.fragment;

import android.content.Context;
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
import com.brivanor.www.jlph_shd.activity.ProductDetailsActivity;
import com.brivanor.www.jlph_shd.activity.ReleaseShopActivity;
import com.brivanor.www.jlph_shd.adapter.ProductManagementRightAdapter;
import com.brivanor.www.jlph_shd.entity.ProductIdEntity;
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

/**
 * The fragment is its own click, long-click, pull-to-refresh and load-more handler; init registers
 * it for all four.
 */
public class ProductChileFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PtrHandler, LoadMoreHandler {

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * Built in init, and a non-null adapter makes init skip all of its wiring.
     */
    private ProductManagementRightAdapter rightAdapter;
    /**
     * Sent as the "id" parameter of every request; it is null if the arguments hold no "productId"
     * key.
     */
    private String productId;
    /**
     * Replaced by the list parsed from each successful reply, which is then handed to the adapter.
     */
    private ArrayList<ProductIdEntity> productIdEntities = new ArrayList<>();


    public static final String PAGE_SIZE = "10";
    private int page = 1;
    private boolean isHasMore = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_chile, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must not be null here, so the fragment has to be created with a Bundle,
        // as both pager adapters do.
        productId = getArguments().getString("productId");
        // init runs before the first request so the adapter exists by the time a reply is handled.
        init();
        // false leaves the progress dialog on for this first load.
        getShopInfoData(false);
        return view;
    }
    public void init() {
        if (rightAdapter == null) {
            rightAdapter = new ProductManagementRightAdapter(getActivity(), new ArrayList<ProductIdEntity>());
            // While the adapter is empty the list shows mEmptyTv in its place.
            mListView.setEmptyView(mEmptyTv);
            mListView.setAdapter(rightAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
            mPtrFrameLayout.setPtrHandler(this);
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible keeps a hidden or detached fragment from reloading; the first load already ran
        // in onCreateView.
        if (this.isVisible()) {
            getShopInfoData(true);
        }
    }

    /**
     * Posts the category id to the sort endpoint; true calls HttpUtils.setNoProgressDialog before
     * the request is made.
     */
    private void getShopInfoData(Boolean isNotShowDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", productId);
        if (isNotShowDialog) {
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(getActivity(), "/api.php?controller=apisellermoney&action=getsellersort", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed and unbound before the reply came.
                if (mPtrFrameLayout == null) {
                    return;
                }
                // Ends the refresh animation for every reply that gets this far, success or
                // failure, so a pull-down does not keep spinning.
                mPtrFrameLayout.refreshComplete();
                if (result.status) {
                    if (TextUtils.isEmpty(result.data) || TextUtils.isEmpty(result.data)) {
                        // An empty body leaves the list as it was, but only after the refresh has
                        // already been ended above.
                        return;
                    }
                    // The field is replaced by the parsed list. Gson may return null here, which the
                    // next check covers.
                    productIdEntities = new Gson().fromJson(result.data, new TypeToken<ArrayList<ProductIdEntity>>() {
                    }.getType());
                    if (productIdEntities != null) {
                        rightAdapter.addAll(productIdEntities);
                    }
                    // Runs even when parsing gave null, redrawing the rows already held.
                    rightAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                    // The load-more footer is put into its error state with code 0 and the
                    // server's message.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the rows the adapter shows.
        ProductIdEntity productIdEntity = (ProductIdEntity) rightAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("productid",productIdEntity.getId());
        intent.setClass(getActivity(),ReleaseShopActivity.class);
        startActivity(intent);

    }

    /** A long press on a row opens that product's detail screen. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("productid", ((ProductIdEntity) rightAdapter.getItem(position)).getId()));
        // Returning true consumes the press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only while mListView is scrolled to its top; the list is checked
        // rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reply ends the header through refreshComplete.
        getShopInfoData(true);
    }
}
