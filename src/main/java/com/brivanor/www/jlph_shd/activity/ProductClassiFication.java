/*
 * Shows the seller's product categories in a list and lets the user add a new one. onCreate binds
 * the views, sets the title and attaches an adapter that starts with an empty list. onResume
 * fetches the category list every time the screen becomes visible, so a category added through the
 * menu's add action shows up on return. The adapter is the only state the network callback and the
 * setup code share.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.ProductClassFicationAdapter;
import com.brivanor.www.jlph_shd.entity.ProductEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.ArrayList;

public class ProductClassiFication extends BaseActivity {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Created once in initToobar and then reused; each onResume clears it and refills it, so it
     * has to exist before the first onResume.
     */
    private ProductClassFicationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_fication);
        ButterKnife.bind(this);
        initToobar();
    }


    private void initToobar() {
        titleTv.setText(R.string.product_ca_fcition);
        adapter = new ProductClassFicationAdapter(this, new ArrayList<ProductEntity>());
        listview.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two item checks are independent ifs, and both fall through to the superclass call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.action_add) {//添加商品分类
            // Opens the category editor with an int extra "type" of 2.
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.setClass(this,AddAndModifyFicationActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // The request is sent on every resume, not only on the first, so the list is reloaded
        // after returning from the editor.
        HttpUtils.request(this, "/api.php?controller=apisellerinfo&action=sellerSortList", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // Clearing before the status check means a failed or empty response leaves an
                // empty list instead of stale rows.
                adapter.clear();
                if (result.status) {
                    if (!TextUtils.isEmpty(result.data)) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // ProductEntity objects rather than untyped maps.
                        ArrayList<ProductEntity> list = new Gson().fromJson(result.data, new
                                TypeToken<ArrayList<ProductEntity>>() {
                                }.getType());
                        if (list != null) {
                            adapter.addAll(list);
                        }
                    }
                } else {
                    ToastUtils.showToast(ProductClassiFication.this, result.msg);
                }
                // Runs on every path, including failure, so the cleared list is always redrawn.
                adapter.notifyDataSetChanged();
            }
        });
        super.onResume();
    }
}
