/*
 * Lets the user pick a bank name from a server-supplied list and returns it to the screen that
 * opened this one. onCreate binds views and installs the row click listener before starting the
 * request. The response then builds a String array of names and attaches a new adapter. Tapping a
 * row puts that row's text under "bankname" and finishes with result code 1.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.PopWindowListAdapter;
import com.brivanor.www.jlph_shd.entity.BankNameEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BankNameActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bank_name_lv)
    ListView bankNameLv;
    /**
     * One entry per BankNameEntity in response order, taken from its bankname field.
     */
    String[] bankNames;
    private PopWindowListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_name);
        ButterKnife.bind(this);
        initView();
        getListBankName();
    }

    //更新listView
    private void getListBankName() {
        HttpUtils.request(this, "/api.php?controller=apibank&action=bankName", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {

                if (result.status) {


                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<BankNameEntity>>() {
                    }.getType();

                    ArrayList<BankNameEntity> names = gson.fromJson(result.data, type);

                    // A null or empty list leaves the ListView without an adapter and shows no
                    // message.
                    if (names != null && names.size() > 0) {

                        bankNames = new String[names.size()];
                        for (int i = 0; i < names.size(); i++) {
                            bankNames[i] = names.get(i).getBankname();
                        }

                        adapter = new PopWindowListAdapter(BankNameActivity.this, bankNames, -1);
                        bankNameLv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                } else {
                    ToastUtils.showToast(BankNameActivity.this, result.msg);
                }


            }
        });
    }


    private void initView() {
        titleTv.setText("选择银行名称");
        toolbar.setNavigationIcon(R.drawable.ic_back);

        bankNameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Reuses the launching intent, so any extras the caller sent go back with the
                // result.
                Intent intent = getIntent();

                intent.putExtra("bankname", adapterView.getItemAtPosition(pos).toString());
                // Result code is 1, not RESULT_OK (-1), so the caller must check for 1.
                setResult(1, intent);
                finish();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's back icon arrives as android.R.id.home and only closes the screen, with no
        // result set.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
