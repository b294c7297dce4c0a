/*
 * Holds the fixed strings for talking to a remote HTTP service: two base addresses, endpoint paths
 * that begin with a slash, header and field names for request and response data, a few mode
 * values, and two integer result codes. Every member is a literal-initialised interface constant,
 * so the type holds no state and needs no call order. BASE_URL ends without a slash, so BASE_URL
 * followed by a path such as PATH_LOGIN gives a full address with exactly one slash between host
 * and path. Some paths end in "=" or carry a query name so that a value can be appended straight
 * after them. The PATH_ and PARAM_ prefixes do not reliably separate paths from field names, so go
 * by the string itself; several strings are also held under more than one name.
 */
package api;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each line
 * add nothing and can be dropped or kept freely. Java copies the value of such a constant into
 * every class that reads it, so a changed value reaches other classes only when they are
 * recompiled too. The type has no methods; it is reached by qualified name or by implementing or
 * statically importing it.
 */
public interface ApiConstant {
    //基础参数参数==========================================
    //基础参数 web
    public final static String BASE_URL = "https://v12.api.app.example";
    //request 服务器返回数据 的成功值
    public final static int REQUEST_DATA_SUCCESS = 000000;
    /**
     * Because of its leading zeros, REQUEST_DATA_SUCCESS above is an octal int literal whose value
     * is plain 0. It is therefore equal to the number 0, but not to the text "000000" turned into
     * a string, which would be "0". This coupon code, 9001, is a different value, so a check
     * against one constant does not match the other.
     */
    public final static int REQUEST_COUPON_PAY_SUCCESS = 9001;

    //请求头 token
    public final static String HEADER_TOKEN = "token";
    //请求头 版本
    public final static String HEADER_VERSION = "version";


    /**
     * 基础参数聊天接口
     */
    public final static String WEBCHAT_BASE_URL = "https://v12.webchat.app.example/member";

    /**
     * 基础参数 接口
     */
    public final static String PARAM_CALL = "/service/call";
    /**
     * from的名字
     */
    public final static String PARAM_FROM_TOKEN = "token";
    /**
     * to 的名字
     */
    public final static String PARAM_TO_TOKEN = "toUser";
    /**
     * from的名字
     */
    public final static String PARAM_FROM_HEADER = "fromUserHeader";
    /**
     * to 的名字
     */
    public final static String PARAM_TO_HEADER = "toUserHeader";
    /**
     * call属性名字
     */
    public final static String PARAM_IDENTIFY = "identity";
    /**
     * data属性名字
     */
    public final static String PARAM_LIST = "list";
    /**
     * mode属性名字
     */
    public final static String PARAM_MODE = "mode";
    /**
     * sid属性名字
     */
    public final static String PARAM_SID = "sid";
    /**
     * op属性名字
     */
    public final static String PARAM_OP = "op";

    /**
     * 用户名字
     */
    public final static String PARAM_USER_NAME = "username";
    /**
     * 用户id
     */
    public final static String PARAM_USER_ID = "user_id";
    /**
     * 用户头像 url
     */
    public final static String PARAM_USER_HEADER = "user_header";

    /**
     * userId
     */
    public final static String PARAM_DOCTOR_ID = "userId";
    /**
     * postTelphoneTime 接口 doctorId
     */
    public final static String PARAM_GET_TELEPHONE_FREE_TIME_KEY = "doctorId";
    /**
     * doctor_id
     */
    public final static String PARAM_DOCTOR_ID_CHAT = "doctor_id";
    /**
     * doctor_name
     */
    public final static String PARAM_DOCTOR_NAME_CHAT = "doctor_name";
    /**
     * doctor_pwd
     */
    public final static String PARAM_DOCTOR_PWD_CHAT = "doctor_pwd";
    /**
     * client
     */
    public final static String PARAM_CLIENT = "Client";


    /**
     * 消息类型
     */
    public final static String PARAM_MESSAGE_TYPE = "messageType";
    /**
     * 消息类型名称
     */
    public final static String PARAM_MESSAGE_TYPE_NAME = "messageTypeName";
    /**
     * 是否已读
     */
    public final static String PARAM_MESSAGE_IS_READ = "isRead";
    /**
     * 消息Id
     */
    public final static String PARAM_MESSAGE_ID = "msg_id";
    /**
     * targetId
     */
    public final static String PARAM_TARGETID = "targetId";
    /**
     * targetType
     */
    public final static String PARAM_TARGETTYPE = "targetType";


    /**
     * desc 疾病描述
     */
    public final static String PARAM_DESCRI = "descri";
    /**
     * 兑换码
     */
    public final static String PARAM_EXCODE = "excode";
    /**
     * 带参数 path 问题疾病
     */
    public final static String PARAM_ILLNESS_DATA = "conditionJson";
    /**
     * 带参数 path 个人数据（我的问题）
     */
    public final static String PARAM_PERSONAL_DATA = "personalJson";
    /**
     * 身高
     */
    public final static String PARAM_HEIGHT = "height";
    /**
     * 体重
     */
    public final static String PARAM_WEIGHT = "weight";


    /**
     * 带参数 path 提交血糖值表单
     */
    public final static String PARAM_SAVE_BLOOD_SUGAR_TEST = "bloodSugarRecordJson";
    /**
     * 血糖记录点的时间
     */
    public final static String PARAM_RECORD_TIME = "record_time";

    //列名
    public final static String PARAM_COLUMN_ONE = "column1";
    /**
     * With PARAM_COLUMN_ONE, the five column constants hold the keys "column1" to "column5" in
     * order. The digit in the string is what goes on the wire, not the word in the constant's
     * name.
     */
    public final static String PARAM_COLUMN_TWO = "column2";
    public final static String PARAM_COLUMN_THREE = "column3";
    /**
     * Holds "column4", the fourth key of the run; its name is used as it stands.
     */
    public final static String PARAM_COLUMN_FORE = "column4";
    public final static String PARAM_COLUMN_FIVE = "column5";

