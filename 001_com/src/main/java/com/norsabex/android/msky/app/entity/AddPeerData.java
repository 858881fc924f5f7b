/*
 * Holds the passenger id, segment ids and seat-map passenger info that are passed along when a
 * fellow traveller is added.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.s2c.S2cInternationalSeatMapList;

import java.util.List;

/**
 * @description 添加同行传递的数据源
 */
public class AddPeerData {
    public String passengerId;
    public List<String> segmentIds;
    public S2cInternationalSeatMapList.PassengerInfoBean passengerInfoBean;
}
