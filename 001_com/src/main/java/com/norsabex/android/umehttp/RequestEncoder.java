/*
 * Turns request parameters into the encoded byte body for an HTTP POST. encodeRequest picks a
 * protobuf wrapper when the version string sorts at or after "5.0" and a JSON wrapper otherwise.
 * It fills the wrapper with time, network type, location, page id and transaction data, passes the
 * serialized text through UmeJni.sub_0515, and returns UTF-8 bytes. It shares state with
 * ResultCallback through MmkvStore: each call stores its new transaction id and send time, and the
 * next call reads back the previous id and the cost time that ResultCallback derived from that
 * send time.
 */
package com.norsabex.android.umehttp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.store.MmkvStore;
import com.norsabex.android.umehttp.entity.C2sBodyWrap;
import com.norsabex.android.umehttp.entity.C2sBodyWrapPB;
import com.norsabex.android.umehttp.security.Base64Encoder;
import com.norsabex.android.umehttp.security.MiscUtils;
import com.norsabex.android.umehttp.security.UmeJni;
import com.norsabex.serial.ProtoSerializer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RequestEncoder {
    public static boolean debugMode = false;
    private Context context;
    private Gson gson = new GsonBuilder().create();
    /**
     * Holds the id built by the latest encodeRequest call; each call overwrites it, as it does
     * jsonBody.
     */
    private String transactionId;
    private String defaultRname = "query";
    private int sequence = 1;
    private String remark = "";
    private String jsonBody = "";
    private MmkvStore session;
    private UmeHttp umeConfig;

    public RequestEncoder(Context context) {
        this.context = context;
        session = MmkvStore.getInstance();
        umeConfig = UmeHttp.getInstance();
    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss, followed by a space and the default
     * zone's raw offset divided by 3600. On any exception, the string built so far is returned,
     * which may be empty.
     */
    public static String currentDateTimeZone() {
        SimpleDateFormat sdf;
        String dateFormat = "";
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            dateFormat = sdf.format(date);
            TimeZone timeZone = TimeZone.getDefault();
            int nTimeZone = timeZone.getRawOffset() / 60 / 60;

            dateFormat = dateFormat + " " + nTimeZone;
        } catch (Exception e) {

        }

        return dateFormat;
    }

    /**
     * With an empty key, rsid comes back unchanged. Otherwise an empty rsid is first replaced by
     * MiscUtils.randomId, and the key is then joined to it with MiscUtils.concat.
     */
    public static String resolveRsid(String rsid, String key) {

        String result_rsid = rsid;
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(rsid)) {
                result_rsid = MiscUtils.randomId();
            }
            result_rsid = MiscUtils.concat(result_rsid, key);
        }
        return result_rsid;
    }

    /**
     * Returns a string code: "-1" with no manager or no connected network, "1" for Wi-Fi, "2", "3"
     * or "4" from mapNetworkGeneration for mobile, type plus 10 for other types (type 9 gives
     * "19"), and "0" if anything throws.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType2(Context c) {
        String netType;
        try {
            ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return "-1";
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "1";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                        int networkType = tm.getNetworkType();
                        netType = mapNetworkGeneration(networkType);
                        break;
                    default:
                        netType = (type + 10) + "";
                }
            } else {
                netType = "-1";
            }
        } catch (Exception ex) {
            netType = "0";
            XlogUtil.error("Tools", "getNetwork error" + ex.getMessage());
        }

        return netType;
    }

    /**
     * Maps the telephony network type to a generation digit: LTE gives "4", the listed 3G types
     * give "3", and the 2G types plus every unlisted type fall to "2".
     */
    private static String mapNetworkGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4";
            default:
                return "2";
        }
    }

    /**
     * Joins the first five chars of rcuuid ("00000" when it is empty or shorter), the pid
     * left-padded with zeros to seven chars, and the timestamp. For example, rcuuid "abcdef", pid
     * "123" and timestamp 42 give "abcde000012342"; a pid longer than seven chars is kept whole.
     */
    public static String buildTransactionId(String rcuuid, String rpid, long timestamp) {
        String finalUuid = "00000";
        if (!TextUtils.isEmpty(rcuuid) && rcuuid.length() >= 5) {
            finalUuid = rcuuid.substring(0, 5);
        }
        StringBuilder sb = new StringBuilder();
        int pidLength = rpid.length();
        for (int i = 0; i < 7 - pidLength; i++) {
            sb.append("0");
        }
        rpid = sb.append(rpid).toString();
        return finalUuid + rpid + timestamp;
    }

    public byte[] encodeRequest(Object rparams, final String rpid, String version, String rsid, String rname) {
        // The version picks the wire format for the whole call; init(version) runs before any
        // field is set, and the rsid it leaves is what resolveRsid extends below.
        boolean pBVersion = isVersionAtLeast5(version);
        C2sBodyWrap requestBody = pBVersion ? new C2sBodyWrapPB() : new C2sBodyWrap();
        requestBody.init(version);
        String encodeBody = "";
        try {

            requestBody.rpid = rpid;
            requestBody.rkey = currentDateTimeZone();
            // The rsid argument carries the key from ParamBuilder; it is appended to whatever rsid
            // init left in the body.
            requestBody.rsid = resolveRsid(requestBody.rsid, rsid);
            // getNetworkType2 is static; called this way, it still reads the context stored at
            // construction.
            requestBody.netType = this.getNetworkType2(context);
            if (null != umeConfig.getTokenProvider()) {
                requestBody.latitude = umeConfig.getTokenProvider().getLatitude();
                requestBody.longitude = umeConfig.getTokenProvider().getLongitude();
            }

            // 请求相关数据
            long timeStamp = System.currentTimeMillis();
            // rcuuid is read after init, so the id's five-char prefix comes from the value init
            // placed in the body.
            transactionId = buildTransactionId(requestBody.rcuuid, rpid, timeStamp);
            //先获取上一次的traId
            requestBody.lastTransactionID = session.getLastTransactionId();
            //再刷新下一次的traId
            requestBody.transactionID = transactionId;
            // The stored id is read before the new one is saved, so lastTransactionID carries the
            // previous request's id; swapping these steps would send the same id in both fields.
            session.setLastTransactionId(transactionId);


            String lastReqCostTime = session.getLastReqCostTime();
            // The cost time is written by ResultCallback.saveTimeStamp after a successful
            // response, so it describes an earlier round trip; an empty value leaves lastReqTime
            // as init set it.
            if (!lastReqCostTime.equals("")) {
                requestBody.lastReqTime = lastReqCostTime;
            }
            // This send time, in milliseconds, is what saveTimeStamp later subtracts from the
            // response time.
            session.setLastReqTime(timeStamp + "");

            // 请求增设自定义参数pageid
            if (null != umeConfig.getHostProvider()) {
                requestBody.pageId = umeConfig.getHostProvider().getId();
            }

            // Protobuf path: the params are serialized into the wrapper's body bytes, then the
            // wrapper itself is serialized, Base64 encoded with CRLF stripped, and passed to
            // UmeJni.sub_0515.
            if (pBVersion) {
                if (rparams != null) {
                    ((C2sBodyWrapPB) requestBody).setRequestBody(ProtoSerializer.serialize(rparams));
                    XlogUtil.debug("OkHttp_Request_Str data:", new GsonBuilder().create().toJson(rparams));
                }
                XlogUtil.debug("OkHttp_Request_Str:", new GsonBuilder().create().toJson(requestBody));
                byte[] requestBytes = ProtoSerializer.serialize(requestBody);
                encodeBody = Base64Encoder.encodeToString(requestBytes);
                encodeBody = UmeJni.sub_0515(context, encodeBody.replace("\r\n", ""));
            } else {
                // JSON path: the params ride inside the wrapper as an object, and the whole
                // wrapper goes through Gson and then UmeJni.sub_0515.
                requestBody.rparams = rparams;
                jsonBody = gson.toJson(requestBody);
                encodeBody = UmeJni.sub_0515(context, jsonBody);
                XlogUtil.debug("OkHttp_Request_Str before:", jsonBody);
            }

            return encodeBody.getBytes("UTF-8");
        } catch (Exception e) {
            // Any exception is logged, and the method returns null instead of a body.
            XlogUtil.error("setRequestParameter", e.toString());
            return null;
        }
    }

    public static boolean isVersionAtLeast5(String version) {
        // This is a plain string comparison, not a numeric one: "1.0" gives false, "5.0" and "6.1"
        // give true, and null or empty gives false.
        boolean isOk = !TextUtils.isEmpty(version) && "5.0".compareTo(version) <= 0;
        return isOk;
    }
}