    /**
     * 基础参数 Base(系统级别带token)==========================================
     */
    public final static String PATH_CREATE_ORDER = "/trade/createOrder";
    /**
     * Like each PATH_ value, this is a bare path. Appending it to BASE_URL gives an address ending
     * in /trade/returnNotify.
     */
    public final static String PATH_RETURN_NOTIFY = "/trade/returnNotify";
    public final static String PATH_ORDER_LIST = "/trade/getOrderLists";
    public final static String PATH_ORDER_DETAIL = "/trade/getOrderDetail";
    /**
     * Despite its PARAM_ prefix this is an endpoint path under /user, not a field name.
     * PARAM_GETCERTY on the next line is the same kind of value.
     */
    public final static String PARAM_GETDOCTOR = "/user/getDoctor";
    public final static String PARAM_GETCERTY = "/user/getCerty";
    /**
     * The mixed-case "POSt" in this name and the next is part of the identifier and must be
     * written exactly so wherever it is used. The string values themselves are the lower-case
     * paths shown.
     */
    public final static String PATH_POSt_CONDITION = "/user/postCondition";
    public final static String PATH_POSt_PERSONAL = "/user/postPersonal";

    /**
     * This is "/user/getSysPersonal". PARAM_GETSERVICESYSPERSONALINFO further down is
     * "/user/getSysPersonalInfo", a different path, so the two are not interchangeable.
     */
    public final static String PATH_GET_PERSONAL = "/user/getSysPersonal";
    public final static String PATH_SERVER_LOG = "/service/getDoctorServiceLog";
    public final static String PATH_GET_CONDITION = "/user/getCondition";
    /**
     * The value ends in "lastUpdateTime=", so whatever is appended becomes that query value. For
     * example, appending "123" gives "/common/updateArea?lastUpdateTime=123". PATH_UPDATE_AREA
     * holds the same text, and PARAM_LAST_AREA_UPDATE names the same key for use outside a URL.
     */
    public final static String PATH_UPDATE_AREA_TIME = "/common/updateArea?lastUpdateTime=";
    /**
     * A bare path with no query part. Any arguments must be added by the caller.
     */
    public final static String PATH_BLOOD_SUGAR_TYPE = "/common/getBloodSugarType";


    //BBS相关
    public final static String PATH__BBS_ARTICLE_LIST = "/bbs/getArticleList";

    /**
     * 用户
     */
    //注册
    public final static String PATH_REGISTER = "/user/register";
    //用户登录
    public final static String PATH_LOGIN = "/user/login";
    //用户退出
    public final static String PATH_LOGINOUT = "/user/loginOut";
    //验证编码/获取短信验证码
    public final static String PATH_SMS_AUTH_CODE = "/user/sendSms";
    //验证编码/获取短信验证码-校验验证码是否有效
    public final static String PATH_CHECK_AUTH_CODE = "/user/checkRegCode";
    //修改密码-去修改 (手机号码验证-修改密码 校验验证码)
    public final static String PATH_CHECK_SMS_FORGET_PSWD = "/user/validateRePasswordCode";
    /**
     * This is the same string as PATH_CHECK_SMS_FORGET_PSWD just above, so either name reaches the
     * same endpoint. Editing one leaves the other unchanged.
     */
    public final static String PARAM_VALIDATEREPASSWORDCODE = "/user/validateRePasswordCode";
    //修改密码-下一步 提交新密码
    public final static String PATH_POST_NEW_PASSWORD = "/user/postPasswordModify";
    //查询手机号码是否注册
    public final static String PATH_VALIDATE_LOGIN_NAME = "/user/validateLoginName";
    //重置密码
    public final static String PATH_RESET_PASSWORD = "/user/resetPasswd";

    //上传头像/完善信息
    public final static String PATH_POST_REG_ACCOUNT = "/user/postRegAccount";

    //登录名
    public final static String PARAM_LOGIN_NAME = "loginname";
    //密码
    public final static String PARAM_PASSWORD = "password";
    //手机号
    public final static String PARAM_MOBILE = "mobile";
    //电话
    public final static String PARAM_PHONE = "phone";

    /**
     * 资金
     */
    //个人中心-零钱类-零钱余额
    public final static String PATH_MONEY_BALANCE = "/money/getMoneyBalance";
    //个人中心-零钱类-零钱余额明细列表
    public final static String PARAM_INOUTTOTAL = "/money/getInOutTotal";
    //个人中心-零钱类-资金收支列表
    public final static String PARAM_MONEYIOLIST = "/money/getMoneyIOList";
    /**
     * The three keys here mix snake case ("balance_date") with camel case ("occurType",
     * "occurTime"). Keys are compared exactly, so each must be sent with the spelling and case
     * shown.
     */
    public final static String PARAM_BALANCE_DATE = "balance_date";
    public final static String PARAM_OCCURTYPE = "occurType";
    public final static String PARAM_OCCUR_TIME = "occurTime";

    //个人中心-零钱类-场外零钱明细列表
    public final static String PATH_OUT_DETAIL_LIST = "/money/getMoneyOutDetailList";

    //个人中心-零钱类-收入余额
    public final static String PATH_MONEY_INCOME_TOTAL = "/money/getMoneyIncomeTotal";
    //个人中心-零钱类-收入明细列表
    public final static String PATH_INCOME_DETAIL_LIST = "/money/getMoneyIncomeDetailList";

    //个人中心-零钱类-申请提现-提交佣金信息
    public final static String PATH_POST_MONEY_ACCOUNT = "/money/postMoneyBankAccout";

    //个人中心-零钱类-申请提现-自定义银行
    public final static String PATH_INTERNET_ACCOUNT_LIST = "/money/getInternetAccountList";
    /**
     * Listed among the /money withdrawal entries, but the path lives under /common.
     */
    public final static String PARAM_WITHDRAWALBANK = "/common/getWithdrawalBank";

    //个人中心-零钱类-申请提现-银行卡转账
    public final static String PATH_BANK_ACCOUNT_LIST = "/money/getBankAccountList";
    /**
     * Save and delete of bank accounts are both paths despite the PARAM_ prefix. The account form
     * itself travels under the key held in PARAM_BANKACCOUNTJSON.
     */
    public final static String PARAM_BANKACCOUNT = "/money/saveBankAccount";
    public final static String PARAM_DELETEBANKACCOUNT = "/money/deleteBankAccount";
    public final static String PARAM_BANKACCOUNTJSON = "bankAccountJson";
    /**
     * Snake-case keys. "bank_name" here differs from PARAM_BANK ("bank") further down, so the two
     * cannot stand in for each other.
     */
    public final static String PARAM_BANKNAME = "bank_name";
    public final static String PARAM_BANK_ADDR = "bank_addr";
    //银行名称
    public final static String PATH_NAME_OF_BANK = "/money/getNameOfBank";

    //个人中心-零钱类-申请提现-转让收益给他人
    public final static String PATH_DEPOSIT_LIST = "/money/getMoneyDepositList";
    /**
     * An endpoint path kept under a PARAM_ name.
     */
    public final static String PARAM_SPONSORMONEYDEPOSIT = "/money/sponsorMoneyDeposit";

