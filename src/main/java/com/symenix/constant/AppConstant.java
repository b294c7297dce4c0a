/*
 * Gathers the app's shared keys, status codes, display labels and fixed values in one interface,
 * where every field is a compile-time constant that reading classes copy in when they are built.
 * Many states come as a code followed by its Chinese label, and several sets reuse the same small
 * values, so a value alone does not tell which set it belongs to.
 */
package com.symenix.constant;

public interface AppConstant
{
    public static final String AREA_LAST_UPDATE_TIME = "lastUpdateTime_area";
    
    public static final String SPECI_LAST_UPDATE_TIME = "lastUpdateTime_speci";
    
    public static final String DRUG_LAST_UPDATE_TIME = "lastUpdateTime_drug";
    
    public static final String BUNDLE_KEY = "bundleKey";

    //用户模块
    public static final String NETWORK_DISABLE = "网络不给力,请检查网络设置";
    
    public static final String IS_NOT_MEMBER = "notMember";

    /*
     订单状态
    */
    public static final int ORDER_STATE_UNPAY=0;
    public static final String ORDER_STATE_UNPAY_TXT="未支付";
    public static final int ORDER_STATE_PAYED=1;
    public static final String ORDER_STATE_PAYED_TXT="已支付";
    public static final int ORDER_STATE_CANCLED=-1;
    public static final String ORDER_STATE_CANCLED_TXT="订单取消";

    /**
     * Refund stages take the consecutive codes 21 to 27, so a check such as code >= 21 && code <=
     * 27 picks out every refund stage and none of the unpaid, paid or cancelled states.
     */
    public static final int ORDER_STATE_APPLY_REFUND=21;
    public static final String ORDER_STATE_APPLY_REFUND_TXT="申请退款";
    public static final int ORDER_STATE_REFUND_VERIFY=22;
    public static final String ORDER_STATE_REFUND_VERIFY_TXT="退款审核";
    public static final int ORDER_STATE_REFUND_VERIFY_PASS=23;
    public static final String ORDER_STATE_REFUND_VERIFY_PASS_TXT="审核通过";
    public static final int ORDER_STATE_REFUND_PAYING=24;
    public static final String ORDER_STATE_REFUND_PAYING_TXT="退款支付中";
    public static final int ORDER_STATE_REFUND_COMPELETE=25;
    public static final String ORDER_STATE_REFUND_COMPELETE_TXT="退款完成";
    public static final int ORDER_STATE_REFUND_NO_PASS=26;
    public static final String ORDER_STATE_REFUND_NO_PASS_TXT="申请退款不通过";
    public static final int ORDER_STATE_REFUND_FAIL=27;
    public static final String ORDER_STATE_REFUND_FAIL_TXT="退款失败";

    //服务器链接错误
    public static final String SERVER_WRONG="服务器链接错误";
    /*
    用户名
     */
    public static final String USER_NAME = "userName";
    /*
    ID
     */
    public static final String USER_ID = "userId";

    /*
      服务状态
    */
    public final static String SERVICE_STATE_ON_SERVER = "1";
    public final static String SERVICE_STATE_ON_SERVER_VALUE = "服务中";
    /**
     * Service states are the Strings "0", "1" and "2", each followed by its label; a state parsed
     * from data is a different String object, so it must be compared with equals rather than ==.
     */
    public final static String SERVICE_STATE_SERVER_FINISH= "2";
    public final static String SERVICE_STATE_SERVER_FINISH_VALUE = "服务完成";
    public final static String SERVICE_STATE_WAIT_SERVER = "0";
    public final static String SERVICE_STATE_WAIT_SERVER_VALUE = "等待服务";




    /*
	 * preference的key
	 */
    /*
     * 用户信息
     */
    public static final String USER_INFO_KEY = "userInfo";

    public static final String USER_HEADER_PHOTO_KEY = "userHeader";

    public static final String USER_NAME_LOGIN_KEY = "userName_login";

