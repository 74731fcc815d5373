/*
 * Gives names to the integer status codes and the fixed message texts that the SDK's callers
 * compare against. Every member is a public static final constant, and no code here runs or
 * changes state. Codes prefixed MSP_ occupy the 10031 to 18000 range plus -1 and -2. The other
 * ERROR_ codes sit in 20000 to 26999 and are split into blocks by thousand or hundred. SUCCESS is
 * the only zero value. Several ERROR_ names share one value, so a received code cannot always be
 * mapped back to a single name.
 */
package com.jd.csp.speexsdk.sdk;

/**
 * Each constant has a primitive or String type and a constant initializer, so Java copies its
 * value into every class that reads it at compile time; changing a number here only reaches
 * callers that are recompiled against this class.
 */
public class JdErrorCode {
    /**
     * The 20001 to 20003 values below are reused later by ERROR_NOTCONNECTED,
     * ERROR_SERVICINGTIMEOUT and ERROR_INPUTTIMEOUT, so a comparison with either name of a pair
     * gives the same result.
     */
    public static final int ERROR_NO_NETWORK = 20001;
    public static final int ERROR_NETWORK_TIMEOUT = 20002;
    public static final int ERROR_NET_EXCEPTION = 20003;
    /**
     * ERROR_UNKNOW (20004) and ERROR_UNKNOWN (20999, declared further down) are separate values,
     * so a check against one will not match the other.
     */
    public static final int ERROR_UNKNOW = 20004;
    public static final int ERROR_SERVICEERROR = 20005;
    /**
     * Shares 20005 with ERROR_SERVICEERROR; a switch that lists both names as case labels fails to
     * compile as a duplicate case, and a handler for one also catches the other.
     */
    public static final int ERROR_NO_MATCH = 20005;
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_NO_SPEECH = 20007;
    /**
     * 20000 is the lowest value in the 20xxx block even though it is declared after 20007.
     */
    public static final int ERROR_SMALLVOICE = 20000;
    public static final int ERROR_SPEECH_TIMEOUT = 20008;
    /**
     * Same value as ERROR_UNKNOW (20004), so an invalid-result code and an unknown-error code
     * compare equal.
     */
    public static final int ERROR_INVALID_RESULT = 20004;
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
    /**
     * These three repeat 20003, 20001 and 20002, the values of ERROR_NET_EXCEPTION,
     * ERROR_NO_NETWORK and ERROR_NETWORK_TIMEOUT, in that order.
     */
    public static final int ERROR_INPUTTIMEOUT = 20003;
    public static final int ERROR_NOTCONNECTED = 20001;
    public static final int ERROR_SERVICINGTIMEOUT = 20002;
    /**
     * From here the 20xxx codes have values of their own again and rise by one per constant, from
     * 20010 to 20017.
     */
    public static final int ERROR_FILE_ACCESS = 20010;
    public static final int ERROR_PLAY_MEDIA=20011;
    public static final int ERROR_INVALID_PARAM=20012;
    public static final int ERROR_TEXT_OVERFLOW = 20013;
    public static final int ERROR_INVALID_DATA = 20014;
    public static final int ERROR_LOGIN = 20015;
    public static final int ERROR_PERMISSION_DENIED = 20016;

    /**
     * 20017 to 20021 continue the general block; a new code in this block must avoid every value
     * already used from 20000 upward, including the aliased ones above.
     */
    public static final int ERROR_INTERRUPT = 20017;
    public static final int ERROR_VERSION_LOWER=20018;
    public static final int ERROR_SYSTEM_PREINSTALL=20020;
    public static final int ERROR_UNSATISFIED_LINK=20021;


    /**
     * Engine codes form their own 21001 to 21005 block, separate from the 20xxx general codes.
     */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21002;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_ENGINE_CALL_FAIL = 21004;
    public static final int ERROR_ENGINE_BUSY = 21005;

    /**
     * Zero is the only success value here; MSP_ERROR_FAIL and MSP_ERROR_EXCEPTION are negative, so
     * a test such as code > 0 misses them while code != SUCCESS catches every other constant.
     */
    public static final int SUCCESS = 0;
    /**
     * 20999 is the highest code in the 20xxx block, well above the 20000 to 20021 run, so it stays
     * clear of values added to that run.
     */
    public static final int ERROR_UNKNOWN = 20999;

    /**
     * Codes for local processing take the 22001 to 22004 block.
     */
    public static final int ERROR_LOCAL_NO_INIT=22001;
    public static final int ERROR_LOCAL_RESOURCE=22002;
    public static final int ERROR_LOCAL_ENGINE=22003;
    public static final int ERROR_IVW_INTERRUPT=22004;

    /**
     * Declared 25001, 25002, then 25000; together with the 25101 to 25121 ERROR_IVW_ block near
     * the end they make up the 25xxx range.
     */
    public final static int ERROR_IVW_RESVER_NOMATCH = 25001;
    public final static int SPEECH_ERROR_IVW_INVALID_RESTYPE = 25002;
    public final static int ERROR_IVW_ENGINE_UNINI = 25000;

