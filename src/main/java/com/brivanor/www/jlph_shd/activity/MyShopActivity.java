/*
 * Shows and edits a seller's shop profile, its head icon and a grid of shop pictures. On creation
 * it binds the views, builds the grid adapter and picture helper, sizes the crop box and loads the
 * profile from the server. The toolbar's edit item toggles isChange: entering edit mode unlocks
 * the fields, and leaving it validates the input and uploads it, or returns to edit mode if a
 * check fails. Camera and gallery choices go through one popup, and photoType, set before the
 * popup opens, decides whether the resulting bitmap becomes the head icon or a new grid picture.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.adapter.MyShoppingAdapter;
import com.brivanor.www.jlph_shd.entity.ShopImageList;
import com.brivanor.www.jlph_shd.utils.GetPhotoImageUtils;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.brivanor.www.jlph_shd.view.CustomGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, picture-result callback and grid-removal callback, so
 * all three helpers report back into the shared fields below.
 */
public class MyShopActivity extends BaseActivity implements View.OnClickListener, GetPhotoImageUtils.ResultPhotoCallback, MyShoppingAdapter.OnResultCallbackMyShopPosition {

    private GetPhotoImageUtils getPhotoImageUtils;

    private PopupWindow mPopupWindow;
    /**
     * Also read by nothing else here; the adapter gets its own copy of the flag in
     * isAdapterChange, and the two are always set together.
     */
    public boolean isChange = false;   //确定点击编辑还是完成
    /**
     * Pictures shown in the grid; server pictures are added on load, new ones by onResultBitmap,
     * and entries removed through OnCallBackMyShopPosition. Upload keys are built from this list's
     * order.
     */
    private List<ShopImageList> shopImageListList = new ArrayList<>();
    private MyShoppingAdapter adapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.shop_head_ic)
    ImageView shopHeadPhoto;
    @Bind(R.id.shop_name_title)
    TextView shopNameTitle;
    @Bind(R.id.shop_name)
    EditText shopName;
    @Bind(R.id.shop_phone)
    EditText shopPhone;
    @Bind(R.id.shop_dress)
    EditText shopDress;
    @Bind(R.id.shop_list_photo)
    CustomGridView shopListPhoto;
    @Bind(R.id.shop_id)
    TextView shopId;
    @Bind(R.id.shop_location)
    ImageView shopLocation;
    @Bind(R.id.shop_introduced_et)
    EditText mShopIntroducedEt;
    /**
     * Set by each camera or gallery choice; onResultBitmap later ties it to either the head icon
     * or a grid entry.
     */
    private File positiveImageFile;//拍照或图片选择文件地址
    private File headPhotoImageFile;//拍照或图片选择文件地址
    @Bind(R.id.shop_relativelayout)
    RelativeLayout shopRelativelayout;
    @Bind(R.id.shop_dress_text)
    TextView shopDressText;
    @Bind(R.id.shop_region)
    TextView shopRegion;
    public static final int GET_LOACTION_REQUEST = 100;
    // 1 为头像  2为列表
    private int photoType = 1;

    private int mImageWidth, mImageHeight; // 裁剪的宽高

    @Bind(R.id.shop_type)
    TextView shopType;
    @Bind(R.id.shop_backpoint)
    TextView shopBackpoint;

    private LatLonPoint latLonPoint;
    private double lon, lat;
    /**
     * Holds the edit menu item only between tapping done and the end of validation, so
     * adapterNotify can switch the title back when a check fails.
     */
    private MenuItem item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // Binding must come first: the later setup reads the bound views. The listener set on
        // shopHeadPhoto in initTooBar then replaces the binder's one; both lead to onClick.
        ButterKnife.bind(this);
        initTooBar();
        initFile();
        // Runs after initTooBar because the load callback fills the adapter created there.
        getMyShopInfo();
    }

    private void initTooBar() {
        titleTv.setText(R.string.shop_main);

        toolbar.setNavigationIcon(R.drawable.ic_back);

        // Starts with an empty list; the grid is filled only when getMyShopInfo or onResultBitmap
        // hands it data.
        adapter = new MyShoppingAdapter(this, new ArrayList(), this);
        shopListPhoto.setAdapter(adapter);

        shopListPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // At six pictures taps do nothing; below that, only the last grid position opens
                // the chooser, in grid mode.
                if (shopImageListList.size() == 6) {
                } else {
                    if (position == adapterView.getCount() - 1) {
                        photoType = 2;
                        showPopupWindow(view);
                    }
                }
            }
        });
        getPhotoImageUtils = new GetPhotoImageUtils(this, this);
        shopHeadPhoto.setOnClickListener(this);
    }

    /**
     * Crop size for grid pictures: padding = screen width minus 40dp, width is half of it and
     * height keeps a 300:250 ratio. With a 1080px screen and dip2px giving 120, padding is 960,
     * width 480 and height 480 * 250 / 300 = 400; the integer division by 2 happens before the
     * multiply.
     */
    private void initFile() {
        int padding = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 40);
        mImageWidth = padding / 2;
        mImageHeight = padding / 2 * 250 / 300;
    }

    public void showPopupWindow(View view) {
        View popView = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewFindUtils.find(popView, R.id.camera).setOnClickListener(this);
        ViewFindUtils.find(popView, R.id.gallery).setOnClickListener(this);
        ViewFindUtils.find(popView, R.id.cancel).setOnClickListener(this);
        // The window is made once and reused; later calls only swap in a freshly inflated content
        // view, whose buttons are wired above.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The screen is dimmed while the chooser shows, and the dismiss listener restores full
        // opacity however the window closes.
        setActivityBackgrondAlpha(0.4f);
        // A background drawable is set so a touch outside the window or the back key can dismiss
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(popView);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityBackgrondAlpha(1);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_edit) {
            // First tap: enter edit mode and forget any stored item. Second tap: store the item,
            // lock the fields, which also triggers save.
            if (!isChange) {
                isChange = true;
                this.item = null;
                adapter.isAdapterChange = true;
                item.setTitle("完成");
                setEdittTextIsChange(isChange);
            } else {
                this.item = item;
                adapter.isAdapterChange = false;
                isChange = false;
                item.setTitle("编辑");
                setEdittTextIsChange(isChange);
            }

        }

        return super.onOptionsItemSelected(item);
    }

    //设置编辑框可编辑
    private void setEdittTextIsChange(boolean isEditable) {
        if (isEditable) {//true
            shopName.setEnabled(true);
            shopName.setCursorVisible(true);
            // Puts the cursor after the existing text, so typing appends.
            shopName.setSelection(shopName.getText().length());
            shopPhone.setEnabled(true);
            shopPhone.setCursorVisible(true);
            shopPhone.setSelection(shopPhone.getText().length());
            shopDress.setEnabled(true);
            shopDress.setCursorVisible(true);
            shopDress.setSelection(shopDress.getText().length());
            mShopIntroducedEt.setEnabled(true);
            shopLocation.setVisibility(View.VISIBLE);

        } else {
            shopLocation.setVisibility(View.GONE);
            shopName.setEnabled(false);
            shopName.setCursorVisible(false);
            shopPhone.setEnabled(false);
            shopPhone.setCursorVisible(false);
            shopDress.setEnabled(false);
            shopDress.setCursorVisible(false);
            mShopIntroducedEt.setEnabled(false);
            setShopEditData();
        }


        // Redraws the grid so the adapter can apply its isAdapterChange flag to every cell.
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void OnCallBackMyShopPosition(ShopImageList shopImageList) {
        // Called by the adapter when a picture is removed, so the next save leaves it out.
        shopImageListList.remove(shopImageList);
    }


    private void getMyShopInfo() {
        HttpUtils.request(this, "/api.php?controller=apisellerorder&action=getshopinfo",
                new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        // The adapter is cleared even when the request fails, so a failed load
                        // shows an empty grid.
                        adapter.clear();
                        if (result.status) {
                            shopImageListList.clear();
                            try {
                                JSONObject jsonObject = new JSONObject(result.data);
                                JSONArray shopinfoArray = jsonObject.getJSONArray("shopinfo");
                                // Every shopinfo entry writes the same views, so with several
                                // entries the last one is shown. getString throws on a missing key
                                // and ends parsing, while optString gives an empty string for a
                                // missing brief or area.
                                for (int i = 0; i < shopinfoArray.length(); i++) {
                                    JSONObject content = (JSONObject) shopinfoArray.get(i);
                                    shopNameTitle.setText(content.getString("true_name"));
                                    ImageLoader.getInstance().displayImage(content.getString("head_ico"), shopHeadPhoto);
                                    shopName.setText(content.getString("true_name"));
                                    shopId.setText(getResources().getString(R.string.shop_id) + content.getString("id"));
                                    shopPhone.setText(content.getString("phone"));
                                    shopDress.setText(content.getString("address"));
                                    mShopIntroducedEt.setText(content.optString("seller_brief"));
                                    shopRegion.setText(content.optString("area"));
                                    shopBackpoint.setText(getResources().getString(R.string.shop_backpoint) + content.getString("min_dedu_point") + "%");
                                    shopType.setText(content.getString("cate_name"));
                                }
                                // An empty picinfo string skips the picture block; otherwise its
                                // entries, which carry a photoid and an image address but no file,
                                // are appended and passed to the adapter.
                                if (jsonObject.getString("picinfo").length() > 0) {
                                    JSONArray shopImageListListArray = jsonObject.getJSONArray("picinfo");
                                    for (int i = 0; i < shopImageListListArray.length(); i++) {
                                        ShopImageList shopImageList = new ShopImageList();
                                        JSONObject content = (JSONObject) shopImageListListArray.get(i);
                                        shopImageList.setPhotoid(content.getString("photoid"));
                                        shopImageList.setImg(content.getString("img"));
                                        shopImageListList.add(shopImageList);
                                    }
                                    adapter.setData(shopImageListList);
                                }
                            } catch (JSONException e) {
                                // A parse error leaves whatever views were already filled and the
                                // pictures already added to the list.
                                e.printStackTrace();
                            }
                        } else {
                            UI.showToast(MyShopActivity.this, result.msg);
                        }

                    }
                });
    }

    @Override
    @OnClick({R.id.shop_head_ic, R.id.shop_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_head_ic://头像
                // photoType is set before the popup opens, so the later bitmap callback knows the
                // picture is the head icon.
                photoType = 1;
                showPopupWindow(shopHeadPhoto);
                break;
            case R.id.camera:
                // Crop is set only for grid pictures, using the size from initFile.
                if (photoType == 2) {
                    getPhotoImageUtils.setCrop(true, mImageWidth, mImageHeight);//设置裁剪
                }
                positiveImageFile = getPhotoImageUtils.getImageForCamera();
                break;
            case R.id.gallery:
                if (photoType == 2) {
                    getPhotoImageUtils.setCrop(true, mImageWidth, mImageHeight);//设置裁剪
                }
                positiveImageFile = getPhotoImageUtils.getImageForGallery();
                break;
            case R.id.shop_location:
                startActivityForResult(new Intent(this, LocationActivity.class), GET_LOACTION_REQUEST);
                break;
        }
        // Every handled click other than the head icon closes the chooser if it is open, including
        // cancel, which has no case of its own.
        if (view.getId() != R.id.shop_head_ic) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data returned, the shop address falls back to the base class's current location
        // and the coordinates stay unchanged.
        if (resultCode == RESULT_OK && requestCode == GET_LOACTION_REQUEST) {
            if (data != null) {
                PoiItem poiInfo = data.getParcelableExtra("RESULT");
                shopDress.setText(poiInfo.getSnippet());
                latLonPoint = poiInfo.getLatLonPoint();
                lon = latLonPoint.getLongitude();
                lat = latLonPoint.getLatitude();

            } else {
                shopDress.setText(mLocation.getAddress());
            }
        }
        // Every result is also passed to the picture helper, including location results, so camera
        // and gallery results reach onResultBitmap.
        getPhotoImageUtils.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Runs after a failed check: it restores the done title, edit mode and the unlocked fields.
     * Because it passes true, setShopEditData is not re-entered.
     */
    private void adapterNotify() {
        if (item != null) {
            item.setTitle("完成");
            item = null;
            isChange = true;
            setEdittTextIsChange(isChange);
        }
    }

    private boolean isShopDataValid(String shopNameString, String shopPhoneString, String shopDressString, String shopIntroduced) {
        // When no place was picked and mLocation is non-null, its coordinates are the ones sent.
        if (mLocation != null && latLonPoint == null) {
            lon = mLocation.getLongitude();
            lat = mLocation.getLatitude();
        }
        // Checks run in order and only the first failure is shown. ViewFindUtils.getLength decides
        // the limits of 20 for the name and 200 for the brief.
        if (shopNameString.isEmpty()) {
            ToastUtils.showToast(this, "请填写商铺名称");
        } else if (ViewFindUtils.getLength(shopNameString) > 20) {
            ToastUtils.showToast(this, "店铺名称不能超过10个字");
        } else if (shopPhoneString.isEmpty()) {
            ToastUtils.showToast(this, "请填写商铺电话");
        } else if (shopDressString.isEmpty()) {
            ToastUtils.showToast(this, "请填写商铺地址");
        } else if (ViewFindUtils.getLength(shopIntroduced) > 200) {
            ToastUtils.showToast(this, "店铺介绍不能超过100个字");
        } else {
            return true;
        }
        return false;
    }

    private void setShopEditData() {
        String shopNameString = shopName.getText().toString().trim();
        String shopPhoneString = shopPhone.getText().toString().trim();
        String shopDressString = shopDress.getText().toString().trim();
        String shopIntroduced = mShopIntroducedEt.getText().toString().trim();

        if (isShopDataValid(shopNameString, shopPhoneString, shopDressString, shopIntroduced)) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("true_name", shopNameString);
            params.put("phone", shopPhoneString);
            // Coordinates go as text; if no place was picked and mLocation is null, both are sent
            // as "0.0".
            params.put("lng", lon + "");
            params.put("lat", lat + "");
            params.put("address", shopDressString);
            params.put("seller_brief", shopIntroduced);
            // Pictures become keys img0, img1, … in list order, so removing one renumbers those
            // after it.
            for (int i = 0; i < shopImageListList.size(); i++) {
                ShopImageList shopImageList = shopImageListList.get(i);
                params.put("img" + i, shopImageList.getFile());
            }
            HttpUtils.requestFile(MyShopActivity.this, "/api.php?controller=apisellerinfo&action=sellershopedit", params, new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    if (result.status) {
                        UI.showToast(MyShopActivity.this, "更新成功");
                        // The head icon goes to a separate endpoint and only if a new one was
                        // picked; finish runs as soon as that second request has been started.
                        if (headPhotoImageFile != null) {
                            setShopHeadPhoto();
                        }
                        finish();
                    } else {
                        UI.showToast(MyShopActivity.this, result.msg);
                    }
                }
            });
        } else {
            adapterNotify();
        }
    }


    private void setShopHeadPhoto() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("head_ico", headPhotoImageFile);
        HttpUtils.requestFile(MyShopActivity.this, "/api.php?controller=apisellerinfo&action=sellerIco", params,
                new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        if (result.status) {

                        } else {
                            UI.showToast(MyShopActivity.this, result.msg);
                        }

                    }
                });
    }

    /**
     * A null bitmap is ignored. A new head icon is shown at once, but its file is kept and sent
     * only after a successful save. A grid picture is added to the list with its file, and the
     * adapter is reloaded from the whole list.
     */
    @Override
    public void onResultBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (photoType == 1) {
                headPhotoImageFile = positiveImageFile;
                shopHeadPhoto.setImageBitmap(bitmap);
            } else {
                adapter.clear();
                ShopImageList shopImageList = new ShopImageList();
                shopImageList.setImg(bitmap);
                shopImageList.setFile(positiveImageFile);
                shopImageListList.add(shopImageList);
                adapter.setData(shopImageListList);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Left empty: the activity uses only the bitmap callback, taking the file from
     * positiveImageFile instead.
     */
    @Override
    public void onResultFile(String filePath, File file) {

    }

}
