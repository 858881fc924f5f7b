/*
 * Keeps the current flight-mode trip as Gson JSON in the "current_trip" preference and uploads
 * recorded route points for it. getAirplaneModeData parses that preference and rejects data
 * without a parameter activity id. getParameter and upload both go through it, so upload sends
 * nothing unless a valid trip is stored. Results are reported through the Uploaded callback.
 */
package com.norsabex.android.msky.business;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.C2sFlyRouteData;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlyModeParameter;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAirplaneMode;
import com.braranor.android.lib.common.s2c.S2cFlyRouteData;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 飞航模式---离线模式的类
 */
public class Offline {
    private static final String TAG = "Offline";


    /**
     * Returns null for an empty preference, a Gson parse error (which is logged), or a missing
     * parameter or activity id. A non-null result therefore always carries a non-empty activity
     * id.
     */
    public static S2cAirplaneMode getAirplaneModeData() {
        String routeData = PreferenceData.getMQCString("current_trip", "");
        if (TextUtils.isEmpty(routeData)) {
            return null;
        }
        S2cAirplaneMode s2cAir = null;
        try {
            s2cAir = new GsonBuilder().create().fromJson(routeData, S2cAirplaneMode.class);
            if (s2cAir == null || s2cAir.getParameter() == null || TextUtils.isEmpty(s2cAir.getParameter().getActivityId())) {
                return null;
            }
        } catch (Exception e) {
            SystemLog.e(e);
            return null;
        }
        return s2cAir;
    }

    public static FlyModeParameter getParameter() {
        S2cAirplaneMode airPlaneMode = getAirplaneModeData();
        if (airPlaneMode != null) {
            FlyModeParameter parameter = airPlaneMode.getParameter();
            return parameter;
        }
        return null;
    }


    /**
     * routeData must be a JSON array of objects with time, lat, lng, alt, cas and cityName; each
     * value is sent as its toString text, with lng going into lon. With no valid stored trip, the
     * method returns without calling uploaded.
     */
    public static void upload(String routeData, Uploaded uploaded) {
        S2cAirplaneMode s2cAir = getAirplaneModeData();
        if (s2cAir == null || s2cAir.getParameter() == null || TextUtils.isEmpty(s2cAir.getParameter().getActivityId())) {
            return;
        }
        FlyModeParameter parameter = s2cAir.getParameter();
        C2sFlyRouteData data = new C2sFlyRouteData();
        data.setFlightNo(parameter.getFlightNo());
        data.setDeptAirportCode(parameter.getDeptCode());
        data.setDestAirportCode(parameter.getDestCode());
        data.setDeptFlightDate(parameter.getDeptDateLocal());
        ArrayList<S2cFlyRoutePos> flightRouteList = null;
        JSONArray routeDataList;
        try {
            routeDataList = new JSONArray(routeData);
            // An empty array, or text that is not a JSON array, sends a null list. A missing key
            // or a non-object element ends the loop, but the points read before it are still sent;
            // for example, a bad third object uploads the first two.
            if (routeDataList != null && routeDataList.length() > 0) {
                flightRouteList = new ArrayList<S2cFlyRoutePos>();
                for (int dif = 0; dif < routeDataList.length(); dif++) {
                    JSONObject jsonObject = (JSONObject) routeDataList.get(dif);
                    S2cFlyRoutePos pos = new S2cFlyRoutePos();
                    pos.setTime(jsonObject.get("time").toString());
                    pos.setLat(jsonObject.get("lat").toString());
                    pos.setLon(jsonObject.get("lng").toString());
                    pos.setAlt(jsonObject.get("alt").toString());
                    pos.setCas(jsonObject.get("cas").toString());
                    pos.setCityName(jsonObject.get("cityName").toString());
                    flightRouteList.add(pos);
                }
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }
        data.setFlightRouteList(flightRouteList);
        //发送请求
        UmeHttp.defaultRequest()
                .pid("1060043")
                .version("1.0")
                .data(data)
                .request(new RequestCallback<S2cFlyRouteData>(UmeSystem.getApp()) {
                    @Override
                    public void onRequestSuccess(S2cFlyRouteData responseData, boolean isManual) {
                        // Only result 0 clears the stored "routeData" key and calls OnSucceed; any
                        // other result keeps the route and calls OnFailed.
                        if (responseData.getResult() == 0) {//成功
                            PreferenceData.putMQCString("routeData", "");//清空保存的routeData
                            SystemLog.d(TAG, "Succeed to upload offline data");
                        } else {
                            SystemLog.error(TAG, "Failed to upload offline data");
                        }
                        if (uploaded != null) {
                            if (responseData.getResult() == 0) {
                                uploaded.OnSucceed();
                            } else {
                                uploaded.OnFailed();
                            }
                        }
                    }

                    // Request errors always report OnFailed and leave the stored route untouched.
                    public void onRequestError(int errorCode, String errorMsg) {
                        if (uploaded != null) {
                            uploaded.OnFailed();
                        }
                        SystemLog.error(TAG, "Request error::" + errorCode + errorMsg);
                    }
                });
    }

    /**
     * Receives the upload outcome: OnSucceed for result 0, OnFailed for any other result or a
     * request error, and neither when upload returns early.
     */
    public interface Uploaded {
        void OnSucceed();

        void OnFailed();
    }
}
