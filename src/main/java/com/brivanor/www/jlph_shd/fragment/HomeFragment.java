/*
 * Drives the seller home screen: onCreateView inflates the layout, binds mListView, registers a
 * receiver for CERTIFICATION_RESULT broadcasts, builds a header view, requests the home data and
 * shows the certification dialog. The home response fills the banner, the navigation grid and the
 * order list, and the header and adapter are attached only after it succeeds. showDialog picks its
 * dialog from MyApplication.cerStatus and also runs from onResume and the receiver, each time
 * replacing the single dialog field. Grid taps open activities or switch MainActivity tabs,
 * scanned codes go to order completion or a web view, and order taps fetch the order before
 * opening its detail.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.MainActivity;
import com.brivanor.www.jlph_shd.activity.MyShopActivity;
import com.brivanor.www.jlph_shd.activity.OpenShopProcessActivity;
import com.brivanor.www.jlph_shd.activity.OrderCompleteActivity;
import com.brivanor.www.jlph_shd.activity.OrderDetailActivity;
import com.brivanor.www.jlph_shd.activity.ProductManagementActivity;
import com.brivanor.www.jlph_shd.activity.ReleaseShopActivity;
import com.brivanor.www.jlph_shd.activity.ShopSettingActivity;
import com.brivanor.www.jlph_shd.activity.WebViewActivity;
import com.brivanor.www.jlph_shd.adapter.HomeOrderAdapter;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.entity.HomeBannerEntity;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.PermisssionUtils;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;
import com.brivanor.www.jlph_shd.utils.ViewHolderUtils;
import com.brivanor.www.jlph_shd.view.CustomGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    public static final String TAG = "HomeFragment";
    /**
     * Request code passed to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    private static final int SCAN_REQUEST_CODE = 100;
    @Bind(R.id.order_list)
    ListView mListView;

    /**
     * Parsed from the slideinfo array; fewer than two entries give a static image, otherwise a
     * carousel.
     */
    private ArrayList<HomeBannerEntity> homeBannerEntities;
    /**
     * Parsed from navinfo; its order matches the grid's items, so a grid position indexes it
     * directly in onItemClick.
     */
    private ArrayList<HomeBannerEntity> homeNavigationEntities;
    /**
     * Shared with HomeOrderAdapter; a list row at position n maps to index n - 1 because of the
     * header.
     */
    private ArrayList<OrderEntity> orderEntities = new ArrayList<>();
    private HomeOrderAdapter homeOrderAdapter;
    private ConvenientBanner mConvenientBanner;
    private ImageView mTopImg;
    private TextView mNewsFlashTv;
    private CustomGridView mGrildView;
    /**
     * The one dialog on screen; showDialog, its async callback, the receiver and onDestroyView all
     * dismiss it before replacing or dropping it.
     */
    private AlertDialog dialog;
    private MainActivity mainActivity;

    private TextView mOrderType;
    private TextView mStartOrderTime;
    private TextView mEndTime;
    private TextView mOrderStatus;
    private TextView mTotalAmount;
    private View orderInfoLayout;
    /**
     * Header inflated in initView but added to the list only after the home data arrives.
     */
    private View homeTopView;
    /**
     * Set when showDialog starts fetching the failure remark, so getData leaves the version check
     * to that fetch's callback.
     */
    private boolean isGetCerFaild = false;
    /**
     * Set once checkVersion has run from either callback; only the remark callback reads it.
     */
    private boolean isCheckNewVersion = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the navigation items that switch MainActivity's tabs.
        mainActivity = ((MainActivity) getActivity());
    }

    /**
     * On each certification broadcast the open dialog is closed, and a new one is shown only when
     * the status is "3"; other statuses get their dialog from the next showDialog call in
     * onResume.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if ("3".equals(MyApplication.cerStatus)) {
                showDialog();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Registered once per created view; onDestroyView unregisters it, so each pair stays
        // matched.
        IntentFilter filter = new IntentFilter("CERTIFICATION_RESULT");
        getActivity().registerReceiver(receiver, filter);
        initView();
        // getData returns before its response arrives, so showDialog runs first and its dialog
        // appears while the home data is loading.
        getData();
        showDialog();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Focus goes back to the news flash text each time the fragment is shown again, as
        // onResume also does; the null check covers a change before initView has run.
        if (!hidden) {
            if (mNewsFlashTv != null) {
                mNewsFlashTv.requestFocus();
            }
        }
        super.onHiddenChanged(hidden);
    }

    public void initView() {
        // Inflated without a parent; every header view below is looked up in it, not in the
        // fragment's own layout.
        homeTopView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top, null);// 导入布局
        orderInfoLayout = ViewHolderUtils.get(homeTopView, R.id.order_info_layout);
        mConvenientBanner = ViewHolderUtils.get(homeTopView, R.id.convenientBanner);
        mTopImg = ViewHolderUtils.get(homeTopView, R.id.top_img);
        mNewsFlashTv = ViewHolderUtils.get(homeTopView, R.id.newsFlash_tv);
        mNewsFlashTv.requestFocus();
        mGrildView = ViewHolderUtils.get(homeTopView, R.id.grid_view);
        mOrderType = ViewHolderUtils.get(homeTopView, R.id.order_type);
        mStartOrderTime = ViewHolderUtils.get(homeTopView, R.id.start_order_time);
        mEndTime = ViewHolderUtils.get(homeTopView, R.id.end_time);
        mOrderStatus = ViewHolderUtils.get(homeTopView, R.id.order_status);
        mTotalAmount = ViewHolderUtils.get(homeTopView, R.id.total_amount);
        // Order rows get a separate listener because grid clicks already go to this fragment's
        // onItemClick.
        mListView.setOnItemClickListener(new onHomeListItemClick());
    }

    public void getData() {
        HttpUtils.request(getActivity(), "/api.php?controller=apisellerorder&action=home", new HttpUtils.ResultCallBack() {
            @Override
            public void onResponse(HttpUtils.Result result) {
                // The view was destroyed while the request ran: its bound views are gone.
                if (mListView == null) {
                    return;
                }
                // A true status and a non-empty body are both needed; otherwise the server message
                // is toasted and neither header nor adapter is set.
                if (result.status && !TextUtils.isEmpty(result.data)) {
                    try {
                        JSONObject object = new JSONObject(result.data);
                        String bannerData = object.optString("slideinfo");
                        String navigationData = object.optString("navinfo");
                        String orderData = object.optString("neworderinfo");
                        Gson gson = new Gson();
                        homeBannerEntities = gson.fromJson(bannerData, (new TypeToken<ArrayList<HomeBannerEntity>>() {
                        }).getType());
                        homeNavigationEntities = gson.fromJson(navigationData, new TypeToken<ArrayList<HomeBannerEntity>>() {
                        }.getType());
                        // Orders are appended, and the order info block in the header is shown
                        // only when neworderinfo is non-empty.
                        if (!TextUtils.isEmpty(orderData)) {
                            orderEntities.addAll(gson.fromJson(orderData, (new TypeToken<ArrayList<OrderEntity>>() {
                            }).getType()));
                            orderInfoLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderInfoLayout.setVisibility(View.GONE);
                        }

                        // Both setters read the lists parsed just above, so they must run after
                        // parsing.
                        setBannerData();
                        setNavigationData();
                        homeOrderAdapter = new HomeOrderAdapter(getActivity(), orderEntities);
                        // The header is added before setAdapter, which older ListView versions
                        // require, and is not selectable; it takes position 0 and shifts every
                        // order row by one.
                        mListView.addHeaderView(homeTopView, null, false);// 添加ListView顶部
                        mListView.setAdapter(homeOrderAdapter);
                        // While showDialog's remark fetch is pending, the version check is left to
                        // that fetch so it comes after the failure dialog.
                        if (!isGetCerFaild) {
                            ((MainActivity) getActivity()).checkVersion(false);
                            isCheckNewVersion = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), result.msg);
                }
            }
        });
    }

    private void setBannerData() {
        // Height keeps a 250:640 ratio to screen width using integer division; on a 1080 px wide
        // screen, 1080 * 250 / 640 = 421 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()) * 250 / 640);
        // With zero or one banner the carousel is hidden and the single image view is used; with
        // none, the image view is sized but gets no image.
        if (homeBannerEntities.size() < 2) {
            mConvenientBanner.setVisibility(View.GONE);
            mTopImg.setLayoutParams(params);
            if (!homeBannerEntities.isEmpty()) {
                ImageLoader.getInstance().displayImage(homeBannerEntities.get(0).getImg_url(), mTopImg);
            }
        } else {
            mTopImg.setVisibility(View.GONE);
            mConvenientBanner.setLayoutParams(params);
            // The creator builds one NetworkImageHolderView per page, and the two drawables are
            // the normal and focused indicator dots.
            mConvenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, homeBannerEntities)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        }
    }

    private void setNavigationData() {
        // Each map's item_img value goes to the image view and item_name to the text view, matched
        // by position in the two arrays.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), getNavigation(), R.layout.home_center_menu_item, new String[]{"item_img", "item_name"}, new int[]{R.id.home_center_menu_img, R.id.home_center_menu_name});
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Returning false for other views lets SimpleAdapter set the title text itself;
                // returning true for images replaces its default image binding with a URL load.
                boolean isViewBinded = false;
                if (view instanceof ImageView) {
                    isViewBinded = true;
                    ImageView imageView = (ImageView) view;
                    ImageLoader.getInstance().displayImage(data.toString(), imageView);
                }
                return isViewBinded;
            }
        });
        mGrildView.setAdapter(adapter);
        // Grid clicks go to this fragment's onItemClick, which finds the tapped entry by position.
        mGrildView.setOnItemClickListener(this);
    }

    private ArrayList<HashMap<String, Object>> getNavigation() {
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        // One map per entity in list order, so grid position i is homeNavigationEntities index i.
        for (HomeBannerEntity entity : homeNavigationEntities) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_img", entity.getImg_url());
            map.put("item_name", entity.getTitle());
            data.add(map);

        }
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The action depends on the entity's id, not its position; ids not listed below do
        // nothing.
        HomeBannerEntity entity = homeNavigationEntities.get(position);
        switch (entity.getId()) {
            case "30":
                // The scanner opens only if the camera check passes; otherwise a toast is shown.
                if (PermisssionUtils.isCameraCanUse()) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, SCAN_REQUEST_CODE);
                } else {
                    ToastUtils.showToast(getActivity(), "打开失败，请去检查是否具有拍照权限");
                }
                break;
            case "31":
                startActivity(new Intent(getActivity(), ShopSettingActivity.class));
                break;
            case "32":
                startActivity(new Intent(getActivity(), MyShopActivity.class));
                break;
            case "33":
                startActivity(new Intent(getActivity(), ProductManagementActivity.class));
                break;
            case "34":
                startActivity(new Intent(getActivity(), ReleaseShopActivity.class));
                break;
            case "35":
                // Ids 35 and 36 both switch to tab 2 and differ only in the tag, 1 or 0, set on
                // mTabLayout before switching.
                mainActivity.mTabLayout.setTag(1);
                mainActivity.mTabLayout.setCurrentTab(2);
                break;
            case "36":
                mainActivity.mTabLayout.setTag(0);
                mainActivity.mTabLayout.setCurrentTab(2);
                break;
            case "39":
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("result", "http://www.merchant-help.example/view/apphelp/businessAppHelpWord.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data is handled, and only for the scanner request code.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case SCAN_REQUEST_CODE:
                        Bundle bundle = data.getExtras();
                        String result = bundle.getString("result");
                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(result)) {
                            // A code ending in ",type:order" is cut at its first comma, so
                            // "A123,type:order" sends "A123" to OrderCompleteActivity; any other
                            // text goes whole to WebViewActivity, and an empty result opens
                            // nothing.
                            if (result.endsWith(",type:order")) {
                                intent.setClass(getActivity(), OrderCompleteActivity.class);
                                result = result.split(",")[0];
                            } else {
                                intent.setClass(getActivity(), WebViewActivity.class);
                            }
                            intent.putExtra("result", result);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog follows any cerStatus change made while the user was
        // away.
        showDialog();
        mNewsFlashTv.requestFocus();
    }

    public void showDialog() {
        // Closing the old dialog first keeps repeated calls from stacking dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Status "1" returns without a new dialog; a status other than "0" to "3" falls through to
        // a dialog with an empty message and no button.
        String message = "";
        if ("0".equals(MyApplication.cerStatus)) {
            message = "立即开店";
            builder.setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), OpenShopProcessActivity.class));
                    dialog.dismiss();
                }
            });
        } else if ("1".equals(MyApplication.cerStatus)) {
            return;
        } else if ("2".equals(MyApplication.cerStatus)) {
            message = "审核中";
        } else if ("3".equals(MyApplication.cerStatus)) {

            // The failure reason comes from the shop_info preferences; an empty value starts the
            // fetch below.
            message = getActivity().getSharedPreferences("shop_info", Context.MODE_PRIVATE).getString("faild_cause", "");

            builder.setTitle("认证失败").setPositiveButton("重新认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), OpenShopProcessActivity.class));
                }
            });
            // The dialog is still shown at once below with an empty message, then replaced by one
            // carrying the server's remark if the fetch succeeds.
            if (TextUtils.isEmpty(message)) {// 本地认证信息丢失，请求从新获取
                isGetCerFaild = true;
                HttpUtils.request(getActivity(), "/api.php?controller=apisellerinfo&action=sellerverified", HttpUtils.POST, new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        if (result.status && !TextUtils.isEmpty(result.data)) {
                            try {
                                JSONObject object = new JSONObject(result.data);
                                // The same builder keeps its title and retry button, so only the
                                // message changes.
                                builder.setMessage(object.optString("remark"));
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog = builder.create();
                                dialog.show();
                                // The version check that getData skipped while this fetch was
                                // pending runs here, unless it has already run.
                                if (!isCheckNewVersion){
                                    ((MainActivity)getActivity()).checkVersion(false);
                                    isCheckNewVersion = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        builder.setMessage(message);
        // Not cancelable, so back presses and outside taps cannot close it; only a button, a later
        // showDialog, the receiver or onDestroyView can.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver that onCreateView registered.
        getActivity().unregisterReceiver(receiver);
        // Unbinding sets mListView to null, which getData's callback checks to ignore late
        // responses.
        ButterKnife.unbind(this);
        // The dialog is dismissed and dropped so it is not left on a window whose view is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Page holder for the carousel: createView builds a full-width image at the same 250:640
     * height as the banner, and UpdateUI loads the page's image URL into it.
     */
    class NetworkImageHolderView implements Holder<HomeBannerEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            int imgHeight = ScreenUtils.getScreenWidth(getActivity()) * 250 / 640;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
            imageView.setLayoutParams(params);
            // FIT_XY stretches the image to the fixed size, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBannerEntity data) {
            // Loads into the image view stored by createView, so createView must have run first
            // for this holder.
            ImageLoader.getInstance().displayImage(data.getImg_url(), imageView);
        }
    }

    public class onHomeListItemClick implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> params = new HashMap<>();
            // The header sits at position 0, so row n maps to orderEntities index n - 1; that
            // order's number is sent as orderno.
            params.put("orderno", orderEntities.get(position -1).getOrder_number());
            HttpUtils.request(getActivity(), "/api.php?controller=apiorder&action=getorderbyorderno", params,new HttpUtils.ResultCallBack() {
                @Override
                public void onResponse(HttpUtils.Result result) {
                    // On success the raw response data is passed on unparsed for
                    // OrderDetailActivity; otherwise the server message is toasted.
                    if (result.status) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("order_detail_info", result.data);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }
            });

        }
    }


}
