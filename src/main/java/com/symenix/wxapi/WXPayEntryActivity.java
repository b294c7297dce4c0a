/*
 * Receives the WeChat payment result sent to this activity, shows a toast for success, failure or
 * cancellation, and opens the next screen. The WeChat API object is created in onCreate and reused
 * in onNewIntent, so a result is handled whether the activity starts fresh or is brought back. On
 * success, the next screen depends on the "mode" and "orderId" values read from shared
 * preferences, so these must be stored before payment starts.
 */
package com.symenix.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import api.ApiConstant;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.R;
import com.symenix.ui.activity.mycenter.CenterMyOrderActivity;
import com.symenix.ui.activity.mycenter.OrderSucessActivity;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,ApiConstant{
	
	public static final String PARTNER_ID = "YOUR_PARTNER_ID";
	public static final String WX_APPID = "YOUR_WECHAT_APP_ID";
	public static final String PACKAGE_VALUE = "Sign=WXPay";
	private IWXAPI api;

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_pay_result);
		
    	api = WXAPIFactory.createWXAPI(this, WX_APPID);
    	// handleIntent passes the incoming intent to this handler's onReq or onResp.
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls return the newest result.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	@SuppressLint("ShowToast")
	public void onResp(BaseResp resp) {
		// Codes other than 0, -1 and -2 match no case, so no toast is shown and the activity stays
		// open.
		switch (resp.errCode) {
		case 0:
			Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
			String serverMode = SharedPrefsUtil.getStrConfig(this, "mode");
			String orderId = SharedPrefsUtil.getStrConfig(this, "orderId");
			// For example, mode "2" opens the success screen with the saved orderId, "3" and "1"
			// open service screens, and any other value opens the order list.
			if (serverMode.equals("2")) {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", orderId);
				GoToActivityUtil.toNextActivity(this, OrderSucessActivity.class, bundle);
			} else if(serverMode.equals("3")) {
				GoToActivityUtil.toNextActivity(this, PrivateDoctorActivity.class);
			} else if (serverMode.equals("1")) {
				GoToActivityUtil.toNextActivity(this, TuWenServiceActivity.class);
			} else {
				GoToActivityUtil.toNextActivity(this, CenterMyOrderActivity.class);
			}
			// finish closes this result screen so pressing Back does not return to it.
			finish();
			break;
		case -1:
			Toast.makeText(getApplicationContext(), "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
			GoToActivityUtil.toNextActivity(this, CenterMyOrderActivity.class);
			finish();
			break;
		case -2:
			Toast.makeText(getApplicationContext(), "取消支付", Toast.LENGTH_SHORT).show();
			GoToActivityUtil.toNextActivity(this, CenterMyOrderActivity.class);
			finish();
			break;
		}
	
		
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
    }

	@Override
    protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
    }
}
