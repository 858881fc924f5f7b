/*
 * Bundles one passenger to add: an id, the segment ids and that passenger's seat-map info bean,
 * all as public fields.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;

import java.util.List;

public class AddPeerData {
    public String passengerId;
    public List<String> segmentIds;
    public S2cInternationalSeatMapList.PassengerInfoBean passengerInfoBean;
}
