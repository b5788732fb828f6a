// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). BILLING STAND-IN: IT NEVER PAYS.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** @return false: WeChat is never started, nothing is paid */
    boolean sendReq(BaseReq req);
}
