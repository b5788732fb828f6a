/*
 * Collects a shop's basic details (photo, name, phone, area, street address with coordinates,
 * introduction) and opens the certification step once all are filled. onCreate binds the views,
 * prepares the photo file and image helper, and restores earlier input from the shop_info
 * preferences. It then listens for LOCATION_RESULT broadcasts that refresh the address and
 * coordinates. Every click, including those from the photo popup, goes through onClick, which
 * opens the popup, starts the area or location picker, or validates, saves and continues. Picker
 * and image results return through onActivityResult and onResult, and saveData2SP writes the same
 * keys getData4SP reads.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.GetImageUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.brivanor.www.jlph_shd.view.RoundForImageView;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as its own click listener for the popup buttons and as the callback that receives the photo
 * bitmap from GetImageUtils.
 */
public class UploadShopBasicInfoActivity extends BaseActivity implements GetImageUtils.ResultCallback,View.OnClickListener {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.photo_img)
    RoundForImageView mPhotoImg;
    @Bind(R.id.shop_name_et)
    EditText mShopNameEt;
    @Bind(R.id.shop_phone_et)
    EditText mShopPhoneEt;
    @Bind(R.id.shop_arae_tv)
    TextView mShopAreaTv;
    @Bind(R.id.shop_address_et)
    EditText mShopAddressEt;
    @Bind(R.id.shop_introduced_et)
    EditText mShopIntroducedEt;
    @Bind(R.id.photo_layout)
    LinearLayout mPhotoLayout;
    @Bind(R.id.next_step)
    TextView mNextStep;
    private String shopName;                            // 店铺名称
    private String shopPhone;                           // 店铺电话
    private String shopArea;                            //店铺所在区域
    /**
     * Filled from saved preferences or from the area picker result and saved as they stand;
     * validation checks only the area text, never these IDs.
     */
    public String provinceID = "";            //省id
    public String cityID = "";                //市id
    public String areaID = "";                //区id
    private String shopAddress;                         //店铺详细地址
    private String shopIntroduce;                       //店铺介绍
    /**
     * Crop size in pixels for the shop photo: 60 dp converted for this screen, used for both width
     * and height.
     */
    private int mImageWidth;
    private GetImageUtils mGetImageUtils;
    private PopupWindow mPopupWindow;
    /**
     * Fixed file whose Uri is handed to the image helper; getData4SP decodes it when it exists, so
     * a photo stored there shows up again on later visits.
     */
    private File mPhotoFile;
    private Uri imgUri;
    /**
     * Set only when a photo is restored from mPhotoFile or delivered to onResult; dataIsNull
     * treats null as a missing photo.
     */
    private Bitmap photoBitmap;
    /**
     * Request codes that let onActivityResult tell the location and area picker results apart from
     * everything else.
     */
    public static final int GET_LOACTION_REQUEST = 100;
    public static final int GET_AREA_REQUEST = 101;
    /**
     * Stays null until a location arrives or saved coordinates are restored. In that case
     * saveData2SP stores the text "null" for each coordinate.
     */
    private Double lng;
    private Double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_shop_basic_info);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.basic_information);
        // init must run before getData4SP, which reads mPhotoFile to restore the photo.
        init();
        getData4SP();
        // 当地址信息更新时,收到通知
        IntentFilter filter = new IntentFilter("LOCATION_RESULT");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, filter);
    }

    public void init() {
        mImageWidth = ScreenUtils.dip2px(this, 60);
        mPhotoFile = new File(Environment.getExternalStorageDirectory(), "/jlph_sh/shop.jpg");
        if (!mPhotoFile.getParentFile().exists()) mPhotoFile.getParentFile().mkdirs();
        imgUri = Uri.fromFile(mPhotoFile);
        mGetImageUtils = new GetImageUtils(UploadShopBasicInfoActivity.this, this);
    }


    /**
     * The popup is created once and reused. Its content view is replaced with a freshly inflated
     * layout on every call, and the camera, gallery and cancel buttons of that layout are wired to
     * this activity's onClick.
     */
    public void showPopupWindow(View v) {
        View view = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewFindUtils.find(view, R.id.camera).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.gallery).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.cancel).setOnClickListener(this);
        if (mPopupWindow == null)
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dims the activity to 40% while the popup is up; the dismiss listener restores full
        // opacity however the popup closes.
        setActivityBackgrondAlpha(0.4f);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(view);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityBackgrondAlpha(1f);
            }
        });
    }


    /**
     * Returns true when something is missing. Checks run in a fixed order and only the first
     * failure is toasted: with no photo and an empty name, only the photo message appears. It also
     * copies the trimmed text into the shop fields that saveData2SP writes, so it must run before
     * saving. The address also counts as missing while it still shows the placeholder that
     * getData4SP sets.
     */
    public boolean dataIsNull() {
        boolean isNull = false;
        shopName = mShopNameEt.getText().toString().trim();
        shopPhone = mShopPhoneEt.getText().toString().trim();
        shopArea = mShopAreaTv.getText().toString().trim();
        shopAddress = mShopAddressEt.getText().toString().trim();
        shopIntroduce = mShopIntroducedEt.getText().toString().trim();
        String msg = "";
        if (photoBitmap == null) {
            isNull = true;
            msg = "头像不能为空";
        } else if ("".equals(shopName)) {
            isNull = true;
            msg = "店铺名称不能为空";
        } else if ("".equals(shopPhone)) {
            isNull = true;
            msg = "店铺电话不能为空";
        } else if ("".equals(shopArea)) {
            msg = "店铺所在区域不能为空";
            isNull = true;
        } else if ("".equals(shopAddress) || "正在定位...".equals(shopAddress)) {
            msg = "店铺详细地址不能为空";
            isNull = true;
        } else if ("".equals(shopIntroduce)) {
            msg = "店铺介绍不能为空";
            isNull = true;
        }
        if (!"".equals(msg)) ToastUtils.showToast(UploadShopBasicInfoActivity.this, msg);
        return isNull;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // A null bitmap is ignored, so a failed pick leaves the previous photo and photoBitmap in
        // place.
        if (bitmap != null) {
            mPhotoImg.setImageBitmap(bitmap);
            photoBitmap = bitmap;
        }
    }

    @OnClick({R.id.next_step, R.id.photo_layout, R.id.shop_arae_tv,R.id.local_img})
    @Override
    public void onClick(View v) {
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.next_step:
                // Saving happens only after validation passes; lng and lat are not checked.
                if (!dataIsNull()) {
                    saveData2SP();
                    startActivity(new Intent(UploadShopBasicInfoActivity.this, CerificationInformationActivity.class));
                }
                break;
            case R.id.photo_layout:
                showPopupWindow(mPhotoLayout);
                break;
            case R.id.shop_arae_tv:
                startActivityForResult(new Intent(this, SelectCityActivity.class), GET_AREA_REQUEST);
                break;
            case R.id.local_img:
                startActivityForResult(new Intent(this, LocationActivity.class), GET_LOACTION_REQUEST);
                break;
            // camera and gallery are buttons in the popup, not in the layout. Both ask for a
            // square crop of mImageWidth pixels and pass imgUri.
            case R.id.camera:
                mGetImageUtils.setCrop(true, mImageWidth, mImageWidth);
                mGetImageUtils.getImageForCamera(imgUri);
                break;
            case R.id.gallery:
                mGetImageUtils.setCrop(true, mImageWidth, mImageWidth);
                mGetImageUtils.getImageForGallery(imgUri);
                break;
        }
        // Every click except the one that opens the popup closes it if it is showing; cancel has
        // no case above and relies on this alone.
        if (v.getId() != R.id.photo_layout)
            if (mPopupWindow != null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
    }

    /**
     * Restores the saved fields into the views. The saved address goes into shopAddress, but the
     * address view shows the current location's address and takes its coordinates, or a
     * placeholder until one is known; the saved coordinates stay until then.
     */
    private void getData4SP() {
        SharedPreferences preferences = getSharedPreferences("shop_info", MODE_PRIVATE);
        String name = preferences.getString("shop_name", "");
        String phone = preferences.getString("shop_phone", "");
        String area = preferences.getString("shop_area", "");
        provinceID = preferences.getString("provinceID", "");
        cityID = preferences.getString("cityID", "");
        areaID = preferences.getString("areaID", "");
        String address = preferences.getString("shop_address", "");
        String introduce = preferences.getString("shop_introduce", "");
        shopName=name;
        shopPhone=phone;
        shopArea=area;
        shopAddress=address;
        shopIntroduce=introduce;
        // A missing key falls back to the text null, which gives a null coordinate. Any other
        // value, such as 30.25, is parsed back to a Double.
        String savedLng = preferences.getString("lng", "null");
        String savedLat = preferences.getString("lat", "null");
        lng = "null".equals(savedLng) ? null : Double.valueOf(savedLng);
        lat = "null".equals(savedLat) ? null : Double.valueOf(savedLat);
        if (mPhotoFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFile.getAbsolutePath());
            if (bitmap != null) {
                mPhotoImg.setImageBitmap(bitmap);
                photoBitmap = bitmap;
            }
        }
        mShopNameEt.setText(shopName);
        mShopPhoneEt.setText(shopPhone);
        mShopAreaTv.setText(shopArea);
        // mLocation is inherited; when it is present it replaces the restored coordinates.
        if (mLocation!=null){
            mShopAddressEt.setText(mLocation.getAddress());
            lat = mLocation.getLatitude();
            lng = mLocation.getLongitude();
        }else {
            mShopAddressEt.setText("正在定位...");
        }
        mShopAddressEt.setSelection(mShopAddressEt.getText().length());
        mShopIntroducedEt.setText(shopIntroduce);
    }

    /**
     * Writes every field as a string with apply, so the write completes in the background. A
     * longitude of 113.5 is stored as 113.5, which getData4SP parses back.
     */
    public void saveData2SP() {
        SharedPreferences preferences = getSharedPreferences("shop_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shop_name", shopName);
        editor.putString("shop_phone", shopPhone);
        editor.putString("shop_area", shopArea);
        editor.putString("provinceID", provinceID);
        editor.putString("cityID", cityID);
        editor.putString("areaID", areaID);
        editor.putString("shop_address", shopAddress);
        editor.putString("shop_introduce", shopIntroduce);
        editor.putString("lng", lng + "");
        editor.putString("lat", lat + "");
        editor.apply();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for the area and location requests are handled here. Any other result,
        // including a cancelled area or location pick, goes to the image helper.
        if (resultCode == RESULT_OK && requestCode == GET_AREA_REQUEST) {
            if (data != null) {
                // 从返回结果中读取省、市、区ID
                HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("data");
                provinceID = map.get("provinceID");
                cityID = map.get("cityID");
                areaID = map.get("areaID");
                mShopAreaTv.setText(map.get("address"));
            }
        } else if (resultCode == RESULT_OK && requestCode == GET_LOACTION_REQUEST){
            if (data != null) {
                // A chosen place supplies both coordinates and the text shown as the address; a
                // later LOCATION_RESULT broadcast overwrites all three.
                PoiItem poiItem= data.getParcelableExtra("RESULT");
                lat= poiItem.getLatLonPoint().getLatitude();
                lng=poiItem.getLatLonPoint().getLongitude();
                mShopAddressEt.setText(poiItem.getSnippet());
            }else {
                // With no data, the address falls back to the current location while lat and lng
                // keep their previous values.
                mShopAddressEt.setText(mLocation.getAddress());
            }
        }
        else {
            mGetImageUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each LOCATION_RESULT broadcast copies the current location's address and coordinates over
     * whatever the user typed or picked.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mShopAddressEt.setText(mLocation.getAddress());
            lat=mLocation.getLatitude();
            lng=mLocation.getLongitude();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销BroadcastReceiver
        unregisterReceiver(receiver);
    }
}
