/*
 * Lists turnover entries for one day, ten per page, starting from today. The arrows move the day
 * back or forward and the date text opens a picker; every date change reloads page 1 for curDate,
 * and reaching the end of the list requests the next page. loadDataForDate is the only request
 * path: type 0 replaces the list and any other type appends to it. page, isHasMore and the shared
 * entity list change only on a successful response.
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
import com.brivanor.www.jlph_shd.adapter.TurnoverDetailAdapter;
import com.brivanor.www.jlph_shd.entity.TurnoverDetailEntity;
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

public class TurnoverDetailActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, PtrHandler, LoadMoreHandler {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.detail_listView)
    ListView mListView;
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
    @Bind(R.id.previous_img)
    ImageView mPreviousImg;
    private TurnoverDetailAdapter adapter;
    /**
     * Holds the day being shown; the arrows and the picker change it, and curDate is always
     * formatted from it.
     */
    private Calendar disCalendar;    //创建一个日历引用变量，方便对日期的修改
    private String curDate;
    private ArrayList<TurnoverDetailEntity> turnoverDetailEntities = new ArrayList<>();
    /**
     * True when the last successful page came back full, telling the load-more footer that another
     * page may exist.
     */
    private boolean isHasMore;
    /**
     * Next page number to ask for when appending; set to asked + 1 after each success.
     */
    private int page = 1;
    /**
     * Kept as a string because it goes straight into the request parameters; it is parsed back to
     * an int to decide isHasMore.
     */
    public static final String PAGE_SIZE = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.turnover_detail);
        init();
        loadDataForDate(false, 0);
    }

    /**
     * 初始化
     */
    public void init() {
        disCalendar = Calendar.getInstance();
        curDate = FormatUtils.df_yMd.format(new Date());
        mCurTimeTv.setText(curDate);
        mPtrClassicFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        // Disabled at start because the first day shown is today.
        mNextImg.setEnabled(false);
    }

    /**
     * 加载数据
     */
    public void loadListData() {
        // The adapter is created on the first successful response and wraps the same list object
        // that is later cleared and refilled, so afterwards notifyDataSetChanged is enough.
        if (adapter == null) {
            adapter = new TurnoverDetailAdapter(this, turnoverDetailEntities);
            mListView.setEmptyView(mEmptyTv);
            mListView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.previous_img, R.id.cur_time_tv, R.id.next_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_img:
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

    /**
     * 改变日期
     *
     * @param num
     */
    public void incrementDate(int num) {
        // Calendar.add carries into month and year; for example, one day back from March 1 gives
        // the last day of February.
        disCalendar.add(Calendar.DATE, num);
        updateData();
    }

    /**
     * 更新当前日期及数据
     */
    public void updateData() {
        // A result of 0 disables the next arrow, a negative result enables it, and a positive
        // result leaves it as it was.
        if (FormatUtils.comparTo(disCalendar, Calendar.getInstance()) == 0) {
            mNextImg.setEnabled(false);
        } else if (FormatUtils.comparTo(disCalendar, Calendar.getInstance()) < 0) {
            mNextImg.setEnabled(true);
        }
        curDate = FormatUtils.df_yMd.format(disCalendar.getTime());
        mCurTimeTv.setText(curDate);
        loadDataForDate(false, 0);
    }

    /**
     * 日期选择框
     */
    public void showDatePickerDialog() {
        // The picker always opens on today's date, not on the day currently shown.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get
                (Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setShowsDialog(true);
        datePickerDialog.show(getSupportFragmentManager(), "1");
    }

    /**
     * 日期相关
     *
     * @param datePickerDialog
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The copy lets a rejected choice restore the previous day.
        Calendar shown = (Calendar) disCalendar.clone();
        disCalendar.set(Calendar.YEAR, year);
        disCalendar.set(Calendar.MONTH, month);
        disCalendar.set(Calendar.DAY_OF_MONTH, day);

        // Calendar.compareTo returns 1 when the chosen day is after now. That case shows a toast
        // and puts the saved copy back; otherwise updateData refreshes the arrows and reloads.
        if (disCalendar.compareTo(Calendar.getInstance()) == 1) {
            ToastUtils.showToast(this, "所选日期不能大于当前时间");
            disCalendar = shown;
        } else {
            updateData();
        }
    }

    /**
     * 加载网络请求
     *
     * @param isNotShowDialog
     */
    public void loadDataForDate(boolean isNotShowDialog, final int type) {
        // Example: type 0 always asks for page 1, and after success page becomes 2. The next
        // load-more (type 1) asks for page 2 and then sets page to 3. A failed request leaves page
        // unchanged, so the same page is asked for again.
        final int asked = type == 0 ? 1 : page;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + asked);
        params.put("pagesize", PAGE_SIZE);
        params.put("sj", curDate);
        // Pull-to-refresh and load-more pass true; date changes pass false.
        if (isNotShowDialog) {
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(this, "/api.php?controller=apisellermoney&action=turnover", HttpUtils.POST,
                params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                if (result.status) {
                    page = asked + 1;
                    if (type == 0) {
                        turnoverDetailEntities.clear();
                        // When the list is replaced, it also scrolls back to the first row.
                        mListView.setSelection(0);
                    }
                    if (!TextUtils.isEmpty(result.data)) {
                        ArrayList<TurnoverDetailEntity> entities = new Gson()
                                .fromJson(result.data, new TypeToken<ArrayList<TurnoverDetailEntity>>() {
                                }.getType());
                        turnoverDetailEntities.addAll(entities);
                        // Example: 10 entries gives true and 7 gives false, so the footer stops
                        // offering more. A full final page costs one more request, which returns
                        // fewer entries or none.
                        isHasMore = entities.size() == Integer.parseInt(PAGE_SIZE);
                    } else {
                        isHasMore = false;
                    }
                    loadListData();
                    adapter.notifyDataSetChanged();
                    mLoadMoreListViewContainer.loadMoreFinish(false, isHasMore);
                } else {
                    ToastUtils.showToast(TurnoverDetailActivity.this, result.msg);
                    // The footer shows the server message in its error state, with code 0.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false keeps the frame from starting a pull, so reloads come from date changes
        // and load-more instead of a pull gesture.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadDataForDate(true, 0);
    }


    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Appends the next page without the progress dialog.
        loadDataForDate(true, 1);
    }
}
