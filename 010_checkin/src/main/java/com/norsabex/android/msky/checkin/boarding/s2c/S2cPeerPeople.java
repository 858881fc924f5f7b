/*
 * Carries peer passengers, each with name parts, gender, nationality and id, plus an activity id;
 * errCode is a string here, not a number.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import java.util.List;

public class S2cPeerPeople {
    public String errCode;

    public String errMsg;
    public String airActivityId;
     public List<PassengerInfoListBean> passengerInfoList;


    public static class PassengerInfoListBean {
         public String nationality;
        public String gender;
        public String passengerId;
        public String givenName;
         public String familyName;

    }
}
