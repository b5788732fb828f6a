/*
 * Shows one seller product, loaded by the id passed in the "productid" intent extra. onCreate
 * stores the id, binds the views, sets the title and back icon, then requests the details; a
 * successful response is parsed into a ProductDetailEntity and drawn by setProductData. The
 * product's is_del status sets the status label and whether the take-down button shows. Tapping
 * that button sends a take-down request for the same id and closes the screen on success, and the
 * edit menu item opens ReleaseShopActivity with that id.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.ProductDetailEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 商品详情
 * 修改
 * 下架
 */

public class ProductDetailsActivity extends BaseActivity {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.product_iamge)
    ImageView productIamge;
    @Bind(R.id.product_name_text)
    TextView productNameText;
    @Bind(R.id.product_price_text)
    TextView productPriceText;
    @Bind(R.id.product_num_text)
    TextView productNumText;
    @Bind(R.id.product_fication_text)
    TextView productFicationText;
    @Bind(R.id.product_type_text)
    TextView productTypeText;
    @Bind(R.id.shop_save_btn)
    Button shopSaveBtn;
    private String productid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Read before getProductDeilData, which puts it into the request parameters; it is null if
        // the caller gave no extra.
        productid = getIntent().getStringExtra("productid");
        ButterKnife.bind(this);
        initView();
        getProductDeilData();
    }

    private void initView() {
        titleTv.setText(R.string.product_detail);
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    /**
     * Fills the views from a parsed entity; it is only called from a successful detail response.
     */
    private void setProductData(ProductDetailEntity entity) {
        //0正常，1已删除，2下架，3申请上架
        ImageLoader.getInstance().displayImage(entity.getImg(), productIamge);
        productNameText.setText(entity.getName());
        productPriceText.setText(entity.getSell_price());
        productNumText.setText(entity.getStore_nums());
        productFicationText.setText(entity.getParent());
        // parseInt throws if is_del is null or not an integer string. Statuses 1 and 3 set only
        // the label and leave the button's visibility as it was, and any value outside 0 to 3
        // changes nothing.
        int type = Integer.parseInt(entity.getIs_del());
        switch (type) {
            case 0:
                productTypeText.setText("正常");
                // Only the normal status, 0, shows the take-down button; status 2, already taken
                // down, hides it.
                shopSaveBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                productTypeText.setText("已删除");
                break;
            case 2:
                productTypeText.setText("下架");
                shopSaveBtn.setVisibility(View.GONE);
                break;
            case 3:
                productTypeText.setText("申请上架");
                break;
        }
    }

    private void getProductDeilData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", productid);
        HttpUtils.request(this, "/api.php?controller=apisellermoney&action=sellergoodsdetail", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // A failed response is ignored, so the views keep their layout defaults and no
                // message is shown.
                if (result.status) {
                    // The TypeToken here wraps a plain class, so the result is the same as passing
                    // ProductDetailEntity.class.
                    ProductDetailEntity productDetailEntity=new Gson().fromJson(result.data,new TypeToken<ProductDetailEntity>(){}.getType());
                    setProductData(productDetailEntity);
                }
            }
        });
    }


    private void shelfProductData() {
        // Without a product id no request is sent and the tap does nothing.
        if (productid != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", productid);
            HttpUtils.request(this, "/api.php?controller=apisellermoney&action=sellergoodsout", params, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        //使商品下架
                        ToastUtils.showToast(ProductDetailsActivity.this, "下架成功");
                        // Closing only on success returns the user to the previous screen; on
                        // failure the screen stays and no message appears.
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // else-if because the two ids are distinct; both paths then reach the superclass call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_edit) {
            //编辑商品
            Intent intent = new Intent(this, ReleaseShopActivity.class);
            intent.putExtra("productid", productid);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_edit supplies the action_edit item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick(R.id.shop_save_btn)
    public void onClick(View view) {
        // The switch only handles the save button, the only view bound to this method.
        switch (view.getId()) {
            case R.id.shop_save_btn:

                shelfProductData();
                break;

        }


    }


}
