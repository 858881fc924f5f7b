package com.norsabex.android.msky.checkin.virtualcabin.view.param;

import android.text.TextUtils;

import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.s2c.S2cShowCkiInfoNewNew;

/**
 * The international check-in parameters of a shown boarding card, for the phone validation page:
 * the flight and seat of the card, and the ticket, coupon, passenger and check-in id of the request
 * that opened it where the card has none.
 */
public final class InternationalParamFactory {

    private InternationalParamFactory() {
    }

    public static InternationalCheckInParam create(C2sBoardingPass request, S2cShowCkiInfoNewNew ckiInfo) {
        InternationalCheckInParam param = new InternationalCheckInParam();
        param.setAirActivityId("");
        param.setSmsCode("");
        param.setAllowChange(true);
        if (request != null) {
            param.setTktNo(request.getTktNo());
            param.setCoupon(request.getCoupon());
            param.setPassengerName(request.getPassengerName());
            param.setCheckinId(request.getCheckinId());
            param.setForeignAirline(request.isForeignAirline());
        }
        if (ckiInfo == null) {
            return param;
        }
        param.setMainPassengerInfo(ckiInfo.getMainPassengerInfo());
        S2cShowCkiInfoNewNew.CheckInTravelInfoBean travelInfo = ckiInfo.getCheckinTravelInfo();
        if (travelInfo != null) {
            param.setAirline(travelInfo.getAirline());
            param.setFlightNo(travelInfo.getFlightNo());
            param.setDeptCode(travelInfo.getDeptCode());
            param.setDestCode(travelInfo.getDestCode());
            param.setFlightDate(travelInfo.getFlightDate());
        }
        S2cShowCkiInfoNewNew.PassengerInfoBean passengerInfo = ckiInfo.getPassengerInfo();
        if (passengerInfo != null) {
            if (!TextUtils.isEmpty(passengerInfo.getTktNo())) {
                param.setTktNo(passengerInfo.getTktNo());
            }
            if (!TextUtils.isEmpty(passengerInfo.getCoupon())) {
                param.setCoupon(passengerInfo.getCoupon());
            }
            param.setSelectedSeatNum(passengerInfo.getSeatNo());
        }
        return param;
    }
}
