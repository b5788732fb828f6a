/*
 * Starts payments through the Alipay and WeChat SDKs. Alipay builds a key=value order string and
 * runs the blocking PayTask on a new thread. It then switches back to the UI thread to show a
 * toast, calling MyPaySuccess only on success. wxPay builds a PayReq, sends it to the WeChat app,
 * and returns only whether the send went through, not the payment result.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付宝、微信支付
 */
public class PayUtils {

    /**
     * 微信开放平台 AppID（未配置）
     */
    private static final String WX_APP_ID = "";

    /**
     * Runs on the UI thread and only after a successful Alipay payment.
     */
    public interface MyPaySuccess {
        void onSuccess();
    }

    /**
     * 支付宝支付，支付成功回调 onSuccess
     *
     * @param amount 金额(元)
     */
    public static void Alipay(final Activity activity, String notifyUrl, String subject, String body,
                              String outTradeNo, String amount, final MyPaySuccess paySuccess) {
        // Values are joined as given, with no escaping. For example, subject "A" and amount "0.01"
        // give "...&subject=A&...&total_amount=0.01".
        final String orderInfo = "notify_url=" + notifyUrl + "&subject=" + subject + "&body=" + body
                + "&out_trade_no=" + outTradeNo + "&total_amount=" + amount;
        new Thread() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the payment flow finishes, which is why it runs off the main
                // thread.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 为支付成功
                        if ("9000".equals(result.get("resultStatus"))) {
                            ToastUtils.showToast(activity, "支付成功!");
                            paySuccess.onSuccess();
                        } else {
                            ToastUtils.showToast(activity, "支付失败!");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 微信支付，成功调起微信返回 true，结果在 onResume 中向服务器查询
     *
     * @param totalFee 金额(分)
     */
    public static boolean wxPay(Activity activity, String notifyUrl, String subject, String body,
                                String totalFee, String outTradeNo) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.transaction = outTradeNo;
        // sendReq returns false when the request cannot be handed to the WeChat app. True says
        // nothing about whether the payment succeeded.
        boolean isSend = api.sendReq(req);
        if (!isSend) {
            ToastUtils.showToast(activity, "支付失败!");
        }
        return isSend;
    }
}
