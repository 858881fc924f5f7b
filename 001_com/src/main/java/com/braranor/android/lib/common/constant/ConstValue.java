/*
 * Holds app-wide constants: integer codes for flow results, message-list and dialog events,
 * seat-map sources and payment business types, plus string keys and messages shared across
 * screens. Most members are compile-time finals. The file and picture path fields start as null
 * and are filled only by initPath, which picks a directory root from the running package name.
 * Code that reads those paths needs initPath to have run first with a non-null context. The two
 * network message strings are also non-final, so they can be replaced at runtime.
 */
package com.braranor.android.lib.common.constant;

import android.content.Context;

public class ConstValue {

    /**
     * Private and empty, so the class is never instantiated and every member is reached
     * statically.
     */
    private ConstValue() {
    }

    public static final String International_Airline = "international_airline";//国际航线航空公司
    
    /**
     * The codes from here to SINA_SHARE_EXPIRED_TOKEN take the distinct values 1 to 15, so a
     * single int compare tells them apart.
     */
    public static final int FLOW_SUCCESS = 1;
    public static final int FLOW_FAIL = 2;
    public static final int FLOW_NET_SETTING = 3;
    public static final int FLOW_EXIT = 4;
    public static final int FLOW_GETIMAGE = 5;
    public static final int FLOW_LOGIN = 6;
    public static final int FLOW_REGISTORBIND = 7;
    public static final int FLOW_NETFAIL = 8;
    public static final int FLOW_INSTALL = 9;
    public static final int FLOW_UPGRADE = 10;
    public static final int FLOW_INSTALL_NO_NET = 11;
    public static final int REFRESH_VIEW = 12;
    public static final int FLOW_COMPLETE = 13;
    public static final int SINA_SHARE_FAILURE = 14;
    public static final int SINA_SHARE_EXPIRED_TOKEN = 15;
    
    public static final int MSG_LIST_DELETED = 0;
    public static final int NOTIFICATION_CLICKED = 2;
    public static final int MSG_LIST_CLICKED = 3;
    public static final int TRIP_TAB_CLICK_INTERNAL = 60000;
    public static final int TRIP_LIST_HOR_MARGIN = 3;
    public static final int COMMON_HOR_MARGIN = 17;
    public static final int BUTTON_CLICK_INTERNAL = 200;
    
    public static final int CKIINFO_LIVE_SEAT_MAP_RESOURCE = 0;
    public static final int FLIGHT_INFO_LIVE_SEAT_MAP_RESOURCE = 1;
    public static final int CHANGESEAT_LIVE_SEAT_MAP_RESOURCE = 2;
    
    /**
     * Null until initPath assigns them; TEMP_FILE_PATH and FILE_DBPATH end with a slash, while
     * FILE_PATH does not.
     */
    public static String TEMP_FILE_PATH;
    public static String FILE_PATH;
    public static String FILE_DBPATH;
    public static String ADV_PIC_PATH;
    public static String ADV_SKYPEAS_PIC_PATH;
    public static String NETWORK_ERROR = "网络不给力，请刷新重试";
    // 网络无连接
    public static String NETWORK_NOT_CONNECTED = "当前无网络，请检查您的网络连接";
    // for upgrade
    public static final String SUFFIXREQ = "?encrypt=1";
    public static final String UPGRADE_URL_SUFFIX = "--";
    public static final int Pic_Quality = 80;
    public static final String HW_PAID_KEY = "YOUR_HW_PAY_PUBLIC_KEY";
    public static final String HW_PAID_ID = "YOUR_HW_PAY_ID";

    public static final String CMCC_APP_ID = "YOUR_CMCC_APP_ID";
    public static final String CMCC_APP_KEY = "YOUR_CMCC_APP_KEY";

    public static final String PAGE_JUMP_FROM = "PageJumpFrom";
    public static final String PAGE_JUMP_JSAPI = "JsApi";
    public static final String PAGE_JSAPI_PARAM_DATA = "JSAPI_PARAM";
    public static final String PAGE_JSAPI_RESULT_DATA = "JSAPI_RESULT";

