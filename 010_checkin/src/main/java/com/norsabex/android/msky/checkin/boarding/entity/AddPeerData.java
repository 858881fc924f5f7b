/*
 * Public-field holder pairing a passenger id and passenger info bean with a list of segment ids.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

import com.braranor.android.lib.common.s2c.InterPassengerInfoBean;

import java.util.List;

public class AddPeerData {
    public String passengerId;
    public InterPassengerInfoBean passengerInfoBean;
    public List<String> segmentIds;
}
