/*
 * Network interceptor that passes each request on unchanged and returns the downstream response,
 * plus a separate auto-login call that stores a new token. autoLogin posts the account and an MD5
 * hash of the password, with device-ID, device-type and app-version headers. On a transport error
 * it opens LoginActivity. On a response it saves the result's data under the "token" preference,
 * but only when the parsed result code is 0. The constructor keeps its context in a field, while
 * autoLogin works with its own context argument.
 */
package com.symenix.api;

import android.content.Context;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp.NetworkResultWithData;
import okhttp.WrapUrl;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 自定义拦截器
 */
public class SymeNixInterceptro implements Interceptor {

    private static final String TAG = "SymeNixInterceptro";
    //登录接口
    private final String mLogUrl;
    private Context mContext;
    private String mbeforeUrl;
    public SymeNixInterceptro(Context context) {
        mContext = context;
        // Holds the login path joined by WrapUrl, while autoLogin takes its URL as a parameter.
        mLogUrl = WrapUrl.wrap("/user/login");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.url().toString();
        Response response;
        response = chain.proceed(request);
        return response;
    }

    public void autoLogin(final Context context,String logUrl,String userName,String password){
        String deviceID = DeviceUtil.getDeviceUniqueId(context);
        String mMd5PassWord = StringUtil.calculateMd5(password);
        int currentVsCode = AppUtil.getVersionCode(context);
        OkHttpUtils.post().url(logUrl).addParams("account",userName)
                .addParams("password",mMd5PassWord).addHeader("deviceIdentity",deviceID)
                .addHeader("deviceType","0").addHeader("version",String.valueOf(currentVsCode))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "自动登录失败" + e);
                GoToActivityUtil.toNextActivity(context,LoginActivity.class);
            }

            @Override
            public void onResponse(String response, int id) {
                // 响应中含有token，不写入日志
                LogUtil.d(TAG, "自动登录成功");
                // baseBean stays null if parsing throws, so a malformed body skips the token save
                // and does not open the login screen.
                NetworkResultWithData baseBean = null;
                try {
                    baseBean = JSONUtils.fromJson(response,NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(baseBean!=null){

                    NetworkResultWithData.ResultBean result = baseBean.getResult();
                    if(result!=null){
                        int code = result.getCode();
                        // A nonzero code or a missing result leaves the stored token unchanged and
                        // does not redirect.
                        if(code==0){
                            String token = result.getData();
                            SharedPrefsUtil.saveStrConfig(context,"token",token);
                        }
                    }
                }

            }
        });

    }


}
