/*
 * Holds trade and question requests: paying an order through a caller-supplied URL, saving a
 * question description and fetching the user's comment for an order, each sent through an
 * inherited BaseRequest helper.
 */
package com.symenix.api.req;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class TradeReq extends BaseRequest {

    /**
     * 支付订单
     */
    public static void payOrder(Context context, String url, int what, HashMap<String, String> params, Callback callback) {
        // Passes the caller's url, what and params straight through, so the caller chooses the
        // endpoint and request code.
        doGetWithParams(context, url, what, params, callback);
    }

    /**
     * 上传提问描述
     */
    public static void commitQuestionDescribe(Context context, String content, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The question arrives as a prepared string and is sent as "questionJson".
        map.put("questionJson", content);
        doPost(context, "/service/saveQuestion", 0, map, callback);
    }

    /**
     * 我的评论
     */
    public static void myComment(Context context, String orderId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Looks up the comment by order id only.
        map.put("orderId", orderId);
        doPost(context, "/service/queryMyComment", 0, map, callback);
    }
}
