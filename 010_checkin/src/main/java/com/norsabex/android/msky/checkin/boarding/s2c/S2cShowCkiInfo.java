/*
 * Holds the reply for displaying an existing check-in: travel and passenger info, an error code
 * and message, an attention text, a boarding pass and two URLs. It also carries seat-change and
 * cancel permissions, each paired with a refusal reason. Each field has a getter and setter that
 * store and return values unchanged, so nothing keeps a permission flag consistent with its reason
 * string.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

public class S2cShowCkiInfo implements S2cParamInf {

    /**
     * Java serialization uses this as the version id; changing it makes earlier serialized forms
     * fail to load.
     */
    private static final long serialVersionUID = 7760274728491929599L;

    private S2cCheckInTravelInfo checkinTravelInfo;

    private S2cPassengerInfo passengerInfo;

    /**
     * A long code with a single long setter; int arguments widen automatically.
     */
    private long errCode;

    private String errMsg;

    /**
     * Int permission flag; the matching reason string is a separate field, set independently.
     */
    private int isAllowedModifySeat;

    private String reasonOfNotAllowedModify;

    private int isAllowedCancel;

    private String reasonOfNotAllowedCancel;

    private String attention;

    /**
     * Uses the same CheckResultBoardingPass type as S2cPaCheckIns; stored by reference and null
     * until set.
     */
    private CheckResultBoardingPass boardingPass;

    private String pwUrl;

    /**
     * URLs are kept as plain strings; nothing here checks their format or scheme.
     */
    private String geographyAuthUrl;

    public String getGeographyAuthUrl() {
        return geographyAuthUrl;
    }

    public void setGeographyAuthUrl(String geographyAuthUrl) {
        this.geographyAuthUrl = geographyAuthUrl;
    }

    public S2cCheckInTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public void setCheckinTravelInfo(S2cCheckInTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public S2cPassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public long getErrCode() {
        return errCode;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getIsAllowedModifySeat() {
        return isAllowedModifySeat;
    }

    public void setIsAllowedModifySeat(int isAllowedModifySeat) {
        this.isAllowedModifySeat = isAllowedModifySeat;
    }

    public String getReasonOfNotAllowedModify() {
        return reasonOfNotAllowedModify;
    }

    public void setReasonOfNotAllowedModify(String reasonOfNotAllowedModify) {
        this.reasonOfNotAllowedModify = reasonOfNotAllowedModify;
    }

    public int getIsAllowedCancel() {
        return isAllowedCancel;
    }

    public void setIsAllowedCancel(int isAllowedCancel) {
        this.isAllowedCancel = isAllowedCancel;
    }

    public String getReasonOfNotAllowedCancel() {
        return reasonOfNotAllowedCancel;
    }

    public void setReasonOfNotAllowedCancel(String reasonOfNotAllowedCancel) {
        this.reasonOfNotAllowedCancel = reasonOfNotAllowedCancel;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    /**
     * Returns the stored object itself, so changes made through it affect this reply.
     */
    public CheckResultBoardingPass getBoardingPass() {
        return boardingPass;
    }

    public void setBoardingPass(CheckResultBoardingPass boardingPass) {
        this.boardingPass = boardingPass;
    }

    public String getPwUrl() {
        return pwUrl;
    }

    public void setPwUrl(String pwUrl) {
        this.pwUrl = pwUrl;
    }
}
