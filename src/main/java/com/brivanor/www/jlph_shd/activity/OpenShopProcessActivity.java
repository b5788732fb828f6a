/*
 * Shows the five steps of opening a shop as a grid of icon-and-label cells, and opens the category
 * selection screen when the open-shop button is pressed. onCreate binds the views, then initData
 * builds one map per step from the parallel imgs and names arrays, keyed by items. initView then
 * attaches MyAdapter, which reads those maps back by the same keys. initData has to run before the
 * adapter is set, because getCount reports data's current size.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenShopProcessActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.grid_view)
    GridView mGridView;

    private ArrayList<HashMap<String,Object>> data = new ArrayList<>();
    /**
     * These are the map keys shared by initData and setData: index 0 holds the drawable id and
     * index 1 holds the label.
     */
    private String[] items = {"img","name"};
    private int[] imgs = {R.drawable.select_category,R.drawable.perfect_resource,R.drawable.submit_resource,R.drawable.wait_verifying,R.drawable.release_product};
    private String[] names = {"1.选择行业","2.完善资料","3.提交资料","4.等待审核","5.发布产品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop_process);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.open_shop_process);
        initData();
        initView();
    }

    private void initData() {
        // The loop is bounded by imgs.length, so names needs at least as many entries as imgs;
        // both have five here, which gives five maps.
        for (int i = 0; i < imgs.length; i++) {
            HashMap<String,Object> map = new HashMap<>();
            map.put(items[0],imgs[i]);
            map.put(items[1],names[i]);
            data.add(map);
        }
    }

    private void initView() {
        MyAdapter adapter = new MyAdapter();
        mGridView.setAdapter(adapter);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.immediately_open_shop)
    public void onClick() {
        startActivity(new Intent(this,SelectCategoryActivity.class));
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Only a fresh cell is inflated and given a holder in its tag. A recycled cell reuses
            // its stored holder, so the id lookups run once per cell view rather than once per
            // position.
            if (view == null) {
                view = LayoutInflater.from(OpenShopProcessActivity.this).inflate(R.layout.item_open_shop_process_list,parent,false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            setData(holder,position);
            return view;
        }

        private void setData(ViewHolder holder, int position) {
            HashMap<String,Object> map = data.get(position);
            // The casts match what initData stored: an Integer drawable id under items[0] and a
            // String label under items[1].
            holder.mImg.setImageResource((Integer) map.get(items[0]));
            holder.mName.setText((String) map.get(items[1]));
        }

        //      <-----------------------视图绑定-------------------------->
        class ViewHolder{
            @Bind(R.id.img)
            ImageView mImg;
            @Bind(R.id.name)
            TextView mName;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