    public static final String USER_PW_KEY = "userPassword";

	/*
	 * 是否用于试玩
	 */
    public static final String IS_JUST_TRY_ONCE = "justTry";

    /*
     * 是否需要填写资料
     */
    public static final String NEED_EDIT = "isNeedEdit";

	/*
	 * 是否需要设置数据
	 */
    public static final String IS_SET_DATA = "isSetData";

	/*
	 * 是否来自登录页面
	 */
    public static final String IS_FROM_LOGING = "fromLoging";

    /*
     * android设备
     */
    public static final String DEVICE_TYPE_ANDROID = "0";

    /*
     * 支付平台
     */
    public static final String PAY_PLATFORM_ALIY = "1";

    /**
     * The pay platform codes share the value "1" with IN_USE, USE_DRUG_ALARM_ON and other flags
     * below, so such Strings can only be told apart by the field that holds them.
     */
    public static final String PAY_PLATFORM_WXPAY = "2";

    /*
     * 有效状态
     */
    public static final String IN_USE = "1";
    /*
     * 无效状态
     */
    public static final String NO_USE = "0";

    /*
     * 用药计划alarm时间,24小时制
     */
    public static final String DRUG_ALARM_TIME_EIGHT = "08:00";

    /**
     * Alarm times are zero-padded 24-hour HH:mm Strings, so their string order matches their time
     * order, as "08:00" sorts before "12:30".
     */
    public static final String DRUG_ALARM_TIME_TWELVE_HALF = "12:30";

    public static final String DRUG_ALARM_TIME_EIGHTEEN = "18:00";

    public static final String DRUG_ALARM_TIME_TWENTY = "20:00";

    public static final String DRUG_ALARM_TIME_TWENTY_ONE = "21:00";

    /**
     * Holds 19:00, which falls between the 18:00 and 20:00 entries.
     */
    public static final String DRUG_ALARM_TIME_SEVENTEEN = "19:00";

    /*
     * 降糖药物
     */
    public static final String DRUG_REDUCE_SUGAR = "01";

    /*
     * 降压药物
     */
    public static final String DRUG_REDUCE_PRESS = "02";

    /*
     * 降脂药物
     */
    public static final String DRUG_REDUCE_FAT = "03";

    /**
     * Function codes are single-digit Strings, while the category codes above are two-digit, so
     * "01".equals("1") is false and values from the two sets cannot be compared directly; "0"
     * marks no drug treatment.
     */
    public static final String DRUG_FUNCTION_REDUCE_SUGAR = "1";

    /*
     * 降压药物
     */
    public static final String DRUG_FUNCTION_REDUCE_PRESS = "2";

    /*
     * 降脂药物
     */
    public static final String DRUG_FUNCTION_REDUCE_FAT = "3";

    /*
     * 非药物治疗
     */
    public static final String DRUG_FUNCTION_NONE = "0";

    /*
     * 使用用药闹钟
     */
    public static final String USE_DRUG_ALARM_ON = "1";

    // 不使用用药闹钟
    public static final String USE_DRUG_ALARM_OFF = "0";

    // 中文周
    /*
     * 周一
     */
    public static final int MONDAY = 1;

    public static final int TUESDAY = 2;

    public static final int WEDNESDAY = 3;

    public static final int THURSDAY = 4;

    public static final int FRIDAY = 5;

    public static final int SATURDAY = 6;

    /**
     * WEEKDAY takes 0, making the set run 0 to 6; java.util.Calendar numbers SUNDAY as 1 and
     * MONDAY as 2, so a Calendar.DAY_OF_WEEK value would need reducing by one, 2 becoming MONDAY's
     * 1, to match these.
     */
    public static final int WEEKDAY = 0;

    /*
     * 用药计划时间
     */
    public static final int DRUG_PLAN_TIME_BREAKFAST = 1;

    public static final int DRUG_PLAN_TIME_LUNCH = 2;

