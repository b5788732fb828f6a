/*
 * Runs a form that publishes a new product or edits an existing one, depending on whether the
 * launching intent carries a "productid" extra. In edit mode it loads the product from the server
 * into the fields and image lists, and in both modes it reloads the category list on every resume.
 * Image picking goes through one shared popup and GetPhotoImageUtils, and photoType records which
 * target the next result belongs to: the cover image, the photo grid or the detail grid.
 * Submitting validates the fields and then sends the text values and image files in one
 * HttpUtils.requestFile call. A separate button takes an existing product off the shelf.
 */
package com.brivanor.www.jlph_shd.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.ReleaseAdapter;
import com.brivanor.www.jlph_shd.adapter.ReleaseFicationAdapter;
import com.brivanor.www.jlph_shd.adapter.ShopDetailAdapter;
import com.brivanor.www.jlph_shd.entity.ProductDetailEntity;
import com.brivanor.www.jlph_shd.entity.ProductEntity;
import com.brivanor.www.jlph_shd.entity.ShopImageList;
import com.brivanor.www.jlph_shd.utils.BitmapUtils;
import com.brivanor.www.jlph_shd.utils.GetPhotoImageUtils;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.brivanor.www.jlph_shd.view.CustomGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements four callbacks: view clicks, photo results from GetPhotoImageUtils, and item-removal
 * callbacks from the two grid adapters.
 */
