/*
 * Read-only reply carrying error text and code, a comfort level, experience texts, seat profiles
 * and jump parameters. There are no setters, so its fields keep their defaults unless they are
 * filled reflectively.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.service.JumpParams;
import com.norsabex.android.msky.checkin.boarding.s2c.ComfortLevel;
import com.norsabex.android.msky.checkin.boarding.s2c.SeatProfile;

import java.util.ArrayList;

public class S2cSeatProperty implements S2cParamInf {

    private String errMsg;
    /**
     * Held as a String, unlike the int error codes in the sibling replies, so callers must compare
     * it as text.
     */
    private String errCode;
    private ComfortLevel comfortLevel;
    private ArrayList<String> experiences;
    private ArrayList<SeatProfile> seatProfiles;
    private JumpParams jumpParams;

    public ComfortLevel getComfortLevel() {
        return comfortLevel;
    }

    public ArrayList<String> getExperiences() {
        return experiences;
    }

    public ArrayList<SeatProfile> getSeatProfiles() {
        return seatProfiles;
    }

    public JumpParams getJumpParams() {
        return jumpParams;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }
}