    /**
     * The MSP_ network group is declared from 10225 down to 10200 with no gaps, 26 values; range
     * checks such as 10200 <= code <= 10225 cover exactly these.
     */
    public final static int MSP_ERROR_NET_INVALID_KEY = 10225;
    public final static int MSP_ERROR_NET_INVALID_SERVER_CERT = 10224;
    public final static int MSP_ERROR_NET_INVALID_CLIENT_CERT = 10223;
    public final static int MSP_ERROR_NET_INVALID_ROOT_CERT = 10222;
    public final static int MSP_ERROR_NET_SSL_HANDSHAKE = 10221;
    public final static int MSP_ERROR_CLIENT_AREA_CHANGE = 10220;
    public final static int MSP_ERROR_CLIENT_CLOSE = 10219;
    public final static int MSP_ERROT_CLIENT_TIME_OUT = 10218;
    public final static int MSP_ERROR_MSS_TIME_OUT = 10217;
    public final static int MSP_ERROR_NFL_INNER_ERROR = 10216;
    public final static int MSP_ERROR_NET_INIT = 10215;
    public final static int MSP_ERROR_NET_DNS = 10214;
    public final static int MSP_ERROR_NET_NOTDGRAMSOCK = 10213;
    public final static int MSP_ERROR_NET_CONNECTCLOSE = 10212;
    public final static int MSP_ERROR_NET_NOTLISTEN = 10211;
    public final static int MSP_ERROR_NET_NOTBIND = 10210;
    public final static int MSP_ERROR_NET_NOTOPENSOCK = 10209;
    public final static int MSP_ERROR_NET_BINDSEQUENCE = 10208;
    public final static int MSP_ERROR_NET_BADADDRESS = 10207;
    public final static int MSP_ERROR_NET_INVALIDSOCK = 10206;
    public final static int MSP_ERROR_NET_RECVSOCK = 10205;
    public final static int MSP_ERROR_NET_SENDSOCK = 10204;
    public final static int MSP_ERROR_NET_ACCEPTSOCK = 10203;
    public final static int MSP_ERROR_NET_CONNECTSOCK = 10202;
    public final static int MSP_ERROR_NET_OPENSOCK = 10201;
    public final static int MSP_ERROR_NET_GENERAL = 10200;
    /**
     * This small group is declared as 10144, 10142, 10143, 10140, 10141, so its numeric order
     * differs from its source order.
     */
    public final static int MSP_ERROR_OVERFLOW_IN_GROUP = 10144;
    public final static int MSP_ERROR_NO_USER = 10142;
    public final static int MSP_ERROR_NO_GROUP = 10143;
    public final static int MSP_ERROR_BOS_TIMEOUT = 10140;
    public final static int MSP_ERROR_GROUP_EMPTY = 10141;
    /**
     * Declared in descending order from 10138; the run then drops to 10133 and continues down one
     * at a time.
     */
    public final static int MSP_ERROR_BUSY_LEXUPDATING = 10138;
    public final static int MSP_ERROR_BUSY_GRMBUILDING = 10137;
    public final static int MSP_ERROR_USER_ACTIVE_ABORT = 10136;
    public final static int MSP_ERROR_MESSAGE_NOT_COMPLETE = 10133;
    public final static int MSP_ERROR_INVALID_OPERATION = 10132;
    public final static int MSP_ERROR_USER_CANCELLED = 10131;
    public final static int MSP_ERROR_CODING_LIB_NOT_LOAD = 10130;
    public final static int MSP_ERROR_CREATE_HANDLE = 10129;
    public final static int MSP_ERROR_CONFIG_INITIALIZE = 10128;
    public final static int MSP_ERROR_INVALID_MEDIA_TYPE = 10127;
    public final static int MSP_ERROR_CANCELED = 10126;
    public final static int MSP_ERROR_VERSION_CHECK = 10125;
    public final static int MSP_ERROR_INVALID_CONFIG = 10124;
    /**
     * MSP_ERROR_BUSY (10123) is unrelated in value to ERROR_ENGINE_BUSY (21005) and
     * MSP_ERROR_IVW_BUSY (11503), so each busy case needs its own comparison.
     */
    public final static int MSP_ERROR_BUSY = 10123;
    public final static int MSP_ERROR_LOAD_MODULE = 10122;
    public final static int MSP_ERROR_ALREADY_EXIST = 10121;
    public final static int MSP_ERROR_NO_RESPONSE_DATA = 10120;
    public final static int MSP_ERROR_NO_MORE_DATA = 10119;
    public final static int MSP_ERROR_NO_DATA = 10118;
    public final static int MSP_ERROR_NO_ENOUGH_BUFFER = 10117;
    public final static int MSP_ERROR_NOT_FOUND = 10116;
    public final static int MSP_ERROR_OPEN_FILE = 10115;
    public final static int MSP_ERROR_TIME_OUT = 10114;
    public final static int MSP_ERROR_OVERFLOW = 10113;
    public final static int MSP_ERROR_NULL_HANDLE = 10112;
    public final static int MSP_ERROR_NOT_INIT = 10111;
    public final static int MSP_ERROR_NO_LICENSE = 10110;
    public final static int MSP_ERROR_INVALID_DATA = 10109;
    public final static int MSP_ERROR_INVALID_HANDLE = 10108;
    public final static int MSP_ERROR_INVALID_PARA_VALUE = 10107;
    public final static int MSP_ERROR_INVALID_PARA = 10106;
    public final static int MSP_ERROR_ACCESS = 10105;
    public final static int MSP_ERROR_NOT_IMPLEMENT = 10104;
    public final static int MSP_ERROR_NOT_SUPPORT = 10103;
    public final static int MSP_ERROR_FILE_NOT_FOUND = 10102;
    public final static int MSP_ERROR_OUT_OF_MEMORY = 10101;
    /**
     * 10100 is the lowest value of the general MSP_ group that runs upward through 10144.
     */
    public final static int MSP_ERROR_GENERAL = 10100;
    /**
     * The only negative codes in the class, -1 and -2; they fall outside every numeric block, so
     * range-based grouping of codes has to treat them separately.
     */
    public final static int MSP_ERROR_FAIL = (-1);
    public final static int MSP_ERROR_EXCEPTION = (-2);
    /**
     * Database codes run upward from 10400 to 10408 without gaps.
     */
    public final static int MSP_ERROR_DB_GENERAL = 10400;
    public final static int MSP_ERROR_DB_EXCEPTION = 10401;
    public final static int MSP_ERROR_DB_NO_RESULT = 10402;
    public final static int MSP_ERROR_DB_INVALID_USER = 10403;
    public final static int MSP_ERROR_DB_INVALID_PWD = 10404;
    public final static int MSP_ERROR_DB_CONNECT = 10405;
    public final static int MSP_ERROR_DB_INVALID_SQL = 10406;
    public final static int MSP_ERROR_DB_INVALID_APPID = 10407;
    public final static int MSP_ERROR_DB_NO_UID = 10408;
    /**
     * Recognition codes are declared from 10710 down to 10700, each value used once.
     */
    public final static int MSP_ERROR_REC_PROC_MOD = 10710;
    public final static int MSP_ERROR_REC_URI_FETCH_ERROR = 10709;
    public final static int MSP_ERROR_REC_URI_TIMEOUT = 10708;
    public final static int MSP_ERROR_REC_URI_NOT_FOUND = 10707;
    public final static int MSP_ERROR_REC_INVALID_LANGUAGE = 10706;
    public final static int MSP_ERROR_REC_INVALID_MEDIA_TYPE = 10705;
    public final static int MSP_ERROR_REC_DUPLICATE_GRAMMAR = 10704;
    public final static int MSP_ERROR_REC_NO_ACTIVE_GRAMMARS = 10703;
    public final static int MSP_ERROR_REC_GRAMMAR_ERROR = 10702;
    public final static int MSP_ERROR_REC_INACTIVE = 10701;
    public final static int MSP_ERROR_REC_GENERAL = 10700;
    /**
     * 10800 to 10803, declared in ascending order.
     */
    public final static int MSP_ERROR_EP_GENERAL = 10800;
    public final static int MSP_ERROR_EP_NO_SESSION_NAME = 10801;
    public final static int MSP_ERROR_EP_INACTIVE = 10802;
    public final static int MSP_ERROR_EP_INITIALIZED = 10803;
    /**
     * 10900 to 10905, declared in ascending order.
     */
    public final static int MSP_ERROR_TUV_GENERAL = 10900;
    public final static int MSP_ERROR_TUV_GETHIDPARAM = 10901;
    public final static int MSP_ERROR_TUV_TOKEN = 10902;
    public final static int MSP_ERROR_TUV_CFGFILE = 10903;
    public final static int MSP_ERROR_TUV_RECV_CONTENT = 10904;
    public final static int MSP_ERROR_TUV_VERFAIL = 10905;
    /**
     * The 105xx resource group spans 10500 to 10511; 10503 and 10509 are the MSP_ERROR_RES_MISSING
     * and MSP_ERROR_RES_HEAD constants declared near the end of the MSP_ list.
     */
    public final static int MSP_ERROR_RES_GENERAL = 10500;
    public final static int MSP_ERROR_RES_LOAD = 10501;
    public final static int MSP_ERROR_RES_FREE = 10502;
    public final static int MSP_ERROR_RES_INVALID_NAME = 10504;
    public final static int MSP_ERROR_RES_INVALID_ID = 10505;
    public final static int MSP_ERROR_RES_INVALID_IMG = 10506;
    public final static int MSP_ERROR_RES_WRITE = 10507;
    public final static int MSP_ERROR_RES_LEAK = 10508;
    public final static int MSP_ERROR_RES_DATA = 10510;
    public final static int MSP_ERROR_RES_SKIP = 10511;
    /**
     * 10600 to 10603; these MSP_ speech codes are distinct from the ERROR_TTS_ codes in the 24000
     * block.
     */
    public final static int MSP_ERROR_TTS_GENERAL = 10600;
    public final static int MSP_ERROR_TTS_TEXTEND = 10601;
    public final static int MSP_ERROR_TTS_TEXT_EMPTY = 10602;
    public final static int MSP_ERROR_TTS_LTTS_ERROR = 10603;
    /**
     * The message group fills 10300 to 10325 with one constant per value, 26 in all.
     */
    public final static int MSP_ERROR_MSG_GENERAL = 10300;
    public final static int MSP_ERROR_MSG_PARSE_ERROR = 10301;
    public final static int MSP_ERROR_MSG_BUILD_ERROR = 10302;
    public final static int MSP_ERROR_MSG_PARAM_ERROR = 10303;
    public final static int MSP_ERROR_MSG_CONTENT_EMPTY = 10304;
    public final static int MSP_ERROR_MSG_INVALID_CONTENT_TYPE = 10305;
    public final static int MSP_ERROR_MSG_INVALID_CONTENT_LENGTH = 10306;
    public final static int MSP_ERROR_MSG_INVALID_CONTENT_ENCODE = 10307;
    public final static int MSP_ERROR_MSG_INVALID_KEY = 10308;
    public final static int MSP_ERROR_MSG_KEY_EMPTY = 10309;
    public final static int MSP_ERROR_MSG_SESSION_ID_EMPTY = 10310;
    public final static int MSP_ERROR_MSG_LOGIN_ID_EMPTY = 10311;
    public final static int MSP_ERROR_MSG_SYNC_ID_EMPTY = 10312;
    public final static int MSP_ERROR_MSG_APP_ID_EMPTY = 10313;
    public final static int MSP_ERROR_MSG_EXTERN_ID_EMPTY = 10314;
    public final static int MSP_ERROR_MSG_INVALID_CMD = 10315;
    public final static int MSP_ERROR_MSG_INVALID_SUBJECT = 10316;
    public final static int MSP_ERROR_MSG_INVALID_VERSION = 10317;
    public final static int MSP_ERROR_MSG_NO_CMD = 10318;
    public final static int MSP_ERROR_MSG_NO_SUBJECT = 10319;
    public final static int MSP_ERROR_MSG_NO_VERSION = 10320;
    public final static int MSP_ERROR_MSG_MSSP_EMPTY = 10321;
    public final static int MSP_ERROR_MSG_NEW_RESPONSE = 10322;
    public final static int MSP_ERROR_MSG_NEW_CONTENT = 10323;
    public final static int MSP_ERROR_MSG_INVALID_SESSION_ID = 10324;
    public final static int MSP_ERROR_MSG_INVALID_CONTENT = 10325;
    /**
     * Despite its prefix and name, 11000 is not SUCCESS, so code == SUCCESS is false for it and
     * code != SUCCESS treats it as an error unless a caller adds a check for this value.
     */
    public final static int MSP_ERROR_LOGIN_SUCCESS = 11000;
    public final static int MSP_ERROR_LOGIN_NO_LICENSE = 11001;
    public final static int MSP_ERROR_LOGIN_SESSIONID_INVALID = 11002;
    public final static int MSP_ERROR_LOGIN_SESSIONID_ERROR = 11003;
    public final static int MSP_ERROR_LOGIN_UNLOGIN = 11004;
    public final static int MSP_ERROR_LOGIN_INVALID_USER = 11005;
    public final static int MSP_ERROR_LOGIN_INVALID_PWD = 11006;
    /**
     * 11099 closes the 110xx login group, well apart from 11000 to 11006.
     */
    public final static int MSP_ERROR_LOGIN_SYSTEM_ERROR = 11099;
    /**
     * 11100 to 11110, ascending without gaps.
     */
    public final static int MSP_ERROR_HCR_GENERAL = 11100;
    public final static int MSP_ERROR_HCR_RESOURCE_NOT_EXIST = 11101;
    public final static int MSP_ERROR_HCR_CREATE = 11102;
    public final static int MSP_ERROR_HCR_DESTROY = 11103;
    public final static int MSP_ERROR_HCR_START = 11104;
    public final static int MSP_ERROR_HCR_APPEND_STROKES = 11105;
    public final static int MSP_ERROR_HCR_INIT = 11106;
    public final static int MSP_ERROR_HCR_POINT_DECODE = 11107;
    public final static int MSP_ERROR_HCR_DISPATCH = 11108;
    public final static int MSP_ERROR_HCR_GETRESULT = 11109;
    public final static int MSP_ERROR_HCR_RESOURCE = 11110;
    /**
     * Licence codes use 11200 to 11212; the next constant, 11250, lies above every one of them.
     */
    public final static int MSP_ERROR_AUTH_NO_LICENSE = 11200;
    public final static int MSP_ERROR_AUTH_NO_ENOUGH_LICENSE = 11201;
    public final static int MSP_ERROR_AUTH_INVALID_LICENSE = 11202;
    public final static int MSP_ERROR_AUTH_LICENSE_EXPIRED = 11203;
    public final static int MSP_ERROR_AUTH_NEED_MORE_DATA = 11204;
    public final static int MSP_ERROR_AUTH_LICENSE_TO_BE_EXPIRED = 11205;
    public final static int MSP_ERROR_AUTH_INVALID_MACHINE_ID = 11206;
    public final static int MSP_ERROR_AUTH_LOCAL_ASR_FORBIDDEN = 11207;
    public final static int MSP_ERROR_AUTH_LOCAL_TTS_FORBIDDEN = 11208;
    public final static int MSP_ERROR_AUTH_LOCAL_IVW_FORBIDDEN = 11209;
    public final static int MSP_ERROR_AUTH_APPID_NOT_MATCH = 11210;
    public final static int MSP_ERROR_AUTH_UID_NOT_MATCH = 11211;
    public final static int MSP_ERROR_AUTH_TRIAL_EXPIRED = 11212;
    /**
     * 11250 is greater than every other 112xx constant declared here, so code <
     * MSP_ERROR_AUTH_ERROR_END holds for each of them.
     */
    public final static int MSP_ERROR_AUTH_ERROR_END = 11250;
    /**
     * Device licence codes 11300 to 11306, following the pattern of the 112xx group.
     */
    public final static int MSP_ERROR_AUTH_DVC_NO_LICENSE = 11300;
    public final static int MSP_ERROR_AUTH_DVC_NO_ENOUGH_LICENSE = 11301;
    public final static int MSP_ERROR_AUTH_DVC_INVALID_LICENSE = 11302;
    public final static int MSP_ERROR_AUTH_DVC_LICENSE_EXPIRED = 11303;
    public final static int MSP_ERROR_AUTH_DVC_NEED_MORE_DATA = 11304;
    public final static int MSP_ERROR_AUTH_DVC_LICENSE_TO_BE_EXPIRED = 11305;
    public final static int MSP_ERROR_AUTH_DVC_EXCEED_LICENSE = 11306;
    /**
     * 11401 to 11408; no constant in this group takes 11400.
     */
    public final static int MSP_ERROR_ASE_EXCEP_SILENCE = 11401;
    public final static int MSP_ERROR_ASE_EXCEP_SNRATIO = 11402;
    public final static int MSP_ERROR_ASE_EXCEP_PAPERDATA = 11403;
    public final static int MSP_ERROR_ASE_EXCEP_PAPERCONTENTS = 11404;
    public final static int MSP_ERROR_ASE_EXCEP_NOTMONO = 11405;
    public final static int MSP_ERROR_ASE_EXCEP_OTHERS = 11406;
    public final static int MSP_ERROR_ASE_EXCEP_PAPERFMT = 11407;
    public final static int MSP_ERROR_ASE_EXCEP_ULISTWORD = 11408;
    /**
     * These 115xx MSP_ codes are separate from ERROR_IVW_INTERRUPT (22004) and the ERROR_IVW_
     * codes in 25xxx, so matching by name prefix alone does not collect all of them.
     */
    public final static int MSP_ERROR_IVW_MODEL_TRAINING = 11501;
    public final static int MSP_ERROR_IVW_MODEL_NO_FOUND = 11502;
    public final static int MSP_ERROR_IVW_BUSY = 11503;
    /**
     * 11600 to 11608 plus 11610, each used once.
     */
    public final static int MSP_ERROR_IVP_GENERAL = 11600;
    public final static int MSP_ERROR_IVP_EXTRA_RGN_SOPPORT = 11601;
    public final static int MSP_ERROR_IVP_TRUNCATED = 11602;
    public final static int MSP_ERROR_IVP_MUCH_NOISE = 11603;
    public final static int MSP_ERROR_IVP_TOO_LOW = 11604;
    public final static int MSP_ERROR_IVP_ZERO_AUDIO = 11605;
    public final static int MSP_ERROR_IVP_UTTER_TOO_SHORT = 11606;
    public final static int MSP_ERROR_IVP_TEXT_NOT_MATCH = 11607;
    public final static int MSP_ERROR_IVP_NO_ENOUGH_AUDIO = 11608;
    public final static int MSP_ERROR_IVP_MODEL_NOT_FOUND_IN_HBASE = 11610;
    /**
     * 11700 to 11712, one value per constant.
     */
    public final static int MSP_ERROR_IFR_NOT_FACE_IMAGE = 11700;
    public final static int MSP_ERROR_FACE_IMAGE_FULL_LEFT = 11701;
    public final static int MSP_ERROR_FACE_IMAGE_FULL_RIGHT = 11702;
    public final static int MSP_ERROR_IMAGE_CLOCKWISE_WHIRL = 11703;
    public final static int MSP_ERROR_IMAGE_COUNTET_CLOCKWISE_WHIRL = 11704;
    public final static int MSP_ERROR_VALID_IMAGE_SIZE = 11705;
    public final static int MSP_ERROR_ILLUMINATION = 11706;
    public final static int MSP_ERROR_FACE_OCCULTATION = 11707;
    public final static int MSP_ERROR_FACE_INVALID_MODEL = 11708;
    public final static int MSP_ERROR_FUSION_INVALID_INPUT_TYPE = 11709;
    public final static int MSP_ERROR_FUSION_NO_ENOUGH_DATA = 11710;
    public final static int MSP_ERROR_FUSION_ENOUGH_DATA = 11711;
    public final static int MSP_ERROR_FACE_MODEL_NOT_FOUND_IN_HBASE = 11712;
    /**
     * Base values of 12000 and 13000 with no further members declared in their thousands.
     */
    public final static int MSP_ERROR_HTTP_BASE = 12000;
    public final static int MSP_ERROR_ISV_NO_USER = 13000;
    /**
     * 14000 to 14006.
     */
    public final static int MSP_ERROR_LUA_BASE = 14000;
    public final static int MSP_ERROR_LUA_YIELD = 14001;
    public final static int MSP_ERROR_LUA_ERRRUN = 14002;
    public final static int MSP_ERROR_LUA_ERRSYNTAX = 14003;
    public final static int MSP_ERROR_LUA_ERRMEM = 14004;
    public final static int MSP_ERROR_LUA_ERRERR = 14005;
    public final static int MSP_ERROR_LUA_INVALID_PARAM = 14006;
    /**
     * 15000 to 15029; the value 15005 is not used by any constant here.
     */
    public final static int MSP_ERROR_MMP_BASE = 15000;
    public final static int MSP_ERROR_MMP_MYSQL_INITFAIL = 15001;
    public final static int MSP_ERROR_MMP_REDIS_INITFAIL = 15002;
    public final static int MSP_ERROR_MMP_NETDSS_INITFAIL = 15003;
    public final static int MSP_ERROR_MMP_TAIR_INITFAIL = 15004;
    public final static int MSP_ERROR_MMP_MAIL_SESSION_FAIL = 15006;
    public final static int MSP_ERROR_MMP_MAIL_LOGON_FAIL = 15007;
    public final static int MSP_ERROR_MMP_MAIL_USER_ILLEGAL = 15008;
    public final static int MSP_ERROR_MMP_MAIL_PWD_ERR = 15009;
    public final static int MSP_ERROR_MMP_MAIL_SOCKET_ERR = 15010;
    public final static int MSP_ERROR_MMP_MAIL_INIT_FAIL = 15011;
    public final static int MSP_ERROR_MMP_STORE_MNR_NO_INIT = 15012;
    public final static int MSP_ERROR_MMP_STORE_MNR_POOL_FULL = 15013;
    public final static int MSP_ERROR_MMP_STRATGY_PARAM_ILLEGAL = 15014;
    public final static int MSP_ERROR_MMP_STRATGY_PARAM_TOOLOOG = 15015;
    public final static int MSP_ERROR_MMP_PARAM_NULL = 15016;
    public final static int MSP_ERROR_MMP_ERR_MORE_TOTAL = 15017;
    public final static int MSP_ERROR_MMP_PROC_THRESHOLD = 15018;
    public final static int MSP_ERROR_MMP_SERVER_THRESHOLD = 15019;
    public final static int MSP_ERROR_MMP_PYTHON_NO_EXIST = 15020;
    public final static int MSP_ERROR_MMP_PYTHON_IMPORT_FAILED = 15021;
    public final static int MSP_ERROR_MMP_PYTHON_BAD_FUNC = 15022;
    public final static int MSP_ERROR_MMP_DB_DATA_ILLEGAL = 15023;
    public final static int MSP_ERROR_MMP_REDIS_NOT_CONN = 15024;
    public final static int MSP_ERROR_MMP_PMA_NOT_FOUND_STRATEGY = 15025;
    public final static int MSP_ERROR_MMP_TAIR_CONNECT = 15026;
    public final static int MSP_ERROR_MMP_PMC_SERVINFO_INVALID = 15027;
    public final static int MSP_ERROR_MMP_ALARM_GROUP_NULL = 15028;
    public final static int MSP_ERROR_MMP_ALARM_CONTXT_NULL = 15029;
    /**
     * 16000 to 16006.
     */
    public final static int MSP_ERROR_LMOD_BASE = 16000;
    public final static int MSP_ERROR_LMOD_NOT_FOUND = 16001;
    public final static int MSP_ERROR_LMOD_UNEXPECTED_BIN = 16002;
    public final static int MSP_ERROR_LMOD_LOADCODE = 16003;
    public final static int MSP_ERROR_LMOD_PRECALL = 16004;
    public final static int MSP_ERROR_LMOD_RUNTIME_EXCEPTION = 16005;
    public final static int MSP_ERROR_LMOD_ALREADY_LOADED = 16006;
    /**
     * 17000 and 18000 are single values, each alone in its thousand.
     */
    public final static int MSP_ERROR_BIZ_BASE = 17000;
    public final static int MSP_ERROR_NGX_LOG_MORE_TOTEL_SIZE = 18000;
    /**
     * 10031 is below every other positive MSP_ code and carries no ERROR_ in its name; a check
     * limited to the 10100-and-up groups will not see it.
     */
    public static final int MSP_MODEL_NEED_UPDATE = 10031;
    /**
     * Both values sit inside the 105xx resource group declared earlier, so any code that lists
     * that group by value includes them.
     */
    public static final int MSP_ERROR_RES_MISSING = 10503;
    public static final int MSP_ERROR_RES_HEAD = 10509;
    /**
     * Fixed Chinese-language message texts; nothing in this class links a text to an integer code,
     * so pairing them is left to the code that reads them.
     */
    public static final String STR_ERROR_NOTCONNECTED="网络连接失败";
    public static final String STR_ERROR_TOKEN="访问禁止：token ERROR";
    public static final String STR_ERROR_HTTPEXCEPTION="网路传输错误";
    public static final String STR_ERROR_INTERNELSERVEREXCEPTION="服务端错误错误";
    public static final String STR_ERROR_SOCKETEXCEPTION="Socket错误";
    public static final String STR_ERROR_INPUTTIMEOUT="语音输入超时";
    public static final String STR_ERROR_SMALLVOICE="声音太小";
    public static final String STR_ERROR_REQUEST="无效的请求";
    public static final String STR_ERROR_INTERNAL_SERVER="服务器内部错误";
    public static final String STR_ERROR_FILENOTFOUND="文件操作错误";
    public static final String STR_ERROR_AUTHORIZED="未经授权";
    public static final String STR_ERROR_NOT_FOUND_URL="无法找到指定位置的资源";
    public static final String STR_ERROR_SERVICEERROR=" 服务端错误";
    public static final String STR_ERROR_SERVICINGTIMEOUT="服务端超时";
    public static final String STR_WANNING_NULLVOICE="语音输入为空";
    public static final String STR_ERROR_UNKNOW="未知错误";
    /**
     * The ERROR_IVW_ block covers 25101 to 25121 with no gaps, declared partly out of order; the
     * ENROLL*_SUCESS values are nonzero, so code == SUCCESS is false for them as well.
     */
    public static final int ERROR_IVW_LIMITTED=25112;
    public static final int ERROR_IVW_TIME_OUT=25113;
    public static final int ERROR_IVW_ENROLL1_SUCESS=25114;
    public static final int ERROR_IVW_ENROLL1_FAILED=25115;
    public static final int ERROR_IVW_ENROLL2_SUCESS=25116;
    public static final int ERROR_IVW_ENROLL2_FAILED=25117;
    public static final int ERROR_IVW_ENROLL3_SUCESS=25118;
    public static final int ERROR_IVW_ENROLL3_FAILED=25119;
    public static final int ERROR_IVW_SPEECH_TOO_SHORT=25120;
    public static final int ERROR_IVW_SPEECH_STOP=25121;
    /**
     * Declared from 25110 down to 25101, then 25111, so reading by source order does not give
     * numeric order.
     */
    public static final int ERROR_IVW_NOT_FOUND=25110;
    public static final int ERROR_IVW_NOT_SUPPORT=25109;
    public static final int ERROR_IVW_REPETITIOPN_ENTER=25108;
    public static final int ERROR_IVW_INVALID_RESOURCE=25107;
    public static final int ERROR_IVW_OUT_BUFFER_EMPTY=25106;
    public static final int ERROR_IVW_OUT_BUFFER_FULL=25105;
    public static final int ERROR_IVW_OUT_OF_MEMORY=25104;
    public static final int ERROR_IVW_TELL_SIZE=25103;
    public static final int ERROR_IVW_INVALID_ARG=25102;
    public static final int ERROR_IVW_INVALID_CALL=25101;
    public static final int ERROR_IVW_INVALID_SN=25111;
    /**
     * Local speech engine codes take 24000 to 24009, below the AISOUND block that starts at 24100.
     */
    public static final int ERROR_TTS_INVALID_PARA = 24000;
    public static final int ERROR_TTS_INVALID_PARA_VALUE = 24001;
    public static final int ERROR_TTS_OUT_OF_MEMORY = 24002;
    public static final int ERROR_TTS_INVALID_HANDLE = 24003;
    public static final int ERROR_TTS_CREATE_HANDLE_FAILED = 24004;
    public static final int ERROR_TTS_INVALID_RESOURCE = 24005;
    public static final int ERROR_TTS_INVALID_VOICE_NAME = 24006;
    public static final int ERROR_TTS_ENGINE_UNINIT = 24007;
    public static final int ERROR_TTS_ENGINE_INIT_FAILED = 24008;
    public static final int ERROR_TTS_ENGINE_BUSY = 24009;
    /**
     * Base for the AISOUND codes below, each defined as this base plus an offset.
     */
    public static final int ERROR_AISOUND_BASE = 24100;
    /**
     * The offsets 0 to 14 give 24100 to 24114, for example ERROR_AISOUND_INVALID_CSSML = 24100 +
     * 14 = 24114; changing the base moves every one of them, and the sums stay compile-time
     * constants.
     */
    public static final int ERROR_AISOUND_UNIMPEMENTED = (ERROR_AISOUND_BASE);
    public static final int ERROR_AISOUND_UNSUPPORTED = (ERROR_AISOUND_BASE + 1);
    public static final int ERROR_AISOUND_INVALID_HANDLE = (ERROR_AISOUND_BASE + 2);
    public static final int ERROR_AISOUND_INVALID_PARA = (ERROR_AISOUND_BASE + 3);
    public static final int ERROR_AISOUND_INSUFFICIENT_HEAP = (ERROR_AISOUND_BASE + 4);
    public static final int ERROR_AISOUND_STATE_REFUSE = (ERROR_AISOUND_BASE + 5);
    public static final int ERROR_AISOUND_INVALID_PARA_ID = (ERROR_AISOUND_BASE + 6);
    public static final int ERROR_AISOUND_INVALID_PARA_VALUE = (ERROR_AISOUND_BASE + 7);
    public static final int ERROR_AISOUND_RESOURCE = (ERROR_AISOUND_BASE + 8);
    public static final int ERROR_AISOUND_RESOURCE_READ = (ERROR_AISOUND_BASE + 9);
    public static final int ERROR_AISOUND_LBENDIAN = (ERROR_AISOUND_BASE + 10);
    public static final int ERROR_AISOUND_HEADFILE = (ERROR_AISOUND_BASE + 11);
    public static final int ERROR_AISOUND_BUFFER_OVERFLOW = (ERROR_AISOUND_BASE + 12);
    public static final int ERROR_AISOUND_INVALID_ISAMPA = (ERROR_AISOUND_BASE + 13);
    public static final int ERROR_AISOUND_INVALID_CSSML = (ERROR_AISOUND_BASE + 14);
    /**
     * Base of the ASR client block; it is itself a code (23000), and the members add 1 to 11,
     * ending at ERROR_ASR_FILE_ACCESS = 23000 + 11 = 23011.
     */
    public static final int ERROR_ASR_CLIENT = 23000;
    /**
     * Since each value is base plus a fixed offset, inserting a code means picking an unused
     * offset, or shifting the later ones, which changes their numbers for every caller.
     */
    public static final int ERROR_ASR_INVALID_PARA = (ERROR_ASR_CLIENT + 1);
    public static final int ERROR_ASR_INVALID_PARA_VALUE = (ERROR_ASR_CLIENT + 2);
    public static final int ERROR_ASR_OUT_OF_MEMORY = (ERROR_ASR_CLIENT + 3);
    public static final int ERROR_ASR_CREATE_HANDLE_FAILED = (ERROR_ASR_CLIENT + 4);
    public static final int ERROR_ASR_ENGINE_INIT_FAILED = (ERROR_ASR_CLIENT + 5);
    public static final int ERROR_ASR_ENGINE_STARTED = (ERROR_ASR_CLIENT + 6);
    public static final int ERROR_ASR_ENGINE_UNINIT = (ERROR_ASR_CLIENT + 7);
    public static final int ERROR_ASR_SPEECH_TIMEOUT = (ERROR_ASR_CLIENT + 8);
    public static final int ERROR_ASR_NO_RECOGNIZED_RESULT = (ERROR_ASR_CLIENT + 9);
    public static final int ERROR_ASR_INVALID_HANDLE = (ERROR_ASR_CLIENT + 10);
    public static final int ERROR_ASR_FILE_ACCESS = (ERROR_ASR_CLIENT + 11);
    /**
     * AITALK codes run from 23100 to 23135 with no gaps, above the ASR block's highest value,
     * 23011.
     */
    public static final int ERROR_AITALK_FALSE = 23100;
    public static final int ERROR_AITALK_PERMISSION_DENIED = 23101;
    public static final int ERROR_AITALK_INVALID_PARA = 23102;
    public static final int ERROR_AITALK_BUFFER_OVERFLOW = 23103;
    public static final int ERROR_AITALK_FAILED = 23104;
    public static final int ERROR_AITALK_NOT_SUPPORTED = 23105;
    public static final int ERROR_AITALK_OUT_OF_MEMORY = 23106;
    public static final int ERROR_AITALK_INVALID_RESOURCE = 23107;
    public static final int ERROR_AITALK_NOT_FOUND = 23108;
    public static final int ERROR_AITALK_INVALID_GRAMMAR = 23109;
    public static final int ERROR_AITALK_INVALID_CALL = 23110;
    public static final int ERROR_AITALK_SYNTAX_ERROR = 23111;
    public static final int ERROR_AITALK_RESET = 23112;
    public static final int ERROR_AITALK_ENDED = 23113;
    public static final int ERROR_AITALK_IDLE = 23114;
    public static final int ERROR_AITALK_CANNOT_SAVE_FILE = 23115;
    public static final int ERROR_AITALK_INVALID_GRAMMAR_NAME = 23116;
    public static final int ERROR_AITALK_BUFFER_EMPTY = 23117;
    public static final int ERROR_AITALK_GET_RESULT = 23118;
    public static final int ERROR_AITALK_REACT_OUT_TIME = 23119;
    public static final int ERROR_AITALK_SPEECH_OUT_TIME = 23120;
    public static final int ERROR_AITALK_AUDIO_CUT = 23121;
    public static final int ERROR_AITALK_AUDIO_LOWER = 23122;
    public static final int ERROR_AITALK_INSUFFICIENT_PERMISSIONS = 23123;
    public static final int ERROR_AITALK_RESULT_ERROR = 23124;
    public static final int ERROR_AITALK_SHORT_PAUSE = 23125;
    public static final int ERROR_AITALK_BUSY = 23126;
    public static final int ERROR_AITALK_GRM_NOT_UPDATE = 23127;
    public static final int ERROR_AITALK_STARTED = 23128;
    public static final int ERROR_AITALK_STOPPED = 23129;
    public static final int ERROR_AITALK_ALREADY_STARTED = 23130;
    public static final int ERROR_AITALK_ALREADY_STOPPED = 23131;
    public static final int ERROR_AITALK_TOO_MANY_COMMAND = 23132;
    public static final int ERROR_AITALK_WAIT = 23133;
    public static final int ERROR_AITALK_MAE_RIGHT = 23134;
    public static final int ERROR_AITALK_MAE_WRONG = 23135;
    /**
     * 23300 stands apart from the 23100 to 23135 run.
     */
    public static final int ERROR_AITALK_GRM_ERR = 23300;
    /**
     * 26000 to 26019 in ascending order, with no gaps.
     */
    public static final int ERROR_AIMIC_BASE = 26000;
    public static final int ERROR_AIMIC_FILE_OPEN = 26001;
    public static final int ERROR_AIMIC_FILE_ACCESS = 26002;
    public static final int ERROR_AIMIC_LOCK = 26003;
    public static final int ERROR_AIMIC_OOM = 26004;
    public static final int ERROR_AIMIC_CREATE_HANDLE = 26005;
    public static final int ERROR_AIMIC_NULL_HANDLE = 26006;
    public static final int ERROR_AIMIC_QUEUE = 26007;
    public static final int ERROR_AIMIC_NOT_INIT = 26008;
    public static final int ERROR_AIMIC_STR_COPY = 26009;
    public static final int ERROR_AIMIC_INVALID_DATA = 26010;
    public static final int ERROR_AIMIC_NOT_ENOUGH_BUF = 26011;
    public static final int ERROR_AIMIC_INVALID_PARA_VALUE = 26012;
    public static final int ERROR_AIMIC_INVALID_PARA = 26013;
    public static final int ERROR_AIMIC_BUSY = 26014;
    public static final int ERROR_AIMIC_JNIENV = 26015;
    public static final int ERROR_AIMIC_UNSATISFIED_LINK = 26016;
    public static final int ERROR_AIMIC_INVALID_CALL = 26017;
    public static final int ERROR_AIMIC_MSG_UNHANDLED = 26018;
    public static final int ERROR_AIMIC_INVALID_RESULT = 26019;
    /**
     * 26999 is the top of the 26xxx block, far above the 26000 to 26019 run.
     */
    public static final int ERROR_AIMIC_UNKNOWN = 26999;
}
