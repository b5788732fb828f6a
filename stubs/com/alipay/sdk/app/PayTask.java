// Stand-in for the Alipay payment SDK (com.alipay.sdk.app). BILLING STAND-IN: IT NEVER PAYS.
// payV2 takes no money and answers at once as if the user cancelled: resultStatus "6001"
// ("9000" would be paid; it is never returned).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo 订单信息（不使用）
     * @return resultStatus "6001", memo "用户中途取消", result ""
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