    //个人中心-零钱类-红包 ----------------- start ---------------//
    //个人中心-场外零钱-商家券-商家券列表
    public final static String PATH_SHOP_TICKET_LIST = "/money/getShopTicketList";
    //个人中心-场外零钱-商家券-商家券我的使用
    public final static String PATH_GET_MY_TICKET_LIST = "/money/getMyTicketList";
    //个人中心-场外零钱-商家券-领取商家券
    public final static String PATH_GET_TICKET = "/money/getTicket";
    //彻底删除订单
    public final static String PATH_DELETE_ORDE = "/trade/realDeleteOrder";

    //个人中心-场外零钱-红包-商家券列表
    public final static String PATH_SHOP_RED_PACKET_LIST = "/money/getShopRedPacketList";
    //个人中心-场外零钱-红包-我的列表
    public final static String PATH_MY_RED_PACKET = "/money/getMyRedPacketList";
    //提交付款记录
    public final static String PATH_POST_PAY_RECODE = "/trade/postPayRecode";
    //个人中心-场外零钱-红包-领取
    public final static String PATH_RED_PACKET = "/money/getRedPacket";


    //个人中心-零钱类-红包 ----------------- end  ---------------//
    //提交付款记录状态
    public final static String PATH_POST_PAY_RECODE_STATUS = "/trade/postPayRecodeStatus";
    //查询支付记录
    public final static String PATH_PAY_RECODE_LIST = "/trade/getPayRecodeList";


    /**
     * 测量值
     */
    //用药记录列表
    public final static String PATH_DRUP_RECORD = "/archive/getDrupRecord";
    //测量值-【药品在 药物 插入】获取药物种类
    public final static String PATH_GET_DRUG = "/archive/getDrugs";
    //测量值-【药品记录】删除
    public final static String PATH_DELETE_DRUG_RECORD = "/archive/deleteDrupRecord";

    //测量值-【用药记录】新增
    public final static String PATH_POST_DRUP_RECORD = "/archive/postDrupRecord";
    //用药记录表单
    public final static String PARAM_DRUG_RECORD = "drugRecordJson";
    //剂量
    public final static String PARAM_DOSE = "dose";
    //规格
    public final static String PARAM_SPEC = "spec";

    //测量值-【血脂】 新增
    public final static String PATH_POST_BLOOD_LIPID = "/archive/postBloodLipidChecklist";
    //测量值-【血脂】 列表
    public final static String PATH_BLOOD_LIPID_RECORD = "/archive/getBloodLipidChecklist";
    //测量值-【血脂】 删除
    public final static String PATH_DELETE_BLOOD_FAT_RECORD = "/archive/deleteBloodLipidChecklist";
    //测量值-【血脂】 表单
    public final static String PARAM_BLOODLIPIDJSON = "bloodLipidJson";
    //测量值度-【糖化血红蛋白】新增
    public final static String PATH_POST_GLYCATED_RECORD = "/archive/postGlycatedRecord";
    //测量值-【糖化血红蛋白】 列表
    public final static String PATH_GLYCATED_RECORD = "/archive/getGlycatedRecord";
    //测量值-【糖化血红蛋白】 删除
    public final static String PATH_DELETE_GLYCATE_RECORD = "/archive/deleteGlycatedRecord";
    //测量值-【糖化血红蛋白】 表单
    public final static String PARAM_GLYCATE = "glycatedRecordJson";

 //测量值--【血糖】记录图表
    public final static String PATH_BLOOD_SUGAR_RECORD_GRAPH= "/archive/bloodSugarRecordChart";
    /**
     * Same text as PATH_BLOOD_SUGAR_RECORD_GRAPH just above, so either name reaches the chart
     * endpoint.
     */
    public final static String PARAM_BLOODSUGARCHART = "/archive/bloodSugarRecordChart";

    //测量值--【血糖记录】新增血糖测量值
    public final static String PATH_POST_BLOOD_SUGAR_RECORD = "/archive/postBloodSugarRecord";

    //测量值--根据不同参数返回对应的基础项，添加model1：早餐 2：午餐  3：晚餐
    public final static String PATH_BLOOD_SUGAR_TEST_TIME_POINT = "/archive/getBloodSugarModeList";
    //测量值-【糖尿病检查记录】 列表
    public final static String PATH_DIABETES_CHECK_LIST = "/archive/getDiabetesChecklist";
    //测量值-【糖尿病检查记录】 保存
    public final static String PATH_POST_DIABETES_CHECK = "/archive/postDiabetesChecklist";

    //测量值--【血糖记录】血糖记录
    public final static String PATH_BLOOD_SUGAE_RECORD = "/archive/getBloodSugarRecord";
    //  测量值--【血糖记录】删除
    public final static String PATH_DELETE_BLOOD_SUGAR_RECORD = "/archive/deleteBloodSugarRecord";


    //测量值-【其他记录】 保存 (仅显示 其他疾病)
    public final static String PATH_POST_OTHER_CHECK = "/archive/postchecklistOther";
    //测量值-【其他记录】 列表  (仅显示 其他疾病)
    public final static String PATH_OTHER_CHECK_LIST = "/archive/getOtherChecklistRecord";
    //测量值-【其他记录】删除
    public final static String PATH_DELETE_ILLNESS_OTHER_RECORD = "/archive/deleteDiabetesChecklist";

    //测量值-【肾功能记录】保存
    public final static String PATH_POST_KINDENY_CHECK = "/archive/postKidneyChecklist";
    //测量值-【肾功能记录】列表
    public final static String PATH_KIDNEY_CHECK_LIST = "/archive/getkidneyChecklistRecord";
    //测量值-【肾功能记录】删除
    public final static String PATH_DELETE_KIDNEY_FUNCTION_RECORD = "/archive/deleteKidneyChecklist";
    //测量值-【肾功能记录】表单
    public final static String PARAM_KIDNEYJSON = "kidneyJson";

    //测量值-【肝功能记录】保存
    public final static String PATH_POST_LINVER_CHECK = "/archive/postLiverChecklist";
    //测量值-【肝功能记录】列表
    public final static String PATH_LIVER_CHECK_LIST = "/archive/getLiverChecklistRecord";
    //测量值-【肝功能记录】删除
    public final static String PATH_DELETE_LIVER_FUNCTION_RECORD = "/archive/deleteLiverChecklist";
    //测量值-【肝功能记录】表单
    public final static String PARAM_LIVERJSON = "liverJson";

