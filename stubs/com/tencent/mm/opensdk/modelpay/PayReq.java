// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). BILLING STAND-IN: IT NEVER PAYS.
// A WeChat pay request; sending it does nothing.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
}
