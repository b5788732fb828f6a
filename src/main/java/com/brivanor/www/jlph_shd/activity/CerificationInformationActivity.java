/*
 * Collects a merchant's certification details, either as a three-certificate set or a
 * five-certificate set, and uploads them together with stored shop information. On creation it
 * sizes the eight image slots, maps each slot to a fixed file under the external storage jlph_sh
 * folder, and refills the form and slots from the shop_info preferences and any existing files.
 * Tapping a slot records the pending slot and opens a camera/gallery popup; the picked bitmap
 * returns through onActivityResult and onResult into mBitmaps. Next validates the form, confirms
 * in a dialog, saves the text, then posts the shop info and, only if that succeeds, the
 * certification files.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.GetImageUtils;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.LogUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, both for the bound views and for the buttons inside the
 * image popup. It is also the ResultCallback that GetImageUtils reports picked bitmaps to.
 */
public class CerificationInformationActivity extends BaseActivity implements View.OnClickListener, GetImageUtils.ResultCallback {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.store_legal_person_name_et)
    EditText mStoreLegalPersonNameEt;
    @Bind(R.id.id_card_number_et)
    EditText mIdCardNumberEt;
    @Bind(R.id.turnover_et)
    EditText mTurnoverEt;
    @Bind(R.id.three_id_card_positive)
    ImageView mThreeIdCardPositive;
    @Bind(R.id.three_id_card_negative)
    ImageView mThreeIdCardNegative;
    @Bind(R.id.three_id_turnover_positive)
    ImageView mThreeIdTurnoverPositive;
    @Bind(R.id.next_step)
    TextView mNextStep;
    @Bind(R.id.three_cerificate_radio)
    RadioButton mThreeCerificateRadio;
    @Bind(R.id.five_cerificate_radio)
    RadioButton mFiveCerificateRadio;

    private String mStoreLegalPersonName;
    private String mIdCardNumber;
    private String mTurnover;
    private PopupWindow mPopupWindow;
    private GetImageUtils getImageUtils;
    /**
     * This pixel size is shared by every slot's layout params and by the crop request, so cropped
     * images keep each slot's 280:180 proportion.
     */
    private int mImageWidth;
    private int mImageHeight;
    private View threeCerificationLayout;
    private View fiveCerificationLayout;

    @Bind(R.id.five_id_card_positive)
    ImageView mFiveIdCardPositive;
    @Bind(R.id.five_id_card_negative)
    ImageView mFiveIdCardNegative;
    @Bind(R.id.five_id_turnover_positive)
    ImageView mFiveIdTurnoverPositive;
    @Bind(R.id.five_organization_code)
    ImageView mFiveOrganizationCode;
    @Bind(R.id.five_tax_registration_certificate)
    ImageView mFiveTaxRegistrationCertificate;

    /**
     * Slot data is read and written through the arrays further down, with indices 0 to 2 for the
     * three-certificate slots and 3 to 7 for the five-certificate ones. Those arrays copy these
     * fields' initial null values at construction, and all later updates go to the array elements.
     */
    private File threePositiveImageFile;
    private File threeNegativeImageFile;
    private File threeTurnoverImageFile;
    private File fivePositiveImageFile;
    private File fiveNegativeImageFile;
    private File fiveTurnoverImageFile;
    private File fiveOrganizationImageFile;
    private File fiveTaxReCeImageFile;

    private Uri threePosImageUri;
    private Uri threeNegImageUri;
    private Uri threeTurnoverUri;
    private Uri fivePosImageUri;
    private Uri fiveNegImageUri;
    private Uri fiveTurnoverUri;
    private Uri fiveOrganizationUri;
    private Uri fiveTaxReCeUri;

    private Bitmap threePositiveBitmap;
    private Bitmap threeNegativeBitmap;
    private Bitmap threeTurnoverBitmap;
    private Bitmap fivePositiveBitmap;
    private Bitmap fiveNegativeBitmap;
    private Bitmap fiveTurnoverBitmap;
    private Bitmap fiveOrganizationBitmap;
    private Bitmap fiveTaxReCeBitmap;

    /**
     * Holds the target URI for the pending camera or gallery request. imageViewClick chooses it,
     * and it is handed to GetImageUtils when a popup button is pressed.
     */
    private  Uri imgUri;
    /**
     * Holds the slot views in the same order as files, uris and mBitmaps, so getData4SP can pair
     * the file at index i with its view.
     */
    private ImageView[] mImageViews;
    /**
     * Position i in this array fixes what index i means in files, uris and mBitmaps. For example,
     * index 4 is fiveNegativeIdcard.jpg, the five-certificate ID card back.
     */
    private String[] names = new String[]{"threePositiveIdcard.jpg","threeNegativeIdcard.jpg","threeTurnover.jpg",
                                          "fivePositiveIdcard.jpg","fiveNegativeIdcard.jpg","fiveTurnover.jpg","fiveOrganization.jpg","fiveTaxReCe.jpg"};
    private File[] files = new File[]{threePositiveImageFile,threeNegativeImageFile,threeTurnoverImageFile,fivePositiveImageFile,fiveNegativeImageFile,fiveTurnoverImageFile,fiveOrganizationImageFile,
                                      fiveTaxReCeImageFile};
    private Uri[] uris = new Uri[]{threePosImageUri,threeNegImageUri,threeTurnoverUri,fivePosImageUri,fiveNegImageUri,fiveTurnoverUri,fiveOrganizationUri,fiveTaxReCeUri};
    /**
     * A non-null entry means that slot has an image. dataIsNull tests these entries, while
     * onResult and getData4SP fill them.
     */
    private Bitmap[] mBitmaps = new Bitmap[]{threePositiveBitmap,threeNegativeBitmap,threeTurnoverBitmap,
                                             fivePositiveBitmap,fiveNegativeBitmap,fiveTurnoverBitmap,fiveOrganizationBitmap,fiveTaxReCeBitmap};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cerification_info);
        // Binding must come first because init, initView and getData4SP all read the bound views.
        // getData4SP must run last: it needs the file paths built by init and the mImageViews
        // array and layout references set in initView.
        ButterKnife.bind(this);
        init();
        initView();
        getData4SP();
    }

    private void init() {
         // This local list of the eight slot views is used only to apply one shared size. initView
         // builds the mImageViews field later, in the same order.
         ImageView [] imageViews = new ImageView[]{mThreeIdCardPositive,mThreeIdCardNegative,mThreeIdTurnoverPositive,
                                                   mFiveIdCardPositive,mFiveIdCardNegative,mFiveIdTurnoverPositive,mFiveOrganizationCode,mFiveTaxRegistrationCertificate};
        // Two slots sit side by side, so each gets half of the screen width minus 40dp. Height
        // keeps a 280:180 ratio, multiplying before dividing so integer math loses little.
        // Example: a 1080px screen at density 3 gives (1080 - 120) / 2 = 480 wide and 480 * 180 /
        // 280 = 308 high.
        mImageWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this,40))/2;
        mImageHeight = mImageWidth * 180 / 280;
        // A single LayoutParams instance is shared by all eight views, so changing it later would
        // resize every slot at once.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageWidth,mImageHeight);
        for (ImageView imageView : imageViews) {
            imageView.setLayoutParams(params);
        }

        // Each slot gets a fixed path under the external storage root, so any file already written
        // there is picked up by getData4SP. The parent folder is created when absent, and the
        // result of mkdirs is not checked.
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(Environment.getExternalStorageDirectory(), "/jlph_sh/" + names[i]);
            if (!files[i].getParentFile().exists()) {
                files[i].getParentFile().mkdirs();
            }
            uris[i] = Uri.fromFile(files[i]);
        }

        // GetImageUtils is built with this activity as both its context and its ResultCallback,
        // which is how picked images reach onResult.
        getImageUtils = new GetImageUtils(this, this);
    }

    private void initView() {
        mTitleTv.setText(R.string.cerification_info);
        threeCerificationLayout = findViewById(R.id.layout_three_cerificate);
        fiveCerificationLayout = findViewById(R.id.layout_five_cerificate);
        // Android does not enable assert at runtime, so this line does not stop execution; a
        // missing layout would fail on the next line instead. The five-certificate layout starts
        // hidden, and getData4SP shows it if the saved mode is five.
        assert fiveCerificationLayout != null;
        fiveCerificationLayout.setVisibility(View.GONE);
        
        mImageViews = new ImageView[]{mThreeIdCardPositive,mThreeIdCardNegative,mThreeIdTurnoverPositive,
                                      mFiveIdCardPositive,mFiveIdCardNegative, mFiveIdTurnoverPositive,mFiveOrganizationCode,mFiveTaxRegistrationCertificate
                                     };

    }

    /**
     * Records which slot a pending image request is for. Values 0 to 2 are shared by both modes, 3
     * and 4 exist only in five-certificate mode, and -1 means none. imageViewClick sets it and
     * onResult reads it.
     */
    private int index = -1;

    @OnClick({R.id.next_step, R.id.three_id_card_positive, R.id.three_id_card_negative,
            R.id.three_id_turnover_positive, R.id.three_cerificate_radio, R.id.five_cerificate_radio,
            R.id.five_id_card_positive,R.id.five_id_card_negative,R.id.five_id_turnover_positive,
                                                                       R.id.five_organization_code,R.id.five_tax_registration_certificate})

    @Override
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.next_step://下一步
                // dataIsNull shows its own toast on failure, so nothing else happens here. When it
                // passes, it has also stored the trimmed text that the dialog's save step writes.
                if(!dataIsNull()) {
                    showDialog();
                }

                break;
            // Radio clicks only swap which layout is visible. The chosen mode is read later
            // through mThreeCerificateRadio.isChecked() when picking URIs, storing results,
            // validating and uploading.
            case R.id.three_cerificate_radio://三证
                threeCerificationLayout.setVisibility(View.VISIBLE);
                fiveCerificationLayout.setVisibility(View.GONE);
                break;
            case R.id.five_cerificate_radio://五证
                threeCerificationLayout.setVisibility(View.GONE);
                fiveCerificationLayout.setVisibility(View.VISIBLE);
                break;
            // cancel, camera and gallery are buttons inside the popup. showPopupWindow wires them
            // to this listener, not ButterKnife.
            case R.id.cancel:
                hidePopupWindow();
                break;
            case R.id.camera:
                hidePopupWindow();
                // The crop is requested at slot size. imgUri must already have been chosen by
                // imageViewClick for the slot that opened the popup.
                getImageUtils.setCrop(true, mImageWidth, mImageHeight);
                getImageUtils.getImageForCamera(imgUri);
                break;
            case R.id.gallery:
                hidePopupWindow();
               getImageUtils.setCrop(true, mImageWidth, mImageHeight);
                getImageUtils.getImageForGallery(imgUri);
                break;
            // The five-certificate slots pass the same indices 0 to 2 as the three-certificate
            // ones. imageViewClick and onResult tell them apart only by which radio is checked,
            // which matches the layout that is visible.
            case R.id.five_id_card_positive:
                imageViewClick(0);
                break;
            case R.id.five_id_card_negative:
                imageViewClick(1);
                break;
            case R.id.five_id_turnover_positive:
                imageViewClick(2);
                break;
            case R.id.five_organization_code:
                imageViewClick(3);
                break;
            case R.id.five_tax_registration_certificate:
                imageViewClick(4);
                break;
            case R.id.three_id_card_positive:
                imageViewClick(0);
                break;
            case R.id.three_id_card_negative:
                imageViewClick(1);
                break;
            case R.id.three_id_turnover_positive:
                imageViewClick(2);
                break;
        }
    }

    /**
     * Maps a slot index and the current mode to a target URI. Example: index 1 with the five radio
     * checked picks uris[4], the fiveNegativeIdcard.jpg path. Indices 3 and 4 always pick uris[6]
     * and uris[7], and any other index leaves imgUri unchanged.
     */
    public void imageViewClick(int index) {
        this.index = index;

        switch (index) {
            case 0:
                imgUri = mThreeCerificateRadio.isChecked() ? uris[0] : uris[3];
                break;
            case 1:
                imgUri = mThreeCerificateRadio.isChecked() ? uris[1] : uris[4];
                break;
            case 2:
                imgUri = mThreeCerificateRadio.isChecked() ? uris[2] : uris[5];
                break;
            case 3:
                imgUri = uris[6];
                break;
            case 4:
                imgUri = uris[7];
                break;
        }
        // The anchor view only supplies the window to attach to; the popup is always placed at the
        // bottom of the screen.
        showPopupWindow(mThreeIdCardPositive);
    }

    public void showPopupWindow(View v) {
        // A fresh content view is inflated on every call, and its three buttons are routed to
        // onClick. The PopupWindow itself is created only once and receives the new view through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewFindUtils.find(view, R.id.camera).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.gallery).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.cancel).setOnClickListener(this);

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The activity background alpha drops to 0.4 while the popup shows. The dismiss listener
        // restores it to 1 however the popup closes, including through hidePopupWindow.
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
     * Does nothing when no popup has been created or it is already closed.
     */
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
    /**
     * Returns true when something required is missing, checking in a fixed order and toasting only
     * the first problem. It checks the three text fields, then the ID front, ID back and turnover
     * image for the chosen mode, then the organization and tax images in five mode. Example: in
     * five mode with all else present but mBitmaps[6] null, it returns true with the organization
     * code message.
     */
    public boolean dataIsNull() {
        boolean isNull = false;
        mStoreLegalPersonName = mStoreLegalPersonNameEt.getText().toString().trim();
        mIdCardNumber = mIdCardNumberEt.getText().toString().trim();
        mTurnover = mTurnoverEt.getText().toString().trim();
        String msg = "";

        // Text of only spaces counts as empty because of the trim above. The trimmed values stay
        // in the fields that saveData2SP and the uploads later read.
        if ("".equals(mStoreLegalPersonName)) {
            isNull = true;
            msg = "法人姓名不能为空";
        } else if ("".equals(mIdCardNumber)) {
            isNull = true;
            msg = "身份证号不能为空";
        } else if ("".equals(mTurnover)) {
            isNull = true;
            msg = "营业执照不能为空";
        }else if ((mThreeCerificateRadio.isChecked() && mBitmaps[0] == null) || (mFiveCerificateRadio.isChecked() && mBitmaps[3] == null)) {
            isNull = true;
            msg = "身份证正面不能为空";
        }else if ((mThreeCerificateRadio.isChecked() && mBitmaps[1] == null) || (mFiveCerificateRadio.isChecked() && mBitmaps[4] == null)) {
            isNull = true;
            msg = "身份证反面不能为空";
        }else if (mThreeCerificateRadio.isChecked() && mBitmaps[2] == null) {
            isNull = true;
            msg = "营业证不能为空";
        }else if(mFiveCerificateRadio.isChecked() && mBitmaps[5]==null){
            isNull = true;
            msg = "工商营业执照不能为空";
        }else if(mFiveCerificateRadio.isChecked()){
            if(mBitmaps[6]==null){
                isNull = true;
                msg = "组织机构代码不能为空";
            }else if(mBitmaps[7]==null){
                isNull = true;
                msg = "税务登记证不能为空";
            }
        }
        if (!"".equals(msg)) {
            ToastUtils.showToast(this, msg);
        }
        return isNull;
    }

    public void showDialog() {
        // The confirmation message quotes the shop name stored in shop_info. If none was saved, it
        // shows an empty pair of quotes.
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        String shopName = sp.getString("shop_name","");
        shopName = "\"" + shopName + "\"";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("申请认证"+shopName+"店铺，请确保提交的资料真实有效。")
                .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text fields are saved before the uploads start, so they are kept
                        // even if either request fails.
                        saveData2SP();
                        dialog.dismiss();
                        submitShopInfo();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to GetImageUtils without a request-code check or a call to
        // super. GetImageUtils decides which results are its own and reports bitmaps through
        // onResult.
        getImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // Stores the picked bitmap in the slot chosen by index and mode, and shows it. Slots 0 to
        // 2 land at positions 0 to 2 in three mode and 3 to 5 in five mode. A null bitmap only
        // resets index, leaving any earlier image in place.
        if(bitmap!=null){
            switch (index){
                case 0:
                    if(mThreeCerificateRadio.isChecked()){
                        mBitmaps[0] = bitmap;
                        mThreeIdCardPositive.setImageBitmap(bitmap);
                    }else{
                        mBitmaps[3] = bitmap;
                        mFiveIdCardPositive.setImageBitmap(bitmap);
                    }

                    break;
                case  1:
                    if(mThreeCerificateRadio.isChecked()){
                        mBitmaps[1] = bitmap;
                        mThreeIdCardNegative.setImageBitmap(bitmap);
                    }else{
                        mBitmaps[4] = bitmap;
                        mFiveIdCardNegative.setImageBitmap(bitmap);
                    }

                    break;
                case 2:
                    if(mThreeCerificateRadio.isChecked()){
                        mBitmaps[2] = bitmap;
                        mThreeIdTurnoverPositive.setImageBitmap(bitmap);
                    }else{
                        mBitmaps[5] = bitmap;
                        mFiveIdTurnoverPositive.setImageBitmap(bitmap);
                    }
                    break;
                case 3:
                    mBitmaps[6] = bitmap;
                    mFiveOrganizationCode.setImageBitmap(bitmap);
                    break;
                case 4:
                    mBitmaps[7] = bitmap;
                    mFiveTaxRegistrationCertificate.setImageBitmap(bitmap);
                    break;
            }

        }else{
            index = -1;
        }
    }

    /**
     * Restores the text from shop_info, using empty strings as defaults, and selects the saved
     * mode: "2" means five-certificate and anything else three. It then decodes every slot file
     * that exists and shows it. A file that exists but fails to decode leaves its slot empty, so
     * validation still asks for it.
     */
    public void getData4SP() {
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        mStoreLegalPersonName = sp.getString("true_name","");
        mIdCardNumber = sp.getString("idcard","");
        mTurnover = sp.getString("businessname","");// 营业执照

        mStoreLegalPersonNameEt.setText(mStoreLegalPersonName);
        mIdCardNumberEt.setText(mIdCardNumber);
        mTurnoverEt.setText(mTurnover);
        String type = sp.getString("vtype","");// 1：三证 2：五证
        if("2".equals(type)){
            mFiveCerificateRadio.setChecked(true);
            threeCerificationLayout.setVisibility(View.GONE);
            fiveCerificationLayout.setVisibility(View.VISIBLE);
        }else{
            mThreeCerificateRadio.setChecked(true);
        }

        Bitmap[] bitmaps = new Bitmap[files.length];
        for (int i = 0; i < files.length; i++) {
            if (files[i].exists()) {
                bitmaps[i] = BitmapFactory.decodeFile(files[i].getAbsolutePath());
                if (bitmaps[i] != null) {
                    mImageViews[i].setImageBitmap(bitmaps[i]);
                    mBitmaps[i] = bitmaps[i];
                }
            }
        }
    }

    public void saveData2SP() {
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The mode is stored as "1" or "2", the same values getData4SP reads back and
        // submitCerInfo sends. The text values come from what dataIsNull captured, not a fresh
        // read of the inputs.
        editor.putString("vtype",mThreeCerificateRadio.isChecked() ? "1":"2");
        editor.putString("true_name",mStoreLegalPersonName);
        editor.putString("idcard",mIdCardNumber);
        editor.putString("businessname", mTurnover);// 营业执照
        editor.apply();
    }

    /**
     * Uploads the text fields plus the files for the active mode: three files in three-certificate
     * mode and five in five-certificate mode, at the same indices onResult and dataIsNull use. The
     * request carries File objects, so it uploads whatever sits at those paths, not the bitmaps
     * held in memory.
     */
    public  void submitCerInfo() {
        Map<String,Object> params = new HashMap<>();
        params.put("vtype",mThreeCerificateRadio.isChecked() ? "1":"2");// 1：三证 2：五证
        params.put("true_name",mStoreLegalPersonName);//法人姓名
        params.put("idcard",mIdCardNumber);//身份证号码
        params.put("businessname",mTurnover);// 营业执照
        if (mThreeCerificateRadio.isChecked()) {
            params.put("pic_front", files[0]);//身份证正面
            params.put("pic_back", files[1]);//身份证反面
            params.put("businesspic", files[2]);// 营业执照
        } else {
            params.put("pic_front", files[3]);//身份证正面
            params.put("pic_back", files[4]);//身份证反面
            params.put("businesspic", files[5]);// 营业执照
            params.put("gouuppic", files[6]);// 组织机构代码
            params.put("taxpic", files[7]);// 税务登记证
        }

        HttpUtils.setProgressDialogContent("数据上传中，请稍候。。。");
        HttpUtils.requestFile(CerificationInformationActivity.this, "/api.php?controller=apisellerinfo&action=sellerverified", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                LogUtils.e("submitCerInfo result = " + result.toString());
                String msg;
                // On success, the application-wide cerStatus becomes "2" and MainActivity is
                // started; this activity is not finished here. On failure, the server's message is
                // shown.
                if (result.status) {
                    msg = "数据上传成功，请耐心等待审核";
                    MyApplication.cerStatus = "2";
                    startActivity(new Intent(CerificationInformationActivity.this, MainActivity.class));
                } else {
                    msg = result.msg;
                }
                ToastUtils.showToast(CerificationInformationActivity.this, msg);
            }
        });
    }

    /**
     * First of the two uploads. It posts the shop details stored in shop_info along with the
     * shop.jpg file, and continues to submitCerInfo only when the server reports success. A
     * failure stops the chain and shows the server's message.
     */
    public void submitShopInfo() {
        SharedPreferences sp = getSharedPreferences("shop_info", MODE_PRIVATE);
        String cate_id = sp.getString("cate_id","");
        String shopName = sp.getString("shop_name","");
        String shopPhone = sp.getString("shop_phone","");
        String shopAddress = sp.getString("shop_address","");
        String shopIntroduce = sp.getString("shop_introduce","");
        String provinceID = sp.getString("provinceID","");
        String cityID = sp.getString("cityID","");
        String areaID = sp.getString("areaID","");
        String lng = sp.getString("lng","");
        String lat = sp.getString("lat","");

        HashMap<String, Object> params = new HashMap<>();
        params.put("cate_id", cate_id);
        params.put("true_name", shopName);
        params.put("phone", shopPhone);
        params.put("address", shopAddress);
        params.put("seller_brief", shopIntroduce);
        params.put("address", shopAddress);
        params.put("province", provinceID);
        params.put("city", cityID);
        params.put("area", areaID);
        params.put("lng", lng);
        params.put("lat", lat);
        // shop.jpg is taken from the same jlph_sh folder as the slot images. The File is added to
        // the request whether or not it exists.
        params.put("head_ico", new File(Environment.getExternalStorageDirectory(), "/jlph_sh/shop.jpg"));

        HttpUtils.setProgressDialogContent("数据上传中，请稍候。。。");
        HttpUtils.requestFile(CerificationInformationActivity.this, "/api.php?controller=apisellerinfo&action=sellerinfo", params, new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                LogUtils.e("submitShopInfo result = " + result.toString());
                if (result.status) {
                    submitCerInfo();
                }else{
                    ToastUtils.showToast(CerificationInformationActivity.this, result.msg);
                }
            }
        });
    }

}
