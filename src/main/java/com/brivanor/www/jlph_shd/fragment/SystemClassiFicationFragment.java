/*
 * Shows the categories from the systemSortList endpoint as tabs over a view pager, with one
 * ProductChileFragment page per category. It uses the same layout and tab styling as
 * ProductShopFragment. onCreateView binds the views and sends the request, and initToobar then
 * installs an empty adapter that the reply fills. A reply with at least one category replaces the
 * adapter's list, links the strip to the pager and refreshes the strip. Unlike
 * ProductShopFragment, onResume reloads on every resume without checking visibility, and tab
 * titles are shown in full.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.ProductEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SystemClassiFicationFragment extends Fragment {
    @Bind(R.id.product_system_tabStrip)
    PagerSlidingTabStrip productSystemTabStrip;
    @Bind(R.id.product_system_pager)
    ViewPager productSystemPager;
    /**
     * Created in initToobar; the reply handler calls clear on it directly, so it must exist before
     * a reply is handled.
     */
    private TabPageIndicatorAdapter adapter;
    /**
     * Display metrics from initToobar, used to convert dp and sp sizes to pixels.
     */
    private DisplayMetrics dm;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_fication, container, false);
        ButterKnife.bind(this,view);
        // false keeps the progress dialog for this first request, which is sent before initToobar
        // creates the adapter.
        getSystemFication(false);
        initToobar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initToobar() {
        dm = getResources().getDisplayMetrics();
        // An empty starting list gives the pager zero pages until a reply arrives.
        adapter = new TabPageIndicatorAdapter(getChildFragmentManager(), new ArrayList<ProductEntity>());
        productSystemPager.setAdapter(adapter);
    }


    /**
     * Runs for each non-empty reply, relinking the strip, returning to page 0 and reapplying the
     * styling.
     */
    private void initFragmentViewpager() {
        if (productSystemPager != null) {
            productSystemTabStrip.setViewPager(productSystemPager);
            productSystemPager.setCurrentItem(0);
        }
        productSystemTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        productSystemTabStrip.setShouldExpand(true);
        productSystemTabStrip.setDividerColor(Color.TRANSPARENT);
        // At density 3.0 the 1 dp underline becomes 3 px and the 3 dp indicator 9 px; the int cast
        // cuts off any fraction.
        productSystemTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, dm));
        // Sp sizes also follow the user's font scale.
        productSystemTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16, dm));
        productSystemTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        productSystemTabStrip.setSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        productSystemTabStrip.setBackgroundResource(R.color.white);
        productSystemTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3, dm));
        productSystemTabStrip.setTabBackground(0);
    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter{
        private ArrayList<ProductEntity> productEntities = new ArrayList<>();
        public TabPageIndicatorAdapter(FragmentManager fm, ArrayList<ProductEntity> productEntities) {
            super(fm);
            this.productEntities = productEntities;
        }

        /**
         * Clears the held list in place and tells the pager, dropping the page count to 0.
         */
        public void clear(){
            productEntities.clear();
            notifyDataSetChanged();
        }
        /**
         * Stores the caller's list by reference, not a copy.
         */
        public void setAddData(ArrayList<ProductEntity> list) {
            this.productEntities = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages, so
            // none stays bound to an old category.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


        @Override
        public Fragment getItem(int position) {
            // Each page is a new ProductChileFragment that receives the category id under
            // "productId".
            ProductEntity product = productEntities.get(position);
            ProductChileFragment chileFragment = new ProductChileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("productId",product.getId());
            chileFragment.setArguments(bundle);
            return chileFragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
          // Unlike ProductShopFragment, the name is not shortened.
          return  productEntities.get(position).getName();
        }

        @Override
        public int getCount() {
            return productEntities.size();
        }
    }

    /**
     * 获取系统分类
     */
    public void getSystemFication(boolean isNotShowDialog) {
        if(isNotShowDialog){
            HttpUtils.setNoProgressDialog();
        }
        HttpUtils.request(getActivity(),"/api.php?controller=apisellerinfo&action=systemSortList",new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed and unbound before the reply came.
                if (productSystemTabStrip == null) {
                    return;
                }
                // The list is emptied, and the pager told, before status is checked.
                adapter.clear();
                // When the status fails or the body is empty, the pager is left empty because
                // clear already ran.
                if(result.status&&!TextUtils.isEmpty(result.data)){
                    final ArrayList<ProductEntity> entities = new Gson().fromJson(result.data,new TypeToken<ArrayList<ProductEntity>>(){}.getType());
                    // An empty array skips the relink, leaving no pages.
                    if(entities.size()>0){
                        adapter.setAddData(entities);
                        initFragmentViewpager();
                        // The strip is told separately from the adapter so its tabs follow the new
                        // pages.
                        productSystemTabStrip.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without the dialog on every resume, including the first one right after
        // onCreateView's own request.
        getSystemFication(true);
    }
}
