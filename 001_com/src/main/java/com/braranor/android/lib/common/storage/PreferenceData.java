/*
 * Gathers the key names for values kept in the MMKV store, plus static helpers that read and write
 * strings, longs, ints and booleans through MMKVWrapper.getMultiInstance(). The key constants hold
 * no data themselves; callers pass them to these helpers or to the wrapper directly. Each helper
 * asks for the instance on every call and keeps no state of its own. getPFlag checks a version
 * blacklist the same way PointService.setUpService does before starting.
 */
package com.braranor.android.lib.common.storage;

import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeConfig;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

/********************************************************
 * : 常量类
 *******************************************************/
public class PreferenceData {

    /**
     * 配置文件名称
     */
    private static final String confFile = "com.norsabex.android.msky";
    private static final String TAG = "PreferenceData";
    private static final String MQC_Private = "mqc_private";

    /**
     * 存储错误次数
     **/
    public static final String LOCATED_FAILED_TIMES = "time_to_locate_failed_times";
    /**
     * Every key below must keep its exact string value, because data already saved on devices is
     * found only by that text, whatever the constant is called.
     */
    public static final String LOCATED_FAILED_VERSION = "time_to_locate_failed_version";
    public static final String LOCATED_FAILED_DIALOG_DATA = "time_to_locate_failed";
    /**
     * The stored text has a double underscore before "perm"; lookups by hand must use it exactly.
     */
    public static final String LOCATED_FAILED_PERM_TIMES = "time_to_locate_failed__perm_times";
    /**
     * The string stored here is "openfireIp", which is not the same text as the constant name.
     */
    public static final String OPEIFIREIP = "openfireIp";
    /**
     * 启动页图片URL
     */
    public static final String STARTUP_BG_URL = "startup_bg_url";

    public static final String HUAWEI_FIRST_STARTED ="HUAWEI_FIRST_STARTED";

    /**
     * 上次刷新航班动态时间
     */
    public static final String LASTREQTIME = "LASTREQTIME";

    /**
     * 用户总共可报销里程
     */
    public static final String TOTALKILOS = "TOTALKILOS";

    /**
     * 是否领取大礼包
     */
    public static final String PARCFLAG = "parcflag";
    /**
     * 打车城市
     */
    public static final String TAXICITYCODE = "TAXICITYCODE";
    public static final String LASTTRANSACTIONID = "LASTTRANSACTIONID";
    /**
     * 上次登录的位置
     */
    public static final String LASTPOSITION = "LASTPOSITION";
    /**
     * 查询机票时缓存的查询历史
     */
    public static final String SEACHHISTORYOFCITYS = "SEACHHISTORYTKOFCITYS";

    /**
     * 上次更新省市数据的时间戳
     */
    public static final String LAST_UPDATE_CITY_TIMESTAMP = "LAST_UPDATE_CITY_TIMESTAMP";
    /**
     * 上次更新国家数据的时间戳
     */
    public static final String LAST_UPDATE_NATION_TIMESTAMP = "LAST_UPDATE_NATION_TIMESTAMP";
    public static final String LAST_UPDATE_CORP_TIMESTAMP = "LAST_UPDATE_CORP_TIMESTAMP";

    public static final String LAST_UPDATE_CARCITY_TIMESTAMP = "LAST_UPDATE_CARCITY_TIMESTAMP";
    /**
     * 上次修改环旅多选旅程时间(下次选择环旅多选时,如果此时间不大于actualgettriplist中返回的最大修改时间戳,需要重新查询)
     */
    public static final String MAX_MODIFY_TIMESTATMP = "maxModifyTimeStamp";
    /**
     * Trip最近航班的时间戳
     */
    public static final String LAST_FLIGHT_TIMESTATMP = "latestFlightTimeStamp";
    /**
     * Trip最近航班航班号
     */
    public static final String LAST_FLIGHT_NO = "lastFlightNo";

    /**
     * Trip最近航班的日期
     */
    public static final String LAST_FLIGHT_DATE = "lastFlightDate";
    /**
     * 是否呼叫接送车过后为一次行程(支持1-m操作)
     */
    public static final String HIS_TRAVEL_NEEED_FLAG = "HisTravelNeedFlag";
    /**
     * 上一次行程如果是呼叫接送车，默认为跳过机票信息，直接进入编辑行程界面
     */
    public static final String HIS_TRAVEL_NEEED_COMPLETE_FLAG = "HisTravelNeedCompleteFlag";
    /**
     * 上次发送历史行程的时间戳
     */
    public static final String HISTORY_TRAVEL_TIME_STAMP = "HistoryTravelTimeStamp";
    /**
     * 上次添加的tripId
     */
    public static final String CURRENT_TRIP_ID = "current_trip_id";
    /**
     * 上次才添加的trip(供RN添加交通单据默认选中此程)
     */
    public static final String CURRENT_TRIP = "current_trip";