public class ReleaseShopActivity extends BaseActivity implements View.OnClickListener, GetPhotoImageUtils.ResultPhotoCallback, ShopDetailAdapter.OnResultCallbackPosition, ReleaseAdapter.OnShopResultCallbackPosition {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.release_shop_name)
    EditText releaseShopName;
    @Bind(R.id.release_shop_price)
    EditText releaseShopPrice;
    @Bind(R.id.release_shop_num)
    EditText releaseShopNum;
    @Bind(R.id.release_shop_percentage)
    EditText releaseShopPercentage;
    @Bind(R.id.release_shop_fication)
    TextView releaseShopFication;
    @Bind(R.id.release_shop_head_iamge)
    ImageView releaseShopHeadIamge;
    @Bind(R.id.shop_bottom_btn)
    Button shopBottomBtn;
    @Bind(R.id.shop_release_top_btn)
    Button shopReleaseTopBtn;
    @Bind(R.id.product_list_photo_gridview)
    CustomGridView productListPhotoGridview;
    @Bind(R.id.shop_detail_list_gridview)
    CustomGridView shopDetailListGridview;
    @Bind(R.id.release_market_price)
    EditText releaseMarketPrice;
    @Bind(R.id.release_shop_unit)
    EditText releaseShopUnit;
    @Bind(R.id.release_shop_sort)
    EditText releaseShopSort;
    /**
     * Crop size in pixels for the next picked image. It is set for each target before the picker
     * popup opens and read when camera or gallery is tapped.
     */
    private int mImageWidth, mImageHeight;
    private PopupWindow mPopupWindow;      //图片选择pop
    /**
     * onCreate overwrites this with the intent extra. After that, null means a new product, and
     * any other value, even an empty one, means edit mode.
     */
    private String productId = "";
    /**
     * Selects where the next image result goes: 1 for the cover image, 2 for productPhotoList, 3
     * for productDetailList. onResultBitmap and onResultFile both branch on it.
     */
    private int photoType = 1;
    private GetPhotoImageUtils getPhotoImageUtils;
    /**
     * positiveImageFile holds the file GetPhotoImageUtils returned for the current camera or
     * gallery request. When the bitmap arrives it is copied into headPhotoImageFile or into a list
     * item.
     */
    private File headPhotoImageFile, positiveImageFile;
    /**
     * productPhotoList backs shopDetailAdapter on the product photo grid, and productDetailList
     * backs adapter on the detail grid, so each adapter's name points to the other grid.
     */
    private List<ShopImageList> productPhotoList = new ArrayList<>();
    private List<ShopImageList> productDetailList = new ArrayList<>();
    private ShopDetailAdapter shopDetailAdapter;
    private ReleaseAdapter adapter;
    private ShopImageList shopDetailImageList;
    private PopupWindow popWindow;
    /**
     * Categories from the last successful load. Their indexes match the rows of ficationAdapter,
     * which lets a tapped row's position pick the entity.
     */
    private ArrayList<ProductEntity> productEntities = new ArrayList<>();
    private ReleaseFicationAdapter ficationAdapter;
    private String getMoney = "";
    private boolean isShowMoney = false;
    private ProgressDialog dialog;
    /**
     * Id of the chosen category, sent as category_id. It is set by a tap in the category popup or
     * from a loaded product.
     */
    private String ficationId;
    private ListView ficaListView;
    /**
     * Set to the loaded product's id in setProductData. Because it is static, the value is shared
     * by all instances and outlives this activity.
     */
    public static String deleteId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_shop);
        // getStringExtra returns null when the extra is missing, and that null selects publish
        // mode.
        productId = getIntent().getStringExtra("productid");
        //绑定黄油刀
        ButterKnife.bind(this);
        // initTooBar has to run after ButterKnife.bind because it reads the bound grids, title and
        // buttons; calling it earlier would hit null fields.
        initTooBar();
    }

    private void initTooBar() {
        // Both adapters start empty and get their lists later through setData. Note that adapter
        // goes on shopDetailListGridview and shopDetailAdapter goes on productListPhotoGridview.
        adapter = new ReleaseAdapter(this, new ArrayList<ShopImageList>(), this);
        shopDetailAdapter = new ShopDetailAdapter(this, new ArrayList<ShopImageList>(), this);
        ficationAdapter = new ReleaseFicationAdapter(this, new ArrayList<ProductEntity>());
        shopDetailListGridview.setAdapter(adapter);
        productListPhotoGridview.setAdapter(shopDetailAdapter);
        shopDetailListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the picker only on the last cell, and only while the detail list
                // does not hold exactly 4 images; at 4, every tap is ignored.
                if (productDetailList.size() != 4) {
                    if (position == parent.getCount() - 1) {
                        photoType = 3;
                        showPopupWindow(view);
                    }
                }
            }
        });

        productListPhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule for the photo grid, with a limit of 3.
                if (productPhotoList.size() != 3) {
                    if (position == parent.getCount() - 1) {
                        photoType = 2;
                        // Half the screen width minus 40dp gives the crop width, and the height
                        // keeps a 180:280 ratio. For example, on a 1080px screen where 40dp is
                        // 120px: (1080-120)/2 = 480, and 480*180/280 = 308 after integer division.
                        mImageWidth = (ScreenUtils.getScreenWidth(ReleaseShopActivity.this) - ScreenUtils.dip2px(ReleaseShopActivity.this, 40)) / 2;
                        mImageHeight = mImageWidth * 180 / 280;
                        showPopupWindow(view);
                    }
                }
            }
        });

        getPhotoImageUtils = new GetPhotoImageUtils(ReleaseShopActivity.this, this);
        if (productId != null) {
            getProductDetail();
            titleTv.setText(R.string.edit_product);
            shopReleaseTopBtn.setText(R.string.release_again_shop);
        } else {
            // A new product has nothing to take off the shelf, so that button is hidden.
            shopBottomBtn.setVisibility(View.GONE);
            titleTv.setText(R.string.release_product);
        }
    }

    /**
     * Inflates fresh content on every call but reuses one PopupWindow object. The camera, gallery
     * and cancel buttons send their clicks to this activity's onClick, and the background is
     * dimmed to 0.4 until the popup is dismissed.
     */
    public void showPopupWindow(View v) {
        hideSoftInput(v);
        View view = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewFindUtils.find(view, R.id.camera).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.gallery).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.cancel).setOnClickListener(this);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setActivityBackgrondAlpha(0.4f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(view);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        // The dismiss listener puts the window alpha back to 1.0 however the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //这里面为pop消失事件
                setActivityBackgrondAlpha(1.0f);
            }
        });
    }

    /**
     * Checks run in a fixed order; only the first failure shows a toast and the method returns
     * false. The three image checks apply only when productId is null, so an edit can keep the
     * server's images. Name length is measured by ViewFindUtils.getLength against a limit of 60.
     */
    private boolean isInputValid(String name, String price, String num, String percentage, String fication, File head,
                                List<ShopImageList> productPhotoList, List<ShopImageList> productDetailList, String marketPrice, String unit, String sort) {
        boolean isValid = false;
        if (name.isEmpty()) {
            ToastUtils.showToast(this, "请输入产品名称");
        } else if (ViewFindUtils.getLength(name) > 60) {
            ToastUtils.showToast(this, "产品名称不能超过30个字");
        } else if (price.isEmpty()) {
            ToastUtils.showToast(this, "请输入销售价格");
        } else if (num.isEmpty()) {
            ToastUtils.showToast(this, "请输入产品数量");
        } else if (percentage.isEmpty()) {
            ToastUtils.showToast(this, "请输入商家返现");
        } else if (fication.isEmpty()) {
            ToastUtils.showToast(this, "请选择产品分类");
        } else if (head == null && productId == null) {
            ToastUtils.showToast(this, "请上传商品图片");
        } else if (productPhotoList.size() <= 0 && productId == null) {
            ToastUtils.showToast(this, "请上传商品相册图片");
        } else if (productDetailList.size() <= 0 && productId == null) {
            ToastUtils.showToast(this, "请上传商品详情图片");
        } else if (marketPrice.isEmpty()) {
            ToastUtils.showToast(this, "请输入市场价格");
        } else if (unit.isEmpty()) {
            ToastUtils.showToast(this, "请输入单位");
        } else if (sort.isEmpty()) {
            ToastUtils.showToast(this, "请输入商品排序序号");
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to GetPhotoImageUtils, which answers through
        // onResultBitmap or onResultFile.
        getPhotoImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.release_shop_head_iamge, R.id.release_shop_fication, R.id.shop_bottom_btn, R.id.shop_release_top_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_shop_head_iamge:
                photoType = 1;
                mImageWidth = (ScreenUtils.getScreenWidth(ReleaseShopActivity.this) - ScreenUtils.dip2px(ReleaseShopActivity.this, 40)) / 2;
                // Cover crop: with the 480px width from the example above, the height is
                // 480*250/300 = 400.
                mImageHeight = mImageWidth * 250 / 300;
                showPopupWindow(releaseShopHeadIamge);
                break;
            case R.id.release_shop_fication:
                // When no categories are loaded, this opens AddAndModifyFicationActivity with type
                // 2 and returns early, so the popup dismissal at the end is skipped. onResume
                // reloads the categories when the user comes back.
                if (productEntities.size() <= 0) {
                    hideSoftInput(releaseShopFication);
                    Intent intent = new Intent();
                    intent.putExtra("type", 2);
                    intent.setClass(ReleaseShopActivity.this, AddAndModifyFicationActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    showMenuForWith(releaseShopFication);
                }
                break;
            case R.id.shop_release_top_btn:
                releaseShopGetData();
                break;
            case R.id.shop_bottom_btn:
                shelfProductData();
                break;
            case R.id.camera:
                // Cropping is on for the cover image and the photo grid; detail images (type 3)
                // are taken without cropping.
                if (photoType != 3) {
                    getPhotoImageUtils.setCrop(true, mImageWidth, mImageHeight);
                } else {
                    getPhotoImageUtils.setCrop(false, mImageWidth, mImageHeight);
                }
                // The returned file is kept so that onResultBitmap can attach it to the cover or
                // the photo list.
                positiveImageFile = getPhotoImageUtils.getImageForCamera();
                break;
            case R.id.gallery:
                if (photoType != 3) {
                    getPhotoImageUtils.setCrop(true, mImageWidth, mImageHeight);
                    positiveImageFile = getPhotoImageUtils.getImageForGallery();
                } else {
                    getPhotoImageUtils.setCrop(false, mImageWidth, mImageHeight);
                    // For detail images the gallery path leaves positiveImageFile unchanged,
                    // because that result comes back through onResultFile with a path instead.
                    getPhotoImageUtils.SelectImageUriAfterKikat();
                }
                break;
        }
        // Closes a popup after the click is handled. The image popup is closed for any id except
        // the cover image, whose click has just opened it. The category popup is checked only when
        // the first condition is false, for example after a click on the cover image.
        if (v.getId() != R.id.release_shop_head_iamge && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else if (v.getId() != R.id.release_shop_fication && popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onResultBitmap(Bitmap bitmap) {
        // A null bitmap is ignored. Type 3 is not handled here; onResultFile handles it.
        if (bitmap != null) {
            if (photoType == 1) {
                headPhotoImageFile = positiveImageFile;
                releaseShopHeadIamge.setImageBitmap(bitmap);
            } else if (photoType == 2) {
                // The adapter is emptied before setData hands it the whole list, so the grid is
                // rebuilt from productPhotoList.
                shopDetailAdapter.clear();

                ShopImageList shopImageList = new ShopImageList();
                shopImageList.setImg(bitmap);
                shopImageList.setFile(positiveImageFile);
                productPhotoList.add(shopImageList);
                shopDetailAdapter.setData(productPhotoList);
                shopDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Chooses the add or edit endpoint, reads and trims every field, validates them, and only then
     * builds and sends the request.
     */
    private void releaseShopGetData() {
        String url;
        if (productId == null) {
            url = "/api.php?controller=apisellerinfo&action=sellerAddGoods";
        } else {
            url = "/api.php?controller=apisellerinfo&action=sellerEditGoods";
        }

        String name = releaseShopName.getText().toString().trim();
        String price = releaseShopPrice.getText().toString().trim();
        String num = releaseShopNum.getText().toString().trim();
        String percentage = releaseShopPercentage.getText().toString().trim();
        String fication = releaseShopFication.getText().toString().trim();
        String marketPrice = releaseMarketPrice.getText().toString().trim();
        String unit = releaseShopUnit.getText().toString().trim();
        String sort = releaseShopSort.getText().toString().trim();

        boolean isInputTrue = isInputValid(name, price, num, percentage, fication, headPhotoImageFile, productPhotoList, productDetailList, marketPrice, unit, sort);
        if (isInputTrue) {
            HashMap<String, Object> params = new HashMap<>();
            if (productId != null) {
                params.put("goodsid", productId);
            }
            params.put("name", name);
            params.put("sell_price", price);
            params.put("store_nums", num);
            // ficationId is sent as it stands, so it is null if no category was ever selected.
            params.put("category_id", ficationId);
            params.put("market_price", marketPrice);
            params.put("unit", unit);
            params.put("sort", sort);
            params.put("cash_percent", percentage);

            // In edit mode with no new cover picked, this value is null.
            params.put("ad_img", headPhotoImageFile);
            // The counts tell the server how many numbered entries follow. For example, 2 photos
            // give ad_img0 and ad_img1 with ad_img_num "2"; these keys are separate from the plain
            // ad_img cover key.
            params.put("ad_img_num", productPhotoList.size() + "");
            params.put("de_img_num", productDetailList.size() + "");

            for (int i = 0; i < productDetailList.size(); i++) {
                File file = productDetailList.get(i).getFile();
                params.put("de_img" + i, file);
            }
            for (int i = 0; i < productPhotoList.size(); i++) {
                File file = productPhotoList.get(i).getFile();
                params.put("ad_img" + i, file);
            }
            HttpUtils.requestFile(this, url,
                    params,
                    new HttpUtils.ResultCallBack() {
                        @Override
                        public void onResponse(HttpUtils.Result result) {
                            if (result.status) {
                                ToastUtils.showToast(ReleaseShopActivity.this, "发布成功");
                                // After a successful edit the activity closes; a new product
                                // instead opens ProductManagementActivity without finishing this
                                // activity.
                                if (productId != null) {
                                    finish();
                                } else {
                                    startActivity(new Intent(ReleaseShopActivity.this, ProductManagementActivity.class));
                                }
                            } else {
                                ToastUtils.showToast(ReleaseShopActivity.this, result.msg);
                            }
                        }
                    });
        }
    }

    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token of any view in this window is enough to close the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the category popup. It reuses one PopupWindow, points its list at ficationAdapter, and
     * a row tap stores that category's id and name.
     */
    public void showMenuForWith(View v) {
        hideSoftInput(v);
        View view = getLayoutInflater().inflate(R.layout.popuwindow_release, null);
        ficaListView = ViewFindUtils.find(view, R.id.listview_rele);
        ficaListView.setAdapter(ficationAdapter);
        final TextView cancelPopup = ViewFindUtils.find(view, R.id.rele_cancel);
        if (popWindow == null) {
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        setActivityBackgrondAlpha(0.4f);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setContentView(view);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popWindow.update();
        cancelPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        ficaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes productEntities, which matches the adapter rows because
                // both are filled from the same load.
                ProductEntity productEntity = productEntities.get(position);
                ficationId = productEntity.getId();
                releaseShopFication.setText(productEntity.getName());
                popWindow.dismiss();
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //这里面为pop消失事件
                setActivityBackgrondAlpha(1.0f);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddAndModifyFicationActivity, so a newly
        // added category shows up.
        getClassFicationData();
    }

    private void getClassFicationData() {
        HttpUtils.request(ReleaseShopActivity.this, "/api.php?controller=apisellerinfo&action=sellerSortList",
                new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        // The adapter is cleared even when the request fails, while
                        // productEntities is replaced only on success.
                        ficationAdapter.clear();
                        if (result.status) {
                            productEntities = new Gson().fromJson(result.data, new TypeToken<ArrayList<ProductEntity>>() {
                            }.getType());
                            ficationAdapter.addAll(productEntities);
                            ficationAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onResultFile(String path, File file) {
        // Only detail images come through this path; the adapter is cleared and the file is
        // decoded off the main thread.
        if (photoType == 3) {
            adapter.clear();
            setBitmapFile(path);
        }
    }

    /**
     * A progress dialog stays up while a worker thread decodes the image with BitmapUtils.getimage
     * and saves it to a file. The result goes to the handler as a ShopImageList, and the handler
     * dismisses the dialog.
     */
    private void setBitmapFile(final String path) {
        dialog = ProgressDialog.show(ReleaseShopActivity.this, "", "正在加载,请稍后...");
        Thread thread = new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                Bitmap bitmap = BitmapUtils.getimage(path);
                File file = BitmapUtils.saveBitmap(bitmap);
                // The worker thread writes this field, but the handler reads the message's obj,
                // not the field.
                shopDetailImageList = new ShopImageList();
                shopDetailImageList.setImg(bitmap);
                shopDetailImageList.setFile(file);
                msg.obj = shopDetailImageList;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * A Handler built without a looper is tied to the thread that creates it, here the main thread
     * during activity construction. That keeps list and adapter updates on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShopImageList image = (ShopImageList) msg.obj;
                    productDetailList.add(image);
                    adapter.setData(productDetailList);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void shelfProductData() {
        // This does nothing without a productId; in that case initTooBar has already hidden the
        // button.
        if (productId != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", productId);
            HttpUtils.request(ReleaseShopActivity.this, "/api.php?controller=apisellermoney&action=sellergoodsout", params, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        ToastUtils.showToast(ReleaseShopActivity.this, "下架成功");
                        finish();
                    } else {
                        ToastUtils.showToast(ReleaseShopActivity.this, result.msg);
                    }
                }
            });
        }
    }

    private void getProductDetail() {
        // When isShowMoney is true, HttpUtils is told to make the request without its progress
        // dialog.
        if (isShowMoney) {
            HttpUtils.setNoProgressDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", productId);
        HttpUtils.request(ReleaseShopActivity.this, "/api.php?controller=apisellermoney&action=sellergoodsdetail", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                if (result.status) {
                    ProductDetailEntity productDetailEntity = new Gson().fromJson(result.data, new TypeToken<ProductDetailEntity>() {

                    }.getType());
                    setProductData(productDetailEntity);
                }
            }
        });
    }

    private void setProductData(ProductDetailEntity entity) {
        ImageLoader.getInstance().displayImage(entity.getImg(), releaseShopHeadIamge);
        releaseShopName.setText(entity.getName());
        releaseShopPrice.setText(entity.getSell_price());
        releaseShopNum.setText(entity.getStore_nums());
        // The category label comes from getParent, while the id sent back comes from
        // getCategory_id.
        releaseShopFication.setText(entity.getParent());
        releaseMarketPrice.setText(entity.getMarket_price());

        // Server images are appended to the existing lists rather than replacing them.
        productPhotoList.addAll(entity.getGood_img());
        shopDetailAdapter.setData(productPhotoList);

        productDetailList.addAll(entity.getDetail_img());
        releaseShopPercentage.setText(entity.getCash_percent());
        adapter.setData(productDetailList);
        releaseShopUnit.setText(entity.getUnit());
        releaseShopSort.setText(entity.getSort());
        ficationId = entity.getCategory_id();
        // parseInt throws NumberFormatException if is_del is not numeric. Values 2 and 4 both
        // relabel the top button and hide the shelf button; any other value keeps the setup from
        // initTooBar.
        int type = Integer.parseInt(entity.getIs_del());
        if (type == 2) {
            shopReleaseTopBtn.setText(getResources().getString(R.string.release_again_shop));
            shopBottomBtn.setVisibility(View.GONE);
        } else if (type == 4) {
            shopReleaseTopBtn.setText(getResources().getString(R.string.release_again_shop));
            shopBottomBtn.setVisibility(View.GONE);
        }
        deleteId = entity.getId();
    }

    @Override
    public void CallbackPosition(ShopImageList item) {
        // The item is removed by equals; removing an item that is not in the list changes nothing.
        if (productPhotoList.size() > 0) {
            productPhotoList.remove(item);
            shopDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void CallbackShopPosition(ShopImageList item) {
        if (productDetailList.size() > 0) {
            productDetailList.remove(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            isGoBack();
        }
        // Returns true for every item, so no selection goes on to default handling; only the home
        // item asks for confirmation.
        return true;
    }

    /**
     * Asks before leaving: the positive button finishes the activity and the negative button only
     * closes the dialog.
     */
    public void isGoBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseShopActivity.this);
        builder.setMessage("您确认退出当前编辑页面吗？").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