    public static final String CHECKIN_INTER_PARAM = "InternationalCheckInParam";
    public static final String CAR_SERVICE_PARAM = "CarServiceParam";
    public static final String PARKING_SERVICE_PARAM = "ParkingServiceParam";

    public static final String COMMON_PAY_PARAM = "CommonPayParam";
    public static final String COMMON_PAY_JSON_PARAM = "CommonPayJsonParam";
    public static final String COMMON_PAY_TYPE = "CommonPayType";
    public static final String COMMON_PAY_BUSINESS_TYPE = "BusinessType";
    /**
     * Business type codes 0 to 4, one per payment flow, all distinct from each other.
     */
    public static final int COMMON_PAY_PRECHECKIN = 0;
    public static final int COMMON_PAY_PARKING = 1;
    public static final int COMMON_PAY_BENZ = 2;
    public static final int COMMON_PAY_PREPAY_CARSERVICE = 3;
    public static final int COMMON_PAY_TICKET = 4;
    public static final String COMMON_PAY_NATIVE = "Native";
    public static final String COMMON_PAY_H5 = "H5";

    public static final String parameter = "Parameter";

    public static final String FFC_PARNTER = "FFC_Partner";
    public static final String FFH_ORDERID = "FFH_OrderId";
    public static final String FFH_CARDNO = "FFH_CardNo";
    
    public static final String WALLET_REFRESH = "AndWallet";
    
    public static final String EVENT_PLUGIN_HIS_SUC = "801001";
    public static final String EVENT_PLUGIN_HIS_FAIL = "801002";
    public static final String EVENT_PLUGIN_ABOUT_SUC = "800001";
    public static final String EVENT_PLUGIN_ABOUT_FAIL = "800002";
    public static final int CITY_BORAD_NUM_26 = 26;
    
    public static final String S2C_PriceInfo = "S2cSelectCarGroupPriceInfo";

    
    /**
     * Sets the storage path fields from the package name: one exact package name gets its own
     * data-directory root, and every other package falls to the second root. The advertisement
     * picture paths are then built on FILE_PATH, so for the second root ADV_PIC_PATH becomes the
     * FILE_PATH value followed by /HomeADV/adv_pic. Must run before any of these fields is read.
     */
    public static void initPath(Context ctx) {

        try {
        	// equals compares the whole name, so a package name that only begins with this one
        	// takes the else branch.
        	if (ctx.getPackageName().equals("com.norsabex.android.msky.huawei")) {
        		 FILE_PATH = "/data/data/com.norsabex.android.msky.huawei/files";
        		 TEMP_FILE_PATH = "/data/data/com.norsabex.android.msky.huawei/files/tmp/";
        		 FILE_DBPATH = "/data/data/com.norsabex.android.msky.huawei/databases/";
             } else {
            	 FILE_PATH = "/data/data/com.norsabex.android.msky.app/files";
            	 TEMP_FILE_PATH = "/data/data/com.norsabex.android.msky.app/files/tmp/";
            	 FILE_DBPATH = "/data/data/com.norsabex.android.msky.app/databases/";
             }
            // FILE_PATH has no trailing slash, so each appended segment begins with one.
            ADV_PIC_PATH = FILE_PATH + "/HomeADV/adv_pic";
            ADV_SKYPEAS_PIC_PATH = FILE_PATH + "/SKYPEASADV/adv_pic";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog result codes: back is -1, and OK and cancel are 1 and 2, so no two outcomes share a
     * value.
     */
    public static final int DIALOG_BACK = -1;

    public static final int DIALOG_OK = 1;
    public static final int DIALOG_CANCEL = 2;

    /**
     * Codes for up to four left title buttons, spaced in steps of 100.
     */
    public static final int SELECT_TITLE_LEFTBTN1 = 100;
    public static final int SELECT_TITLE_LEFTBTN2 = 200;
    public static final int SELECT_TITLE_LEFTBTN3 = 300;
    public static final int SELECT_TITLE_LEFTBTN4 = 400;

}
