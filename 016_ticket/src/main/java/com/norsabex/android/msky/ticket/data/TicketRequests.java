/*
 * Builds the server requests for the flight-ticket flow, from home and calendar searches through
 * outbound and return flight lists and price detail to order submission, cancellation, redeem
 * codes, city matching and a pre-check. Each method fills a body, either a typed C2s object
 * through its setters or a HashMap keyed by field name, and passes it to UmeHttp with a pid,
 * sometimes a version, and the caller's callback. No method returns a value or keeps state of its
 * own, so results arrive only through the RequestCallback. requestPayInfo, requestHomeSearch and
 * requestUseRedeemCode take part of their body from TicketSearchState, so that state has to be
 * filled before they are called.
 */
package com.norsabex.android.msky.ticket.data;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.c2s.C2sCalendarPrice;
import com.norsabex.android.msky.ticket.c2s.C2sCreateOrder;
import com.norsabex.android.msky.ticket.c2s.C2sHomeSearch;
import com.norsabex.android.msky.ticket.c2s.C2sSearchOpenCity;
import com.norsabex.android.msky.ticket.c2s.C2sTicketPriceDetail;
import com.norsabex.android.msky.ticket.c2s.C2sTicketReturnSearch;
import com.norsabex.android.msky.ticket.c2s.C2sTicketSearch;
import com.norsabex.android.msky.ticket.c2s.C2sUseRedeemCode;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;
import com.norsabex.android.msky.ticket.entity.PriceDetailInfo;
import com.norsabex.android.msky.ticket.entity.TicketPriceDetail;
import com.norsabex.android.msky.ticket.s2c.S2cCalendarPrice;
import com.norsabex.android.msky.ticket.s2c.S2cCancelOrder;
import com.norsabex.android.msky.ticket.s2c.S2cCheckTicketInfo;
import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;
import com.norsabex.android.msky.ticket.s2c.S2cCreateOrder;
import com.norsabex.android.msky.ticket.s2c.S2cHomeSearch;
import com.norsabex.android.msky.ticket.s2c.S2cPayInfoInit;
import com.norsabex.android.msky.ticket.s2c.S2cSearchTicketList;
import com.norsabex.android.msky.ticket.s2c.S2cTicketOrderDetail;
import com.norsabex.android.msky.ticket.s2c.S2cTicketPriceDetail;
import com.norsabex.android.msky.ticket.s2c.S2cUseRedeemCode;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that build one request body each and send it through UmeHttp.defaultRequest
 * with a fixed pid. Several of them read the TicketSearchState singleton at call time, so they
 * send whatever that state holds at that moment.
 */
public class TicketRequests {

    /**
     * Copies every argument into the price-detail body; only the price source is adjusted. The
     * return ticket and return cabin are sent as given even when isRoundTrip is false, so for a
     * one-way query whatever the caller passes for them, null included, goes out unchanged.
     */
    public static void requestTicketPriceDetail(Context context, String priceSource,
                                                String departureBigCabin, String returnBigCabin,
                                                MultFlightTicketInfoNew departureTicket, MultFlightTicketInfoNew returnTicket,
                                                boolean isRoundTrip, boolean isHaveKid, boolean isHaveBaby,
                                                boolean onlyForTaxContain,
                                                RequestCallback<S2cTicketPriceDetail> callback) {
        C2sTicketPriceDetail requestData = new C2sTicketPriceDetail();
        requestData.setDepartureBigCabin(departureBigCabin);
        requestData.setReturnBigCabin(returnBigCabin);
        requestData.setDepartureFlightTicket(departureTicket);
        requestData.setReturnFlightTicket(returnTicket);
        requestData.setRound(isRoundTrip);
        // TextUtils.isEmpty treats null and "" alike, so both are replaced by the literal "ALL";
        // any other source passes through unchanged.
        if (TextUtils.isEmpty(priceSource))
            requestData.setSource("ALL");
        else
            requestData.setSource(priceSource);
        requestData.setNeedChild(isHaveKid);
        requestData.setNeedInfant(isHaveBaby);
        requestData.setHasContainTax(onlyForTaxContain);
        UmeHttp.defaultRequest().pid("1211004").version("5.0")
                .data(requestData).request(context, callback);
    }

