// Billing stand-in for the WeChat SDK: a pay request never pays; the app's wxapi.WXPayEntryActivity is
// started, as WeChat would, with a cancelled result (errCode -2), so the order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
    private static final int COMMAND_PAY_BY_WX = 5;
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true here, for any id and with checkSignature ignored; the WeChat SDK
                // answers false when WeChat is not installed or its signature check fails.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(KEY_COMMAND, COMMAND_PAY_BY_WX)
                        .putExtra(KEY_ERR_CODE, ERR_USER_CANCEL)
                        .putExtra(KEY_ERR_STR, "no WeChat payment here (stand-in)");
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(KEY_COMMAND, 0) != COMMAND_PAY_BY_WX) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, ERR_USER_CANCEL);
                resp.errStr = intent.getStringExtra(KEY_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
