/*
 * Builds the personal-centre HTTP calls: sign-in, profile and condition data, phone and password
 * changes, orders, comments, messages, feedback and drug plans. Every method is static and returns
 * nothing, so results arrive asynchronously in the supplied Callback. Most methods fill a string
 * map of form fields and pass it to an inherited BaseRequest helper (doPost, doGet or
 * doGetWithParams). The sign-in and forgot-password code checks build their OkHttpUtils request
 * directly instead. doGet is handed a URL already passed through WrapUrl.wrap, while doPost and
 * doGetWithParams are handed bare paths.
 */
package com.symenix.api.req;

import android.content.Context;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp.WrapUrl;

public class MyCentreReq extends BaseRequest {
    /**
     * Request id attached to the sign-in call; okhttputils passes a request's id back to the
     * Callback's onResponse and onError, so a shared callback can tell this request apart.
     */
    private static int REQUEST_LOGIN_ID = 3;

    /**
     * 登陆网络请求
     *
     * @param userName
     * @param password
     * @param callback
     */
    public static void login(Context context, String userName, String password, Callback callback) {
        // Login sends no token, so it takes only the device id (initToken would open another login screen).
        deviceID = com.bribevel.utils.DeviceUtil.getDeviceUniqueId(context);
        // The full URL is built here because this request bypasses the inherited helpers and goes
        // straight to OkHttpUtils.
        String wrapurl = WrapUrl.wrap("/user/login");
        // Sent as the version header so the server sees which app build is calling.
        int versionCode = AppUtil.getVersionCode(context);
        // Headers and form fields are mixed: deviceIdentity, deviceType and version go in headers,
        // while account, password and identity are form fields, and the password is added exactly
        // as the caller passed it.
        OkHttpUtils.post().url(wrapurl)
                .id(REQUEST_LOGIN_ID)
                .addParams("account", userName)
                .addParams("password", password)
                .addHeader("deviceIdentity", deviceID)
                .addParams("identity", "member")
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode))
                .build().execute(callback);
    }

    /**
     * 个人中心 -- 获取个人资料
     *
     * @param callback
     */
    public static void personCondition(Context context, Callback callback) {
        // Passes a null parameter map, so the GET carries no query fields of its own.
        doGetWithParams(context, "/user/getCondition", 0, null, callback);
    }

    /**
     * 个人中心 -- 糖尿病类型
     *
     * @param callback
     */
    public static void sugarIllnessType(Context context, Callback callback) {
        doGetWithParams(context, "/common/getBloodSugarType", 0, null, callback);
    }

    /**
     * 个人中心 -- 完善资料提交个人资料
     *
     * @param map
     * @param callback
     */
    public static void commitUserData(Context context, Map<String, String> map, Callback callback) {
        // The caller's map is forwarded as the form body without added or checked keys.
        doPost(context, "/user/postPersonal", 0, map, callback);
    }

    /**
     * 个人中心 -- 完善资料提交病情信息
     *
     * @param illnessJson
     * @param callback
     */
    public static void commitIllnessData(Context context, String illnessJson,
                                          Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The condition data travels as one JSON string under a single form field, not as separate
        // fields.
        map.put("conditionJson", illnessJson);
        doPost(context, "/user/postCondition", 0, map, callback);
    }

    /**
     * 获取个人信息
     */
    public static void getUserInfo(Context context, Callback callback) {
        String url = WrapUrl.wrap("/user/getUserInfo");
        // The helper receives a URL already run through WrapUrl.wrap, unlike doPost calls that
        // take a bare path.
        doGet(context, url, 0, callback);
    }

    /**
     * 获取个人详细信息
     */
    public static void getUserDetailData(Context context, Callback callback) {
        String url = WrapUrl.wrap("/user/getSysPersonal");
        doGet(context, url, 0, callback);
    }

    /**
     * 退出登陆
     *
     * @param callback
     */
    public static void logOut(Context context, Callback callback) {
        // Sign-out is a plain GET with no body.
        String url = WrapUrl.wrap("/user/loginOut");
        doGet(context, url, 0, callback);
    }
    //-----------------更换手机号start------------------------------

    /**
     * 获取短信验证码
     *
     * @param oldPhone
     * @param callback
     */
    public static void getSms(Context context, String oldPhone, Callback callback) {
        // Step one of the phone-change calls between the markers: request a code for the current
        // number.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", oldPhone);
        // The op value sits in the path's query string, so doPost receives a path that already
        // contains '?'.
        doPost(context, "/user/reSms?op=remobile", 0, params, callback);
    }

    /**
     * 验证短信验证码
     *
     * @param oldPhone
     * @param sms
     * @param callback
     */
    public static void checkSms(Context context, String oldPhone, String sms, Callback callback) {
        // Both the number and the typed code are sent so the server can match them.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", oldPhone);
        params.put("code", sms);
        doPost(context, "/user/validateOrginMobileCode", 0, params, callback);
    }

    /**
     * 验证短信验证码(忘记密码)
     *
     * @param oldPhone
     * @param sms
     * @param callback
     */
    public static void checkSmsForgetPswd(Context context, String oldPhone, String sms, Callback callback) {
        // Same fields as checkSms, but sent to a different endpoint for the forgotten-password
        // case.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", oldPhone);
        params.put("code", sms);
        String wurl = WrapUrl.wrap("/user/validateRePasswordCode");
        int versionCode = AppUtil.getVersionCode(context);
        // Built directly rather than through doPost, so the request carries only these two headers
        // and the params map, with no deviceIdentity header.
        OkHttpUtils.post()
                .url(wurl)
                .params(params)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode))
                .build()
                .execute(callback);
    }

    /**
     * 获取新手机号验证码
     *
     * @param newPhone
     * @param callback
     */
    public static void getNewPhoSms(Context context, String newPhone, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The new number is sent under the same "mobile" key as the old one; only op=newmobile in
        // the path tells them apart.
        params.put("mobile", newPhone);
        doPost(context, "/user/reSms?op=newmobile", 0, params, callback);
    }

    /**
     * 提交新手机号
     *
     * @param newPhone
     * @param code
     * @param callback
     */
    public static void commitNewPhone(Context context, String newPhone, String code, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Submits the new number under "newMobile" together with the code received on it.
        params.put("newMobile", newPhone);
        params.put("code", code);
        doPost(context, "/user/validateNewRegMobile", 0, params, callback);
    }
    //-----------------更换手机号end------------------------------

    /**
     * 提交新密码
     *
     * @param oldPswd
     * @param newPswd
     * @param callback
     */
    public static void commiteNewPswd(Context context, String oldPswd, String newPswd, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Both passwords are MD5-hashed with StringUtil before sending, so only digests leave the
        // device.
        String oldPswdMd5 = StringUtil.calculateMd5(oldPswd);
        String newPswdMd5 = StringUtil.calculateMd5(newPswd);
        params.put("password", oldPswdMd5);
        params.put("newPassword", newPswdMd5);
        doPost(context, "/user/postPasswordModify", 0, params, callback);
    }

    /**
     * 获取订单列表
     *
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public static void orderList(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf on an Integer object turns null into the text "null", so a null page is
        // sent literally rather than omitted as in getPlanList.
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/trade/getOrderLists", 0, map, callback);
    }

    /**
     * 订单退款
     *
     * @param orderId
     * @param refundReason
     * @param callback
     */
    public static void applyRefund(Context context, String orderId, String refundReason, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The reason is optional: null leaves the "descri" field out entirely, while an empty
        // string is still sent.
        if (refundReason != null) {
            map.put("descri", refundReason);
        }
        doPost(context, "/trade/applyReturnCash", 0, map, callback);
    }

    /**
     * 删除取消的订单
     *
     * @param context
     * @param orderId
     * @param callback
     */
    public static void deleteCancleORder(Context context, String orderId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Goes to delOrder, a separate endpoint from deleteORder's realDeleteOrder; the two are
        // not interchangeable.
        doPost(context, "/trade/delOrder", 0, map, callback);
    }

    /**
     * 删除订单
     *
     * @param context
     * @param orderId
     * @param callback
     */
    public static void deleteORder(Context context, String orderId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Uses realDeleteOrder, not the delOrder endpoint used for cancelled orders.
        doPost(context, "/trade/realDeleteOrder", 0, map, callback);
    }

    /**
     * 提交评价--获取评价等级接口
     *
     * @param context
     * @param callback
     */
    public static void commentLevelSet(Context context, Callback callback) {
        String url = WrapUrl.wrap("/service/getCommentLevelSetting");
        // The wrapped URL is built here because doGet takes a finished URL.
        doGet(context, url, 0, callback);
    }

    /**
     * 提交评价--获取评论标签接口
     *
     * @param context
     * @param callback
     */
    public static void commentTag(Context context, Callback callback) {
        String url = WrapUrl.wrap("/service/getCommentTags");
        doGet(context, url, 0, callback);
    }

    /**
     * 未读消息数量
     *
     * @param context
     * @param callback
     */
    public static void unReadMsgCount(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/countUnreadMessage");
        // Fetches only the unread count; msgCount below uses a different endpoint.
        doGet(context, url, 0, callback);
    }

    /**
     * 消息数量
     *
     * @param context
     * @param callback
     */
    public static void msgCount(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getMessageCount");
        doGet(context, url, 0, callback);
    }

    /**
     * 用户意见反馈
     *
     * @param context
     * @param feedbackJson
     * @param callback
     */
    public static void commitFeedback(Context context, String feedbackJson, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Feedback is one JSON string under "feedbackJson"; the caller is responsible for
        // serialising it.
        map.put("feedbackJson", feedbackJson);
        doPost(context, "/common/postFeedback", 0, map, callback);
    }

    /**
     * 用户对服务评论
     *
     * @param context
     * @param commentJson
     * @param callback
     */
    public static void postComment(Context context, String commentJson, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The comment payload is likewise a single JSON string field.
        map.put("commentJson", commentJson);
        doPost(context, "/service/postServiceComment", 0, map, callback);
    }

    /**
     * 获取消息列表
     *
     * @param context
     * @param messageType
     * @param isRead
     * @param callback
     */
    public static void messageList(Context context, String messageType, Integer isRead, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Every filter is optional and left out when null; for example messageType null, isRead 0,
        // pageNo 1, pageSize 20 sends only isRead="0", pageNo="1", pageSize="20".
        if (messageType != null) {
            map.put("messageType", messageType);
        }
        if (isRead != null) {
            map.put("isRead", String.valueOf(isRead));
        }
        if (pageNo != null) {
            map.put("pageNo", String.valueOf(pageNo));
        }
        if (pageSize != null) {
            map.put("pageSize", String.valueOf(pageSize));
        }
        doPost(context, "/common/getMessageList", 0, map, callback);
    }

    /**
     * 删除系统消息
     *
     * @param context
     * @param idStr
     * @param callback
     */
    public static void deleteMessageById(Context context, String idStr, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The ids string is forwarded unchanged as one field; splitting or formatting is up to the
        // caller.
        map.put("ids", idStr);
        doPost(context, "/common/batchDeleteMessage", 0, map, callback);
    }

    /**
     * 提交服药方案
     *
     * @param context
     * @param drugJson
     * @param callback
     */
    public static void postDrugPlan(Context context, String drugJson, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The plan is sent as a JSON string under "drugPlanJson".
        map.put("drugPlanJson", drugJson);
        doPost(context, "/archive/postDrugPlan", 0, map, callback);
    }

    /**
     * 服药方案列表
     *
     * @param context
     * @param callback
     */
    public static void getPlanList(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Null paging values are left out here instead of being sent as "null".
        if (pageNo != null) {
            map.put("pageNo", String.valueOf(pageNo));
        }
        if (pageSize != null) {
            map.put("pageSize", String.valueOf(pageSize));
        }
        doPost(context, "/archive/getDrugPlanList", 0, map, callback);
    }

    /**
     * 删除服药方案
     *
     * @param context
     * @param drugPlanId
     * @param callback
     */
    public static void deleteDrugPlan(Context context, String drugPlanId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The plan id is sent under the generic key "id".
        map.put("id", drugPlanId);
        doPost(context, "/archive/deleteById", 0, map, callback);
    }
}