    public static final String LAST_FLIGHT_STARTCITY = "lastflightStartCity";

    /**
     * Its value is spelled "lastflitghtEndCity"; renaming the string would leave saved end cities
     * unreadable.
     */
    public static final String LAST_FLIGHT_ENDCITY = "lastflitghtEndCity";
    public static final String IS_RED_SHOW_MINE = "is_red_show_mine";

    public static final String IS_RED_SHOW_ACCOUNT = "is_red_show_account";

    public static final String IS_RED_SHOW_AUTH = "is_red_show_auth";

    /**
     * 是否显示免密支付开关的标识位
     */
    public static final String EID_AUTH_ENTRANCE = "is_show_eid_entrance";
    public static final String NEED_INSTALL = "NEED_INSTALL";

    /**
     * 利用时间戳控制只导入一次
     */
    public static final String ALREADY_IMPORT_NEW = "already_import_new";

    /**
     * 个人信息的现实对应的昵称
     */
    public static final String LOGINED_NAME = "logined_name";

    /**
     * 个人信息的现实对应的手机号码
     */
    public static final String LOGINED_PHONENUMBER = "logined_phonenumber";

    /**
     * 存储个人中心头像的key
     */
    public static final String HEAD_PHOTO_KEY = "HEAD_PHOTO_KEY";

    /**
     * 存储个人中心头像的url
     */
    public static final String HEAD_PHOTO_URL = "HEAD_PHOTO_URL";

    /**
     * tourismcar 动态接口返回data数据
     */
    public static final String CAR_SERVICE_DV_DATA = "CAR_SERVICE_DV_DATA";

    /**
     * servicelist 动态接口返回data数据(登录)
     */
    public static final String SERVICE_LIST_DATA_LOGIN = "servicelist_login";

    /**
     * servicelist 动态接口返回data数据(非登录)
     */
    public static final String SERVICE_LIST_DATA_NOTLOGIN = "servicelist_not_login";

    /**
     * 分享 -- 推荐数据
     */
    public static final String SHARE_DATA = "SHARE_DATA";


    /**
     * 蓝牙上传gps配置 -- 开关
     */
    public static final String CAN_UPLOAD_GPS_DATA = "can_upload_gps_data";

    /**
     * 蓝牙上传gps配置 -- 上次上传时间
     */
    public static final String LAST_UPLOAD_TIME = "last_upload_time";

    /**
     * 当前航班日期
     */
    public static final String FLIGHT_DATE = "flight_date";

    public static final String CURRENT_MOBILE = "current_mobile";

    /**
     * 首页“年”筛选
     */
    public static final String Trip_Years = "years";
    /**
     * 首页点击“订单筛选”里面的年的位置
     */
    public static final String TRAVELFILTER_YEAR_POSITION = "travelfilter_year_position";

    /**
     * 首页点击“订单筛选”里面的航司的位置
     */
    public static final String TRAVELFILTER_AIRLINE_PSOITION = "travelfilter_airline_position";
    /**
     * 当前离线图片名称
     */
    public static final String CURRENT_OFFLINE_PIC = "current_offline_pic";

    /**
     * 是否传递手机中的联系人
     */
    public static final String ALLOW_UPLOAD_CONTACT = "ALLOW_UPLOAD_CONTACT";

    /**
     * 已读加飞，升舱通知消息买创建发送通知
     */
    public static final String NEED_CREATE_NEWSHARE_DATA = "NEED_CREATE_NEWSHARE_DATA";

    public static final String CHECKIN_PHONE_NUMBER = "CHECKIN_PHONE_NUMBER";

    public static final String FFP_MILEAGE_ENCRYPT = "FFP_MILEAGE_ENCRYPT"; //奖励里程加密串
    public static final String FFP_CARD_NO_ENCRYPT = "FFP_CARD_NO_ENCRYPT"; //会员卡号加密串

    /**
     * The constant name and the stored string differ in spelling, and only the string matters to
     * the store.
     */
    public static final String TICKETSERCHRESULTINTERSTOP = "ticketsearchresultinterstop";

