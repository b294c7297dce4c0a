/*
 * Builds the doctor search, doctor detail and consultation booking requests. Only allPrivateDoctor
 * and createTeleServiceOrder go through the BaseRequest helpers and so get initToken's login
 * check. The other methods assemble their own OkHttpUtils builder, never redirect to login, and
 * send different headers: some send only deviceType and version, others add a token or the device
 * id. Where a token is added it is reread from the "token" preference and written into the shared
 * static field. The form-posting searchDoctor does the same for deviceID.
 */
package com.symenix.api.req;

import android.content.Context;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp.WrapUrl;

public class FindDoctorReq extends BaseRequest {

    /**
     * 搜索医生
     */
    public static void searchDoctor(Context context, int requestId, Map<String, String> params, Callback callback) {
        // Posts params as form fields to the fixed doctor-list path. The token and device id
        // headers are added only when non-null. Both values are stored into the shared static
        // fields, so later requests from any class see them.
        String wurl = WrapUrl.wrap("/user/getDoctorList");
        int versionCode = AppUtil.getVersionCode(context);
        PostFormBuilder getBuilder = OkHttpUtils.post();
        getBuilder.url(wurl);
        getBuilder.id(requestId);
        getBuilder.params(params);
        getBuilder.addHeader("deviceType", "0");
        getBuilder.addHeader("version", String.valueOf(versionCode));

        token = SharedPrefsUtil.getStrConfig(context, "token");
        if (token != null) {
            getBuilder.addHeader("token", token);
        }
        deviceID = DeviceUtil.getDeviceUniqueId(context);
        if (deviceID != null) {
            getBuilder.addHeader("deviceIdentity", deviceID);
        }
        getBuilder.build().execute(callback);
    }

    /**
     * 全部私人医生
     */
    public static void allPrivateDoctor(Context context, String url, int requestId, Callback callback) {
        // With null params, doGetWithParams only wraps url, so callers pass a relative path rather
        // than a full address.
        doGetWithParams(context, url, requestId, null, callback);
    }

    /**
     * 全部推荐医生列表查询
     */
    public static void allRecommendDoctor(Context context, String serviceModel,
                                          Integer pageNo, Integer pageSize, Callback callback) {
        // pageNo and pageSize go through String.valueOf(Object), so a null Integer is sent as the
        // text "null". A null serviceModel leaves the mode key out.
        HashMap<String, String> params = new HashMap<>();
        if (serviceModel != null) {
            params.put("mode", serviceModel);
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The params are set on the builder below, which appends them to the URL. This request
        // sends no deviceIdentity header and no request id.
        String wUrl = WrapUrl.wrap("/user/getRecommendDoctor");
        int versionCode = AppUtil.getVersionCode(context);
        GetBuilder builder = OkHttpUtils.get();
        builder.url(wUrl);
        builder.params(params);
        builder.addHeader("deviceType", "0");
        builder.addHeader("version", String.valueOf(versionCode));
        token = SharedPrefsUtil.getStrConfig(context, "token");
        if(token != null){
            builder.addHeader("token",token);
        }
        builder.build().execute(callback);
    }

    /**
     * 医生详细
     */
    public static void doctorDetail(Context context, int requestId, HashMap<String, String> params, Callback callback) {
        String wurl = WrapUrl.wrap("/user/getDoctorDetailByUserId");
        int versionCode = AppUtil.getVersionCode(context);
        // Only deviceType and version are attached, with no token or device id. The caller's
        // params go as form fields.
        PostFormBuilder builder = OkHttpUtils.post().url(wurl).id(requestId);
        builder.params(params).
                addHeader("deviceType", "0").
                addHeader("version", String.valueOf(versionCode)).build().execute(callback);
    }

    /**
     * 查询医生相关服务的配置
     */
    public static void doctorServiceDetail(Context context, int requestId, HashMap<String, String> params, Callback callback) {
        String wurl = WrapUrl.wrap("/service/getPurchaseSettingInfo");
        int currentVsCode = AppUtil.getVersionCode(context);
        // Sends the same two headers as doctorDetail, deviceType and version only, with the
        // caller's params as form fields.
        PostFormBuilder builder = OkHttpUtils.post().url(wurl).id(requestId);
        builder.params(params).addHeader("deviceType", "0").
                addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);
    }

