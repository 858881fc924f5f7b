package com.norsabex.android.msky.ticket.data;

import android.content.Context;

import com.norsabex.android.msky.ticket.c2s.C2sCalendarPrice;
import com.norsabex.android.msky.ticket.c2s.C2sHomeSearch;
import com.norsabex.android.msky.ticket.c2s.C2sPriceDetail;
import com.norsabex.android.msky.ticket.c2s.C2sTicketSearch;
import com.norsabex.android.msky.ticket.entity.FlightSegmentInfo;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.s2c.S2cCheckTicketInfo;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;
import com.norsabex.android.msky.ticket.s2c.S2cPriceDetail;
import com.norsabex.android.msky.ticket.s2c.S2cTicketSearch;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ticket search's requests (home search, flight search, calendar prices, price detail, price
 * check), each sent through UmeHttp.defaultRequest with the ticket queries' pid and version 5.0.
 * Passengers and trip type not passed in are read from TicketSearchParams at call time.
 */
public class CalendarPriceRequester {

    /**
     * Home-page search data (banner, routes, default cities) for an airline.
     */
    public static void requestHomeSearch(Context context, String airline, RequestCallback<S2cHomeSearch> callback) {
        C2sHomeSearch requestData = new C2sHomeSearch();
        requestData.setAirline(airline);
        requestData.setRoundTrip(TicketSearchParams.getInstance().isRoundTrip());
        UmeHttp.defaultRequest().pid("1211001").version("5.0").data(requestData).request(context, callback);
    }

    /**
     * Home-page search of the search form. preset sends the route in TicketSearchParams; changeDate
     * sends the route and the dates of the trip type (one-way: the single date, no return date);
     * the code types tell whether each code is a city or an airport.
     */
    public static void requestHomeSearch(Context context, String airline, RequestCallback<S2cHomeSearch> callback,
                                         boolean preset, boolean changeDate, int deptCodeType, int destCodeType) {
        TicketSearchParams params = TicketSearchParams.getInstance();
        C2sHomeSearch requestData = new C2sHomeSearch();
        requestData.setAirline(airline);
        requestData.setBigCabin(params.getCabin());
        requestData.setRoundTrip(params.isRoundTrip());
        requestData.setDeptCodeType(deptCodeType);
        requestData.setDestCodeType(destCodeType);
        if (preset || changeDate) {
            requestData.setDeptCode(params.getDeptCode());
            requestData.setDestCode(params.getDestCode());
        }
        if (changeDate) {
            if (params.isRoundTrip()) {
                requestData.setDeptDate(params.getDepartDate());
                requestData.setReturnDate(params.getReturnDate());
            } else {
                requestData.setDeptDate(params.getSingleDate());
            }
        }
        UmeHttp.defaultRequest().pid("1211001").version("5.0").data(requestData).request(context, callback);
    }

    /**
     * Flight list of a route; returnDate is null on a one-way search.
     */
    public static void searchTickets(Context context, String deptCode, String destCode, String departDate,
                                     String returnDate, boolean hasChild, boolean hasInfant, String cabin,
                                     String channel, RequestCallback<S2cTicketSearch> callback) {
        C2sTicketSearch requestData = new C2sTicketSearch();
        requestData.setDeptCode(deptCode);
        requestData.setDestCode(destCode);
        requestData.setDepartureDate(departDate);
        requestData.setReturnDate(returnDate);
        requestData.setHasChild(hasChild);
        requestData.setHasInfant(hasInfant);
        requestData.setBigCabin(cabin);
        requestData.setAirline(channel);
        requestData.setRoundTrip(TicketSearchParams.getInstance().isRoundTrip());
        UmeHttp.defaultRequest().pid("1211002").version("5.0").data(requestData).request(context, callback);
    }

    /**
     * Lowest price of each day; from tells which screen asks (C2sCalendarPrice.FROM_CALENDAR,
     * FROM_DEPARTURE or FROM_RETURN).
     */
    public static void requestCalendarPrice(Context context, String deptCode, String destCode, String deptDate,
                                            String returnDate, String cabin, boolean roundTrip, int from,
                                            RequestCallback<S2cCalendarPrice> callback) {
        C2sCalendarPrice requestData = new C2sCalendarPrice();
        requestData.setDeptCode(deptCode);
        requestData.setDestCode(destCode);
        requestData.setDeptFlightDate(deptDate);
        requestData.setDestFlightDate(returnDate);
        requestData.setBigCabin(cabin);
        requestData.setRound(roundTrip);
        requestData.setTag(from);
        UmeHttp.defaultRequest().pid("1211003").version("5.0").data(requestData).request(context, callback);
    }

    /**
     * Price options of the sale platforms for the chosen tickets (returnTicket null on a one-way trip).
     */
    public static void requestPriceDetail(Context context, FlightTicketInfo departureTicket, FlightTicketInfo returnTicket,
                                          String searchId, RequestCallback<S2cPriceDetail> callback) {
        C2sPriceDetail requestData = new C2sPriceDetail(departureTicket, returnTicket);
        requestData.setNeedChild(TicketSearchParams.getInstance().hasChild());
        requestData.setNeedInfant(TicketSearchParams.getInstance().hasInfant());
        requestData.setAirline(TicketSearchParams.getInstance().getAirline());
        requestData.setSearchId(searchId);
        UmeHttp.defaultRequest().pid("1211004").version("5.0").data(requestData).request(context, callback);
    }

    /**
     * Checks the chosen segments' price before paying (returnSegments null on a one-way trip).
     */
    public static void checkTicket(Context context, String searchId, List<FlightSegmentInfo> departureSegments,
                                   List<FlightSegmentInfo> returnSegments, RequestCallback<S2cCheckTicketInfo> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("searchId", searchId);
        data.put("departureTicketList", departureSegments);
        data.put("returnTicketList", returnSegments);
        UmeHttp.defaultRequest().pid("1211008").version("5.0").data(data).request(context, callback);
    }
}
