package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.entity.CheckinInterPsgInfo;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerProfileActivity;
import com.norsabex.android.msky.checkin.boarding.entity.CheckInInterParam;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;

/**
 * Trip row tap of CheckInfoInterListActivity: a trip not yet checked in goes on to the passenger
 * profile with the trip, token, certificate and passenger that the list built for it (in the
 * InternationalCheckInParam form the profile page reads); a checked-in trip does nothing.
 */
class InterListItemClickListener extends OnItemClickListener {
    private final CheckInfoInterListActivity owner;

    InterListItemClickListener(CheckInfoInterListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cGetIntlUncheckedInActivities trips = owner.uncheckedActivities;
        if (trips == null || trips.getActivityList() == null || position >= trips.getActivityList().size()
                || trips.getActivityList().get(position).isIsCheckedIn()) {
            return;
        }
        CheckInInterParam trip = CheckInfoInterListActivity.createParam(owner, position);
        if (trip == null) {
            return;
        }
        InternationalCheckInParam param = new InternationalCheckInParam();
        param.setAirline(trip.getAirline());
        param.setAirActivityId(trip.getAirActivityId());
        param.setFlightNo(trip.getFlightNo());
        param.setToken(trip.getToken());
        param.setDeptCode(trip.getDeptCode());
        param.setDestCode(trip.getDestCode());
        param.setCertNo(trip.getCertNo());
        param.setCertType(trip.getCertType());
        CheckinInterPsgInfo passenger = trip.getPassengerInfo();
        if (passenger != null) {
            CheckInInterPsgInfo info = new CheckInInterPsgInfo();
            info.setGender(passenger.getGender());
            info.setPassengerId(passenger.getPassengerId());
            info.setName(passenger.getName());
            info.setNationality(passenger.getNationality());
            param.setPassengerInfo(info);
        }
        Intent intent = new Intent(owner, CheckInfoPassengerProfileActivity.class);
        intent.putExtra("InternationalCheckInParam", param);
        owner.startActivity(intent);
    }
}
