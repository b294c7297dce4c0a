/*
 * Sends the app's HTTP calls through the OkHttpUtils builders and attaches a common set of
 * headers: a login token, a device identity, device type "0" and the app version code. Those
 * values live in three static fields that every subclass shares. doGet, doGetWithParams, doPost,
 * postString and postFile call initToken first, which rereads the values from the device and from
 * the "token" preference. autoLogin is what puts a token into that preference, so the helpers pick
 * it up on their next call.
 */
package com.symenix.api.req;

import android.content.Context;

import api.ApiConstant;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.bribevel.utils.StringUtils;
import com.symenix.MainActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.NetworkResultWithData;
import okhttp.WrapUrl;

import okhttp3.Call;

public class BaseRequest implements ApiConstant {

    private static final String TAG = "BaseRequest";

    /**
     * These fields are static and shared with the subclasses, so a value written by one request is
     * what the next request sees until initToken runs again. FindDoctorReq also assigns token and
     * deviceID.
     */
    protected static String deviceID;
    protected static String token;
    protected static String currentAppVs;

    /**
     * Reloads all three shared fields on every call. When the stored token is null or empty it
     * opens LoginActivity, but it neither throws nor returns a flag, so the calling helper still
     * sends its request with that token.
     */
    protected static void initToken(Context context) {
        deviceID = DeviceUtil.getDeviceUniqueId(context);
        token = SharedPrefsUtil.getStrConfig(context, "token");
        currentAppVs = String.valueOf(AppUtil.getVersionCode(context));
        if(StringUtils.isEmpty(token) || token == null) {
            GoToActivityUtil.toNextActivity(context, LoginActivity.class);
        }
    }

    //自动登录
    public static void autoLogin(final Context context, final String userName, String password) {
        // Only deviceID and currentAppVs are refreshed here, and no token header is sent because
        // the token is what this call obtains. The password is MD5-hashed before it goes out.
        String url = WrapUrl.wrap("/user/login");
        deviceID = DeviceUtil.getDeviceUniqueId(context);
        final String mMd5PassWord = StringUtil.calculateMd5(password);
        currentAppVs = String.valueOf(AppUtil.getVersionCode(context));
        OkHttpUtils.post().url(url)
                .addParams("account", userName)
                .addParams("password", mMd5PassWord)
                .addHeader("deviceIdentity", deviceID)
                .addHeader("deviceType", "0")
                .addHeader("version", currentAppVs).build().execute(new StringCallback() {
            // Any transport failure returns the user to the login screen.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "自动登录失败" + e);
                GoToActivityUtil.toNextActivity(context, LoginActivity.class);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "自动登录成功");
                NetworkResultWithData resultWithData = null;
                try {
                    resultWithData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    GoToActivityUtil.toNextActivity(context, LoginActivity.class);
                    return;
                }
                // If the body cannot be parsed, the user is sent back to the login screen. If it
                // has no result, the method returns without opening any screen.
                if (resultWithData == null) {
                    return;
                }
                NetworkResultWithData.ResultBean result = resultWithData.getResult();
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                String message = result.getMessage();
                if (code == 0) {                    //登录返回的token存入Preference
                    // This local variable shadows the static token field, so the field keeps its
                    // old value until the next initToken rereads the preference.
                    String token = result.getData();
                    SharedPrefsUtil.saveStrConfig(context, "token", token);
                } else {
                    // Any non-zero code shows the server's message and goes back to login, so the
                    // home screen is not opened.
                    ToastUtils.show(context, message);
                    GoToActivityUtil.toNextActivity(context, LoginActivity.class);
                    return;
                }
                //转到首页
                com.bribevel.utils.GoToActivityUtil.toNextActivity(context, MainActivity.class);
            }
        });
    }

    /**
     * Uses url exactly as given, without WrapUrl, so callers must pass a finished address.
     * requestId is handed to the callback, which lets one callback tell several calls apart.
     */
    public static void doGet(Context context, String url, int requestId, Callback myCallback) {
        initToken(context);
        GetBuilder getBuilder = OkHttpUtils.get().url(url).id(requestId)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .addHeader("deviceType", "0")
                .addHeader("version", currentAppVs);
        getBuilder.build().execute(myCallback);
    }

    /**
     * A null params map wraps the path alone. Otherwise WrapUrl.getUrl builds the address from the
     * path and the params, so the values travel in the URL rather than in a body.
     */
    public static void doGetWithParams(Context context, String url, int requestId,
                                       HashMap<String, String> params, Callback myCallback) {
        initToken(context);
        String wurl ;
        if (params == null) {
            wurl = WrapUrl.wrap(url);
        } else {
            wurl = WrapUrl.getUrl(url, params);
        }
        doGet(context, wurl, requestId, myCallback);
    }

    /**
     * A plain GET with no headers and no initToken call, so url must be complete and no login
     * redirect can happen.
     */
    public static void downLoadFile(Context context, String url, FileCallBack fileCallBack) {
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.build().execute(fileCallBack);
    }

    /**
     * Wraps the path itself, so url is a relative path such as "/archive/getBloodSugarRecord", and
     * params are sent as form fields.
     */
    public static void doPost(Context context, String url, int requestId,
                              Map<String, String> params, Callback callback) {
        initToken(context);
        String wurl = WrapUrl.wrap(url);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(wurl)
                .id(requestId)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentAppVs));
        builder.params(params).build().execute(callback);
    }



    /**
     * postStr becomes the raw request body. Only the token and deviceIdentity headers are added,
     * without deviceType or version.
     */
    public static void postString(Context context, String url, int requestId,
                                  String postStr, Callback callback) {
        initToken(context);
        String wurl = WrapUrl.wrap(url);
        OkHttpUtils.postString().url(wurl).id(requestId)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .content(postStr).build().execute(callback);
    }

    /**
     * 上传文件
     */
    public static void postFile(Context context, String url, int requestId, String uploadId,
                                String uploadKey, File file, FileCallBack fileCallback) {
        // uploadId always goes into the query. uploadKey is forwarded only when it equals
        // "user_header" or "doctor_certy" and is otherwise dropped; it must be non-null because
        // equals is called on it.
        initToken(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("uploadId", uploadId);
        if (uploadKey.equals("user_header")) {
            params.put("uploadKey", "user_header");
        }
        if (uploadKey.equals("doctor_certy")) {
            params.put("uploadKey", "doctor_certy");
        }
        String wurl = WrapUrl.getUrl(url, params);
        // The file's absolute path serves as both the form field name and the file name.
        PostFormBuilder getBuilder = OkHttpUtils.post()
                .url(wurl).id(requestId)
                .addFile(file.getAbsolutePath(), file.getAbsolutePath(), file)
                .addHeader("token", token)
                .addHeader("deviceIdentity", deviceID)
                .addHeader("Content-Type", "multipart/form-data");
        getBuilder.build().execute(fileCallback);
    }

}
