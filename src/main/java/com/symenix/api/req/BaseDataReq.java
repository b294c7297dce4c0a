/*
 * Static wrappers for the app's common-data, drug, hospital, coupon and payment endpoints; each
 * one hands a Callback to an asynchronous request and returns nothing. Most GET calls wrap a path
 * with WrapUrl and go through the inherited doGet with request code 0. POST calls pass a bare path
 * and a parameter map to the inherited doPost. Some methods build the OkHttpUtils request
 * themselves with only deviceType "0" and the app version code as headers. hospitalList calls
 * initToken and then adds token and deviceIdentity headers from inherited fields.
 */
package com.symenix.api.req;

import android.content.Context;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.EncryptUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp.WrapUrl;

/**
 * Description:基础数据API
 */
public class BaseDataReq extends BaseRequest {



    public static void areaListTree(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getAreaListTree");
        doGet(context, url, 0, callback);
    }

    public static void allProvince(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getAllProvince");
        doGet(context, url, 0, callback);
    }

    /**
     * The code is put in a map and combined with a path ending in "code=" by WrapUrl.getUrl, the
     * same pattern that hospital, cmsCatChild, drugInfo and the update methods use for query
     * values.
     */
    public static void childArea(Context context, String code, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        String wrap = WrapUrl.getUrl("/common/getChildrenArea?code=", params);
        doGet(context, wrap, 0, callback);
    }

    /**
     * 省市县分级数据
     */
    public static void allArea(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getAllArea");
        // Writes the inherited static currentAppVs, so the version string stored there is shared
        // with every other reader of that field.
        currentAppVs = String.valueOf(AppUtil.getVersionCode(context));
        OkHttpUtils.get().url(url)
                .addHeader("deviceType", "0")
                .addHeader("version", currentAppVs).build().execute(callback);
    }

