/*
 * Lists one day's account-checking records page by page. The chosen day is held in disCalendar and
 * as formatted text in curDate; onCreate, the arrows and the date picker all end in
 * loadDataForDate, which POSTs page, pagesize and that date. A successful response is parsed with
 * Gson into accountCheckingDetailEntities, the list the adapter reads, and updates page and
 * isHasMore for the load-more footer. init must run before the first load, since it sets curDate
 * and the handlers.
 */
package com.brivanor.www.jlph_shd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.AccountCheckingDetailAdapter;
import com.brivanor.www.jlph_shd.entity.AccountCheckingDetailEntity;
import com.brivanor.www.jlph_shd.utils.FormatUtils;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreContainer;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreHandler;
import com.brivanor.www.jlph_shd.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AccountCheckingDetailActivity extends BaseFragmentActivity implements DatePickerDialog.OnDateSetListener, PtrHandler, LoadMoreHandler {

    /**
     * Sent with every request and parsed again to judge whether more pages exist: a full page of
     * rows means another may follow.
     */
    public static final String PAGE_SIZE = "10";
    public static final String TAG = "AccountCheckingDetailActivity";
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.detail_listView)
    ListView mListView;
    @Bind(R.id.previous_img)
    ImageView mPreviousImg;
    @Bind(R.id.cur_time_tv)
    TextView mCurTimeTv;
    @Bind(R.id.next_img)
    ImageView mNextImg;
    @Bind(R.id.empty_tv)
    TextView mEmptyTv;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptr_classic_frame_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    private AccountCheckingDetailAdapter adapter;
    /**
     * The next page to request. A refresh asks for page 1, and page moves to the page after the one
     * asked for only after a successful response.
     */
    private int page = 1;
    /**
     * True while the last page came back full; handed to the load-more container after each
     * successful load.
     */
    private boolean isHasMore;
    private Calendar disCalendar;
    private String curDate;
    private ArrayList<AccountCheckingDetailEntity> accountCheckingDetailEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        ButterKnife.bind(this);

        mTitleTv.setText(R.string.account_checking_detail);

        init();

        // First load is page 1 for today; isNotShowDialog is false, so setNoProgressDialog is not
        // called.
        loadDataForDate(false, 0);

    }

    public void init() {
        disCalendar = Calendar.getInstance();
        curDate = FormatUtils.df_yMd.format(new Date());
        mCurTimeTv.setText(curDate);

        mPtrClassicFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        // The screen starts on today, so the next arrow starts disabled; updateData enables it
        // once the day moves back.
        mNextImg.setEnabled(false);
    }

    public void loadListData() {
        // The adapter is built on the first successful response only, so it is null until then;
        // later calls reuse it over the same list.
        if(adapter == null){
            adapter = new AccountCheckingDetailAdapter(this, accountCheckingDetailEntities);

            mListView.setEmptyView(mEmptyTv);

            mListView.setAdapter(adapter);
        }

    }

    @OnClick({R.id.previous_img, R.id.cur_time_tv, R.id.next_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_img:
                // Steps one day; with the next arrow disabled on today, forward steps cannot pass
                // the current day.
                incrementDate(-1);
                break;

            case R.id.cur_time_tv:
                showDatePickerDialog();

                break;
            case R.id.next_img:
                incrementDate(1);

                break;
        }
    }

    public void incrementDate(int num) {
        disCalendar.add(Calendar.DATE, num);
        updateData();
    }

    public void updateData() {
        // Only an equal or earlier result changes the arrow; any other result leaves its state as
        // it was.
        if (FormatUtils.comparTo(disCalendar, Calendar.getInstance()) ==0) {
            mNextImg.setEnabled(false);
        } else if (FormatUtils.comparTo(disCalendar, Calendar.getInstance()) <0) {
            mNextImg.setEnabled(true);
        }
        curDate = FormatUtils.df_yMd.format(disCalendar.getTime());
        mCurTimeTv.setText(curDate);

        loadDataForDate(false, 0);
    }

    private static final String PAGE_TAG = "1";

    public void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date whatever day is shown, and takes the month in
        // Calendar's zero-based form.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AccountCheckingDetailActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        datePickerDialog.setShowsDialog(true);
        datePickerDialog.show(getSupportFragmentManager(), PAGE_TAG);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Copy of the displayed day, put back if the pick is rejected so the label and loaded rows
        // stay on the same day.
        Calendar shown = (Calendar) disCalendar.clone();
        disCalendar.set(Calendar.YEAR, year);
        disCalendar.set(Calendar.MONTH, month);
        disCalendar.set(Calendar.DATE, day);

        //判断选择时间是否在当前时间之后
        if (disCalendar.compareTo(Calendar.getInstance()) == 1) {
            // Reached only when compareTo returns 1, a day after now; picking today passes, since
            // disCalendar keeps its earlier time of day.
            ToastUtils.showToast(AccountCheckingDetailActivity.this, "所选日期不能大于当前时间");
            disCalendar = shown;
        } else {
            updateData();
        }
    }

    // type: 0 refreshes from the first page, 1 loads the next page
    public void loadDataForDate(final boolean isNotShowDialog, final int type) {

        // A refresh restarts at page 1. The old rows and page are replaced only when the response
        // succeeds, so a failed refresh keeps them visible and load-more still follows them.
        final int asked = type == 0 ? 1 : page;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", asked + "");
        params.put("pagesize", PAGE_SIZE);
        params.put("sj", curDate);

        if(isNotShowDialog)
            HttpUtils.setNoProgressDialog();

        HttpUtils.request(this, "/api.php?controller=apisellermoney&action=reconciliation", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                //加载完毕后结束下拉刷新
                mPtrClassicFrameLayout.refreshComplete();

                if (result.status) {
                    // Example: a refresh asks page 1 and success sets page 2; a load-more then
                    // asks 2 and sets 3. A failed load-more leaves page at 2, so a retry asks the
                    // same page.
                    page = asked + 1;

                    if (type == 0) {
                        accountCheckingDetailEntities.clear();
                        mListView.setSelection(0);
                    }

                    // Empty data ends paging without adding rows, so after a refresh the list is
                    // left empty and the empty view shows.
                    if (TextUtils.isEmpty(result.data)) {
                        isHasMore = false;
                    } else {
                        ArrayList<AccountCheckingDetailEntity> entities = new Gson().fromJson(result.data, new TypeToken<ArrayList<AccountCheckingDetailEntity>>() {
                        }.getType());
                        accountCheckingDetailEntities.addAll(entities);
                        // Example: 10 rows gives true and keeps load-more available; 7 rows gives
                        // false.
                        isHasMore = entities.size() == Integer.parseInt(PAGE_SIZE) ? true : false;
                    }

                    loadListData();

                    adapter.notifyDataSetChanged();

                    mLoadMoreListViewContainer.loadMoreFinish(false, isHasMore);
                } else {
                    ToastUtils.showToast(AccountCheckingDetailActivity.this, result.msg);
                    // A failure reports the server message in a toast and on the footer, leaving
                    // the list and page unchanged.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadDataForDate(true, 0);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Type 1 asks for the stored page, the one after the last page that loaded successfully.
        loadDataForDate(true, 1);
    }
}
