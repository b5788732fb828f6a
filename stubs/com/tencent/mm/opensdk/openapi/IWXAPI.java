// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). BILLING STAND-IN: IT NEVER PAYS.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** @return true: the request is taken, but nothing is ever paid */
    boolean sendReq(BaseReq req);
}