    //测量值-转向页详情-胰岛素 规格
    public final static String PATH_DRUGS_INSULIN = "/archive/getDrugs?mode=01";
    //测量值-转向页详情-口服 规格(即药品)
    public final static String PATH_DRUGS = "/archive/getDrugs?mode=02";
    //获取统计图
    public final static String PATH_ARCHIVE_GRAPH = "/service/getArchiveGraph";

    //用药计划 新增
    public final static String PATH_POST_DRUG_PLAN = "/archive/postDrugPlan";
    //用药计划 删除
    public final static String PATH_DELETE_DRUG_PLAN = "/archive/deleteById";
    //用药计划 列表
    public final static String PATH_GET_DRUG_PLAN = "/archive/getDrugPlanList";

    //获取ALL胰岛素
    public final static String PATH_INSULIN = "/common/getInsulin";


    /**
     * 文章
     */
    //文章列表
    public final static String PATH_ARTICLE_LIST = "/article/getArticleList";
    //文章详情页面
    public final static String PATH_ARTICLE_DETAIL = "/bbs/getArticleDetail";
    //更新阅读数
    public final static String PATH_UPDATE_READER = "/article/updateReader";
    //健康小知识
    public final static String PATH_HEALTH_ARTICLE = "/user/getArticle";
    //取文章列表（用来获取健康小知识）
    public final static String PATH_HEALTH_ARTICLE_LIST = "/user/getArticleList";
    // 文章分组信息
    public final static String PARAM_BBSARTICALGROUPS = "/bbs/getBBSArticleGroups";
    // 文章列表
    public final static String PARAM_BBSARTICALLIST = "/bbs/getArticleList";

    /**
     * 问答
     */
    //我的提问
    public final static String PATH_MY_ATTENTION_ASK = "/bbs/getMyAttentionAsk";
    //我的 问答 回复
    public final static String PATH_MY_ATTENTION_ANSWER = "/bbs/getMyAttentionAnswer";
    //搜索
    public final static String PATH_ASK_ANSWER_LIST = "/bbs/getAskAnswerList";
    //发表回复
    public final static String PATH_POST_ANSWER = "/bbs/postAnswer";
    //提问详情
    public final static String PATH_ASK_DETAIL = "/bbs/getAskDetail";
    //问答回复详情
    public final static String PATH_ANSWER_DETAIL = "/bbs/getAnswerDetail";
    //提问
    public final static String PATH_POST_ASK = "/bbs/postAsk";
    //推荐文章分组
    public final static String PATH_RECOMMEND_ARTICAL_GROUP = "/bbs/getRecommendArticleGroup";

    /**
     * 联系人
     */
    //获取用户个人信息档案
    public final static String PATH_USER_INFO = "/user/getUserInfo";

    /**
     * 常数表
     */
    //常数表获取
    public final static String PATH_GET_CONSTANTS = "/common/getConstants";
    //地区更新
    public final static String PATH_UPDATE_AREA = "/common/updateArea?lastUpdateTime=";

    /**
     * 评论
     */
    //提交评论
    public final static String PATH_POST_COMMENT = "/service/postServiceComment";
    //我的评论
    public final static String PATH_MY_COMMENT = "/service/queryMyComment";
    //评论列表
    public final static String PARAM_COMMENTLIST = "/service/getCommentList";
    //医生评论列表
    public final static String PARAM_COMMENT_LIST = "/service/getDoctorCommentList";
    //评论表单
    public final static String PARAM_COMMENT_JSON = "commentJson";
    //评分
    public final static String PARAM_STAR = "star";
    //评价等级列表
    public final static String PATH_COMMENT_LEVEL_LIST = "/service/getCommentLevelList";
    //评价等级设置
    public final static String PATH_COMMENT_LEVEL_SET = "/service/getCommentLevelSetting";
    //我的咨询列表
    public final static String PATH_MY_QUESTION = "/service/getQuestion";
    //评价 标签
    public final static String PATH_COMMENT_TAG = "/service/getCommentTags";

    /**
     * 商家券/红包
     */
    //商家券+红包总数
    public final static String PATH_COUPONS_TO_EXPIRE = "/money/getCouponToExpireTotal";

    /**
     * 优惠券
     */
    //优惠券
    public final static String PATH_GET_COUPONS = "/money/getCoupons";
    //按兑换码获取优惠券
    public final static String PATH_COUPONS_BY_CODE = "/money/getCouponsByExcode";

    /**
     * 卡券包
     */
    //不能一次性获取的券 券包
    public final static String PATH_UN_GET_COUPONS = "/money/getUnGetCoupons";
    //个人中心-商家券红包-分类查询不同状态下券数
    public final static String PATH_STATUS_COUPON_TOTAL = "/money/getCouponTotals";

    /**
     * 退款
     */
    //退款
    public final static String PATH_APPLY_REFUND = "/trade/applyReturnCash";
    //查询订单日志
    public final static String PATH_ORDER_LOG_LIST = "/trade/getOrderLogList";
    //提交订单日志
    public final static String PATH_POST_ORDER_LOG = "/trade/postOrderLog";


    /**
     * 商品下单
     */
    //查询商品购买配置 (私人服务详情/购买服务页面使用 订单模块专用)
    public final static String PATH_DOCTOR_SEVICE_DETAIL = "/service/getPurchaseSettingInfo";
    //我的优惠券
    public final static String PATH_GET_MY_COUPONS = "/money/getMyCoupons";
    //提交订单信息
    public final static String PATH_POST_ORDER_INFO = "/trade/postOrderInfo";
    //创建订单表单
    public final static String PARAM_CREATE_ORDER = "orderDtoJson";
    //删除或取消订单
    public final static String PATH_DELETE_OR_CANCLE_ORDER = "/trade/delOrder";
    //封装支付宝支付参数生成字符串
    public final static String PATH_ALI_PAY = "/trade/alipay?orderId";
    //封装微信支付参数生成字符串
    public final static String PATH_WX_PAY = "/trade/weixinPay?orderId";
    // 私人电话医生支付接口
    public final static String PATH_PRIVATE_DOCTOR_TELE_SERVER_ORDER = "/trade/createPersonalPhoneService";
    //红包支付或者使用卡券支付
    public final static String PATH_COUPON_PAY = "/trade/couponpay";
    //使用卡券支付计算
    public final static String PATH_COUPON_CAL = "/trade/couponpay-cal";
    //判断是否允许购买
    public final static String PATH_ALLOW_BUY = "/trade/allowBuy";


