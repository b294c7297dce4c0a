// Billing stand-in for the WeChat SDK (never pays): base of the requests sent with IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
