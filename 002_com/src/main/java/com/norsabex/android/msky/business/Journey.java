/*
 * Registers the parameter tables for the journey and ticket pages. init calls one private helper
 * per page. Each helper builds a fresh map from extra name to expected type and passes it with a
 * numeric page id to UmePage.register. Some pages take no parameters and get an empty map. Others
 * expect arrays, nested classes, or a paired response and request object.
 */
package com.norsabex.android.msky.business;

import com.braranor.android.lib.common.c2s.C2sInternationalSchedule;
import com.braranor.android.lib.common.c2s.C2sSearchTk;
import com.braranor.android.lib.common.s2c.S2cAddTripByDetr;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cInterScheduleInfo;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cVerifyEtkRuler;
import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;

import java.util.HashMap;
import java.util.Map;

public class Journey {

        /**
         * Each helper below registers one page id, and no two helpers register the same id.
         */
        public static void init() {
            /*=============== TripCheckDetailActivity =================*/
            initTripCheckDetailActivity();
            /*=============== TravelValidateResultActivity =================*/
            initTravelValidateResultActivity();
            /*=============== AirTicketValidateDetailActivity =================*/
            initAirTicketValidateDetailActivity();
            /*=============== TicketStatusActivity =================*/
            initTicketStatusActivity();
            /*=============== TicketMonitorHistoryActivity =================*/
            initTicketMonitorHistoryActivity();
            /*=============== AddTravelByOrdernumActivity =================*/
            initAddTravelByOrdernumActivity();
            /*=============== TicketTypeActivity =================*/
            initTicketTypeActivity();
            /*=============== AddTripChooseCertActivity =================*/
            initAddTripChooseCertActivity();
            /*=============== AddTravelDetailsActivity =================*/
            initAddTravelDetailsActivity();
            /*=============== AddTravelByFlightnumActivity =================*/
            initAddTravelByFlightnumActivity();
            /*=============== AddTravelByPnrActivity =================*/
            initAddTravelByPnrActivity();
            /*=============== AddTravelByTktnumActivity =================*/
            initAddTravelByTktnumActivity();
            /*=============== TickectSearchResult4InterActivity =================*/
            initTickectSearchResult4InterActivity();
            /* =============== TicketSearchResultActivity ================= */
            initTicketSearchResultActivity();
        }

    private static void initTripCheckDetailActivity() {
        Map<String, Class<?>> tripCheckMap = new HashMap<String, Class<?>>();

        // For 111207 the "data" extra is typed as S2cVerifyIntineryRuler; 111204 and 111206 reuse
        // the key "data" with other types.
        tripCheckMap.put("data", S2cVerifyIntineryRuler.class);
        UmePage.register("111207", tripCheckMap);
    }

    private static void initTravelValidateResultActivity() {
        Map<String, Class<?>> travelValidateMap = new HashMap<String, Class<?>>();

        travelValidateMap.put("data", S2cFlightStatusBean.class);
        UmePage.register("111204", travelValidateMap);
    }

    private static void initAirTicketValidateDetailActivity() {
        Map<String, Class<?>> ticketDetailMap = new HashMap<String, Class<?>>();

        ticketDetailMap.put("data", S2cVerifyEtkRuler.class);
        UmePage.register("111206", ticketDetailMap);
    }

    private static void initTicketStatusActivity() {
        Map<String, Class<?>> ticketStatusMap = new HashMap<String, Class<?>>();

        // The map stays empty, so page 101204 is registered with no declared parameters.
        UmePage.register("101204", ticketStatusMap);
    }

    private static void initTicketMonitorHistoryActivity() {
        Map<String, Class<?>> ticketMonitorHistoryMap = new HashMap<String, Class<?>>();

        // The extra name is all lowercase "activityid", and senders must match it exactly.
        ticketMonitorHistoryMap.put("activityid", Long.class);
        UmePage.register("101202", ticketMonitorHistoryMap);
    }

