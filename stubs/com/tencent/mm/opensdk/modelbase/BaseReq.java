// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). BILLING STAND-IN: IT NEVER PAYS.
// Base of the requests sent with IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
