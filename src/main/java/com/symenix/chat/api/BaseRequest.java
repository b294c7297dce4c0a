/*
 * Static helpers that send okhttputils requests to the app's API. Most calls attach "token" and
 * "deviceIdentity" headers held in two static fields. The methods that take a Context refresh
 * those fields through initToken before building the request, while postFile, doPostNoParams and
 * doPostWithPJ send whatever values the last refresh left, which is null if no refresh has run
 * yet. Paths are passed through WrapUrl.wrap, or through WrapUrl.getUrl when query parameters are
 * given. The exceptions are doGet, doPostWithPJ and the two-argument downLoadFile, which send the
 * url exactly as passed. Results arrive asynchronously in the supplied callback.
 */
package com.symenix.chat.api;

import android.content.Context;

import api.ApiConstant;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.WrapUrl;

/**
 * 发起网络异步请求封装类
 */
public class BaseRequest implements ApiConstant {

	/**
	 * Shared by all calls and threads, and overwritten by each initToken call.
	 */
	private static String deviceID;
    private static String token;

    /**
     *  okhttp 的 Get方式请求
     */
    public static void doGet(Context context, String url, Callback callback) {
        // The refresh comes first so that the headers below carry the currently stored token and
        // device id.
        initToken(context);
        GetBuilder builder = OkHttpUtils.get()
                .url(url)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID);
        builder.build()
                .execute(callback);
    }


    public static void doGetWithParams(Context context, String url,
                                       HashMap<String, String> param, Callback callback) {
        String wurl;
        // With no params the url is only wrapped; otherwise getUrl adds the params as a query.
        // doGet then sends the result unchanged.
        if (param == null) {
            wurl = WrapUrl.wrap(url);
        } else {
            wurl = WrapUrl.getUrl(url, param);
        }

        doGet(context, wurl, callback);
    }

    /**
     *使用okhttp下载文件
     */
    public static void downLoadFile(Context context, String url, HashMap<String, String> param, FileCallBack callBack){
        GetBuilder builder=OkHttpUtils.get();
        initToken(context);
        // Unlike doGetWithParams, a null param here leaves the url unwrapped.
        if(param == null) {
             builder.url(url);
        }else {
            String wurl = WrapUrl.getUrl(url,param);
            builder.url(wurl);
        }
        builder.addHeader("token", token)
                .addHeader("deviceIdentity", deviceID);
        builder.build().execute(callBack);
    }
    /**
     * This overload does no refresh and adds no headers.
     */
    public static void downLoadFile(String url,FileCallBack callBack){
        GetBuilder builder=OkHttpUtils.get();
        builder.url(url);
        builder.build().execute(callBack);
    }

    /**
     *okhttpp的post方式请求
     */
    public static void doPost(Context context, String url, int type,
                              Map<String, String> params, Callback callback) {
        initToken(context);
        String wurl = WrapUrl.wrap(url);
        OkHttpUtils.post()
				.url(wurl)
				.id(type)
				.addHeader("token", token)
				.addHeader("deviceIdentity", deviceID)
				.params(params)
				.build()
				.execute(callback);
    }
    public static void doPostWithTwoParam(Context context,String url, int requestCode, String key, String values, Callback callBack){
        initToken(context);
        String wurl = WrapUrl.wrap(url);
       OkHttpUtils.post()
                 .url(wurl)
                 .id(requestCode)
                 .addHeader("token", token)
                 .addHeader("deviceIdentity", deviceID)
                 .addParams(key,values)
                 .build()
                 .execute(callBack);

    }

    private static void initToken(Context context) {
        deviceID = DeviceUtil.getDeviceUniqueId(context);
        token = SharedPrefsUtil.getStrConfig(context,"token");
    }


    /**
     * 上传文件的参数
     */
    public static void postFile(String url, int requestId, String uploadId, String uploadKey,
                                File file, FileCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uploadId", uploadId);
        // uploadKey is forwarded only when it equals one of these two literals, and other values
        // are dropped. A null uploadKey throws NullPointerException.
        if(uploadKey.equals("user_header")){
            params.put("uploadKey", "user_header");
        }
        if(uploadKey.equals("doctor_certy")){
            params.put("uploadKey", "doctor_certy");
        }

        String wurl = WrapUrl.getUrl(url, params);
        OkHttpUtils.post()
                .url(wurl)
                .id(requestId)
                .addFile(file.getAbsolutePath(), file.getAbsolutePath(), file)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .addHeader("Content-Type", "multipart/form-data")
                .build()
                .execute(callBack);
    }
    /**
     * Headers reuse the static token and device id without refreshing them.
     */
    public static void doPostNoParams(String url,int type,Callback callback){
        String wurl = WrapUrl.wrap(url);
        OkHttpUtils.post().url(wurl)
                .id(type)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .build()
                .execute(callback);
    }

    public static void doPostWithPJ(String url,int type,Callback callback){
        OkHttpUtils.post().url(url)
                .id(type)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .build()
                .execute(callback);
    }

    /**
     * 当前app的最新版本
     */
    public static void appLastVersion(Context context, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clientMode", "member");
        params.put("system", "android");
        // Posted with request id 0 and fixed clientMode and system parameters.
        doPost(context, "/common/getLatestVersion", 0, params, callback);
    }


}
