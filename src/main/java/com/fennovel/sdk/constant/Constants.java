/*
 * Holds the SDK's shared settings in one place: broadcast action names, service base addresses and
 * relative request paths, query and chat-row type codes, Handler message codes, time spans and
 * user-facing prompt strings. Every member except DEBUG_ENABLED is a static final primitive or
 * String set by a constant expression, so the compiler copies its value into each class that reads
 * it, and changing one means rebuilding those classes. DEBUG_ENABLED alone is mutable, so readers
 * see its current value at run time.
 */
package com.fennovel.sdk.constant;

public class Constants {
    // 此常量 为 debug模式
    public static boolean DEBUG_ENABLED = false;

    // 向JIMI客户端IM广播 启动IM 的action
    public static final String ACTION_IM_START = "com.jd.start.jd.im.dd";
    /**
     * ACTION_IM_START with a ".ask" suffix; intent actions match as exact strings, so a receiver
     * filtering on one does not receive the other.
     */
    public static final String ACTION_IM_START_ASK = "com.jd.start.jd.im.dd.ask";
    // 启动JIMI 的action
    public static final String ACTION_JIMI_START = "com.jd.start.jd.jimi";
    // 安装IM相关
    public static final String IM_INTENT_ACTION = "android.intent.action.im";
    public static final String ACTION_INSTALL_IM = "com.jd.IM_JIMI_SEND_INSTALL_IM";
    public static final String IM_PACKGENAME = "com.jd.mobiledd.sdk";
    // 安装JIMI相关
    public static final String JIMI_INTENT_ACTION = "android.intent.action.jimi";
    public static final String ACTION_INSTALL_JIMI = "com.jd.IM_JIMI_SEND_INSTALL_JIMI";
    public static final String DOMAIN_COMMENTS_URL = "http://robot.example/feedback/sessionStatisfiedType.action?";
    // 埋点相关
    public static final String DOMAIN_BURIED_POINT_LOGIN_URL = "http://robot.example/mobileIndex.action?";
    public static final String DOMAIN_BURIED_POINT_TO_IM_URL = "http://robot.example/feedback/chageToManual.action?";
    public static final String DOMAIN_BURIED_POINT_DATA = "http://robot.example/mobilestatistic/count.action?";
    // 跳转IM相关
    public static final String IM_DOMAIN = "http://talk.example/";
    public static final String REQUEST_JUMP_TO_IM_URL = "mobile/api?";
    public static final String PROTOCOL_JUMP_TO_IM = "m_jimi_to_chat_time";
    public static final String CLIENT_PLATFORM = "jimi_sdk_apk";
    public static final String TRACKER_DOMAIN = "http://talk.example";
    public static final String CLIENT_TRACKER_TYPE = "dd_sdk_apk";
    /**
     * Same host as TRACKER_DOMAIN; the pairs differ only in the client tracker type string.
     */
    public static final String TRACKER_DOMAIN_T = "http://talk.example";
    public static final String CLIENT_TRACKER_TYPE_T = "dd_sdk_apk_test";

    public static final String CHECK_VERSION_URL = "http://version.example/verCheck/versionQuery.action";

    // domian
    public static final String DOMAIN = "http://robot.example/";
    public static final String JIMI_REQUEST_MSITE = "http://mobile.example/union/index.action?";
    public static final String JIMI_PRODUCT_RECOMMEND_TYPE = "productRecommendList";

    /**
     * 1000 * 60 is computed in int as 60000, then the long literal 60l widens the product, giving
     * 3,600,000 milliseconds.
     */
    public static final long HOUR_TIME = 1000 * 60 * 60l;// 一小时
    public static final int HOUR_TIMES_T = 15; // 测试
    /**
     * 1000 * 60l gives 60,000 milliseconds, one minute, the shorter counterpart to HOUR_TIME.
     */
    public static final long HOUR_TIME_T = 1000 * 60l;