    /**
     * 个人中心
     */
    //最新版本
    public final static String PATH_LAST_VERSION = "/common/getLatestVersion";
    //电话服务时段
    public final static String PATH_TELL_SERVICE_PERIODS = "/common/telServicePeriods";
    //用户反馈
    public final static String PATH_POST_FEEDBACK = "/common/postFeedback";
    //用户反馈表单
    public final static String PARAM_FEEDBACKJSON = "feedbackJson";

    /**
     * 私人服务
     */
    //医生专长
    public final static String PATH_DOCTOR_SPECIALTY = "/common/getDoctorSpecialty";
    //医生列表
    public final static String PATH_GET_DOCTOR_LIST = "/user/getDoctorList";
    //当前医生 详情页面
    public final static String PATH_GET_DOCTOR_INFO = "/user/getDoctorDetailByUserId";
    //患者-私人服务-推荐医生
    public final static String PATH_MODE_RECOMMEND_DOCTOR = "/user/getRecommendDoctor";
    //专长-私人服务病种筛选
    public final static String PATH_RECOMMEND_DOCTOR = "/user/getRecommendDoctor?mode=";

    //查询私人服务 责任医生
    public final static String PARAM_QUERYUSERSERVICE = "/service/queryUserService";

    //剩余次数
    public final static String PATH_REMAINDER_SERVICE_COUNT = "/service/getMemberServiceCount";
    //聊天记录
    public final static String PATH_MY_CHAT_RECORD = "/chat/getChatMessages";
    //医生已服务人数
    public final static String PATH_DOCTOR_SERVICE_COUNT = "/service/getDoctorServiceCount";

    //提交问题描述
    public final static String PATH_TELE_SERVER_QUESTION_DESCRIBE = "/service/saveQuestion";
    //私人电话医生 空闲时间列表
    public final static String PATH_DOCTOR_FREE_TELEPHONE_TIME = "/service/getFreeTelephoneTime";

    //快捷咨询+快速图文 提交服务消息
    public final static String PATH_POST_IMAGE_SERVICE_MESSAGE = "/service/postServiceImMessageFast";
    //查询快捷咨询 +快速图文状态
    public final static String PATH_FAST_IMAGE_SERVICE_MESSAGE = "/service/getFastImageServiceMessage";
    //地区列表
    public final static String PATH_REGION_AREA_LIST = "/common/getAreaList";
    //校验新手机号
    public final static String PATH_POST_NEW_MOBLE = "/user/validateNewRegMobile";

    /**
     * 图片相关
     */
    //上传图片
    public final static String PATH_UPLOAD_PICTURE = "/common/upload";
    //上传进度
    public final static String PATH_UPLOAD_PROGRESS = "/common/progress";


    /**
     * 服务记录
     */
    //服务记录列表
    public final static String PATH_SERVER_LIST = "/service/getReserveService";
    //服务记录详情
    public final static String PATH_SERVER_DETAIL = "/service/getReserveServiceDetail";
    //服务记录-服务建议
    public final static String PATH_SERVICE_SUGGEST_LIST = "/service/getServiceSuggestList";
    /**
     * Keeps the name as spelled. Its value is the service suggestion detail path.
     */
    public final static String PATH_SERVICE_SUGGEST_DERAIL = "/service/getServiceSuggestDetail";
    /**
     * The key "suggest_id" is snake case. Sending "suggestId" would not match it.
     */
    public final static String PARAM_SUGGEST_ID = "suggest_id";


    /**
     * 模块请求接口信息
     */
    //广告列表
    public final static String PATH_AD_LIST = "/common/getAdList";
    //我的服务
    public final static String PATH_GET_MY_SERVICE = "/service/getMemberService";
    //保存认证信息
    public final static String PARAM_CERTY = "/user/saveCerty";
    /**
     * This is the field name "doctor_certy". The related PARAM_CERTY and PARAM_GETCERTY hold
     * endpoint paths, not keys.
     */
    public final static String PARAM_DOCTOR_CERTY = "doctor_certy";

    /**
     * 文件上传
     */
    public final static String PARAM_UPLOAD_KEY = "uploadKey";
    /**
     * Goes with PARAM_UPLOAD_KEY just above: "uploadKey" and "uploadId" are two separate keys.
     */
    public final static String PARAM_UPLOAD_ID = "uploadId";


    /**
     * 快捷图文咨询
     */
    //服务轨迹
    public final static String PARAM_SERVICETRAJECTORY = "/service/getServiceTrajectory";
    //按名称查询
    public final static String PARAM_QUERYBYNAME = "/common/queryByName";
    /**
     * Like the two lines after it, this is an endpoint path under /service even though it carries
     * a PARAM_ prefix.
     */
    public final static String PARAM_GETSERVICEMODES = "/service/getServiceModes";
    public final static String PARAM_GETDOCTORSETTINGBYMODEID = "/service/getDoctorSettingByModeId";//询问医生是否支持各种服务
    public final static String PARAM_POSTDOCTORSETTING = "/service/postDoctorSetting";
    /**
     * "modeId" is camel case. PARAM_MODE_ID holds "mode_id" and PARAM_MODE holds "mode", so these
     * are three distinct keys.
     */
    public final static String PARAM_MODEID = "modeId";
    /**
     * "serviceId" differs from PARAM_SERVICE_ID, which holds "service_id". Pick the one whose
     * exact spelling the request needs.
     */
    public final static String PARAM_SERVICEID = "serviceId";
    /**
     * An endpoint path under /user despite the PARAM_ prefix. Compare PATH_GET_PERSONAL, whose
     * value has no "Info" suffix.
     */
    public final static String PARAM_GETSERVICESYSPERSONALINFO = "/user/getSysPersonalInfo";
    //切换服务方式
    public final static String PARAM_SWITCHSERVICEMODE = "/service/switchServiceMode";
    /**
     * Both this and the next constant are /service paths.
     */
    public final static String PARAM_DOCTORGETSUGGEST = "/service/doctorGetSuggest";//医生获取建议
    /**
     * Same text as PATH_POST_SERVICE_SUGGEST further down. The two names reach one endpoint.
     */
    public final static String PARAM_POSTSERVICESUGGEST = "/service/postServiceSuggest";//提交服务建议


    /**
     * 我的钱包
     */
    //平台余额
    public final static String PARAM_BALANCEACOUNT = "/money/getBalanceAcount";
    //最新版本
    public final static String PATH_GET_LAST_VERSION = "/common/getLastVesion";

    /**
     * 服务用户
     */

    //服务用户列表
    public final static String PARAM_USER_SERVICE_LIST = "/service/getServiceUserList";

