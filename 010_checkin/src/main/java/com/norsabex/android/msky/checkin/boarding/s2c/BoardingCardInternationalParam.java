/*
 * Carries one check-in id string, written and read only through its setter and getter.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

public class BoardingCardInternationalParam {

    /**check_in_id*/
    private String checkinId;

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }
}