    /**
     * 标志是否第一次进入 触点航旅
     */
    public static final String FIRSTIN_FLIGHTDETAIL = "firstInFlightDetailActivity";

    /**
     * 用判断用户是否进入过我的-旅行计划界面的标识
     */
    public static final String HAS_ENTER_TRIP_LIST = "hasEnterTripList";

    /**
     * 点击权益分享次数
     */
    public static final String USERPOINTSACTIVITY = "UserPointsActivity";

    public static final String SHARE_IMAGE = "share_image";

    public static final String LAST_REQ_COST_TIME = "LAST_REQ_COST_TIME";

    /**
     * 航旅第一页请求数据缓存
     */
    public static final String TRIPLIST_FIRSTPAGE_CACHE = "TRIPLIST_FIRSTPAGE_CACHE";
    public static final String USER_VIRTUAL_IDENTITY_SWITCH = "virtualIdentitySwitch";
    public static final String COBUBSWITCH = "cobubSwitch";
    /**
     * 值机票券排序
     */
    public static final String TICKET_SORT_HISTORY = "ticketSortHistory";



    /**
     * These four keys store each total under the constant name with the underscore removed, for
     * example "TotalFlyCount".
     */
    public static final String Total_FlyCount = "TotalFlyCount";
    public static final String Total_FlyTime = "TotalFlyTime";
    public static final String Total_Mileage = "TotalMileage";
    public static final String Total_Future_FlyCount = "TotalFutureFlyCount";


    /************************************* MQ数据  情开始 *****************************************/

    public static void putMQCString(String key, String values) {
        // Writes to the same instance that every other helper here uses, so a later put on the
        // same key replaces the value regardless of which helper wrote it.
        MMKVWrapper.getMultiInstance().putString(key, values);
    }

    /**
     * 取String数据，没有时返回defaultValue
     */
    public static String getMQCString(String key, String defaultValue) {
        return MMKVWrapper.getMultiInstance().getString(key, defaultValue);
    }

    /** 判断是否存有某个MQString **/
    public static boolean existMQString(String key, String defaultValue) {
        // A key counts as present only when its string is non-empty: a stored "" reads as absent,
        // and a non-empty defaultValue makes a missing key read as present.
        return !TextUtils.isEmpty(MMKVWrapper.getMultiInstance().getString(key, defaultValue));
    }

    public static void putMQLong(String key, long value) {
        MMKVWrapper.getMultiInstance().putLong(key, value);
    }

    public static long getMQLong(String key, long value) {
        // The second argument is only the default returned for a missing key; nothing is stored.
        return MMKVWrapper.getMultiInstance().getLong(key, value);
    }

    public static boolean existMQLong(String key, long value) {
        // Presence is detected by comparing against the given sentinel, so a key holding exactly
        // the sentinel reads as absent; with -1, a stored 5 gives true, while a stored -1 or a
        // missing key gives false.
        if (MMKVWrapper.getMultiInstance().getLong(key, value) != value)
            return true;
        else
            return false;
    }

    public static int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key is absent.
        return MMKVWrapper.getMultiInstance().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        MMKVWrapper.getMultiInstance().putInt(key, value);
    }

    public static void putMQCBoolean(String key, boolean values) {
        MMKVWrapper.getMultiInstance().putBoolean(key, values);
    }

    /** 获取boolean 缓存 如果没有就是defaultValue **/
    public static boolean getMQCBoolean(String key, boolean defaultValue) {
        return MMKVWrapper.getMultiInstance().getBoolean(key, defaultValue);
    }

    /**
     * Returns true unless the string under PTRACE_BLACKLIST contains the version from
     * UmeSystem.getVersion() as a substring; each call logs the result under "native_log".
     */
    public static boolean getPFlag() {
        String key = UmeConfig.PTRACE_BLACKLIST;
        boolean has = true;
        try {
            String blackList = MMKVWrapper.getMultiInstance().getString(UmeConfig.PTRACE_BLACKLIST, "");
            // The match is by substring, so a list holding "2.10.0" also matches version "2.1".
            if(!TextUtils.isEmpty(blackList) && blackList.contains(UmeSystem.getVersion())) {
                SystemLog.d("native_log", "cannot traced");
                has = false;
            }
        }catch (Exception e) {
            // A read failure is only logged and the flag stays true, so an error here never turns
            // the flag off.
            SystemLog.e(e);
        }
        SystemLog.d("native_log", "getPFlag:" + has);
        return has;
    }
}