    public static final int DRUG_PLAN_TIME_DINNER = 3;

    /**
     * Meal-time slots run 1 to 4 through the day, breakfast first and before sleep last.
     */
    public static final int DRUG_PLAN_TIME_BEFORE_SLEEP = 4;

    /*
     * 医生名字
     */
    public static final String DOCTOR_NAME_KEY = "doctorName";

    /*
     * 医生头像
     */
    public static final String DOCTOR_FACE_PHOTO_KEY = "facePhoto";

    /*
     * 订单金额
     */
    public static final String DOCTOR_ORDER_PRICE_KEY = "orderPrice";

    /*
     * 订单时间
     */
    public static final String DOCTOR_ORDER_TIME = "orderTime";
    
    /*
     * 手机号
     */
    public static final String REQUEST_MOBLE_PHONE  = "moblePhone";
    

    /*
     * webview使用字段
     */
    public static final String WEBVIEW_URL = "webViewUrl";

    public static final String WEBVIEW_IS_HAS_TITLE = "webviewHasTitle";

    public static final String WEBVIEW_SHOW_HTML_DATA = "isShowHtmlData";

    public static final String WEBVIEW_HTML_DATA_URI = "htmlDataUri";

    //折扣券类型全部折扣，半折
    public static final String COUPON_TYPE_ALL_DISCOUNT = "1";
    /**
     * The coupon type, share flag and function mode sets are Strings, while the coupon use and
     * discount states below are ints, so each set needs its own kind of comparison.
     */
    public static final String COUPON_TYPE_HALF_DISCOUNT = "2";


    //送优惠券
    /*
    折扣券是否可转赠
     */
    public static final String COUPON_NO_SHARE = "0";
    public static final String COUPON_CAN_SHARE = "1";

    //已使用
    public static final int COUPON_USEABLE_STATU = 1;
    //待使用
    public static final int COUPON_USEABLE_STATU_CREATE = 0;

    //优惠券功能模式
    public static final String COUPON_FUNCTION_MODE_ONE = "1";
    public static final String COUPON_FUNCTION_MODE_TWO = "2";

    //折扣券状态
    public static final int DISCOUNT_COUPON_STATU_HAVE_NO_USED = 0;
    /**
     * Holds 1, as COUPON_USEABLE_STATU does, while HAVE_NO_USED holds 0 like
     * COUPON_USEABLE_STATU_CREATE.
     */
    public static final int DISCOUNT_COUPON_STATU_USED = 1;
    /**
     * The two unusable states, -1 and -2, sit below zero, so state < 0 picks out both of them.
     */
    public static final int DISCOUNT_COUPON_STATU_OVER_TIME = -1;
    public static final int DISCOUNT_COUPON_STATU_NO_FUNCTION = -2;
    /*
    优惠券兑换
     */
    //优惠券兑换码为空
    public static final int EXCHANGE_COUPON_RESULT_CODE_EMPTY = 4001;
    //优惠券已兑换
    public static final int EXCHANGE_COUPON_RESULT_EXCHANGED = 4002;
    //优惠券兑换已结束
    public static final int EXCHANGE_COUPON_RESULT_EXCHANGE_OVER = 4003;
    //优惠券兑换码错误
    public static final int EXCHANGE_COUPON_RESULT_CODE_WRONG = 4004;
    //优惠券兑换出错
    public static final int EXCHANGE_COUPON_RESULT_ERROR = 4005;

    /*
    版本更新类型1选更，2强制更新
     */
    public final static int NEW_VERSION_UPDATE_TYPE_ONE = 1;
    public final static int NEW_VERSION_UPDATE_TYPE_TWO = 2;



    /*
    缓存的的数据库名称
     */
    public static final String DATABASE = "DB_" + "SYMENIX";
    
    /*
    服务费单位
     */
    public static final String SERVICE_PRICE_UNIT = "priceUnit";

    //需要分享图片的路径
    public static final String SHAREPATH = "cniaoPlay";