    /**
     * 选择城市地区
     */
    //区级列表
    public final static String PATH_CHILD_AREA = "/common/getChildrenArea?code=";

    /**
     * 获取服务记录剩余时间
     */
    //剩余到期时间
    public final static String PARAM_GET_TIME = "getTime";

    /**
     * 开启私人服务
     */
    public final static String PARAM_OPENPERSONALSERVICE = "/service/openPersoanlService";

    /**
     * 校验原手机号验证码
     */
    //请求校验短信验证码字串 是否正确
	public final static String PATH_CHECK_SMS = "/user/validateOrginMobileCode";

    /**
     * 公开常量类  常量
     */
    //医生用APP
    public final static String PARAM_CLIENT_MODE_DOCTOR = "doctor";
    //会员用APP
    public final static String PARAM_CLIENT_MODE_MEMBER = "member";
    //android用APP
    public final static String PARAM_CLIENT_MODE_ANDROID = "android";
    //会员端设置端参数字段
    public final static String PARAM_CLIENT_MODE = "clientMode";
    //push 别名
    public final static String PARAM_PUSH_ALIAS = "pushAlias";
    //push 注册id
    public final static String PARAM_PUSH_ID = "pushRegId";
    //图文咨询 + 抗糖达人
    public final static String PARAM_MODE_IMAGE_TXT = "1";
    //电话医生
    public final static String PARAM_MODE_TELEPHONE = "2";
    //私人跟踪医生
    public final static String PARAM_MODE_PRIVATE = "3";
    //手机端 设备id类型
    public static final String PARAM_DEVICE_TYPE = "deviceType";
    //手机端 设备id
    public static final String PARAM_CLIENT_ID = "clientId";

    /**
     * Unlike its neighbours this name has no PARAM_ prefix. Its key "deviceIdentity" is separate
     * from PARAM_CLIENT_ID ("clientId") and PARAM_DEVICE_TYPE ("deviceType").
     */
    public static final String DEVICE_ID = "deviceIdentity";
    //系统
    public static final String PARAM_SYSTEM = "system";
    //版本
    public static final String PARAM_VERSION = "version";
    //分辨率
    public static final String PARAM_RESOLUTRATIC = "resolutRatio";
    //会话id
    public static final String PARAM_SESSION_ID = "sessionid";
    //证书
    public static final String PARAM_CERT = "cert";
    /**
     * Sent exactly as written, lower case. No other constant here shares either of these two
     * values.
     */
    public static final String PARAM_LRD = "lrd";
    public static final String PARAM_MCBG = "mcbg";
    /**
     * An endpoint path under /user despite the PARAM_ prefix.
     */
    public static final String PARAM_USERARCHIVES = "/user/getUserArchives";

    /**
     * 私人服务
     */
    public final static String PATH_SEARCH_DOCTOR = "/user/serachDoctor?keys=";

    /**
     * 新手机号 发送验证码
     */
    public final static String PATH_NEW_PHONE_SMS = "/user/reSms?op=newmobile";

    /**
     * 更换手机号 发送验证码
     */
    public final static String PATH_CHANGE_TELEPHONE_SMS = "/user/reSms?op=remobile";

    /**
     * 重置手机号 发送验证码
     */
    public final static String PATH_RESET_MOBLE_AUTH_CODE = "/user/reSms?op=remobile";

    /**
     * 请求重置密码 发送验证码
     */
    public final static String PATH_RESET_PASSWORD_AUTH_CODE = "/user/reSms?op=repassword";

    /**
     * 文章分类
     */
    public final static String PATH_CMS_LIST = "/common/getCmsCat";

    /**
     * 文章分类根节点
     */
    public final static String PATH_CMS_CAT_ROOTS = "/common/getCmsCatRoots";

    /**
     * 地区全部数据
     */
    public final static String PATH_ALL_AREA = "/common/getAllArea";

    /**
     * 地区省份列表
     */
    public final static String PATH_ALL_PROVINCE = "/common/getAllProvince";

    /**
     * 地区省份下级列表
     */
    public final static String PATH_AREA_LIST_TREE = "/common/getAreaListTree";

    /**
     * 选择全部医院详情
     */
    public final static String PATH_ALL_HOSPTIAL = "/common/getAllHospital";

    /**
     * 身体状况  疾病
     */
    public final static String PATH_CONDITION = "/common/getConditionDict";

    /**
     * 广告列表
     */
    public final static String PATH_GET_RECOMMENDS = "/common/getRecommends";
    /**
     * Sits under the advert-list heading with PATH_GET_RECOMMENDS, but it is a separate path.
     */
    public final static String PATH_GET_SPLASH_SCREEN = "/common/getSplashScreen";

    /**
     * 文章分类树
     */
    public final static String PATH_CMS_CAT_TREE = "/common/getCmsCatTree";

    /**
     * 文章分类树
     */
    public final static String PATH_CMS_CAT_CHILDREN = "/common/getCmsCatChildren?parentId=";

    /**
     * 文章子分类
     */
    public final static String PATH_CMS_CAT_CHILD = "/common/getCmsCatChildren?parentId=";

    /**
     * 消息列表
     */
    public final static String PATH_GET_MESSAGE_LIST = "/common/getMessageList";

    /**
     * 消息详情
     */
    public final static String PATH_GET_MESSAGE = "/common/getMessage";

    /**
     * 消息数
     */
    public final static String PATH_GET_MESSAGE_COUNT = "/common/getMessageCount";

    /**
     * 未读消息数
     */
    public final static String PATH_UNREAD_MSG_COUNT = "/common/countUnreadMessage";

    /**
     * 提交客户端信息
     */
    public final static String PATH_POST_CLIENT_INFO = "/common/postClientInfo";

    /**
     * 医院查询
     */
    public final static String PATH_HOSPTIAL = "/common/getHospital?address=&reginCode=";

    /**
     * 搜索内容
     */
    public final static String PARAM_SEARCH_KEYWORD = "keys";

    /**
     * 医院名称
     */
    public final static String PARAM_HOSPITAL = "hospital";

    /**
     * 科室名字
     */
    public final static String PARAM_DEPARTMENTS = "departments";

    /**
     * id
     */
    public final static String PARAM_ID = "id";

    /**
     * 标签
     */
    public final static String PARAM_TAG = "tag";

    /**
     * 级别值
     */
    public final static String PARAM_MODE_ID = "mode_id";

    /**
     * 医院列表
     */
    public final static String PATH_HOSPITAL_LIST = "/common/getHospital";

    /**
     * 名称
     */
    public final static String PARAM_NAME = "name";