    /**
     * 查询空闲的咨询时段
     */
    public static void doctorFreeTime(Context context, int requestId, HashMap<String, String> params, Callback callback) {
        String wurl = WrapUrl.wrap("/service/getFreeTelephoneTime");
        int versionCode = AppUtil.getVersionCode(context);
        // Also sends only deviceType and version. The free-time lookup carries the caller's params
        // and request id.
        PostFormBuilder builder = OkHttpUtils.post().url(wurl).id(requestId);
        builder.params(params).
                addHeader("deviceType", "0").
                addHeader("version", String.valueOf(versionCode)).build().execute(callback);
    }

    /**
     * 预约电话问诊服务
     */
    public static void createTeleServiceOrder(Context context, String url, int requestId,
                                              HashMap<String, String> params, Callback callback) {
        // Goes through doPost, which wraps url and runs initToken. Unlike the lookups above, this
        // booking sends the full header set and may open the login screen when no token is stored.
        doPost(context, url, requestId, params, callback);
    }

    /**
     * 根据问诊模式查询推荐医生列表
     */
    public static void recommendDoctorByMode(Context context, int requestId, HashMap<String, String> params, Callback callback) {
        // Uses the same path as allRecommendDoctor but sends a POST form that carries a request
        // id. The token is added when stored; deviceIdentity is never sent.
        String wurl = WrapUrl.wrap("/user/getRecommendDoctor");
        int versionCode = AppUtil.getVersionCode(context);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(wurl);
        builder.addHeader("deviceType", "0");
        builder.addHeader("version", String.valueOf(versionCode));
        builder.id(requestId);
        builder.params(params);
        token = SharedPrefsUtil.getStrConfig(context, "token");
        if(token != null){
            builder.addHeader("token", token);
        }
        builder.build().execute(callback);
    }

    /**
     * 获取医生评论列表
     */
    public static void getDoctorCommentList(Context context, String doctorId, Integer pageNO,
                                            Integer pageSize, Callback callback) {
        // No request id is set on this builder, so the callback gets the builder's default id. A
        // null pageNO or pageSize is sent as "null".
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("pageNo", String.valueOf(pageNO));
        params.put("pageSize", String.valueOf(pageSize));

        String wurl = WrapUrl.wrap("/service/getDoctorCommentList");
        int versionCode = AppUtil.getVersionCode(context);
        PostFormBuilder builder = OkHttpUtils.post().url(wurl);
        builder.params(params).addHeader("deviceType", "0").
                addHeader("version", String.valueOf(versionCode)).build().execute(callback);
    }


    /**
     * 获取医生资质
     */
    public static void getDoctorAptitude(Context context, String doctorId, Callback callback) {
        // Sends a single doctorId form field with only deviceType and version headers, no token
        // and no request id.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);

        String wurl = WrapUrl.wrap("/user/getDoctorQuality");
        int currentVsCode = AppUtil.getVersionCode(context);
        PostFormBuilder builder = OkHttpUtils.post().url(wurl);

        builder.params(params).addHeader("deviceType", "0").
                addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);
    }

    /**
     * GET overload of searchDoctor. The params go into the URL through WrapUrl.getUrl instead of
     * form fields, and a null map wraps the path alone. The token is added when stored; no
     * deviceIdentity header is sent.
     */
    public static void searchDoctor(Context context, String url, int reqestId,
                                    HashMap<String, String> params, Callback callback) {
        String wurl ;
        if (params == null) {
            wurl = WrapUrl.wrap(url);
        } else {
            wurl = WrapUrl.getUrl(url, params);
        }
        int versionCode = AppUtil.getVersionCode(context);
        GetBuilder builder = OkHttpUtils.get();
        builder.addHeader("deviceType", "0");
        builder.addHeader("version",String.valueOf(versionCode));
        builder.url(wurl);
        builder.id(reqestId);
        token = SharedPrefsUtil.getStrConfig(context, "token");
        if (token != null) {
            builder.addHeader("token",token);
        }
        builder.build().execute(callback);
    }
}
