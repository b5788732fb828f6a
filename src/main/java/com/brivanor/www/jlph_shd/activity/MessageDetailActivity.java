/*
 * Displays one seller message, fetched from the server by the id passed in the launching intent.
 * onCreate binds the views, stores the messageId extra and sets the title and back icon. initData
 * starts the request only when an id is present, and the callback fills in the time, title,
 * content and a category label from the parsed MessageDetail.
 */
package com.brivanor.www.jlph_shd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.entity.MessageDetail;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.ToastUtils;

import java.util.HashMap;

public class MessageDetailActivity extends BaseActivity {

	@Bind(R.id.message_detail_icon)
	ImageView messageDetailIcon;
	@Bind(R.id.order_detail_status)
	TextView orderDetailStatus;
	@Bind(R.id.message_detail_time)
	TextView messageDetailTime;
	@Bind(R.id.message_detail_title)
	TextView messageDetailTitle;
	@Bind(R.id.message_detail_content)
	TextView messageDetailContent;
	@Bind(R.id.title_tv)
	TextView titleTv;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	/**
	 * Set once from the intent extra "messageId"; it is null when the extra is absent.
	 */
	private String messageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		messageId = intent.getStringExtra("messageId");
		titleTv.setText("消息详情");
		toolbar.setNavigationIcon(R.drawable.ic_back);
		initData();
	}

	private void initData() {
		// Without an id no request is made, and the screen keeps its layout's default text.
		if (messageId != null) {
			getMessageDetail();
		}

	}

	/**
	 * 获取消息详情
	 */
	private void getMessageDetail() {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", messageId);
		HttpUtils.request(this, "/api.php?controller=apisellersimple&action=sellermsgDetail", params,
				new HttpUtils.ResultCallBack() {
					@Override
					public void onResponse(HttpUtils.Result result) {
						if (result.status) {

							// A successful response with empty data changes nothing on screen;
							// only a failed status reaches the toast branch.
							if (!TextUtils.isEmpty(result.data)) {
								MessageDetail messageDetail = new Gson()
										.fromJson(result.data,
												new TypeToken<MessageDetail>() {
												}.getType());
								messageDetailTime.setText(messageDetail
										.getTime());
								messageDetailTitle.setText(messageDetail
										.getTitle());
								messageDetailContent.setText(messageDetail
										.getContent());
								
								// The type arrives as a string and is parsed to an int to pick the
								// label.
								int type = Integer.parseInt(messageDetail
										.getType());
								// Types 3 and 6 both show the withdrawal label, and types 4 and 5
								// both show the order label. A type outside 1 and 3 to 7, such as
								// 2, leaves the status text unchanged.
								switch (type) {
								case 1://系统消息
									orderDetailStatus.setText("系统消息");
									break;
								case 3://提现消息
									orderDetailStatus.setText("提现消息");
									break;
								case 4://订单消息
									orderDetailStatus.setText("订单消息");
									break;
								case 5://订单消息
									orderDetailStatus.setText("订单消息");
									break;
								case 6: //提现消息
									orderDetailStatus.setText("提现消息");
									break;
								case 7://推广消息
									orderDetailStatus.setText("推广消息");
									break;
								}
							}
						} else {
							ToastUtils.showToast(MessageDetailActivity.this,
									result.msg);
						}
					}
				});

	}

}