    /**
     * 区域ID
     */
    public final static String PARAM_AREA_ID = "areaId";

    /**
     * 商店ID
     */
    public final static String PARAM_SHOP_ID = "shop_id";

    /**
     * 商店 图片 Url
     */
    public final static String PARAM_IMAGE_URL = "img_url";

    /**
     * 商店 图片 文字描述
     */
    public final static String PARAM_IMAGE_ALT = "img_alt";

    /**
     * 功能
     */
    public final static String PARAM_FUNCTION = "function";

    /**
     * 数量
     */
    public final static String PARAM_AMOUNT = "amount";

    /**
     * 图文咨询问题表单
     */
    public final static String PARAM_QUESTION_DESCIBE = "questionJson";

    /**
     * 提交服务建议
     */
    public final static String PATH_POST_SERVICE_SUGGEST = "/service/postServiceSuggest";

    /**
     * 服务 表单描述
     */
    public final static String PARAM_SERVICESUGGESTJSON = "serviceSuggestJson";

    /**
     * 图文咨询 订单ids
     */
    public final static String PARAM_IDS = "ids";

    /**
     * 服务日期
     */
    public final static String PARAM_SERVICEDATE = "serviceDate";

    /**
     * 代金券 id
     */
    public final static String PARAM_TICKET_ID = "ticketId";

    /**
     * 红包 id
     */
    public final static String PARAM_RED_PACKET_ID = "rpId";

    /**
     * 红包 密码
     */
    public final static String PARAM_RED_PACKET_PASSWD = "passwd";

    /**
     * 区域编码
     */
    public final static String PARAM_REGIN_CODE = "reginCode";

    /**
     * 最后更新时间
     */
    public final static String PARAM_LAST_AREA_UPDATE = "lastUpdateTime";

    /**
     * modeOne
     */
    public final static String PARAM_MODEONE = "model";

    /**
     * 父级ID
     */
    public final static String PARAM_PARENT_ID = "parentId";

    /**
     * 最新的药品规格网址
     */
    public final static String PATH_NEW_DRUG_SPECIA = "/archive/queryNextUpdateDrugSpec?lastUpdateTime=";

    /**
     * 最新药品网址
     */
    public final static String PATH_NEW_DRUG = "/archive/queryNextUpdateDrug?lastUpdateTime=";

    /**
     * 原手机号
     */
    public final static String PARAM_ACCOUNT = "account";

    /**
     * 新手机号
     */
    public final static String PARAM_NEW_MOBILE = "newMobile";

    /**
     * 短信验证码
     */
    public final static String PARAM_AUTH_CODE = "code";

    /**
     * 新密码
     */
    public final static String PARAM_NEW_PASSWORD = "newPassword";

    /**
     * 首页BloodSugar 四柱 的四个关键属性
     */
    public final static String PARAM_BLOOD_SUGAR = "blood_sugar";

    /**
     * 首页BloodSugar 四柱 的四个关键属性
     */
    public final static String PARAM_RETURN_TIME = "return_time";

    /**
     * 测量值血糖记录类型
     */
    public final static String PARAM_BLOOD_SUGAR_TYPE = "blood_sugar_type";

    /**
     * 通用参数
     */
    public final static String PARAM_ORDER_IDS = "orderIds";
    /**
     * Singular "orderId", while PARAM_ORDER_IDS above holds the plural "orderIds". The two keys
     * differ by one letter, so the right one has to be chosen with care.
     */
    public final static String PARAM_ORDER_ID = "orderId";
    /**
     * These three ids use snake case, unlike the camel-case "orderId" and "catId" around them.
     */
    public final static String PARAM_ASK_ID = "ask_id";
    public final static String PARAM_ANSWER_ID = "answer_id";
    public final static String PARAM_ARTICLE_ID = "article_id";
    /**
     * The key is "catId", much shorter than the constant's name.
     */
    public final static String PARAM_ARTICLE_CAT_ID = "catId";
    public final static String PARAM_ORDER_STATUS = "orderStatus";
    /**
     * "payType" is a key. PARAM_COUPON_TYPE further down is the separate key "couponType".
     */
    public final static String PARAM_PAY_TYPE = "payType";
    public final static String PARAM_BANK = "bank";
    public final static String PARAM_BIN = "bin";
    public final static String PARAM_NOTIFY_STR = "notifyStr";
    public final static String PARAM_PRICE = "price";
    /**
     * The key is the two-letter word "in", sent as written.
     */
    public final static String PARAM_IN = "in";
    public final static String PARAM_RESULT_STATUS = "resultStatus";
    public final static String PARAM_CHECKED = "checked";
    public final static String PARAM_COUNT = "count";
    public final static String PARAM_DATE = "date";
    /**
     * The name is spelled CREAT, but the key it holds is "createTime".
     */
    public final static String PARAM_CREAT_TIME = "createTime";
    /**
     * "time" is also held by PARAM_PHONETIME, so either name yields the same key.
     */
    public final static String PARAM_TIME = "time";
    public final static String PARAM_WEEK = "week";
    public final static String PARAM_TITLE = "title";
    public final static String PARAM_KEY = "key";
    public final static String PARAM_VALUE = "value";
    public final static String PARAM_SORT = "sort";
    /**
     * Singular "note". PARAM_NOTES further down holds "notes", a different key.
     */
    public final static String PARAM_NOTE = "note";
    public final static String PARAM_OTHER = "other";

    //反馈内容
    public final static String PARAM_FEEDBACK_CONTENT = "content";

    //批量删除消息
    public final static String PATH_DELETE_MESSAGE_BY_ID = "/common/batchDeleteMessage";

    //分页与搜索参数
    public final static String PARAM_KEY_WORD = "keyword";
    /**
     * "page" is a different key from PARAM_PAGENO ("pageNo"). Both exist here, so the request
     * decides which one applies.
     */
    public final static String PARAM_PAGE = "page";

    //收货地址
    public final static String PATH_RECEADDR_LIST = "/trade/getReceAddrList";
    /**
     * Post and delete of receiving addresses are both /trade paths. The list path is
     * PATH_RECEADDR_LIST just above.
     */
    public final static String PATH_POST_RECEADDR = "/trade/postReceAddr";
    public final static String PATH_DELETE_RECEADDR_LIST = "/trade/delReceAddrList";

