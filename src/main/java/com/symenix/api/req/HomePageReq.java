/*
 * Issues the health-record requests: it posts and lists blood sugar, medication, glycated
 * haemoglobin and checklist records, deletes them, manages medication alarms and loads articles.
 * Most methods fill a map and call BaseRequest.doPost or doGet, which add the four standard
 * headers and run the login check first. Many of those calls pass request id 0, so a callback
 * shared between them cannot use the id to tell which call finished. bloodSugarTestTimePoint,
 * healthArticleList and updateArticleReader build their own builder and send fewer headers.
 */
package com.symenix.api.req;

import android.content.Context;

import com.bribevel.utils.AppUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp.WrapUrl;

public class HomePageReq extends BaseRequest {


    //胰岛素
    public static void commitInsulin(Context context, int requestId, HashMap<String, String> params, Callback callback) {

        // The caller's params and request id pass through unchanged, and doPost adds the server
        // prefix to the relative path.
        doPost(context, "/archive/postDrupRecord", requestId, params, callback);
    }

    //糖化血红蛋白
    public static void commitGlyCrate(Context context, int requestId, HashMap<String, String> params, Callback callback) {
        doPost(context, "/archive/postGlycatedRecord", requestId, params, callback);
    }

    /**
     * 获取血糖检测时间点
     */
    public static void bloodSugarTestTimePoint(Context context, Callback callback) {
        // Built directly, so there is no token, no device id and no login check. Only deviceType
        // and version are sent, and the request has no parameters.
        String url = WrapUrl.wrap("/archive/getBloodSugarModeList");
        int versionCode = AppUtil.getVersionCode(context);
        GetBuilder builder = OkHttpUtils.get().url(url)
                .addHeader("deviceType", "0").
                addHeader("version", String.valueOf(versionCode));
        builder.build().execute(callback);
    }

    /**
     * 保存血糖检测记录
     */
    public static void saveBloodSugarTest(Context context, HashMap<String, String> params, Callback callback) {
        // The request id is fixed at 0 here and in every doPost and doGet call below.
        doPost(context, "/archive/postBloodSugarRecord", 0, params, callback);
    }

    /**
     * 获取血糖检测记录
     */
    public static void getBloodSugarRecord(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        // Paging values go through String.valueOf, so pageNo 2 and pageSize 20 become "2" and
        // "20", and a null Integer is sent as "null". The list methods that follow repeat this
        // pattern.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/archive/getBloodSugarRecord", 0, params, callback);
    }


    /**
     * 获取用药记录
     */
    public static void getUserSugarRecord(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The same paged doPost is used for the medication record list.
        doPost(context, "/archive/getDrupRecord", 0, params, callback);
    }

    /**
     * 获取糖化血红蛋白记录
     */
    public static void getSaccharifyRecord(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/archive/getGlycatedRecord", 0, params, callback);
    }

    /**
     * 获取血脂
     */
    public static void getBloodFatRecord(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/archive/getBloodLipidChecklist", 0, params, callback);
    }

    /**
     * 获取肝功能检测记录
     */
    public static void getLiverFunctionCheck(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/archive/getLiverChecklistRecord", 0, params, callback);
    }

    /**
     * 获取肾功能检测记录
     */
    public static void getKidneyFunctionCheck(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/archive/getkidneyChecklistRecord", 0, params, callback);
    }

    /**
     * 获取糖尿病并发症检测记录
     */
    public static void getSugarIllnessCheck(Context context, Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        doPost(context, "/archive/getDiabetesChecklist", 0, params, callback);
    }

    /**
     * 添加用药提醒
     */
    public static void commitUseDrugAlarm(Context context, String alarmJson, Callback callback) {
        // The whole alarm list travels as one form field holding a JSON string, not as a raw JSON
        // body as postString would send it.
        Map<String, String> params = new HashMap<>();
        params.put("drupAlarmClockJson", alarmJson);
        doPost(context, "/service/postDrupAlarmClock", 0, params, callback);
    }