    /**
     * 更新地区表
     *
     * @param context
     * @param callback
     */
    public static void updateArea(Context context, String lastUpdateTime, Callback callback) {

        // lastUpdateTime is passed through as given. The request is built directly instead of
        // through doGet, so its only headers are deviceType and version.
        HashMap<String, String> params = new HashMap<>();
        params.put("lastUpdateTime", lastUpdateTime);
        String wrap = WrapUrl.getUrl("/common/updateArea?lastUpdateTime=", params);

        int currentVsCode = AppUtil.getVersionCode(context);
        OkHttpUtils.get().url(wrap)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);

    }

    public static void hospital(Context context, String address, String reginCode, Callback callback) {

        // Both address and reginCode go into the map given to getUrl, although the path text names
        // only address.
        HashMap<String, String> params = new HashMap<>();
        params.put("address", address);
        params.put("reginCode", reginCode);
        String wrap = WrapUrl.getUrl("/common/getHospital?address=", params);
        doGet(context, wrap, 0, callback);
    }

    /**
     * 更新医院表
     */
    public static void allHospital(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getAllHospital");
        doGet(context, url, 0, callback);
    }

    /**
     * 获取药品列表数据（mode=02）
     *
     * @param context
     * @param callback
     */
    public static void drugs(Context context, Callback callback) {
        // drugs and insulinDrugs call the same path; the only difference is the mode query
        // parameter fixed here.
        String url = WrapUrl.wrap("/archive/getDrugs?mode=02");
        doGet(context, url, 0, callback);
    }

    public static void insulinDrugs(Context context, Callback callback) {
        String url = WrapUrl.wrap("/archive/getDrugs");
        doGet(context, url, 0, callback);
    }

    public static void drugInfo(Context context, String id, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The drug id is encrypted with EncryptUtil before it goes into the query, unlike the
        // plain ids sent by cmsCatChild and childArea.
        String encrypt = EncryptUtil.encrypt(id);
        params.put("id", encrypt);
        String url = WrapUrl.getUrl("/archive/getDrugSpecByDrugId?id=", params);

        int versionCode = AppUtil.getVersionCode(context);
        OkHttpUtils.get().url(url)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode)).build()
                .execute(callback);

    }

    public static void doctorSpecial(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getDoctorSpecialty");
        // Built directly like drugInfo, so the only headers are deviceType and the version code.
        int versionCode = AppUtil.getVersionCode(context);

        OkHttpUtils.get().url(url)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode)).build()
                .execute(callback);

    }

    public static void bloodSugarType(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getBloodSugarType");
        doGet(context, url, 0, callback);
    }

    public static void cmsCatTree(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getCmsCatTree");
        doGet(context, url, 0, callback);
    }

    public static void cmsCatRoot(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getCmsCatRoots");
        doGet(context, url, 0, callback);
    }

    public static void cmsCatChild(Context context, String id, Callback callback) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("parentId", id);
        String url = WrapUrl.getUrl("/common/getCmsCatChildren?parentId=", parms);
        doGet(context, url, 0, callback);
    }

    public static void telServerPeriod(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/telServicePeriods");
        doGet(context, url, 0, callback);
    }

    public static void hospitalList(Context context,String address,String reginCode,int pageNo,int pageSize, Callback callback) {

        // initToken(context) runs before the inherited token and deviceID fields are read into
        // headers, so it must stay ahead of those lines.
        initToken(context);
        String wrap = WrapUrl.wrap("/common/getHospital");
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(wrap);
        builder.addHeader("token", token);
        builder.addHeader("deviceIdentity", deviceID);
        builder.addParams("address",address);
        builder.addParams("reginCode",reginCode);
        // The page numbers are ints, so String.valueOf always gives plain decimal text such as "1"
        // or "20".
        builder.addParams("pageNo",String.valueOf(pageNo));
        builder.addParams("pageSize",String.valueOf(pageSize));
        builder.build().execute(callback);

    }

    public static void articleKind(Context context, Callback callback) {
        String url = WrapUrl.wrap("/common/getCmsCat");
        doGet(context, url, 0, callback);
    }

    public static void getSplashScreen(Context context, int what, HashMap<String, String> params, Callback callback) {

        // Passes the caller's what on to doPost instead of the fixed 0 that the other wrappers
        // use.
        doPost(context, "/common/getSplashScreen", what, params, callback);

    }

    public static void getCondition(Context context, Callback callback){
        String url = WrapUrl.wrap("/common/getConditionDict");
        doGet(context, url, 0, callback);
    }

    public static void appLastVersion(Context context,Callback callback){
        Map<String, String> params = new HashMap<>();
        // Both parameters are fixed strings, so every call asks for the same client mode and
        // system.
        params.put("clientMode", "member");
        params.put("system", "android");

        int currentVsCode = AppUtil.getVersionCode(context);
        String wurl = WrapUrl.wrap("/common/getLatestVersion");
        OkHttpUtils.post().url(wurl)
                .params(params).addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);
    }

    public static void getAd(Context context, String position, Integer pageNo, Integer pageSize, Callback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        // pageNo and pageSize are Integer objects, so a null one becomes the text "null" through
        // String.valueOf(Object) instead of being left out.
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        int currentVsCode = AppUtil.getVersionCode(context);
        String wurl = WrapUrl.wrap("/common/getAdList");
        OkHttpUtils.post().url(wurl).params(params).addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);

    }



    /**
     * 更新药品表
     *
     * @param context
     * @param callback
     */
    public static void updateDrug(Context context, String lastUpdateTime, Callback callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("lastUpdateTime", lastUpdateTime);
        // Same query pattern as updateArea, and it is also built directly with only the deviceType
        // and version headers.
        String wrap = WrapUrl.getUrl("/archive/queryNextUpdateDrug?lastUpdateTime=", params);

        int currentVsCode = AppUtil.getVersionCode(context);
        OkHttpUtils.get().url(wrap)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);
    }

    /**
     * 更新药品规格表
     *
     * @param context
     * @param callback
     */
    public static void updateDrugSpecia(Context context, String lastUpdateTime, Callback callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("lastUpdateTime", lastUpdateTime);
        // Differs from updateDrug only in the path, so the drug table and the spec table are
        // fetched by separate calls with their own lastUpdateTime.
        String wrap = WrapUrl.getUrl("/archive/queryNextUpdateDrugSpec?lastUpdateTime=", params);

        int currentVsCode = AppUtil.getVersionCode(context);
        OkHttpUtils.get().url(wrap)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentVsCode)).build().execute(callback);
    }

    /**
     * 获取该用户服务包的优惠券信息
     */
    public static void getCoupons(Context context, Callback callback) {

        String wurl = WrapUrl.wrap("/money/getCoupons");
        // doGet callers hand over a URL that is already wrapped, while doPost callers such as
        // getMyCoupons hand over the bare path.
        doGet(context, wurl, 0, callback);
    }

    /**
     * 获取我的优惠券列表
     *
     * @param context
     * @param callback
     */
    public static void getMyCoupons(Context context, String pageNo, String pageSize, String status, String scope, Callback callback) {

        // Only non-null arguments become form fields, so passing null for any of the four leaves
        // that field out of the request instead of sending an empty value.
        HashMap<String, String> params = new HashMap<>();
        if (pageNo != null) {
            params.put("pageNo", pageNo);
        }

        if (pageSize != null) {
            params.put("pageSize", pageSize);
        }

        if (status != null) {
            params.put("status", status);
        }

        if (scope != null) {
            params.put("scope", scope);
        }

        doPost(context, "/money/getMyCoupons", 0, params, callback);

    }

    /**
     * 获取我即将过期的优惠券的数量
     *
     * @param context
     * @param callback
     */
    public static void getCouponsToExpire(Context context, Callback callback) {

        String wurl = WrapUrl.wrap("/money/getCouponToExpireTotal");
        doGet(context, wurl, 0, callback);

    }

    /**
     * 激活码激活优惠券
     *
     * @param context
     * @param callback
     */
    public static void getCouponsByCode(Context context, String excode, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // A null excode posts an empty parameter map.
        if (excode != null) {
            params.put("excode", excode);
        }

        doPost(context, "/money/getCouponsByExcode", 0, params, callback);

    }

    /**
     * 我的未领取的优惠券
     *
     * @param context
     * @param callback
     */
    public static void unGetCoupons(Context context, Callback callback) {

        String wurl = WrapUrl.wrap("/money/getUnGetCoupons");
        doGet(context, wurl, 0, callback);

    }

    /**
     * 使用优惠券获取支付金额(预算获取价格)
     *
     * @param context
     * @param callback
     */
    public static void serverPrice(Context context, String serverOrderId, String couponType, String couponIds, Callback callback) {
        // couponIds goes out as a single string, in whatever format the caller built it.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", serverOrderId);
        params.put("couponType", couponType);
        params.put("couponIds", couponIds);
        doPost(context, "/trade/couponpay-cal", 0, params, callback);

    }

    /**
     * 使用优惠券购买服务包
     */

    public static void couponPay(Context context, String orderId, String couponType, String couponIds, String payType, Callback callback) {
        // Sends the same order and coupon fields as serverPrice, adds payType, and posts to the
        // couponpay path instead of couponpay-cal.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("couponType", couponType);
        params.put("couponIds", couponIds);
        params.put("payType", payType);
        doPost(context, "/trade/couponpay", 0, params, callback);
    }

    /**
     * 获取体验券和抵价券合计数
     *
     * @param context
     * @param callback
     */
    public static void typeCouponAmount(Context context, Callback callback) {

        // A plain GET through doGet with request code 0, like getCoupons and unGetCoupons.
        String wurl = WrapUrl.wrap("/money/getCouponTotals");
        doGet(context, wurl, 0, callback);

    }

}
