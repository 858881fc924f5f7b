/*
 * Holds the flight module's page navigation and one network call. init pairs each numeric page id
 * with a map from extra name to expected type and passes it to UmePage.register. The goTo and jump
 * helpers build Intents that name their target by a UmeClass class-name string and attach extras
 * under the public key constants, so each started page must read the same key strings. Several
 * constants share the literals "data" and "date", so a receiver cannot tell which constant the
 * sender used. getFlightStatusData builds a request key, sends a flight status query through
 * UmeHttp and reports the parsed result or the error through IFlightCallBack.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.s2c.C2sSearchCloseFlights;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Flight {

    /**
     * The city code is stored in preferences under this key, not put on the Intent, so the airport
     * container has to read it back from PreferenceData.
     */
    public static String AirportContainerData = "AirPortHomeCityCode"; //机场容器传送参数
    /**
     * Key for the caller's class name, set by the two goToLogin overloads that take startClass.
     */
    public static String LoginParamFromActivity = "startActivity";
    public static String LoginParamType = "type";

    /**
     * Key for the Serializable flight status that goToSkypeasPredictDetail passes on.
     */
    public static String FlightInfoParam = "flightInfo"; //航班状态传入参数
    /**
     * Used by goToTravelValidate together with flightDateParam; its value "data" equals
     * ticketDataParam, FLIGHT_DETAIL_DATA, Multisegmentlist_DATA and DATA.
     */
    public static String flightDataParam = "data"; //航班详细信息传递参数
    public static String flightDateParam = "date"; //航班动态信息查询日期传递参数
    public static String indoorMapDataParam = "indoorMapData"; //室内地图信息传递参数

    /**
     * Used by goToTicketInfoCivil; RequestDateParam carries the query date beside it under
     * "request_date".
     */
    public static String ticketDataParam = "data"; //国内机票信息传递参数
    public static String RequestDateParam = "request_date"; //国内机票信息查询日期传递参数
    /**
     * Boolean extra set by goToMultisegmentFlightList; init declares the same literal key as
     * Boolean for page 106309.
     */
    public static String FROM_TRAVEL_VALIDATE = "fromTravelValidate"; //航班动态信息查询是否是行程验证的动态
    /**
     * 航班详情数据传递参数
     */
    public static final String FLIGHT_DETAIL_DATA = "data";

    /**
     * 航班详情日期传递参数
     */
    public static final String FLIGHT_DETAIL_DATE = "date";

    public static final String FLIGHT_DETAIL_CARD = "card";


    /**
     * 多段票 信息传递参数
     */
    public static final String Multisegmentlist_DATA = "data";
    /**
     * Written next to Multisegmentlist_DATA by goToMultisegmentFlightList.
     */
    public static final String Multisegmentlist_DATE = "date";


    /**
     * Keys used by goToPunctualityAnalysis; that method stores its date under FLIGHTDATE
     * ("flightDate"), not under DATE.
     */
    public static String DATA = "data";
    public static String DATE = "date";
    public static String FLIGHTDATE = "flightDate";
    public static String FLYNUM = "flyNum";
    public static String STARTCITY = "startCity";
    public static String ARRIVECITY = "arriveCity";

    /**
     * Each registration maps an extra name to the type a page expects for it. The names must match
     * what the senders put on the Intent, or a value arrives under a name the page does not look
     * up.
     */
    public static void init() {
        // 106003 和 106313 共用同一参数表
        Map<String, Class<?>> flightStatusMap = new HashMap<>();
        // One map instance is passed for both ids, so the two registrations hold the same object.
        flightStatusMap.put("data", S2cFlightStatusBean.class);
        UmePage.register("106003", flightStatusMap);
        UmePage.register("106313", flightStatusMap);

        Map<String, Class<?>> subIdMap = new HashMap<>();
        subIdMap.put("subId", Long.class);
        UmePage.register("160201", subIdMap);

        // 106005 and, further down, 106001 declare the same two pairs ("type" as Integer, "data"
        // as S2cSearchFlyByArea) in separate maps.
        Map<String, Class<?>> flyByAreaTypeMap = new HashMap<>();
        flyByAreaTypeMap.put("type", Integer.class);
        flyByAreaTypeMap.put("data", S2cSearchFlyByArea.class);
        UmePage.register("106005", flyByAreaTypeMap);

        Map<String, Class<?>> flightSearchMap = new HashMap<>();
        // This literal equals FROM_TRAVEL_VALIDATE, the key goToMultisegmentFlightList writes.
        flightSearchMap.put("fromTravelValidate", Boolean.class);
        flightSearchMap.put("data", S2cGetFlightStatusOrFlightList.class);
        UmePage.register("106309", flightSearchMap);

        Map<String, Class<?>> flightRouteMap = new HashMap<>();
        // Here the keys are the simple class names rather than "data", so senders to 106004 must
        // use these exact strings.
        flightRouteMap.put("S2cFlightRoute", S2cFlightRoute.class);
        flightRouteMap.put("S2cFlightStatusBean", S2cFlightStatusBean.class);
        UmePage.register("106004", flightRouteMap);

        Map<String, Class<?>> subscribeFlightMap = new HashMap<>();
        subscribeFlightMap.put("list", S2cContactInfo.class);
        subscribeFlightMap.put("data", SubscribeFlightBean.class);
        UmePage.register("106312", subscribeFlightMap);

        Map<String, Class<?>> flightStatusDataMap = new HashMap<>();
        flightStatusDataMap.put("data", S2cFlightStatusBean.class);
        UmePage.register("106303", flightStatusDataMap);

        Map<String, Class<?>> closeFlightMap = new HashMap<>();
        // "request_tk" is the same key name Journey registers for pages 101406 and 111002, but
        // there it is bound to different request types.
        closeFlightMap.put("request_tk", C2sSearchCloseFlights.class);
        UmePage.register("106304", closeFlightMap);

        Map<String, Class<?>> serviceIdMap = new HashMap<>();
        serviceIdMap.put("serviceId", Integer.class);
        UmePage.register("109007", serviceIdMap);

        // 198013 has the largest table here, with six entries that mix check-in, seat-change and
        // car-service parameters.
        Map<String, Class<?>> checkInMap = new HashMap<>();
        checkInMap.put("isFromVirtual", Boolean.class);
        checkInMap.put("c2s", C2sPaCheckIns.class);
        checkInMap.put("c2sChangeSeat", C2sChangeSeat.class);
        checkInMap.put("resource", Integer.class);
        checkInMap.put("carbindType", Integer.class);
        checkInMap.put("CarServiceParam", CarServiceParam.class);
        UmePage.register("198013", checkInMap);

        Map<String, Class<?>> flyByAreaMap = new HashMap<>();
        flyByAreaMap.put("data", S2cSearchFlyByArea.class);
        flyByAreaMap.put("type", Integer.class);
        UmePage.register("106001", flyByAreaMap);

        Map<String, Class<?>> lineUpFlightMap = new HashMap<>();
        lineUpFlightMap.put("C2sLineUpFlight", C2sLineUpFlight.class);
        UmePage.register("106306", lineUpFlightMap);

        Map<String, Class<?>> flightDetailMap = new HashMap<>();
        flightDetailMap.put("data", S2cFlightStatusBean.class);
        UmePage.register("106002", flightDetailMap);

        // The flight status bean is keyed "linkData" for this page, not "data" as for 106002 and
        // 106303.
        Map<String, Class<?>> linkDataMap = new HashMap<>();
        linkDataMap.put("linkData", S2cFlightStatusBean.class);
        UmePage.register("106305", linkDataMap);

        Map<String, Class<?>> subscribeDetailMap = new HashMap<>();
        subscribeDetailMap.put("data", SubscribeFlightBean.class);
        subscribeDetailMap.put("subFlag", Integer.class);
        UmePage.register("198028", subscribeDetailMap);

        // The payment page 117001 takes its whole request as one C2sCommonPay under "payparam";
        // 117000 below takes only a BusinessType integer.
        Map<String, Class<?>> commonPayMap = new HashMap<>();
        commonPayMap.put("payparam", C2sCommonPay.class);
        UmePage.register("117001", commonPayMap);

        Map<String, Class<?>> businessTypeMap = new HashMap<>();
        businessTypeMap.put("BusinessType", Integer.class);
        UmePage.register("117000", businessTypeMap);

        Map<String, Class<?>> unusePreviousDateMap = new HashMap<>();
        unusePreviousDateMap.put("UnusePreviousDate", Boolean.class);
        UmePage.register("106301", unusePreviousDateMap);

        // The selection page gets a flag plus two counts, for example totalCount 5 and
        // hasSelectCount 2.
        Map<String, Class<?>> selectCountMap = new HashMap<>();
        selectCountMap.put("isSelect", Boolean.class);
        selectCountMap.put("totalCount", Integer.class);
        selectCountMap.put("hasSelectCount", Integer.class);
        UmePage.register("198034", selectCountMap);

        Map<String, Class<?>> selectMaxMap = new HashMap<>();
        selectMaxMap.put("selectMax", Integer.class);
        UmePage.register("198035", selectMaxMap);

        Map<String, Class<?>> travelFilterMap = new HashMap<>();
        travelFilterMap.put("travelFilter", TravelFilter.class);
        UmePage.register("101102", travelFilterMap);

        Map<String, Class<?>> jumpFromMap = new HashMap<>();
        jumpFromMap.put("jump_from", Integer.class);
        UmePage.register("110036", jumpFromMap);

        // Two entries: a Long topic id and a FlightCommentParam object.
        Map<String, Class<?>> flightCommentMap = new HashMap<>();
        flightCommentMap.put("topic_id", Long.class);
        flightCommentMap.put("FlightCommentParam", FlightCommentParam.class);
        UmePage.register("180001", flightCommentMap);


    }


    /*================================= 跳转机场tab =======================================*/
    /**
     * 跳转机场的tab
     *
     * @param context    上下文环境
     * @param cityCode 进入时默认打开地区对应的机场
     */
    public static void jump2AirportTabhost(Context context, String cityCode) {
        // The preference write comes before startActivity, so the container already finds the code
        // when it starts.
        PreferenceData.putMQCString(AirportContainerData, cityCode);
        Intent intent = new Intent();
        // The target is named by a class-name string, so no compile-time reference to the
        // container class is needed.
        intent.setClassName(context, UmeClass.AIRPORT_CONTAINER);
        context.startActivity(intent);
    }


    /**
     * 跳转到登录界面
     *
     * @param context 启动类的Context
     */
    public static void goToLogin(Context context, String startClass, int type) {
        // Sets both extras: the start class and the type.
        Intent intent = new Intent();
        intent.putExtra(LoginParamFromActivity, startClass);
        intent.putExtra(LoginParamType, type);
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录界面
     *
     * @param context 启动类的Context
     */
    public static void goToLogin(Context context, String startClass) {
        // Sets only the start class, so the login page sees no type extra and falls back to
        // whatever default it reads.
        Intent intent = new Intent();
        intent.putExtra(LoginParamFromActivity, startClass);
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录界面
     *
     * @param context 启动类的Context
     */
    public static void goToLogin(Context context, int type) {
        // Sets only the type, with no start class extra.
        Intent intent = new Intent();
        intent.putExtra(LoginParamType, type);
        intent.setClassName(context, UmeClass.LOGIN);
        context.startActivity(intent);
    }


    /**
     * 跳转到消息设置
     *
     * @param context .
     */
    public static void goToMessageSetting(Context context,int RequestCode) {
        // The context is cast to Activity below, so passing an application or service context
        // throws ClassCastException; the result comes back to that activity's onActivityResult
        // with RequestCode.
        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.MESSAGE_SETTINGS);
        ((Activity) context).startActivityForResult(intent, RequestCode);
    }

    /**
     * 跳转到Skypeas预测详情Activity
     *
     * @param context      .
     * @param flightStatus .
     */
    public static void goToSkypeasPredictDetail(Context context, Serializable flightStatus) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start succeed from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FlightInfoParam, flightStatus);
        intent.setClassName(context, UmeClass.SKYPEAS_PREDICT_DETAIL);
        context.startActivity(intent);
    }

    /**
     * 启动室内地图
     *
     * @param context     启动类的Context
     * @param data        室内地图数据
     */
    public static void goToAirportIndoorMap(Context context, Serializable data) {
        Intent intent = new Intent();
        intent.putExtra(indoorMapDataParam, data);
        intent.setClassName(context, UmeClass.AIRPORT_INDOOR);
        context.startActivity(intent);
    }

    /**
     * 跳转到行程验证结果页面
     *
     * @param context      启动类的Context
     * @param s2cFlightStatusBean 航班状态信息
     * @param data     日期
     */
    public static void goToTravelValidate(Context context, S2cFlightStatusBean s2cFlightStatusBean, String data) {

        // The bean is sent under "data" and the date string under "date" to the travel validation
        // result page.
        Intent intent = new Intent();
        intent.putExtra(flightDataParam, s2cFlightStatusBean);
        intent.putExtra(flightDateParam, data);
        intent.setClassName(context, UmeClass.TRAVEL_VALIDATE_RESULT);
        context.startActivity(intent);

    }

    /**
     * 跳转到国内机票信息页面
     *
     * @param context      启动类的Context
     * @param ticketData 国内机票信息卡信息
     * @param requestDate     查询日期
     */
    public static void goToTicketInfoCivil(Context context, Serializable ticketData, String requestDate) {

        // Sends ticket data under "data" and the query date under "request_date".
        Intent intent = new Intent();
        intent.putExtra(ticketDataParam, ticketData);
        intent.putExtra(RequestDateParam, requestDate);
        intent.setClassName(context, UmeClass.TICKET_INFO);
        context.startActivity(intent);

    }


    /**
     * 跳转到航班详细界面
     *
     * @param context      启动类的Context
     * @param flightDetail 航班状态信息
     * @param date         日期
     */
    public static void goToFlightDetail(Context context, S2cFlightStatusBean flightDetail, String date) {

        // Same key literals as goToTravelValidate ("data", "date"), but the target is the flight
        // detail page.
        Intent intent = new Intent();
        intent.putExtra(FLIGHT_DETAIL_DATA, flightDetail);
        intent.putExtra(FLIGHT_DETAIL_DATE, date);
        intent.setClassName(context, UmeClass.FLIGHT_DETAIL);
        context.startActivity(intent);

    }

    /**
     * 跳转到多段票航班列表
     *
     * @param context      启动类的Context
     * @param multisegmentlist 多段票航班列表数据信息
     * @param date         日期
     * @param fromValidate   是否是从行程验证跳转进入
     */
    public static void goToMultisegmentFlightList(Context context, S2cGetFlightStatusOrFlightList multisegmentlist, String date, boolean fromValidate) {

        // Three extras: the flight list, the date, and the boolean under "fromTravelValidate".
        Intent intent = new Intent();
        intent.putExtra(Multisegmentlist_DATA, multisegmentlist);
        intent.putExtra(Multisegmentlist_DATE, date);
        intent.putExtra(FROM_TRAVEL_VALIDATE, fromValidate);
        intent.setClassName(context, UmeClass.FLIGHT_LIST);
        context.startActivity(intent);

    }

    /**
     * 跳转到准点率分析
     *
     * @param context      .
     * @param flightDetail .
     * @param date         .
     * @param flyNum       .
     * @param startCity    .
     * @param arriveCity   .
     */
    public static void goToPunctualityAnalysis(Context context, S2cFlightStatusBean flightDetail, String date, String flyNum, String startCity, String arriveCity) {

        // Five extras; the detail bean goes under "data" and the strings under flightDate, flyNum,
        // startCity and arriveCity.
        Intent intent = new Intent();
        intent.putExtra(DATA, flightDetail);
        intent.putExtra(FLIGHTDATE, date);
        intent.putExtra(FLYNUM, flyNum);
        intent.putExtra(STARTCITY, startCity);
        intent.putExtra(ARRIVECITY, arriveCity);
        intent.setClassName(context, UmeClass.PUNCTUALITY_ANALYSIS);
        context.startActivity(intent);

    }
    /*----------------------------------------- 获取航班状态详细信息data -----------------------------------------*/

    /**
     * 航班状态详细信息
     *
     * @param c2sGetFlightStatusByCode
     * @param callBack
     */
    public static void getFlightStatusData(final Context context, C2sGetFlightStatusByCode c2sGetFlightStatusByCode, final IFlightCallBack callBack) {
        // A null request returns at once, and callBack is never called.
        if (c2sGetFlightStatusByCode != null) {
            // Builds the request key from a four-slot array: flight number, two empty slots, then
            // the departure date, passed with mode 4.
            String key = UmeSystem.getKey(4, context.getApplicationContext(), new String[]{c2sGetFlightStatusByCode.getFlightNo(), "", "", c2sGetFlightStatusByCode.getDeptFlightDate()});
            // An empty key or the literal "ERROR" shows a toast and stops. No request is sent and
            // callBack is not called, so a caller that waits on it gets nothing.
            if (TextUtils.isEmpty(key) || key.equals("ERROR")) {
                Toast.makeText(context.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
                return;
            }

            // The generic type of RequestCallback sets the type the response is parsed into. The
            // request carries pid "1060029", version "5.0", the computed key and the request
            // object as data.
            UmeHttp.requestFor(3).pid("1060029").version("5.0").key(key).data(c2sGetFlightStatusByCode).request(new RequestCallback<S2cGetFlightStatusOrFlightList>(context) {
                @Override
                public void onRequestSuccess(S2cGetFlightStatusOrFlightList s2cGetFlightStatusOrFlightList, boolean fromcache) {
                    // With a null callBack the result is dropped. fromcache is not passed on, so
                    // the callback cannot tell a cached reply from a network one.
                    if (callBack != null) {
                        callBack.handleNetResult(s2cGetFlightStatusOrFlightList);
                    }
                }

                public void onRequestError(int i, String s) {
                    // Passes the error code and message through unchanged to handleNetFiled.
                    if (callBack != null) {
                        callBack.handleNetFiled(i, s);
                    }
                }
            });
        }
    }
}