    /**
     * 获取用药提醒（更新时间）
     */
    public static void useDrugAlarm(Context context, String updateTime, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("updateTime", updateTime);
        // doGet uses its url unchanged, so the address is built here with getUrl, which also
        // places updateTime into the URL.
        String url = WrapUrl.getUrl("/service/getDrupAlarmClockList", params);
        doGet(context, url, 0, callback);
    }

    /**
     * 获取血糖记录图表
     */
    public static void bloodSugarRecordGraph(Context context, Callback callback) {
        // The path is wrapped here for the same reason: doGet does not wrap it.
        String url = WrapUrl.wrap("/archive/bloodSugarRecordChart");
        doGet(context, url, 0, callback);
    }

    /**
     * 删除用药提醒
     */
    public static void delUseDrugAlarm(Context context, String alarmId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The alarm to delete is named by the id form field.
        params.put("id", alarmId);
        doPost(context, "/service/deleteClock", 0, params, callback);
    }

    /**
     * 获取健康文章列表
     */
    public static void healthArticleList(Context context, String catId,
                                         Integer pageNo, Integer pageSize, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (catId != null) {
            params.put("catId", catId);
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        // Built directly, so it carries only deviceType and version and runs no login check. A
        // null catId leaves that key out, and no request id is set.
        String wurl = WrapUrl.wrap("/article/getArticleList");
        int versionCode = AppUtil.getVersionCode(context);
        PostFormBuilder builder = OkHttpUtils.post().url(wurl);
        builder.params(params).addHeader("deviceType", "0").
                addHeader("version", String.valueOf(versionCode)).build().execute(callback);
    }

    /**
     * 删除用药记录
     */
    public static void deleteDrugRecord(Context context, String deleteId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // A null deleteId leaves params empty, yet the POST is still sent. The same holds for
        // every delete method below.
        if (deleteId != null) {
            params.put("id", deleteId);
        }
        doPost(context, "/archive/deleteDrupRecord", 0, params, callback);
    }

    /**
     * 删除糖化记录
     */
    public static void deleteGlycateRecord(Context context, String deleteId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (deleteId != null) {
            params.put("id", deleteId);
        }
        doPost(context, "/archive/deleteGlycatedRecord", 0, params, callback);
    }

    /**
     * 删除血脂记录
     */
    public static void deleteBloodFatRecord(Context context, String recordId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (recordId != null) {
            params.put("id", recordId);
        }
        doPost(context, "/archive/deleteBloodLipidChecklist", 0, params, callback);
    }

    /**
     * 删除肝功能记录
     */
    public static void deleteLiverFunctionRecord(Context context, String recordId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (recordId != null) {
            params.put("id", recordId);
        }
        doPost(context, "/archive/deleteLiverChecklist", 0, params, callback);
    }

    /**
     * 删除肾功能记录
     */
    public static void deleteKidneyFunctionRecord(Context context, String recordId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (recordId != null) {
            params.put("id", recordId);
        }
        doPost(context, "/archive/deleteKidneyChecklist", 0, params, callback);
    }

    /**
     * 删除疾病检查记录
     */
    public static void deleteIllnessOtherRecord(Context context, String recordId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (recordId != null) {
            params.put("id", recordId);
        }
        doPost(context, "/archive/deleteDiabetesChecklist", 0, params, callback);
    }

    /**
     * 删除血糖记录
     */
    public static void deleteBloodSugarRecord(Context context, String recordId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        if (recordId != null) {
            params.put("id", recordId);
        }
        // As in the other deletes, a null recordId still sends the POST with an empty form.
        doPost(context, "/archive/deleteBloodSugarRecord", 0, params, callback);
    }

    /**
     * 更新文章阅读数
     */
    public static void updateArticleReader(Context context, String articleId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", articleId);
        String url = WrapUrl.wrap("/article/updateReader");
        // No headers at all are attached: no token, device id, device type or version, and no
        // request id.
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(params).build().execute(callback);
    }


}
