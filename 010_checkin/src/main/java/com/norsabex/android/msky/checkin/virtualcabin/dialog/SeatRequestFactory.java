/*
 * Builds the request body for a seat panel from the tapped seat's tips and the seat-map response
 * behind them. Passenger-only tips become a C2sSeatPropertyPassenger keyed by flight, route and
 * seat number. All other tips become a C2sSeatProperty carrying the seat info and the response's
 * context.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cAddPeers;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapData;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sSeatProperty;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sSeatPropertyPassenger;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCabinSeatMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;

public class SeatRequestFactory {

    /**
     * Returns null when either argument is null, so callers must handle a null request. For
     * passenger-only tips, the response is read only by that null check.
     */
    public static C2sParamInf buildParams(SeatTipsType seatTips, S2cParamInf response) {
        if (seatTips == null || response == null) {
            return null;
        }
        return seatTips.isPassengerOnly() ? buildPassengerParams(seatTips) : buildParamsFor(seatTips, response);
    }

    /**
     * Dispatches on the runtime class of response; each cast selects the overload that reads that
     * type's context. Any other S2cParamInf subtype yields null.
     */
    private static C2sParamInf buildParamsFor(SeatTipsType seatTips, S2cParamInf response) {
        CkiSeatInfo seatInfo = seatTips.getSeatInfo();
        if (response instanceof S2cSeatMapData) {
            return buildSeatProperty(seatInfo, (S2cSeatMapData) response);
        } else if (response instanceof S2cAddPeers) {
            return buildSeatProperty(seatInfo, (S2cAddPeers) response);
        } else if (response instanceof S2cGetCabinSeatMap) {
            return buildSeatProperty(seatInfo, (S2cGetCabinSeatMap) response);
        } else if (response instanceof S2cEmptyCabinMap) {
            return buildSeatProperty(seatInfo, (S2cEmptyCabinMap) response);
        }
        return null;
    }

    private static C2sParamInf buildPassengerParams(SeatTipsType seatTips) {
        CkiSeatInfo seatInfo = seatTips.getSeatInfo();
        // A missing seatInfo sends an empty seat number, but cabinInfo must be non-null, since its
        // getters are called directly.
        String seatNum = seatInfo != null ? seatInfo.getSeatNum() : "";

        CabinDesc cabinInfo = seatTips.getCabinInfo();

        C2sSeatPropertyPassenger param = new C2sSeatPropertyPassenger();
        param.setSeatNo(seatNum);
        param.setFlightNo(cabinInfo.getFlightNo());
        param.setFlightDate(cabinInfo.getFlightDate());
        param.setDept(cabinInfo.getDeptCode());
        param.setDest(cabinInfo.getDestCode());

        return param;
    }

    /**
     * All four overloads copy the same two values; they differ only in the response type whose
     * getContext is called.
     */
    private static C2sSeatProperty buildSeatProperty(CkiSeatInfo seatInfo, S2cSeatMapData seatMap) {
        C2sSeatProperty request = new C2sSeatProperty();
        request.setContext(seatMap.getContext());
        request.setSeatInfo(seatInfo);
        return request;
    }

    private static C2sSeatProperty buildSeatProperty(CkiSeatInfo seatInfo, S2cAddPeers seatMap) {
        C2sSeatProperty request = new C2sSeatProperty();
        request.setContext(seatMap.getContext());
        request.setSeatInfo(seatInfo);
        return request;
    }

    private static C2sSeatProperty buildSeatProperty(CkiSeatInfo seatInfo, S2cGetCabinSeatMap seatMap) {
        C2sSeatProperty request = new C2sSeatProperty();
        request.setContext(seatMap.getContext());
        request.setSeatInfo(seatInfo);
        return request;
    }

    private static C2sSeatProperty buildSeatProperty(CkiSeatInfo seatInfo, S2cEmptyCabinMap seatMap) {
        C2sSeatProperty request = new C2sSeatProperty();
        request.setContext(seatMap.getContext());
        request.setSeatInfo(seatInfo);
        return request;
    }
}