    /**
     * Takes no order argument; the airline list is built from the order stored in
     * TicketSearchState, so setOrderNeed must run first. Without a stored order, or without its
     * salable price detail, the body still goes out with an empty airlineList.
     */
    public static void requestPayInfo(Context context, boolean isRoundTrip,
                                      RequestCallback<S2cPayInfoInit> callback) {
        Map<String, Object> data = new HashMap<>();
        List<String> priceSources = new ArrayList<>();
        OrderNeedBean orderNeedBean = TicketSearchState.getInstance().getOrderNeed();
        if (orderNeedBean != null) {
            PriceDetailInfo priceDetailInfo = orderNeedBean.getSalablePriceDetail();
            if (priceDetailInfo != null) {
                List<TicketPriceDetail> ticketPriceDetailArrayList =
                        priceDetailInfo.getReturnTicketPriceDetail();
                List<TicketPriceDetail> ticketPriceDetailArrayList1 =
                        priceDetailInfo.getDepartureTicketPriceDetail();
                // The list named with the trailing 1 holds the departure details and is added
                // first, so outbound airlines come before return airlines. Duplicates are kept:
                // two departure entries of one airline plus one return entry give three names.
                if (ticketPriceDetailArrayList1 != null) {
                    if (ticketPriceDetailArrayList1.size() > 0) {
                        for (TicketPriceDetail item : ticketPriceDetailArrayList1) {
                            priceSources.add(item.getAirline());
                        }
                    }
                }
                if (ticketPriceDetailArrayList != null) {
                    if (ticketPriceDetailArrayList.size() > 0) {
                        for (TicketPriceDetail item : ticketPriceDetailArrayList) {
                            priceSources.add(item.getAirline());
                        }
                    }
                }
            }
        }
        // airlineList is always put, possibly empty, and isRoundTrip comes from the caller rather
        // than from the stored state.
        data.put("airlineList", priceSources);
        data.put("isRoundTrip", isRoundTrip);
        UmeHttp.defaultRequest().pid("1202006")
                .data(data).request(context, callback);
    }

    /**
     * roundTrip is an int here, not the boolean the other requests use, and is sent without any
     * check.
     */
    public static void requestOrderDetail(Context context, String orderDetailId, int roundTrip, RequestCallback<S2cTicketOrderDetail> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", orderDetailId);
        data.put("roundTrip", roundTrip);
        UmeHttp.defaultRequest().pid("1202002")
                .data(data).request(context, callback);
    }

    /**
     * The round-trip flag comes from TicketSearchState rather than from the caller. tag and index
     * become the departure and destination code types.
     */
    public static void requestHomeSearch(Context context, String homeDeptAirport, String homeBigCabin,
                                         RequestCallback<S2cHomeSearch> callback, boolean needBigCabin, boolean islock, int tag,
                                         int index) {
        C2sHomeSearch requestData = new C2sHomeSearch();
        requestData.setAirline(homeDeptAirport);
        requestData.setBigCabin(homeBigCabin);
        boolean isRoundTrip = TicketSearchState.getInstance().isRoundTrip();
        requestData.setRoundTrip(isRoundTrip);
        requestData.setDeptCodeType(tag);
        requestData.setDestCodeType(index);
        // needBigCabin adds the stored departure and destination codes. The islock branch below
        // writes the same two codes again, so when islock is true the codes are sent whatever
        // needBigCabin is.
        if (needBigCabin) {
            requestData.setDeptCode(TicketSearchState.getInstance().getDeptCode());
            requestData.setDestCode(TicketSearchState.getInstance().getDestCode());
        }
        // Only with islock are dates sent. A round trip sends deptDate and returnDate; a one-way
        // trip sends oneWayDeptDate and leaves the return date unset. For example, islock true
        // with roundTrip false fills only deptDate, deptCode and destCode from the state.
        if (islock) {
            if (isRoundTrip) {
                requestData.setDeptDate(TicketSearchState.getInstance().getDeptDate());
                requestData.setReturnDate(TicketSearchState.getInstance().getReturnDate());
                requestData.setDeptCode(TicketSearchState.getInstance().getDeptCode());
                requestData.setDestCode(TicketSearchState.getInstance().getDestCode());
            } else {
                requestData.setDeptDate(TicketSearchState.getInstance().getOneWayDeptDate());
                requestData.setDeptCode(TicketSearchState.getInstance().getDeptCode());
                requestData.setDestCode(TicketSearchState.getInstance().getDestCode());
            }
        }
        UmeHttp.defaultRequest().pid("1211001").data(requestData)
                .version("5.0").request(context, callback);
    }