    //token不存在
    public static final int TOKEN_NO_EXIST = -6;

    //token在别的地方登录
    public static final int TOKEN_USED_IN_OTHER_DEVICE = -4;

    //token没用权限查看此界面
    public static final int TOKEN_UNFUNCTION = 2005;

    /*
    糖友type
     */
    public static final String BLOOD_SUGAE_TYPE_NO = "无糖尿病";
    /**
     * Diabetes types are stored as their display text, so a match needs the exact Chinese string.
     */
    public static final String BLOOD_SUGAE_TYPE_ONE = "1型";
    public static final String BLOOD_SUGAE_TYPE_TWO = "2型";
    public static final String BLOOD_SUGAE_TYPE_THREE = "妊娠型";
    public static final String BLOOD_SUGAE_TYPE_FOUR = "其他类型";

    /*
    app消息类型
     */
    
    //活动消息
    public static final int MESSAGE_TYPE_ACTIVITY = 1;
    //系统消息
    public static final int MESSAGE_TYPE_SYSTEM = 2;
    //发言警告
    public static final int MESSAGE_TYPE_WARNING = 3;
    //谢谢
    public static final int MESSAGE_TYPE_THANKS = 4;
    //收藏
    public static final int MESSAGE_TYPE_COLLECTION = 5;
    //回答
    public static final int MESSAGE_TYPE_ANSWER = 6;
    //医生消息
    public static final int MESSAGE_TYPE_DOCTOR = 7;

    public final static String TELE_SERVER_BELONE_ONE = "1";
    public final static String TELE_SERVER_BELONE_TWO = "2";
    public final static String TELE_SERVER_BELONE_THREE = "3";

    /*
    电话追踪逾期状态
     */
    public final static String TELE_SERVICE_OVERDUE_STATE_ONE = "04";
    public final static String TELE_SERVICE_OVERDUE_STATE_ONE_VALUE = "拨打未接听";

    /**
     * Overdue states are two-digit Strings from "04" to "09", each followed by its label, so a
     * state written without the leading zero, such as "5", matches none of them.
     */
    public final static String TELE_SERVICE_OVERDUE_STATE_TWO = "05";
    public final static String TELE_SERVICE_OVERDUE_STATE_TWO_VALUE = "逾期通话中";

    public final static String TELE_SERVICE_OVERDUE_STATE_THREE = "06";
    public final static String TELE_SERVICE_OVERDUE_STATE_THREE_VALUE = "逾期未拨打";

    public final static String TELE_SERVICE_OVERDUE_STATE_FOUR = "07";
    public final static String TELE_SERVICE_OVERDUE_STATE_FOUR_VALUE = "逾期未接听";

    public final static String TELE_SERVICE_OVERDUE_STATE_FIVE = "08";
    public final static String TELE_SERVICE_OVERDUE_STATE_FIVE_VALUE = "逾期已完成";

    public final static String TELE_SERVICE_OVERDUE_STATE_SIX = "09";
    public final static String TELE_SERVICE_OVERDUE_STATE_SIX_VALUE = "已过期";

    /*
    购买私人医生重复提交订单号
     */
    public final static int BUY_PRIVATE_DOCTOR_REPETION_CODE  = 9004;

    /*
    购买图文重复提交订单号
     */
    public final static int BUY_IMAGE_TXT_REPETION_CODE= 9002;

    /*
    购买图文包含在私人医生服务期限内
     */
    public final static int BUY_IMAGE_TXT_WITHIN_PRIVARE_DOCTOR_CODE  = 9003;

    /*
    购买私人医生
     */
    public final static int BUY_PRIVATE_DOCTOR_CODE = 9006;

    /**
     * 提交胰岛素
     */
    public final static String COMMIT_DRUG_TYPE_INSULIN = "0";

    /**
     * 提交口服药
     */
    public final static String COMMIT_DRUG_TYPE_MOUTH = "1";

}
