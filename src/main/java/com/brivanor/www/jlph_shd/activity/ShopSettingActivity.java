/*
 * Shows a shop's order settings and saves them: the packing amount, pickup and delivery modes, an
 * open or closed flag and the opening hours. It also shows whether the deposit was submitted.
 * onCreate binds the views and starts one request that fills the form and seeds the loaded start
 * and end times. onResume refetches the deposit status each time the screen returns. Clicks all go
 * to onClick, which toggles the closed state, opens the time popup, opens a deposit screen or
 * validates and saves. The time popup, the loader and the save share starttime, endtime,
 * startIndex, endIndex and isclosed.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.TimeAdapter;
import com.brivanor.www.jlph_shd.utils.CustomPopWindow;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.StringUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.get_money)
    TextView getMoney;
    @Bind(R.id.right_arrows)
    ImageView rightArrows;
    @Bind(R.id.into_commit_bond)
    LinearLayout intoCommitBond;
    @Bind(R.id.input_packing_money)
    EditText inputPackingMoney;
    @Bind(R.id.order_start_times)
    TextView orderStartTimes;
    @Bind(R.id.order_end_times)
    TextView orderEndTimes;
    @Bind(R.id.shopsetting_save_btn)
    Button shopSaveBtn;

    @Bind(R.id.late_check)
    CheckBox lateCheck;
    @Bind(R.id.distribution)
    CheckBox distribution;
    @Bind(R.id.input_distribution_money)
    TextView inputDistributionMoney;
    @Bind(R.id.order_time_linea)
    LinearLayout orderTimeLinea;
    @Bind(R.id.input_feel_distribution)
    TextView inputFeelDistribution;
    @Bind(R.id.input_feel_pack_money)
    EditText inputFeelPackMoney;
    @Bind(R.id.un_closed)
    RadioButton unClosed;
    @Bind(R.id.closed)
    RadioButton closed;


    private boolean isSelect; //判断是否是设置起始时间，true，设置开始时间，false设置结束时间
    /**
     * Set from the flag in getcash. At 1 the bond row opens SubmittedMoneyActivity; any other
     * value, including the default 0 before the response arrives, opens CommitBondActivity.
     */
    private int ispost; //是否交了保证金
    @Bind(R.id.shop_ispost)
    TextView shopIspost;

    /**
     * The popup, list and adapter are created again on every showMenuForWith call. timelist is
     * refilled each time and is also the list indexOfTime searches, so it stays empty until the
     * first popup.
     */
    CustomPopWindow popWindow;
    ListView time;
    TimeAdapter timeAdapter;
    ArrayList<String> timelist = new ArrayList<String>();
    /**
     * Holds the chosen start time as the integer parsed from StringUtils.StringDataTime. It stays
     * 0 until a time is loaded or picked, and the end-time check depends on that.
     */
    private int starttime = 0;
    private int endtime = 0;//接收结束时间
    /**
     * The save recomputes this from the two check boxes every time, so the default only matters
     * until then.
     */
    private String allowshiptype = "1";//配送方式 1为到店自提，2为外卖
    private int isclosed = 1;//是否打烊  1为不打烊2为打烊
    /**
     * Positions picked in the popup during this screen's life, with -1 meaning none. With no pick,
     * the popup preselects the loaded time instead.
     */
    private int startIndex = -1;
    private int endIndex = -1;
    /**
     * Times loaded from the server. They are kept apart from starttime/endtime so the popup can
     * preselect them.
     */
    private int getStarttime = 0;
    private int getEndtime = 0;
    private String money = ""; //保证金

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since the binder needs every bound id
        // to be present in the inflated layout.
        setContentView(R.layout.activity_shop_setting);
        ButterKnife.bind(this);
        initToobar();
    }

    //初始化toolbar
    private void initToobar(){
        titleTv.setText(R.string.shop_setting);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // Starts the settings request, so the form fills in asynchronously after onCreate returns.
        // This runs once per creation, unlike getCash, which runs on each onResume.
        setEditTextData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
   * 判断edittext是否全部填写
   * */
    private void isNullEdittext() {

        String disString = inputDistributionMoney.getText().toString().trim();
        String disFeelString = inputFeelDistribution.getText().toString().trim();
        String packString = inputPackingMoney.getText().toString().trim();

        // Both StringDataTime values are computed before validation, but the request carries them
        // only while the open button is checked.
        String startTimes = orderStartTimes.getText().toString();
        String unixStartString = StringUtils.StringDataTime(startTimes);

        String endTimes = orderEndTimes.getText().toString().trim();
        String unixEndString = StringUtils.StringDataTime(endTimes);
        // The checks run in order and stop at the first failure, which shows a single toast.
        // Nothing is sent until every check passes.
        if (disString.isEmpty()) {
            UI.showToast(this, R.string.input_distribution);
        } else if (disFeelString.isEmpty()) {
            UI.showToast(this, R.string.input_feel_distribution);
        } else if (packString.isEmpty()) {
            UI.showToast(this, R.string.input_packing_money);
        } else if (lateCheck.isChecked() == false && distribution.isChecked() == false) {
            UI.showToast(this, "到店或配送必须至少选一种");
        } else {
            // The three ifs run in sequence, so a later one overrides an earlier one. Only
            // lateCheck gives "1", only distribution gives "2", and both give "1,2". The case
            // where neither is checked was rejected above.
            if (lateCheck.isChecked()){
                allowshiptype = "1";
            }

            if (distribution.isChecked()) {
                allowshiptype = "2";
            }
            if (lateCheck.isChecked() && distribution.isChecked()) {
                allowshiptype = "1,2";
            }

            if (unClosed.isChecked()) {
                // While the shop is open, each label must differ from the placeholder.
                // setEditTextData uses R.string.order_start_time as the placeholder for both
                // labels, which is why the end check compares against it too.
                if (startTimes.equals(getResources().getString(R.string.order_start_time))) {
                    ToastUtils.showToast(this, "请输入开始营业时间");
                    return;
                }

                if (endTimes.equals(getResources().getString(R.string.order_start_time))) {
                    ToastUtils.showToast(this, "请输入结束营业时间");
                    return;
                }
            }

            // Times are sent only while the open button is checked. When closed, the server gets
            // only the fee, the mode and the closed flag. isclosed follows the loaded state and
            // the radio clicks.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("lowpscost", packString);
            params.put("allowshiptype", allowshiptype);
            params.put("isclosed", isclosed + "");
            if (unClosed.isChecked()) {
                params.put("order_start", startTimes);
                params.put("order_end", endTimes);
                params.put("openstart", unixStartString);
                params.put("openend", unixEndString);
            }
            // On success the toast shows and the screen closes. On failure result.msg is shown and
            // the form stays as the user entered it.
            HttpUtils.request(this, "/api.php?controller=apisellerorder&action=shopcostedit", HttpUtils.POST, params, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        ToastUtils.showToast(ShopSettingActivity.this, "更新成功");
                        finish();
                    } else {
                        ToastUtils.showToast(ShopSettingActivity.this, result.msg);
                    }
                }
            });
        }
    }

    /*
    * 加载弹出框
    * */
    public void showMenuForWith(final boolean isStart) {

        //清除数据集合中的数据
        timelist.clear();

        //获取数据
        String[] times = getResources().getStringArray(R.array.times);
        // timelist is rebuilt from R.array.times on every call, so its positions match the adapter
        // filled below and the startIndex and endIndex kept from earlier popups.
        for (int i = 0; i < times.length; i++) {
            timelist.add(times[i]);
        }


        View view = getLayoutInflater().inflate(R.layout.set_make_date, null);
        // A new popup opens on each call. popWindow keeps only the latest one, and the item
        // listener dismisses it.
        popWindow = CustomPopWindow.showCustomPopWindow(this, view);

        //加载视图控件
        time = ViewFindUtils.find(view, R.id.settime);

        //初始化适配器
        timeAdapter = new TimeAdapter(this);
        //设置适配器
        time.setAdapter(timeAdapter);
        timeAdapter.addAll(timelist);

        //判断是否点过数据，如果没有将获取的数据作为值传输给adapter
        if (isStart) {
            // Example: with no earlier pick (startIndex -1) and a loaded start equal to entry 5,
            // entry 5 is highlighted. When the loaded time matches no entry, indexOfTime gives 0
            // and the first entry is highlighted.
            int loadedIndex = indexOfTime(getStarttime);
            timeAdapter.selectIndex = startIndex == -1 ? loadedIndex : startIndex;
        } else {
            int loadedIndex = indexOfTime(getEndtime);
            timeAdapter.selectIndex = endIndex == -1 ? loadedIndex : endIndex;
        }
        timeAdapter.notifyDataSetChanged();

        //设置点击监听
        time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isStart) {
                    int shownStart = starttime;
                    // The list text is converted the same way as the loaded times, so picked and
                    // loaded values compare directly as integers.
                    starttime = Integer.parseInt(StringUtils.StringDataTime(timelist.get(position)));

                    //营业时间判断，开始营业不能大于或等于结束营业时间
                    if (endtime != 0 && starttime >= endtime) {
                        // endtime 0 means no end has been set, so any start is accepted then. On
                        // rejection, starttime goes back to the start shown, and the popup stays open.
                        ToastUtils.showToast(ShopSettingActivity.this, "不能大于或者等于结束营业时间");
                        starttime = shownStart;
                        return;
                    }

                    orderStartTimes.setText(timelist.get(position));
                    // The index is stored only after the check passes, so a rejected pick changes
                    // neither the label nor the next preselection.
                    timeAdapter.selectIndex = position;
                    startIndex = position;
                } else {
                    int shownEnd = endtime;
                    endtime = Integer.parseInt(StringUtils.StringDataTime(timelist.get(position)));

                    //营业时间判断，结束营业不能小于或等于开始营业时间
                    if (endtime <= starttime) {
                        // There is no zero check here. With no start chosen, starttime is 0, so
                        // any positive end passes. On rejection, endtime goes back to the end
                        // shown.
                        ToastUtils.showToast(ShopSettingActivity.this, "不能小于或者等于开始营业时间");
                        endtime = shownEnd;
                        return;
                    }

                    // Example: if the start holds 540, an entry that parses to 540 or less is
                    // rejected, and one that parses to 600 is stored with its position.
                    timeAdapter.selectIndex = position;
                    endIndex = position;

                    orderEndTimes.setText(timelist.get(position));
                }

                // Reached only on an accepted pick. A rejected pick returns earlier and leaves the
                // popup open for another choice.
                timeAdapter.notifyDataSetChanged();
                popWindow.dismiss();
            }
        });
    }


    /*
    * 点击事件
    * */
    @OnClick({R.id.late_check, R.id.distribution, R.id.into_commit_bond, R.id.un_closed, R.id.closed,
            R.id.order_start_times, R.id.order_end_times, R.id.shopsetting_save_btn})
    public void onClick(View view) {
        // The view binder routes every id listed in @OnClick to this method, and the switch
        // separates them.
        switch (view.getId()) {
            case R.id.into_commit_bond:
                Intent intent = new Intent();
                // If the bond row is tapped before getcash answers, money is still "" and ispost
                // is still 0, so CommitBondActivity opens. Both targets get the same money extra.
                if (ispost == 1) {
                    intent.putExtra("money", money);
                    intent.setClass(this, SubmittedMoneyActivity.class);
                } else {
                    intent.putExtra("money", money);
                    intent.setClass(this, CommitBondActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.un_closed:
                // Mirrors the isclosed == 1 branch of setEditTextData: the time labels become
                // tappable and the row turns white. isclosed is the value the save sends.
                isclosed = 1;
                orderStartTimes.setClickable(true);
                orderEndTimes.setClickable(true);
                orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.closed:
                isclosed = 2;
                orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.text_color_hint));
                // While the labels are not clickable the time popup cannot open. The times already
                // chosen are kept, and the save simply leaves them out.
                orderStartTimes.setClickable(false);
                orderEndTimes.setClickable(false);
                break;
            case R.id.order_start_times:
                isSelect = true;
                showMenuForWith(isSelect);
                break;
            case R.id.order_end_times:
                isSelect = false;
                showMenuForWith(isSelect);
                break;
            case R.id.shopsetting_save_btn:
                isNullEdittext();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the status refreshes after coming back from a
        // deposit screen. Passing true suppresses the progress dialog for this request.
        getCash(true);
    }

    /*
    * 获取保证金提交状态
    * */
    private void getCash(boolean isNotShowDialog) {
        if (isNotShowDialog) HttpUtils.setNoProgressDialog();

        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=getcash", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    try {
                        JSONObject object = new JSONObject(result.data);

                        // getInt and getString throw JSONException when a key is missing. The
                        // catch only prints it, which leaves the label as it was, although ispost
                        // may already hold the new flag.
                        ispost = object.getInt("flag");
                        money = object.getString("account");
                        if (ispost == 1) {
                            shopIspost.setText("已提交");
                        } else {
                            shopIspost.setText("未提交");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*
     * 获取编辑框数据
     * */
    private void setEditTextData() {
        // Fills the form from getshopcost. On a failed status the server message is shown and the
        // form keeps its layout defaults.
        HttpUtils.request(this, "/api.php?controller=apisellerorder&action=getshopcost", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    try {
                        JSONObject object = new JSONObject(result.data);
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Each entry in data overwrites the same views, so with several entries
                        // the last one wins. An empty array leaves the form unchanged.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            inputPackingMoney.setText(jsonObject.getString("lowpscost"));
                            String allowshiptype = jsonObject.getString("allowshiptype");
                            if (allowshiptype.equals("1")) {
                                lateCheck.setChecked(true);
                                distribution.setChecked(false);
                            } else if (allowshiptype.equals("2")) {
                                distribution.setChecked(true);
                                lateCheck.setChecked(false);
                            } else {
                                lateCheck.setChecked(true);
                                distribution.setChecked(true);
                            }

                            int isclosed = Integer.parseInt(jsonObject.getString("isclosed"));
                            // The local isclosed shadows the field, so the field is assigned
                            // explicitly. The save sends this value unless a radio button is
                            // clicked later.
                            ShopSettingActivity.this.isclosed = isclosed;
                            if (isclosed == 1) {
                                unClosed.setChecked(true);
                                orderStartTimes.setClickable(true);
                                orderEndTimes.setClickable(true);
                                orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.white));
                            } else {
                                closed.setChecked(true);
                                orderTimeLinea.setBackgroundColor(getResources().getColor(R.color.text_color_hint));
                                orderStartTimes.setClickable(false);
                                orderEndTimes.setClickable(false);
                            }

                            String order_end = jsonObject.getString("order_end");
                            String order_start = jsonObject.getString("order_start");

                            // org.json returns JSON null from getString as the text "null". That
                            // value, or an empty one, shows the placeholder and leaves
                            // getStarttime and starttime at 0 unless an earlier entry set them.
                            if (order_start == null || order_start.equals("null") || order_start.equals("")) {
                                orderStartTimes.setText(getResources().getString(R.string.order_start_time));
                            } else {
                                getStarttime = Integer.parseInt(StringUtils.StringDataTime(order_start));
                                // Seeding starttime from the loaded value means later end picks
                                // are checked against it even if the user never opens the start
                                // popup.
                                starttime = getStarttime;
                                orderStartTimes.setText(order_start);
                            }

                            if (order_end == null || order_end.equals("null") || order_end.equals("")) {
                                orderEndTimes.setText(getResources().getString(R.string.order_start_time));
                            } else {
                                getEndtime = Integer.parseInt(StringUtils.StringDataTime(order_end));
                                endtime = getEndtime;
                                orderEndTimes.setText(order_end);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(ShopSettingActivity.this, result.msg);
                }
                // Runs whatever the outcome, and puts the cursor after whatever text the packing
                // field now holds.
                inputPackingMoney.setSelection(inputPackingMoney.getText().length());
            }
        });
    }

    /*
    * 查找时间在列表中的位置，找不到返回0
    * */
    private int indexOfTime(int times) {
        // Parses every entry on each call and depends on timelist already being filled, which
        // showMenuForWith does before calling it. A miss returns the same 0 as a match on the
        // first entry.
        for (int i = 0; i < timelist.size(); i++) {
            int time = Integer.parseInt(StringUtils.StringDataTime(timelist.get(i).toString()));
            if (times == time) {
                return i;
            }
        }
        return 0;
    }
}