    /**
     * Copies each argument into the calendar-price body with no defaults or checks. Unlike
     * requestTicketPriceDetail, an empty price source is sent as it is and is not replaced by
     * "ALL".
     */
    public static void requestCalendarPrice(Context context, String departureCityField, String destinationCityField,
                                            String departureField, String returnField, String priceSourceField,
                                            boolean isOneWayField, int queryTypeField, int departureTypeField,
                                            int destinationTypeField, String cabinTypeField,
                                            RequestCallback<S2cCalendarPrice> callback) {
        C2sCalendarPrice requestData = new C2sCalendarPrice();
        requestData.setDeptCode(departureCityField);
        requestData.setDestCode(destinationCityField);
        requestData.setSource(priceSourceField);
        requestData.setBigCabin(cabinTypeField);
        requestData.setDeptFlightDate(departureField);
        requestData.setDestFlightDate(returnField);
        requestData.setDeptCodeType(departureTypeField);
        requestData.setDestCodeType(destinationTypeField);
        requestData.setRound(isOneWayField);
        requestData.setTag(queryTypeField);
        UmeHttp.defaultRequest().pid("1211003")
                .version("5.0").data(requestData).request(context, callback);
    }

    /**
     * Outbound search built only from its arguments. Nothing is read from TicketSearchState, so
     * the caller has to pass the stored codes, dates, flags and code types itself. The return date
     * is sent even when isRoundTrip is false.
     */
    public static void requestTicketSearch(Context context, String deptCode, String destCode,
                                           String deptDate, String returnDate,
                                           boolean hasKid, boolean hasBaby, String cabinType,
                                           String airline, int orginType, int destType,
                                           boolean isRoundTrip,
                                           RequestCallback<S2cSearchTicketList> callback) {
        C2sTicketSearch requestData = new C2sTicketSearch();
        requestData.setDeptCode(deptCode);
        requestData.setDestCode(destCode);
        requestData.setBigCabin(cabinType);
        requestData.setHasChild(hasKid);
        requestData.setHasInfant(hasBaby);
        requestData.setDepartureDate(deptDate);
        requestData.setReturnDate(returnDate);
        requestData.setAirline(airline);
        requestData.setDeptCodeType(orginType);
        requestData.setDestCodeType(destType);
        requestData.setRoundTrip(isRoundTrip);
        UmeHttp.defaultRequest().pid("1211002").version("5.0")
                .data(requestData).request(context, callback);
    }

    /**
     * Return-leg search that sends the chosen outbound ticket along with the route, dates, cabin
     * and code types. No round-trip flag is set on this body. The reply is parsed into the same
     * S2cSearchTicketList type that requestTicketSearch uses.
     */
    public static void requestReturnTicketSearch(Context context, String source,
                                                 MultFlightTicketInfoNew multFlightTicketInfo, String deptDate,
                                                 String returnDate, boolean isKid, boolean isBaby,
                                                 String cabinType, String deptCode, String destCode,
                                                 int orginType, int destType,
                                                 RequestCallback<S2cSearchTicketList> callback) {
        C2sTicketReturnSearch c2sReturnTicketSearch = new C2sTicketReturnSearch();
        c2sReturnTicketSearch.setAirline(source);
        c2sReturnTicketSearch.setDepartureFlightTicket(multFlightTicketInfo);
        c2sReturnTicketSearch.setDepartureDate(deptDate);
        c2sReturnTicketSearch.setReturnDate(returnDate);
        c2sReturnTicketSearch.setHasInfant(isKid);
        c2sReturnTicketSearch.setHasChild(isBaby);
        c2sReturnTicketSearch.setBigCabin(cabinType);
        c2sReturnTicketSearch.setDeptCode(deptCode);
        c2sReturnTicketSearch.setDestCode(destCode);
        c2sReturnTicketSearch.setDeptCodeType(orginType);
        c2sReturnTicketSearch.setDestCodeType(destType);
        UmeHttp.defaultRequest().pid("1211005")
                .version("5.0").data(c2sReturnTicketSearch).request(context, callback);

    }

