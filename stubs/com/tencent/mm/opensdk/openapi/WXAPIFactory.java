// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). BILLING STAND-IN: IT NEVER PAYS.
// The api it makes behaves as if WeChat took the request and the user came back without paying:
// sendReq returns true and nothing is paid (the app then asks its backend, which says unpaid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return true;
            }
        };
    }
}