    // 文件名
    public static final String APP_CONFIG_FILE_NAME = "__COM_JD_JIMI_SDK__";
    /**
     * Type codes across this class take distinct values: COMMON_RIGHT_CHAT_TYPE 0,
     * COMMON_QUERY_TYPE 1, LASTEST_ORDER_MONTH_QUERY_TYPE 2, DELIVERY_QUERY_TYPE 3,
     * ORDER_TRACK_QUERY_TYPE 4, this one 5, PRODUCT_RECOMMEND_LIST 6 and COMMON_LEFTT_CHAT_TYPE 7,
     * so a new code should take an unused number if they are compared against one another.
     */
    public static final int TOP_LEFT_TYPE = 5;
    public static final int PRODUCT_RECOMMEND_LIST = 6;// 商品推荐
    /** 通用请求 接口 **/
    public static final int COMMON_QUERY_TYPE = 1;
    public static final int COMMON_RIGHT_CHAT_TYPE = 0;
    public static final int COMMON_LEFTT_CHAT_TYPE = 7;// 智能机器人发言类型
    /**
     * Relative paths like this one carry no leading slash while DOMAIN ends in one, so joining
     * them gives a single separator; a trailing "?" means parameters follow directly.
     */
    public static final String COMMON_REQUEST_URL = "ask/ask.action?";
    public static final String COMMON_SELECTED_REQUEST_URL = "faqAsk/getFaqAnswerByFaqId.action?";
    public static final String GET_HOT_KEYWORDS = "hotkeywords";
    /**
     * Prompt texts are plain literals, not Android string resources, so resource qualifiers never
     * localise them.
     */
    public static final String JIMI_COMMON_RESULT_NO_ANSWER = "主人,您的问题已经超出我的知识范围了......";
    public static final String JIMI_COMMON_RESULT_NO_RECOMMEND_ANSWER = "主人,没有找到可以推荐的商品......";
    public static final String JIMI_COMMON_RESULT_RECOMMEND_PRODUCT = "JIMI给您推荐:";
    public static final String JIMI_REQUEST_TIPS = "请稍候JIMI正在思考中...";
    public static final String FIND_NEW_VERSION = "发现新的版本";
    public static final String UPDATE_VERSION_NOW = "立即更新";
    public static final String UPDATE_VERSION_NEXT = "稍候再说";
    // 配送相关
    public static final int DELIVERY_QUERY_TYPE = 3;
    public static final int ORDER_TRACK_QUERY_TYPE = 4;
    /**
     * Unlike the next two delivery paths, this one and LASTMONTH_ORDER_REQUEST_URL end without
     * "?", so any query string needs its own separator.
     */
    public static final String DELIVERY_INIT_REQUEST_URL = "delivery/deliveryInitAddress.action";
    public static final String DELIVERY_NEXT_REQUEST_URL = "delivery/getNextArea.action?";
    public static final String DELIVERY_SEARCH_REQUEST_URL = "delivery/delivery.action?";
    public static final String JIMI_DELIVERY_SELECTED_ADDREES_IS = "您选择的配送地址是：";
    public static final String JIMI_DELIVERY_NO_SERVICES = "这个地区没有配送服务";
    public static final String JIMI_DELIVERY_SERVICES = "配送服务";
    public static final String JIMI_DELIVERY_OWNER_YOUR_NOT_SELECTED_NOTHING_ADDREES = "主人,您没有选择任何地址.......";
    public static final String JIMI_DELIVERY_YOUR_NOT_SELECTED_NOTHING_ADDREES = "您没有选择任何地址:";
    public static final String JIMI_DELIVERY_YOUR_SELECTED_ADDREES = "这个地区支持的配送服务:";
    public static final String JIMI_NOT_RESPONSE_PLS_CHECK_NETWORK = "主人,JIMI无响应,请检查网络";
    // 登录相关
    public static final String lOGIN_JIMI_REQUEST_URL = "cookie/general.action?";
    /**
     * These full addresses already contain a query with functionId, so any further parameter has
     * to join with "&".
     */
    public static final String lOGIN_M_MAINSITE_REQUEST_URL = "http://gateway.example/client?functionId=login";
    public static final String JIMI_REQUEST_MAINSITE_TOKENKEY = "http://gateway.example/client.action?functionId=genToken";
    public static final String JIMI_LOGIN_IFLYTEK_FAIL = "登录讯飞失败...";
    public static final String JIMI_AUTH_FAIL_PLS_RELOGIN = "JIMI验证失败,请重新登录";
    /**
     * The _T host and port values are identical to these, so choosing between the two sets changes
     * nothing as written.
     */
    public static final int DEFAULT_SERVER_PORT = 6180;
    public static final String DEFAULT_SERVER_HOST = "im-server.example";
    public static final String DEFAULT_USER_NAME_T = "demo_user01";
    public static final String LASTMONTH_ORDER_REQUEST_URL = "lastestMonthOrder/getLatestMonthOrderList.action";
    public static final int DEFAULT_SERVER_PORT_T = 6180;
    public static final String DEFAULT_SERVER_HOST_T = "im-server.example";
    /**
     * Starts with "/", unlike the other relative paths, and host strings such as TRACKER_DOMAIN
     * end without one.
     */
    public static final String REQUEST_SERVER_URL = "/clientRoute.action?";
    public static final String ORDER_TRACE_REQUEST_URL = "orderTrace/orderTrace.action?";
    // 登录注册相关
    public static final String REGISTER_URL = "https://account.example/user/mobileRegister.action";
    public static final String FORGET_PWD_URL = "https://account.example/findloginpassword/fillAccountName.action";
    public static final int LASTEST_ORDER_MONTH_QUERY_TYPE = 2;
    public static final String VERSION_UPDATE_SERVER_HOST = "version.example";

