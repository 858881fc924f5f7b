/*
 * Exposes public fields with no accessors and implements no interface; errCode is a String here,
 * and the passenger list is null until assigned.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.util.List;

public class S2cPeerPeople {

    public String errCode;
    public String errMsg;
    public String airActivityId;
    public List<PassengerInfoListBean> passengerInfoList;

    public static class PassengerInfoListBean {
        public String passengerId;
        public String familyName;
        public String givenName;
        public String nationality;
        public String gender;
    }
}
