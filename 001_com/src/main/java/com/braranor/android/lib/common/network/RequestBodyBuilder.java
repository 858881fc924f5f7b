/*
 * Builds the encrypted byte body and the URL for each request. builder fills a C2sBodyWrap with
 * the current rname, pid, a timestamp key, a session id from getSid, the network class, the stored
 * location, a generated transaction id and the previous request's duration. It then adds a digest
 * from DataProvider, serializes the object with Gson, passes it through DesUtilTool.desEncrypt and
 * encodes it as UTF-8. It also records LASTTRANSACTIONID and LASTREQTIME in PrefStore;
 * OkHttpWrapper reads LASTREQTIME back to store the cost that the next body sends. Key and rname
 * are mutable fields, so setKey and setRname must come before builder and getUrl to take effect.
 */
package com.braranor.android.lib.common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.C2sBodyWrap;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.DesUtil;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.norsabex.android.msky.dataencryption.DataProvider;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * request body
 */
public class RequestBodyBuilder {
    private Gson gson = new GsonBuilder().create();// 生成GSON实例
    private String request_key = getSysDateYyyymmddssGMT();
    private String rname = "query";
    private int urlType = 1;
    private String key = "";
    private String rspJson = "";
    private Context context;
    private String transactionID;

    private static final String TAG = "Tools";
    private static final String UNKONW_NETWORK = "0";
    private static final String WIFI_NETWORK = "1";
    private static final String MOBILE_4G_NETWORK = "4";
    private static final String MOBILE_3G_NETWORK = "3";
    private static final String MOBILE_2G_NETWORK = "2";
    private static final String UNKNOW = "Unknown";
    private static final String MOBILE_NETWORK = "2G/3G/4G";
    private static final String WIFI = "Wi-Fi";

    public RequestBodyBuilder(Context context ) {
        super();
        this.context = context;
    }


    /**
     * Takes the first five digits of a positive userID with at least five digits, otherwise
     * "00000". It then left-pads reqID with zeros to seven characters (longer ones are kept whole)
     * and appends the timestamp. For example, 1234567, "42" and 1000 give "1234500000421000".
     * reqID must be non-null.
     */
    public static String generateTransactionID(long userID, String reqID, long timeStamp) {

        String uniqueSeg = "", uidStr = "";
        // get first 5 digits

        if (userID > 0) {
            uidStr = Long.toString(userID);
            if (uidStr.length() >= 5) {
                uniqueSeg = uidStr.substring(0, 5);
            } else {
                uniqueSeg = "00000";
            }
        } else {
            uniqueSeg = "00000";
        }

        // pad reqID with leading zeros to 7 characters
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = reqID.length(); i < 7 - len; i++) {
            sb.append("0");
        }
        sb.append(reqID);

        // append timestamp
        uniqueSeg = uniqueSeg + sb + timeStamp;
        return uniqueSeg;
    }


