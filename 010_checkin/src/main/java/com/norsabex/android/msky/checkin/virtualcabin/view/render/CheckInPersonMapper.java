/*
 * Static converters that each build a fresh CheckInPersonBean from one of the request or response
 * objects of the check-in flow. One more converter copies check-in parameters into a cabin map
 * request. Each converter copies only the fields its source offers and leaves the rest of the new
 * bean as it was created. Only fromInterPassengerInfo and toCabinMapRequest check for a null
 * source and return null; the others read from the source directly.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import android.text.TextUtils;

import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.s2c.InterPassengerInfoBean;
import com.braranor.android.lib.common.s2c.S2cCabinRecord;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetInternationalCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;

public class CheckInPersonMapper {

    /**
     * Copies the reserved seat number as well, which fromBookPerson and fromChangeSeat do not.
     */
    public static CheckInPersonBean fromSeatBean(SeatBean bean) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = bean.name;
        checkInPersonBean.seatNo = bean.getSeatNo();
        checkInPersonBean.isSelf = bean.isSelf();
        checkInPersonBean.tktNo = bean.getTktNo();
        checkInPersonBean.coupon = bean.getCoupon();
        checkInPersonBean.reservedSeatNum = bean.getReservedSeatNum();
        return checkInPersonBean;
    }

    public static CheckInPersonBean fromInterPassengerInfo(InterPassengerInfoBean bean) {
        if (bean == null) {
            return null;
        }
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = bean.getPassengerName();
        checkInPersonBean.seatNo = bean.getPaSeatNum();
        // The reserved seat counts only when it is non-null and non-empty. In that case it becomes
        // the initial seat and haveSelected is set to true. An empty value leaves both untouched.
        String currentSeatNum = bean.getIntlReservedSeatNum();
        if (currentSeatNum != null && !"".equals(currentSeatNum)) {
            checkInPersonBean.setInitSeatNum(bean.getIntlReservedSeatNum());
            checkInPersonBean.haveSelected = true;
        }
        checkInPersonBean.tktNo = bean.getTktNum();
        checkInPersonBean.coupon = bean.getCoupon();
        checkInPersonBean.reservedSeatNum = bean.getReservedSeatNum();
        return checkInPersonBean;
    }

    /**
     * Copies the activity id, airline, passenger id, segment id and token into a new request, one
     * to one.
     */
    public static C2sGetInternationalCabinMap toCabinMapRequest(InternationalCheckInParam param) {
        if (param == null) {
            return null;
        }

        C2sGetInternationalCabinMap cabinMap = new C2sGetInternationalCabinMap();
        cabinMap.setAirActivityId(param.getAirActivityId());
        cabinMap.setAirline(param.getAirline());
        cabinMap.setPassengerId(param.getPassengerId());
        cabinMap.setSegmentId(param.getSegmentId());
        cabinMap.setToken(param.getToken());

        return cabinMap;
    }

    /**
     * The only converter that sets bookId; it does not copy a reserved seat number.
     */
    public static CheckInPersonBean fromBookPerson(S2cEmptyCabinMap.BookPerson bookPerson) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = bookPerson.getPassengerName();
        checkInPersonBean.bookId = bookPerson.getBookId();
        checkInPersonBean.seatNo = bookPerson.getSeatNo();
        checkInPersonBean.isSelf = bookPerson.isSelf();
        checkInPersonBean.tktNo = bookPerson.getTktNo();
        checkInPersonBean.coupon = bookPerson.getCoupon();
        return checkInPersonBean;
    }

    /**
     * The seat number prefers the selected seat. TextUtils.isEmpty treats null and "" alike, so
     * either one falls back to getPaSeatNum. For example, a selected seat of "" and a getPaSeatNum
     * of "32C" gives "32C".
     */
    public static CheckInPersonBean fromPassengerInfo(S2cPassengerInfo passengerInfo) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = passengerInfo.getPassengerName();
        checkInPersonBean.seatNo = passengerInfo.getSelectedSeatNum();
        if (TextUtils.isEmpty(checkInPersonBean.seatNo)) {
            checkInPersonBean.seatNo = passengerInfo.getPaSeatNum();
        }
        checkInPersonBean.tktNo = passengerInfo.getTktNum();
        checkInPersonBean.coupon = passengerInfo.getCoupon();
        checkInPersonBean.reservedSeatNum = passengerInfo.getReservedSeatNum();
        checkInPersonBean.mobile = passengerInfo.getMobile();

        // The frequent flyer number and type are copied only as a pair. If either one is empty,
        // neither is set.
        String ffpNum = passengerInfo.getFfpNum();
        String ffpType = passengerInfo.getFfpType();
        if (!TextUtils.isEmpty(ffpNum) && !TextUtils.isEmpty(ffpType)) {
            checkInPersonBean.setFfpNum(ffpNum);
            checkInPersonBean.setFfpType(ffpType);
        }

        return checkInPersonBean;
    }

    /**
     * Carries only the name, ticket number and coupon; no seat number is set.
     */
    public static CheckInPersonBean fromTravelInfo(S2cCheckInTravelInfo passengerInfo) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = passengerInfo.getPassengerName();
        checkInPersonBean.tktNo = passengerInfo.getTktNo();
        checkInPersonBean.coupon = passengerInfo.getCoupon();
        return checkInPersonBean;
    }

    public static CheckInPersonBean fromChangeSeat(C2sChangeSeat changeSeat) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = changeSeat.getPassengerName();
        checkInPersonBean.seatNo = changeSeat.getSelectedSeatNum();
        checkInPersonBean.tktNo = changeSeat.getTktNum();
        checkInPersonBean.coupon = changeSeat.getCoupon();
        return checkInPersonBean;
    }

    /**
     * isForeign chooses which seat field is read: true reads getSeatNo and false reads
     * getSelectedSeatNum. isSelf is set from the record's own isForeignAirline flag, not from the
     * parameter, and is only ever set to true.
     */
    public static CheckInPersonBean fromCabinRecord(S2cCabinRecord cabinRecord, boolean isForeign) {
        CheckInPersonBean checkInPersonBean = new CheckInPersonBean();
        checkInPersonBean.name = cabinRecord.getPassengerName();

        if (isForeign) {
            checkInPersonBean.seatNo = cabinRecord.getSeatNo();
        } else {
            checkInPersonBean.seatNo = cabinRecord.getSelectedSeatNum();
        }

        if (cabinRecord.isForeignAirline()) {
            checkInPersonBean.isSelf = true;
        }

        checkInPersonBean.tktNo = cabinRecord.getTktNo();
        checkInPersonBean.coupon = cabinRecord.getCoupon();

        return checkInPersonBean;
    }
}