    /**
     * isSelected is sent as the price field. The contact name, phone, passenger list, order data
     * and airline go out unchanged. This call uses version 2.0, as requestUseRedeemCode does,
     * while the search and price calls use 5.0.
     */
    public static void submitOrder(Context context, int isSelected, String username, String phonenumber, List<PassengerInfo> passengerInfoList, OrderNeedBean orderNeedbean, String airline, S2cPayInfoInit.RedemptionInfo redeem, RequestCallback<S2cCreateOrder> callback) {
        C2sCreateOrder requestData = new C2sCreateOrder();
        requestData.setPrice(isSelected);
        requestData.setLinkMan(username);
        requestData.setPhone(phonenumber);
        requestData.setPassengerInfoList(passengerInfoList);
        requestData.setOrderNeedBean(orderNeedbean);
        requestData.setAirline(airline);
        // Without a redemption the three discount fields stay unset. With one, the discount price
        // is turned into text by concatenation with an empty string, so it goes out in its string
        // form alongside the code name and code.
        if (redeem != null) {
            requestData.setDiscountPrice(redeem.getDiscountPrice() + "");
            requestData.setRedemptionName(redeem.getCodeName());
            requestData.setRedemptionCode(redeem.getCode());
        }
        UmeHttp.defaultRequest().pid("1202001").data(requestData)
                .version("2.0").request(context, callback);
    }

    /**
     * Sends only the order id in a map, with no version set.
     */
    public static void cancelOrder(Context context, String orderId, RequestCallback<S2cCancelOrder> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        UmeHttp.defaultRequest().pid("1202005")
                .data(data).request(context, callback);
    }

    /**
     * The airline list comes from the order stored in TicketSearchState, while the orderNeedBean
     * argument is what goes out as the order data.
     */
    public static void requestUseRedeemCode(Context context, String redemptionCode, OrderNeedBean orderNeedBean,
                                            RequestCallback<S2cUseRedeemCode> callback) {
        C2sUseRedeemCode requestData = new C2sUseRedeemCode();
        List<String> airlineList = new ArrayList<>();
        // Only the first entry of each leg counts, and its name is read with getSource rather than
        // with the getAirline that requestPayInfo uses. For example, two departure entries and one
        // return entry give a list of two, departure first. A missing or empty leg adds nothing.
        if (TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail() != null) {
            if (TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail().getDepartureTicketPriceDetail() != null && !TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail().getDepartureTicketPriceDetail().isEmpty()) {
                String departureAirline = TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail().getDepartureTicketPriceDetail().get(0).getSource();
                airlineList.add(departureAirline);
            }
            if (TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail().getReturnTicketPriceDetail() != null && !TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail().getReturnTicketPriceDetail().isEmpty()) {
                String returnAirline = TicketSearchState.getInstance().getOrderNeed().getSalablePriceDetail().getReturnTicketPriceDetail().get(0).getSource();
                airlineList.add(returnAirline);
            }
        }
        requestData.setAirlineList(airlineList);
        requestData.setRedemptionCode(redemptionCode);
        requestData.setOrderNeedBean(orderNeedBean);
        UmeHttp.defaultRequest().pid("1202007")
                .version("2.0").data(requestData).request(context, callback);
    }

    /**
     * A null or empty airline becomes "ALL", as the price source does in requestTicketPriceDetail;
     * the input text goes unchanged.
     */
    public static void requestSearchOpenCity(Context context, String input, String airline, RequestCallback<S2cCitySelectMatch> callback) {
        C2sSearchOpenCity requestData = new C2sSearchOpenCity();
        requestData.setInput(input);
        if (TextUtils.isEmpty(airline))
            requestData.setAirline("ALL");
        else
            requestData.setAirline(airline);
        UmeHttp.defaultRequest().pid("1211007")
                .data(requestData).version("5.0").request(context, callback);
    }

    /**
     * 机票预校验
     */
    public static void checkTicketInfo(Context context, OrderNeedBean orderNeedBean, RequestCallback<S2cCheckTicketInfo> callback) {
        // A null order sends nothing, and this method never invokes the callback in that case, so
        // a caller waiting on it gets no reply.
        if (orderNeedBean != null)
            UmeHttp.defaultRequest().pid("1211008").data(orderNeedBean).version("5.0").request(context, callback);
    }
}