    /** 通用提示 **/
    public static final String DOWNLOADING_DIALOG_TITLE = "正在下载JIMI安装包";
    public static final String NETWORK_ERROR_TIPS = "网络请求失败,请检查您的网络";

    public static final String AUTH_LOGING = "正在验证帐号...";
    public static final String OK = "确认";
    public static final String JIMI_JUMP_URL_NULL = "您浏览地址为空，请重新进入";
    public static final String JIMI_REQUEST_CANCEL = "查询已取消";
    public static final String JIMI_REQUEST_IFLYTEK_NO_TALK = "主人，您啥也没说.....";
    public static final String JIMI_WELECOME_BACK = "主人,欢迎您回来...";
    public static final String JIMI_JUMP_MSITE_FAIL = "主人,跳转页面失败请稍后再试......";
    public static final String JIMI_ORDER_REQUEST_NO_DATA = "主人,没有订单数据哦.....";
    public static final String JIMI_LASTMONTH_FINDBELOW_ORDER = "您好,为您找到以下订单:";
    public static final String JIMI_MY_ORDER = "我的订单";
    public static final String JIMI_REQUEST_WAITING = "请稍候...";
    /**
     * A Handler tells messages apart only by their what value, so these two codes must differ from
     * every other code sent to the same Handler.
     */
    public static final int HANDLER_MSG_HIDE_NETWORK_TIPS = 10;
    public static final int HANDLER_MSG_SHOW_NETWORK_TIPS = 11;
    public static final String JIMI_REQUEST_JUMP_TO_IM_TIPS = "请求跳转到IM";
    public static final String TIPS = "提示";
    // 下载apk相关
    public static final int DOWNLOAD_APK_REQUEST_CODE = 15;
    /**
     * These texts end in a colon, so a reason or a count can follow straight after them.
     */
    public static final String DOWNLOAD_APK_FAIL = "JIMI智能机器人安装包下载失败:";
    public static final String DOWNLOADED_TIPS = "已下载 : ";
    public static final String DOWNLOADING_PLS_WAIT_MOMENT = "等待下载中，请稍后...";
}
