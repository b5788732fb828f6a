/*
 * Shows the user's invite code and a QR code for a share page keyed by that code, and offers two
 * menu actions. onCreate inflates the layout, binds the views, fills in the invite code and title,
 * then draws the QR code through createQrcode. The toolbar menu either opens the achievements
 * screen or shares the same page address, built from MyApplication.spdCode.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.ScreenUtils;
import com.brivanor.www.jlph_shd.utils.ShareUtils;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

public class MeWantGeneralizeActivity extends BaseActivity {
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.title_tv)
	TextView mTitleTv;
	@Bind(R.id.qrcode_img)
	ImageView mQrcodeImg;
	@Bind(R.id.invite_code)
	TextView mInviteCode;
	public static final String SHARE_TITLE = "示例商城，送你200元大红包！";
	public static final String SHARE_CONTENT = "免费领取大红包，衣食住行不花钱，示例商城帮你买单。";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_want_generalize);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		mInviteCode.setText(MyApplication.spdCode);
		mTitleTv.setText(R.string.me_want_generalize);
		createQrcode("http://www.share-host.example/view/extendpage/mxdExtendPage_b.html?uid="+MyApplication.spdCode);
	}

	/**
	 * 二维码生成处理
	 */
	public void createQrcode(String str) {
		/**
		 * 参数一(str):		二维码包含的内容（可以是中文） 
		 * 参数二(width):	二维码宽度
		 * 参数三(width):	二维码高度 
		 * 参数四(bm):		二维码中心logo 
		 */
		int width = (int) (ScreenUtils.getScreenWidth(this) * .8);

		// The QR image is square, with a side of 80% of the screen width truncated to an int: a
		// 1080 px wide screen gives 864 x 864. The launcher icon decoded here is passed as the
		// logo drawn in the centre of the code.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		Bitmap GeneralCodeImage = EncodingUtils.createQRCode(str, width, width, bm);
		mQrcodeImg.setImageBitmap(GeneralCodeImage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_generalize, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_fans:
			startActivity(new Intent(MeWantGeneralizeActivity.this, MyAchievementsActivity.class));
			break;
		case R.id.action_share:
			String imgUrl = "";
			// This rebuilds the same address that onCreate encodes in the QR code, so the shared
			// link and the scanned code lead to the same page for this spdCode.
			String targetUrl = "http://www.share-host.example/view/extendpage/mxdExtendPage_b.html?uid="+MyApplication.spdCode;
			ShareUtils.shareAll(this, SHARE_TITLE, SHARE_CONTENT, imgUrl, targetUrl);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
