/*
 * Builds the service-related requests: the user's service list and per-doctor grouping, doctor
 * advice lists and details, purchase permission, questions, visit and chat history, and
 * private-doctor phone orders. Each static method puts form fields into a string map and sends it
 * through the inherited doPost, except the nav count, which uses doGet with a pre-wrapped URL.
 * Responses come back only through the given Callback.
 */
package com.symenix.api.req;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp.WrapUrl;

public class MyServiceReq extends BaseRequest {

    /**
     * 我的服务列表
     *
     * @param context
     * @param type
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public static void getMyService(Context context, String doctor_id, String type, String complete, Integer pageNo, Integer pageSize, Callback callback) {
        // Each filter is optional and omitted when null; the doctor_id parameter goes out as
        // "doctorId" and type as "mode".
        Map<String, String> map = new HashMap<>();
        if (doctor_id != null) {
            map.put("doctorId", doctor_id);
        }
        if (type != null) {
            map.put("mode", type);
        }
        if (complete != null) {
            map.put("complete", complete);
        }

        if (pageNo != null) {
            map.put("pageNo", String.valueOf(pageNo));
        }
        if (pageSize != null) {
            map.put("pageSize", String.valueOf(pageSize));
        }
        doPost(context, "/service/queryUserService", 0, map, callback);
    }

    /**
     * 我的服务分类服务消息数量
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public static void serviceGroupByDoctor(Context context, String type, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // No null checks here: a null page number or size becomes the text "null" through
        // String.valueOf.
        map.put("mode", type);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/service/getServiceUserList", 0, map, callback);
    }

    /**
     * 服务医嘱信息列表
     *
     * @param context
     * @param servcieId
     * @param pageNo
     * @param pageSzie
     * @param callback
     */
    public static void doctorAdavanceList(Context context, String servcieId, Integer pageNo, Integer pageSzie, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // This endpoint takes snake_case keys ("service_id"), unlike the camelCase keys used
        // elsewhere.
        map.put("service_id", servcieId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSzie));
        doPost(context, "/service/getServiceSuggestList", 0, map, callback);
    }

    /**
     * 医嘱信息详情
     *
     * @param context
     * @param suggestId
     * @param callback
     */
    public static void doctorAdvanceDetail(Context context, String suggestId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Also snake_case: the advice id is sent as "suggest_id".
        map.put("suggest_id", suggestId);
        doPost(context, "/service/getServiceSuggestDetail", 0, map, callback);
    }

    /**
     * 服务消息数目
     *
     * @param context
     * @param callback
     */
    public static void typeServiceMsgAmount(Context context, Callback callback) {
        String url = WrapUrl.wrap("/service/getModeServiceNav");
        // GET with no parameters; the URL must already be wrapped because doGet receives it as is.
        doGet(context, url, 0, callback);
    }

    /**
     * 判断购买权限
     *
     * @param context
     * @param typeServer
     * @param doctorId
     * @param callback
     */
    public static void isAllowBuy(Context context, String typeServer, String doctorId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mode", typeServer);
        map.put("doctorId", doctorId);
        // Adds the inherited static token as a form field, so it must already be set when this
        // runs.
        map.put("token", token);
        doPost(context, "/trade/allowBuy", 0, map, callback);
    }

    /**
     * 我的问题
     *
     * @param context
     * @param serviceId
     * @param callback
     */
    public static void myQuestion(Context context, String serviceId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceId", serviceId);
        doPost(context, "/service/getQuestion", 0, map, callback);
    }

    /**
     * 我的就诊记录
     *
     * @param context
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public static void myVisiteDoctorRecord(Context context, String userId, Integer pageNo,
                                            Integer pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // pageNo and pageSize are sent unconditionally; null values become the text "null".
        map.put("userId", userId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/service/getServiceTrajectory", 0, map, callback);
    }

    /**
     * 我的聊天记录
     *
     * @param context
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param callback
     */
    public static void myChatRecord(Context context, String userId, Integer pageNo,
                                    Integer pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Same field layout as myVisiteDoctorRecord, sent to the chat endpoint.
        map.put("userId", userId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/chat/getChatMessages", 0, map, callback);
    }

    /**
     * 购买私人医生和电话服务
     */
    public static void privateDcTeleServerOrder(Context context, String jsonBean, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The order details travel as one JSON string under "phoneJson".
        map.put("phoneJson", jsonBean);
        doPost(context, "/trade/createPersonalPhoneService", 0, map, callback);
    }

}