    private static void initAddTravelByOrdernumActivity() {
        Map<String, Class<?>> addTravelByOrdernumMap = new HashMap<String, Class<?>>();

        // As with 101204, the page is registered with an empty parameter table.
        UmePage.register("101403", addTravelByOrdernumMap);
    }

    private static void initTicketTypeActivity() {
        Map<String, Class<?>> ticketTypeMap = new HashMap<String, Class<?>>();

        // The expected type is the nested TktTypeDetail class inside TicketMonitorListBean, not
        // the outer bean.
        ticketTypeMap.put("tktTypeDetail", TicketMonitorListBean.TktTypeDetail.class);
        UmePage.register("101205", ticketTypeMap);
    }

    private static void initAddTripChooseCertActivity() {
        Map<String, Class<?>> addTripChooseCertMap = new HashMap<String, Class<?>>();

        // An Integer index, for example 0 for the first entry.
        addTripChooseCertMap.put("selectedPosition", Integer.class);
        UmePage.register("101410", addTripChooseCertMap);
    }

    private static void initAddTravelDetailsActivity() {
        Map<String, Class<?>> addTravelDetailsMap = new HashMap<String, Class<?>>();

        // 101409 takes four parameters: an Integer flag, a Boolean, one S2cAddTripByDetr, and an
        // array of S2cSearchFlyByCode.
        addTravelDetailsMap.put("checkflag", Integer.class);
        addTravelDetailsMap.put("isNeedUploadTktPic", Boolean.class);
        addTravelDetailsMap.put("PreDetarData", S2cAddTripByDetr.class);
        // The type is the array class S2cSearchFlyByCode[], so a single S2cSearchFlyByCode does
        // not match this entry.
        addTravelDetailsMap.put("flyByCodes", S2cSearchFlyByCode[].class);
        UmePage.register("101409", addTravelDetailsMap);
    }

    private static void initAddTravelByFlightnumActivity() {
        Map<String, Class<?>> addTravelByFlightnumMap = new HashMap<String, Class<?>>();

        addTravelByFlightnumMap.put("autoInput", Boolean.class);
        UmePage.register("101405", addTravelByFlightnumMap);
    }

    private static void initAddTravelByPnrActivity() {
        Map<String, Class<?>> addTravelByPnrMap = new HashMap<String, Class<?>>();

        // Here S2cSearchFlyByCode is expected as a single object under "flightStatus", unlike the
        // array that 101409 expects.
        addTravelByPnrMap.put("flightStatus", S2cSearchFlyByCode.class);
        UmePage.register("101402", addTravelByPnrMap);
    }

    private static void initAddTravelByTktnumActivity() {
        Map<String, Class<?>> addTravelByTktnumMap = new HashMap<String, Class<?>>();

        // Boolean switch passed to the ticket-number entry page under "jump2Record".
        addTravelByTktnumMap.put("jump2Record", Boolean.class);
        UmePage.register("101401", addTravelByTktnumMap);
    }

    private static void initTickectSearchResult4InterActivity() {
        Map<String, Class<?>> tickectSearchResult4InterMap = new HashMap<String, Class<?>>();

        // The response info and the request that produced it travel together: "data" holds the
        // S2cInterScheduleInfo result and "request_tk" the C2sInternationalSchedule request.
        tickectSearchResult4InterMap.put("data", S2cInterScheduleInfo.class);
        tickectSearchResult4InterMap.put("request_tk", C2sInternationalSchedule.class);
        UmePage.register("101406", tickectSearchResult4InterMap);
    }

    private static void initTicketSearchResultActivity() {
        Map<String, Class<?>> ticketSearchMap = new HashMap<String, Class<?>>();

        // Same two key names as 101406, but typed as the search result S2cSearchTKFly and the
        // request C2sSearchTk.
        ticketSearchMap.put("data", S2cSearchTKFly.class);
        ticketSearchMap.put("request_tk", C2sSearchTk.class);
        UmePage.register("111002", ticketSearchMap);
    }
}
