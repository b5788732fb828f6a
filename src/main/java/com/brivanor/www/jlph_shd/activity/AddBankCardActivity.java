/*
 * Lets the user add a bank card by entering the cardholder name and card number, confirming the
 * bank, accepting the agreement and photographing the card. Typing six or more digits looks the
 * bank up from the card's prefix through BankInfo; otherwise the bank can be picked in
 * BankNameActivity, whose result comes back with request code 4. The card photo is chosen from a
 * bottom popup through GetImageUtils, which crops it to the image view's size and returns it in
 * onResult. On next step, setEdittextIsEdit validates the fields and stores them, and onClick then
 * packs them into a HashMap for CheckMobileCodeAcivity. A BankFailureEntity passed as "entity"
 * pre-fills the form and makes a new photo optional.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.constants.BankInfo;
import com.brivanor.www.jlph_shd.entity.BankFailureEntity;
import com.brivanor.www.jlph_shd.utils.GetImageUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.UI;
import com.brivanor.www.jlph_shd.utils.ViewFindUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

/**
 * Description:添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener, GetImageUtils.ResultCallback {
    //银行卡添加界面标题
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.bank_add_name)
    EditText bankAddName;
    @Bind(R.id.cardholder_prompt_img)
    ImageView cardholderPromptImg;
    @Bind(R.id.bank_add_code)
    EditText bankAddCode;
    @Bind(R.id.bank_add_bank_name)
    TextView bankAddBankName;
    @Bind(R.id.bank_add_check)
    CheckBox bankAddCheck;
    @Bind(R.id.bank_add_agreement)
    TextView bankAddAgreement;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.id_card_positive)
    ImageView mIdCardPositive;
    @Bind(R.id.bank_add_bank_click)
    LinearLayout bankAddBankClick;
    private boolean ischeckbankname = false;
    //比例
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Created on the first showPopupWindow call and reused afterwards; dismissed after popup
     * actions and in onDestroy.
     */
    private PopupWindow mPopupWindow;
    /**
     * A non-null value means an earlier card record is being resubmitted; the photo check in
     * setEdittextIsEdit is then skipped.
     */
    private BankFailureEntity bankFailureEntity;

    //图片上传参数
    private Uri posImageUri;
    /**
     * Fixed output file for camera and gallery crops; posImageUri points to it, and the file
     * itself is sent as verify_pic.
     */
    private File positiveImageFile;
    private GetImageUtils mGetImageUtils;
    /**
     * Set only by onResult; non-null means a new picture was taken in this session.
     */
    private Bitmap positiveBitmap;

    /**
     * Filled by setEdittextIsEdit and read right after it in the next step branch, so validation
     * must run before these are used.
     */
    private String name, code, phone, bankname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Binding has to follow setContentView, or the views to bind would not exist yet.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.add_bank_card_title);
        initFile();
        initView();
        initEvent();
    }

    /**
     * 初始化
     */
    private void initFile() {
        // The parent folder is created up front so the camera or crop step has a place to write
        // the image.
        positiveImageFile = new File(Environment.getExternalStorageDirectory(), "/jlph/bank.jpg");
        if (!positiveImageFile.getParentFile().exists()) {
            positiveImageFile.getParentFile().mkdirs();
        }
        posImageUri = Uri.fromFile(positiveImageFile);
        mGetImageUtils = new GetImageUtils(this, this);
        mIdCardPositive.setOnClickListener(this);
        // The extra is read as a Serializable and stays null when the screen is opened for a
        // brand-new card.
        bankFailureEntity = (BankFailureEntity) getIntent().getSerializableExtra("entity");
        if (bankFailureEntity != null) {
            setInitData(bankFailureEntity);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mIdCardPositive.setOnClickListener(this);
        bankFailureEntity = (BankFailureEntity) getIntent().getSerializableExtra("entity");
        if (bankFailureEntity != null) {
            setInitData(bankFailureEntity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 matches the bank picker started in onClick; every result, including this
        // one, is also passed on to mGetImageUtils for its image requests.
        if (requestCode == 4 && data != null && data.hasExtra("bankname")) {
            bankAddBankName.setText(data.getStringExtra("bankname"));
        }
        mGetImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 回填审核失败的银行卡信息
     */
    private void setInitData(BankFailureEntity entity) {
        bankAddName.setText(entity.getTrue_name());
        bankAddCode.setText(entity.getBank_code());
        // The bank name is set after the card number, so when the number watcher has already
        // filled in a looked-up name, the stored name still wins.
        bankAddBankName.setText(entity.getBank_name());
        // Only the stored image is shown; positiveBitmap stays null, so verify_pic is left out of
        // the submission unless a new photo is picked.
        ImageLoader.getInstance().displayImage(entity.getVerify_pic(), mIdCardPositive);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //界面屏幕比例
        mImageWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 40.0f)) / 2;
        // Keeps a 280:180 ratio. For example, a 1080 px screen with 40 dp = 120 px gives width
        // (1080-120)/2 = 480 and height 480*180/280 = 308 after integer division.
        mImageHeight = mImageWidth * 180 / 280;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
        mIdCardPositive.setLayoutParams(layoutParams);

        bankAddCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first six digits are parsed as a number, for example "6222021234" gives
                // 622202. A known prefix fills in the bank and locks the field; an unknown one
                // clears it and lets the user pick.
                if (s.length() >= 6) {
                    long bin6 = Long.parseLong(s.toString().substring(0, 6));
                    String nameOfBank = BankInfo.getNameOfBank(bin6);
                    if (!TextUtils.isEmpty(nameOfBank)) {
                        bankAddBankName.setText(nameOfBank);
                        bankAddBankName.setEnabled(false);
                    } else {
                        bankAddBankName.setText("");
                        bankAddBankName.setEnabled(true);
                    }
                } else if (s.length() < 6) {
                    bankAddBankName.setEnabled(false);
                    bankAddBankName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bankAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChec) {

            }
        });
    }
    /**
     * 校验输入信息
     */
    private boolean setEdittextIsEdit() {
        // Checks run in order, and the first failure shows its own toast; flag becomes true only
        // when every check passes.
        boolean flag = false;
        name = bankAddName.getText().toString();
        code = bankAddCode.getText().toString();
        bankname = bankAddBankName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            UI.showToast(this, "请输入姓名!");
        } else if (ViewFindUtils.getLength(name) > 12) {
            ToastUtils.showToast(this, "不能超过6个字");
        } else if (TextUtils.isEmpty(code) || (code.length() < 15 || code.length() > 19)) {
            UI.showToast(this, "请输入银行卡号!");
        } else if (!bankAddCheck.isChecked()) {
            UI.showToast(this, "请阅读并同意用户绑定卡须知");
        } else if (TextUtils.isEmpty(bankname)) {
            UI.showToast(this, "暂未于该银行签约，无法提供服务,请更换银行卡!");
        } else if (positiveBitmap == null&&bankFailureEntity==null) {
            UI.showToast(this, "请上传银行卡正面图片");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The ViewBinder wires these ids to this method, while the camera, gallery and cancel buttons
     * in the popup call it directly.
     */
    @OnClick({R.id.id_card_positive, R.id.bank_add_bank_click, R.id.cardholder_prompt_img, R.id.bank_add_agreement, R.id.next_step})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardholder_prompt_img://可绑定本人账户
                UI.showToast(this, "请绑定本人账户的银行卡");
                break;
            case R.id.bank_add_bank_click://开户银行选择
                Intent intent = new Intent(AddBankCardActivity.this, BankNameActivity.class);
                // The request code 4 used here must match the check in onActivityResult.
                startActivityForResult(intent, 4);
                break;
            case R.id.id_card_positive:
                showPopupWindow(mIdCardPositive);
                break;
            case R.id.bank_add_agreement://点击可绑定卡须知
                Intent intentweb = new Intent(AddBankCardActivity.this, WebViewActivity.class);
                intentweb.putExtra("result", "http://www.company.example/view/agreement/bBankA0613.html");
                startActivity(intentweb);
                break;
            case R.id.next_step://下一步
                if (setEdittextIsEdit()) {
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("true_name", name);
                    stringObjectHashMap.put("bank_name", bankname);
                    stringObjectHashMap.put("bank_code", code);
                    stringObjectHashMap.put("mobile", MyApplication.mobile);
                    stringObjectHashMap.put("mobile_code", "");
                    // verify_pic is added only when a new photo exists, so a resubmission without
                    // a new photo sends no file.
                    if(positiveBitmap!=null) {
                        stringObjectHashMap.put("verify_pic", positiveImageFile);
                    }
                    Intent intent1 = new Intent(AddBankCardActivity.this, CheckMobileCodeAcivity.class);
                    // HashMap is Serializable, so it travels as a single extra; each value put in
                    // it must be serializable as well.
                    intent1.putExtra("map", stringObjectHashMap);
                    startActivity(intent1);
                    // Finishing here means going back from the code screen does not return to this
                    // form.
                    finish();
                }
                break;
            case R.id.camera:
                // The crop size matches the image view, so the returned picture fits the view's
                // 280:180 box.
                mGetImageUtils.setCrop(true, mImageWidth, mImageHeight);
                mGetImageUtils.getImageForCamera(posImageUri);
                break;
            case R.id.gallery:
                mGetImageUtils.setCrop(true, mImageWidth, mImageHeight);
                mGetImageUtils.getImageForGallery(posImageUri);
                break;
        }
        // Any click other than the one that opens the popup closes it; cancel has no case above
        // and works only through this step.
        if (v.getId() != R.id.id_card_positive && mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示图片选择PopupWindow
     */
    public void showPopupWindow(View v) {
        // The layout is inflated fresh on each call and set as the popup's content, so the
        // listeners always belong to the view on screen.
        View view = getLayoutInflater().inflate(R.layout.image_select_layout, null);
        ViewFindUtils.find(view, R.id.camera).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.gallery).setOnClickListener(this);
        ViewFindUtils.find(view, R.id.cancel).setOnClickListener(this);

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The activity is dimmed while the popup is open, and the dismiss listener below puts it
        // back to full opacity.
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

    @Override
    public void onResult(Bitmap bitmap) {
        // A null result is ignored, so a cancelled pick keeps the previous picture and
        // positiveBitmap.
        if (bitmap != null) {
            positiveBitmap = bitmap;
            mIdCardPositive.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open popup from outliving the activity's window.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
