/*
 * Lazily builds one OkHttpClient shared by the whole process, and shows a toast that tells a lost
 * network apart from a server connection error.
 */
package com.symenix.util.okhttp;

import android.app.Activity;

import com.bribevel.utils.DeviceUtil;
import com.symenix.util.ToastUtils;

import okhttp3.OkHttpClient;

public class OkHttpInstance {
	
	
	private static OkHttpClient mOkHttpClient;
	
	/**
	 * Checks for null twice so the lock is taken only while the client is still unbuilt.
	 */
	public static OkHttpClient getOkHttpClientSingleInstance() {
		if (mOkHttpClient == null) {
			synchronized (OkHttpInstance.class) {
				if (mOkHttpClient == null) {
					mOkHttpClient = new OkHttpClient();
				}
			}
		}
		return mOkHttpClient;
	}
	
	public static void netWorkWrong(Activity activity){
		if(!DeviceUtil.isNetworkAvailable(activity)){
			ToastUtils.show(activity, "网络不给力,请检查网络设置");
		}else{
			ToastUtils.show(activity, "服务器链接错误");
		}
	}
}