///////////////获取安全key
    /**
     * 根据不同的模式获取消息
     *
     * @param modeIndex
     *            不同的模式
     * @param context
     *            上下文
     * @param value
     *            加密原始数组
     * @return 加密后的数据
     */
    public static String getKey(int modeIndex, Context context, String[] value) {
        // Any null entry returns "" before DataProvider is created. Unknown modes return null. The
        // array must be long enough for the mode: mode 4 reads indexes 0 to 3, mode 6 reads 0 to
        // 5.
        for (int i = 0; i < value.length; i++) {
            if (value[i] == null) {
                return "";
            }
        }
        DataProvider pro = new DataProvider();
        String s = null;
        // 各模式按不同顺序传入原始数据
        switch (modeIndex) {
            case 1:
                // mode1不传值
                s = pro.getMessage(context, new String[] {});
                break;
            case 2:
                s = pro.getMessage(context, new String[] { value[0],
                        value[3], value[1], value[2] });
                break;
            case 3:
                s = pro.getMessage(context, new String[] { value[1], value[2],
                        value[0] });
                break;
            case 4:
                // builder uses this mode with {transactionID, rpver, rcver, rchannel}, so
                // getMessage receives transactionID, rcver, rpver, rchannel in that order.
                s = pro.getMessage(context, new String[] { value[0], value[2],
                        value[1], value[3] });
                break;
            case 5:
                s = pro.getMessage(context, new String[] { value[0], value[2],
                        value[1] });
                break;
            case 6:
                s = pro.getMessage(context, new String[] { value[0], value[4],
                        value[2], value[1], value[3], value[5] });
                break;
            case 7:
                s = pro.getMessage(context, new String[] { value[2], value[4],
                        value[1], value[0], value[3] });
                break;
        }
        return s;
    }



    /**
     * Returns "1" for connected Wi-Fi, or the class from getNetworkClassByType for connected
     * mobile data. It returns "0" when neither is connected or anything throws, and "" when there
     * is no ConnectivityManager; info is used only for logging.
     */
    public static String getNetworkAccessMode(Context context) {

        Object mode;
        String info[] = {UNKNOW, UNKNOW};
        ConnectivityManager cm = null;
        NetworkInfo ni = null;
        int type = -1;

        try {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null)
                return "";

            // 获取WIFI信息
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                info[0] = WIFI;
                mode = "1";
                AppLog2.d(TAG, "getNetwork:" + info[0]);
                return (String) mode;
            }

            // 获取手机网络信息
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                info[0] = MOBILE_NETWORK;
                info[1] = ni.getSubtypeName();
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                // Any exception thrown here is logged, and the method falls through to "0".
                type = tm.getNetworkType();
                AppLog2.d(TAG, "getNetwork:" + info[0] + "," + info[1]);
                return getNetworkClassByType(type);
            }
        } catch (Exception e) {
            AppLog2.e(TAG, "getNetwork error" + e.getMessage());
        }
        mode = UNKONW_NETWORK;
        return (String) mode;
    }

    /**
     * 设置转换标示符
     *
     * @param networkType
     *            网络类型
     * @return 转换标示符
     */
    private static String getNetworkClassByType(int networkType) {
        // Maps LTE to "4", the listed 3G types to "3" and the listed 2G types to "2"; any type not
        // listed, newer ones included, also returns "2".
        String gen;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                // 2G区域
                gen = MOBILE_2G_NETWORK;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                // 3G区域
                gen = MOBILE_3G_NETWORK;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                // 4G区域
                gen = MOBILE_4G_NETWORK;
                break;
            default:
                return MOBILE_2G_NETWORK;
        }
        return gen;
    }


    /**
     * With an empty key, value is returned unchanged, even if null or empty. With a key, an empty
     * value is first replaced by DesUtil.generate31UUID.
     */
    public static String getSid(String value,String key) {
        String str="";
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                value = DesUtil.generate31UUID();
            }
            str=DesUtil.generateSID(value, key);
        }else{
            str=value;
        }
        return str;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSysDateYyyymmddssGMT() {
        String res = "";
        try {
            SimpleDateFormat dfbegin = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            res = dfbegin.format(Calendar.getInstance().getTime()) + " "
                    + (TimeZone.getDefault().getRawOffset() / 60 / 60);

        } catch (Exception e) {

        }
        return res;
    }


    /**
     * When true, builder writes the literal "md5digest" instead of calling getKey.
     */
    public static boolean plugin = false;

    /**
     * If any step throws, the exception is logged and bytes stays null, which is what gets
     * returned.
     */
    public byte[] builder(Object data, String PID, String PVERSION) {
        C2sBodyWrap c2scRequest = new C2sBodyWrap();
        c2scRequest.init(PVERSION, context);
        byte[] bytes = null;
        String reqData = null;
        try {
            c2scRequest.rname = rname;
            c2scRequest.rpid = PID;
            c2scRequest.rkey = getSysDateYyyymmddssGMT();
            // The rsid set by C2sBodyWrap.init is passed through getSid with this builder's
            // current key.
            c2scRequest.rsid = getSid(c2scRequest.rsid,key);
            c2scRequest.netType = getNetworkAccessMode(context); // 获得网络接入方式
            c2scRequest.longitude = PrefStore.getString("LONGITUDE", "");
            c2scRequest.latitude = PrefStore.getString("LATITUDE", "");

            long timestamp = System.currentTimeMillis();

            transactionID = generateTransactionID(c2scRequest.rcid, c2scRequest.rpid, timestamp);
            // The stored id is read before it is overwritten, so the body carries the previous
            // request's id next to its own.
            c2scRequest.lastTransactionID = PrefStore.getString("LASTTRANSACTIONID", "");
            c2scRequest.transactionID = transactionID;
            PrefStore.putString("LASTTRANSACTIONID", transactionID);

            // Written by OkHttpWrapper after a successful reply; on the first request it is empty,
            // and lastReqTime keeps whatever init set.
            String lastReqTime = PrefStore.getString("LAST_REQ_COST_TIME", "");
            if(!lastReqTime.equals("")) { // 上次请求接口时间
                c2scRequest.lastReqTime = lastReqTime;
            }
            PrefStore.putString("LASTREQTIME", timestamp + ""); // 更新上次请求接口的时间

            // 根据不同的加密模式进行值传递 getkey 方法的参数
            c2scRequest.MD5digest = plugin
                    ? "md5digest" : getKey(4,
                    context.getApplicationContext(), new String[] { transactionID,
                            c2scRequest.rpver, c2scRequest.rcver, c2scRequest.rchannel });
            c2scRequest.pageId = AppSession.pageId;
            // This replaces the AppSession.pageId value set on the previous line, so the body
            // carries the channel.
            c2scRequest.pageId = HttpSetup.getChannel();
            c2scRequest.rparams = data;
            rspJson = gson.toJson(c2scRequest);
            AppLog2.d("setRequestParameter", rspJson);
            AppLog2.d("OkHttpWrapper_request", rspJson);
            reqData = DesUtilTool.desEncrypt(rspJson);
            bytes = reqData.getBytes("UTF-8");
        } catch (Exception ex) {
            AppLog2.e("setRequestParameter", ex.toString());
        }
        return bytes;
    }

    public String getKey() {
        return key;
    }

    public String getRname() {
        return rname;
    }

    public String getTransactionID() {
        return transactionID;
    }

    /**
     * Types 1 to 4 select the primary through quaternary base URLs; 0 or any other value gives an
     * empty base. For example, type 2 with rname "query" yields secondaryBaseUrl +
     * "query?encrypt=1".
     */
    public String getUrl(int type) {
        String[] BASE_URLS = {"", AppSession.primaryBaseUrl, AppSession.secondaryBaseUrl, AppSession.tertiaryBaseUrl, AppSession.quaternaryBaseUrl};
        String BASE_URL = "";
        if (type >0 && type < BASE_URLS.length) {
            BASE_URL = BASE_URLS[type];
        }
        String url = BASE_URL + rname + "?encrypt=1";
        AppLog2.d("+++BaseUrl+++", url);
        return url;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