    //添加地址需要的参数 发送
    public final static String PARAM_ADDRESS = "address";
    /**
     * These keys start with "rece" and use camel case. PARAM_ADDRESS just above is the plain key
     * "address".
     */
    public final static String PARAM_RECEA_NAME = "receName";
    public final static String PARAM_RECEA_MOBILE = "receMobile";
    public final static String PARAM_RECEADDR = "receAddr";
    /**
     * The key is "complete", the same text as PARAM_COMPLETE further down. The name PARAM_SEVER is
     * used as it stands.
     */
    public final static String PARAM_SEVER = "complete";
    public final static String PARAM_RECEA_POSTCODE = "recePostcode";
    public final static String PARAM_DEFAULT_ADDRESS = "receDefault";
    /**
     * The key is "status". PARAM_STATE further down holds "state", so the two are not the same
     * field.
     */
    public final static String PARAM_STATES = "status";
    /**
     * "pageNo" and "pageSize" form a pair of keys for paged requests.
     */
    public final static String PARAM_PAGENO = "pageNo";
    public final static String PARAM_PAGE_SIZE = "pageSize";
    public final static String PARAM_GROUPID = "groupId";
    /**
     * An endpoint path despite the PARAM_ prefix. PATH_TYPE_SERVICE_MESSAGE_AMOUNT at the end of
     * the file holds the same text.
     */
    public final static String PARAM_MODESERVICENAV = "/service/getModeServiceNav";

    /**
     * Same text as PARAM_SEVER above.
     */
    public final static String PARAM_COMPLETE = "complete";
    /**
     * The name says DRUP_TIME, but the key it holds is "clock_time".
     */
    public static final String PARAM_DRUP_TIME = "clock_time";
    public static final String PARAM_STATE = "state";

    /**
     * Delete, list and post of drug alarm clocks are /service paths. The form travels under the
     * key in PARAM_COMMIT_USE_DRUG_ALARM.
     */
    public static final String PATH_DELETE_USE_DRUG_ALARM = "/service/deleteClock";
    public static final String PATH_DRUP_ALARM_LIST = "/service/getDrupAlarmClockList";
    public static final String PATH_POST_DRUP_ALARM = "/service/postDrupAlarmClock";
    public static final String PARAM_COMMIT_USE_DRUG_ALARM = "drupAlarmClockJson";
    /**
     * Snake-case "service_id", distinct from PARAM_SERVICEID ("serviceId").
     */
    public static final String PARAM_SERVICE_ID = "service_id";

    /**
     * The three names ZOW, ONE and TWO hold "day0", "day1" and "day2".
     */
    public static final String PARAM_DAY_ZOW = "day0";
    public static final String PARAM_DAY_ONE = "day1";
    public static final String PARAM_DAY_TWO = "day2";
    /**
     * This one holds "day-1", with a hyphen and a one, not "day3". Code reading it by name gets
     * that exact text.
     */
    public static final String PARAM_DAY_THREE = "day-1";

    /**
     * The key "drugPlanJson" sits beside the drug-plan paths PATH_POST_DRUG_PLAN,
     * PATH_DELETE_DRUG_PLAN and PATH_GET_DRUG_PLAN.
     */
    public static final String PARAM_DRUG_PLAN_JSON = "drugPlanJson";

    /**
     * This has the same text as PATH_HOSPTIAL above. The string already carries an empty address
     * and ends in "reginCode=", so anything appended fills only reginCode. Appending "abc" yields
     * "/common/getHospital?address=&reginCode=abc". To send an address as well, the query has to
     * be rebuilt rather than appended to.
     */
    public static final String PATH_HOSPITAL = "/common/getHospital?address=&reginCode=";

    /**
     * Holds "time", the same key as PARAM_TIME.
     */
    public static final String PARAM_PHONETIME = "time";
    /**
     * An endpoint path under /service despite the PARAM_ prefix.
     */
    public static final String PARAM_POSTTELEPHONETIME = "/service/postTelephoneTime";
    /**
     * A snake-case key. The three keys after it are plain lower-case words.
     */
    public static final String PARAM_BSM_ID = "bsm_id";
    public static final String PARAM_PLACE = "place";
    public static final String PARAM_POSITION = "position";
    /**
     * "notes" is plural, separate from PARAM_NOTE ("note").
     */
    public static final String PARAM_NOTES = "notes";

    /**
     * The key is spelled "diabeteseJson" and must be sent that way to match.
     */
    public static final String PARAM_DIABETESEJSON = "diabeteseJson";

    //下单
    public static final String PARAM_ADDPRICE = "addPrice";
    /**
     * The key is spelled "payller" and is sent exactly as written.
     */
    public static final String PARAM_PAYLLER = "payller";
    public static final String PARAM_SEX = "sex";
    public static final String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_COUPON_TYPE = "couponType";
    /**
     * Plural "couponIds", next to the singular-type key "couponType" on the line above.
     */
    public static final String PARAM_COUPON_IDS = "couponIds";
    public static final String PARAM_PHONE_JSON = "phoneJson";

    //认证信息和医生设置
    public static final String PARAM_CERTIFICATIONJSON = "certificationJson";
    /**
     * Paired with "certificationJson" on the line above. Each key carries its own form.
     */
    public static final String PARAM_DOCTORSETTINGJSON = "doctorSettingJson";

    //医生信息
    public static final String PARAM_SAVEDOCTOR = "/user/saveDoctor";
    /**
     * "doctorJson" is the key for the form. PARAM_SAVEDOCTOR just above is the path it
     * accompanies.
     */
    public static final String PARAM_DOCTORJSON = "doctorJson";
    public static final String PARAM_GOODAT = "goodat";
    /**
     * Snake-case keys "job_title" and "face_photo", unlike "goodat" above.
     */
    public static final String PARAM_JOBTITLE = "job_title";
    public static final String PARAM_FACE = "face_photo";

    //确诊信息
    public static final String PARAM_CONFIRM_SYMPTOM = "symptom";
    /**
     * "confirm_time" and "treat_mode" are snake case, while "symptom" and "matter" are single
     * words.
     */
    public static final String PARAM_CONFIRM_TIME = "confirm_time";
    public static final String PARAM_TREAT_MODE = "treat_mode";
    public static final String PARAM_MATTER = "matter";

    //医生资质
    public final static String PATH_DOCTOR_QUALITY = "/user/getDoctorQuality";
    // 药品规格
    public final static String PATH_DRUGS_INFO = "/archive/getDrugSpecByDrugId?id=";

    /**
     * Same text as PARAM_MODESERVICENAV, so both names reach "/service/getModeServiceNav". Editing
     * one does not change the other.
     */
    public static final String PATH_TYPE_SERVICE_MESSAGE_AMOUNT = "/service/getModeServiceNav";
}
